/*
 * Checks MainActivity's bottom tabs and back press under Robolectric, with login set up and a
 * fresh main screen built for each test. Tabs are switched through the bottom bar's
 * selectedItemId, and the main looper is idled so the fragment transaction has run before shown()
 * looks for the single visible fragment; cell() reads a CellEditView's value from that fragment.
 */
package com.ralvavio.shipperapp

import android.os.Looper
import android.widget.EditText
import app.modules.order.OrderFragment
import app.ui.click.OrderFormFragment
import app.util.PrefStore
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ralvavio.provider.view.CellEditView
import launch.Host
import mine.fragment.MineFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import stubs.backend.BackendServer

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private lateinit var server: BackendServer
    /**
     * Kept as the controller so recreatedScreenKeepsItsTabs can recreate the activity; main is
     * then reassigned to the new instance.
     */
    private lateinit var screen: ActivityController<MainActivity>
    private lateinit var main: MainActivity

    @Before
    fun setUp() {
        server = Host.startBackend()
        // Login is set up before the activity is built, so MainActivity starts for a signed-in
        // user.
        Host.login(server, "13800000001")
        PrefStore.putString("appVersionIgnoreInfo", "${System.currentTimeMillis()}_13") // no update dialog here
        screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        main = screen.get()
    }

    @After
    fun tearDown() = Host.stop(server)

    private fun tab(id: Int) {
        // Setting selectedItemId runs the bar's selection handling as a tap would.
        main.findViewById<BottomNavigationView>(R.id.bottomView).selectedItemId = id
        // Fragment transactions are posted to the main looper; idling it runs them before the
        // caller looks at the fragments.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Throws unless exactly one fragment is visible.
     */
    private fun shown() = main.supportFragmentManager.fragments.single { it.isVisible }

    private fun cell(id: Int) = shown().requireView().findViewById<CellEditView>(id).centerContent

    @Test
    fun tabsSwitchAndEachKeepsItsState() {
        assertTrue(shown() is OrderFragment)
        tab(R.id.tab_ship)
        val form = shown() as OrderFormFragment
        // The EditText id comes from another module's R class because the cell's layout lives
        // there.
        form.requireView().findViewById<CellEditView>(com.ralvavio.y_shipcenter.R.id.cellRemark)
            .findViewById<EditText>(com.ralvavio.provider.R.id.edCenterContent).setText("轻拿轻放")
        tab(R.id.tab_mine)
        assertTrue(shown() is MineFragment)
        tab(R.id.tab_order)
        assertTrue(shown() is OrderFragment)
        tab(R.id.tab_ship)
        // assertSame shows the ship tab reuses its fragment instance rather than building a new
        // one, which is why the typed remark survives.
        assertSame(form, shown())
        assertEquals("轻拿轻放", cell(com.ralvavio.y_shipcenter.R.id.cellRemark))
    }

    /** Recreated (rotation, process restore): the restored tabs come back, the one shown stays shown, with what was typed. */
    @Test
    fun recreatedScreenKeepsItsTabs() {
        tab(R.id.tab_ship)
        shown().requireView().findViewById<CellEditView>(com.ralvavio.y_shipcenter.R.id.cellRemark)
            .findViewById<EditText>(com.ralvavio.provider.R.id.edCenterContent).setText("轻拿轻放")
        // recreate() tears the activity down and rebuilds it from saved state; main must point at
        // the new instance because the old one is destroyed.
        main = screen.recreate().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shown() is OrderFormFragment)
        assertEquals("轻拿轻放", cell(com.ralvavio.y_shipcenter.R.id.cellRemark))
        tab(R.id.tab_order)
        assertTrue(shown() is OrderFragment)
        // A count of one shows the restored OrderFragment is reused rather than a second one being
        // added.
        assertEquals(1, main.supportFragmentManager.fragments.count { it is OrderFragment })
    }

    @Test
    fun backOnceShowsTheHintTwiceQuicklyLeaves() {
        main.onBackPressed()
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast())
        // The first press only shows the hint and does not finish the activity.
        assertFalse(main.isFinishing)
        // The second press follows at once, inside the activity's time window, so it finishes.
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }
}
