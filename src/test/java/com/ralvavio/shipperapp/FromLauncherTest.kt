/*
 * Drives the app end to end under Robolectric the way a first-time user would: each test starts a
 * backend through Host, signs in through the guide and login screens, then walks tabs, lists and
 * detail screens while checking both the views and the backend's stored records. The Screens
 * object exposes the activity on top; settle() is called after each tap that can open or close a
 * screen. The private extension helpers hold the waiting that lists and fragments need before they
 * can be read or tapped.
 */
package com.ralvavio.shipperapp

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.modules.order.OrderFragment
import app.ordercenter.fragment.OrderListFragment
import app.ordercenter.fragment.WayBillListFragment
import app.ui.click.OrderFormFragment
import app.ui.click.ShipDatePickerDialog
import app.util.PrefStore
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ralvavio.provider.bean.OrderBean
import com.ralvavio.provider.view.CellEditView
import com.ralvavio.y_ordercenter.ui.activity.GoodSourceDetailActivity
import com.ralvavio.y_ordercenter.ui.activity.GoodsSourcesActivity
import com.ralvavio.y_ordercenter.ui.activity.OrderDetailsActivity
import com.ralvavio.y_ordercenter.ui.activity.WayBillDetailsActivity
import com.ralvavio.y_shipcenter.ui.activity.GetOrderRequirementsActivity
import com.ralvavio.y_shipcenter.ui.activity.PreviewOrderActivity
import launch.Host
import launch.Screens
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.BackendServer

/** Jobs run from the launcher as a new user would (guide, login as 13800000001): a screen opened over another stops it. */
@RunWith(RobolectricTestRunner::class)
class FromLauncherTest {
    /**
     * Assigned in setUp before any test body runs and handed to Host.stop in tearDown, so each
     * test gets its own backend.
     */
    private lateinit var server: BackendServer
    private val screens = Screens()

    @Before
    fun setUp() {
        server = Host.startBackend()
        // The value is the current time joined to code 13 by an underscore; AppUpdateTest expects
        // 13 as the newest version, so this entry must be written before MainActivity is first
        // launched.
        PrefStore.putString("appVersionIgnoreInfo", "${System.currentTimeMillis()}_13") // no update dialog here
    }

    @After
    fun tearDown() = Host.stop(server)

    private fun signIn(): MainActivity {
        // The start button moves past the guide; the activity settle() returns is treated as the
        // login screen by the next lines.
        screens.launch().findViewById<View>(R.id.btnStart).performClick()
        val login = screens.settle()
        login.findViewById<EditText>(R.id.edPhone).setText("13800000001")
        login.findViewById<EditText>(R.id.edPass).setText("abc123")
        login.findViewById<View>(R.id.btnLogin).performClick()
        // Login answers asynchronously, so the helper polls until MainActivity is on top instead
        // of checking once, and then reads screens.top.
        Host.awaitUntil { screens.settle() is MainActivity }
        return screens.top as MainActivity
    }

    /**
     * single throws when zero or several fragments are visible, so this also checks that exactly
     * one tab is showing.
     */
    private fun MainActivity.shown(): Fragment = supportFragmentManager.fragments.single { it.isVisible }

    private fun MainActivity.tab(id: Int) {
        // The tab is chosen by clicking its item view inside the bottom bar, the same path a tap
        // takes; MainActivityTest sets selectedItemId instead.
        findViewById<BottomNavigationView>(R.id.bottomView).findViewById<View>(id).performClick()
        Host.advance(0)
    }

    /** Waits until row [position] of the list is laid out on screen, then taps it and follows what it opens. */
    private fun RecyclerView.tap(position: Int): Activity {
        // A view holder can exist before layout gives it a size; waiting for a positive height
        // makes the click land on a laid-out row. If position is -1, the condition never holds.
        Host.awaitUntil { findViewHolderForAdapterPosition(position)?.itemView?.let { it.height > 0 } == true }
        findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        return screens.settle()
    }

    private fun Fragment.list(): RecyclerView = requireView().findViewById(R.id.recyclerView)

    /** The order tab's in-progress list, once its load has arrived. */
    private fun MainActivity.orders(): RecyclerView {
        val tab = shown() as OrderFragment
        // The list fragment is a child of OrderFragment and may have no view just after the tab
        // appears; list() calls requireView, which would throw before then.
        Host.awaitUntil { tab.childFragmentManager.fragments.any { it is OrderListFragment && it.view != null } }
        val list = tab.childFragmentManager.fragments.first { it is OrderListFragment }.list()
        // Until the load arrives the adapter is empty, indexOf would return -1 and tap would wait
        // for a row that never appears.
        Host.awaitUntil { (list.adapter as BaseQuickAdapter<*, *>).data.isNotEmpty() }
        return list
    }

    /**
     * Every item is cast to OrderBean; the result is -1 when no row has the id.
     */
    private fun RecyclerView.indexOf(id: String) = (adapter as BaseQuickAdapter<*, *>).data.indexOfFirst { (it as OrderBean).id == id }

    private fun MainActivity.openOrder(id: String): OrderDetailsActivity {
        val d = orders().run { tap(indexOf(id)) } as OrderDetailsActivity
        // The details screen fills its bean after its own load; waiting for the matching id keeps
        // later text reads from seeing an empty screen.
        Host.awaitUntil { OrderDetailsActivity.getOrderBean(d)?.id == id }
        return d
    }

    /**
     * Each cell is a compound view whose value sits in its tvCenterContent child, so the cell id
     * alone is not enough.
     */
    private fun text(a: Activity, cellId: Int) = a.findViewById<View>(cellId).findViewById<TextView>(R.id.tvCenterContent).text.toString()

    @Test
    fun anOrdersWaybillsShowOnItsDetailsAndOpen() {
        val main = signIn()
        val details = main.openOrder("3001")
        assertEquals("2000.00元/吨", text(details, R.id.cellGoodsMoney))
        // The first WayBillListFragment on the details screen is used, and its first row is
        // expected to be waybill 5001.
        val all = details.supportFragmentManager.fragments.filterIsInstance<WayBillListFragment>()[0].list()
        val opened = all.tap(0)
        assertEquals(WayBillDetailsActivity::class.java, opened.javaClass)
        assertEquals("5001", opened.intent.getStringExtra("id"))
    }

    private fun Fragment.cell(id: Int) = requireView().findViewById<CellEditView>(id).centerContent

    @Test
    fun shipAgainFromAPerVehicleOrderFillsTheShipTabAndPublishesIt() {
        // Changing the stored order before signIn makes the app load it with dispatchMode 2; the
        // vehicle count, the hidden settlement cell and the per-vehicle freight text checked below
        // all depend on it.
        server.state().find("orders", "id", "3001").addProperty("dispatchMode", 2)
        val main = signIn()
        main.openOrder("3001").findViewById<View>(R.id.tvShipGoodsAgain).performClick()
        // Ship again opens no new activity: the same MainActivity stays on top and switches to the
        // form tab.
        assertSame(main, screens.settle())
        val form = main.shown() as OrderFormFragment
        // The form fills after a load; the vehicle-count cell reaching 10 marks that order 3001's
        // data arrived.
        Host.awaitUntil { form.cell(R.id.cellSendCarNum) == "10" }
        assertEquals(View.GONE, form.requireView().findViewById<View>(R.id.cellSettlementType).visibility)

        form.requireView().findViewById<View>(R.id.cellSendTime).performClick()
        Host.advance(0)
        // single: the date picker must be the form's only child fragment here.
        val dialog = form.childFragmentManager.fragments.single() as ShipDatePickerDialog
        // Building the picker's day list can outlast the default wait, so a larger limit is
        // passed.
        Host.awaitUntil(20000) { dialog.adapter.data.isNotEmpty() }
        dialog.requireView().findViewById<RecyclerView>(R.id.recyclerView).tap(dialog.adapter.data.indexOfFirst { it.isNowDay })
        dialog.requireView().findViewById<View>(R.id.tvConfirm).performClick()
        form.requireView().findViewById<View>(R.id.btnNext).performClick()
        (screens.settle() as GetOrderRequirementsActivity).findViewById<View>(R.id.btnOk).performClick()
        // Next, requirements OK, then preview OK: each step opens the following activity, and the
        // casts fix that order.
        val preview = screens.settle() as PreviewOrderActivity
        preview.findViewById<View>(R.id.btnOk).performClick()
        Host.awaitUntil { screens.settle() is OrderDetailsActivity }

        // The created order is taken as the last record in the backend's list, which relies on
        // insertion order.
        val created = server.state().list("orders").last().get("id").asString
        val details = screens.top as OrderDetailsActivity
        assertEquals(created, details.intent.getStringExtra("id"))
        Host.awaitUntil { OrderDetailsActivity.getOrderBean(details) != null }
        assertEquals("煤炭", text(details, R.id.cellGoodsType))
        details.onBackPressed()
        assertSame(main, screens.settle())
        assertTrue(main.shown() is OrderFragment)
        val list = main.orders()
        // The new order must be row 0, and with no pending adapter updates or layout request,
        // findViewHolderForAdapterPosition(0) returns the bound row rather than a stale one.
        Host.awaitUntil { list.indexOf(created) == 0 && !list.hasPendingAdapterUpdates() && !list.isLayoutRequested }
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(listOf("煤炭：10车", "预运价：120.00元/车"), listOf(R.id.tvGoodsName, R.id.tbPreFreight).map { row.findViewById<TextView>(it).text.toString() })
    }

    @Test
    fun shippingFromACommonGoodsSourceFillsTheShipTab() {
        val main = signIn()
        main.tab(R.id.tab_mine)
        main.shown().requireView().findViewById<View>(R.id.cellMyShipGoodsSources).performClick()
        // The first source opens its detail screen; tvLine is filled after its load, so the wait
        // comes before btnShip is tapped.
        val detail = (screens.settle() as GoodsSourcesActivity).findViewById<RecyclerView>(R.id.recyclerView).tap(0) as GoodSourceDetailActivity
        Host.awaitUntil { detail.findViewById<TextView>(R.id.tvLine).text.isNotEmpty() }
        detail.findViewById<View>(R.id.btnShip).performClick()
        assertSame(main, screens.settle())
        val form = main.shown() as OrderFormFragment
        // The receiver cell marks that the source's data reached the form; the loading address is
        // then read without a further wait.
        Host.awaitUntil { form.cell(R.id.cellReceiptPeople) == "赵六" }
        assertEquals("山东省济南市历下区经十路100号", form.cell(R.id.cellLoadingAddress))
    }
}
