/*
 * Drives the shipper's address screens under Robolectric against a stub backend logged in as one
 * user. The pick helper follows the real chain. A tap on the form cell starts AddressActivity, and
 * its region cell starts the province list. Each tapped row starts the next level until the app
 * returns to AddressActivity. The detail is then typed and saved, and the saved result is handed
 * back to the host by hand. One test checks a full province-city-district pick and a city-only
 * pick; the other checks the save refusals.
 */
package com.ralvavio.y_shipcenter

import android.app.Activity
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.ralvavio.provider.view.CellEditView
import com.ralvavio.provider.view.CellTextView
import com.ralvavio.y_shipcenter.ui.activity.AddressActivity
import com.ralvavio.y_shipcenter.ui.activity.SelectAreaAddressActivity
import com.ralvavio.y_shipcenter.ui.activity.SelectCityAddressActivity
import com.ralvavio.y_shipcenter.ui.activity.SelectProvinceAddressActivity
import launch.Host
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendServer

@RunWith(RobolectricTestRunner::class)
class AddressPickTest {
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = Host.startBackend()
        Host.login(server, "13800000002")
    }

    @After
    fun tearDown() = Host.stop(server)

    private fun Activity.list() = findViewById<RecyclerView>(R.id.recyclerView)

    /** Taps the address cell, picks the region rows in order, types the detail and saves; the result goes back to the tab. */
    private fun pick(host: ShipHost, cellId: Int, rows: List<Int>, detail: String): AddressActivity {
        host.findViewById<CellEditView>(cellId).performClick()
        // Peek, unlike next, leaves this intent queued, so the following nextStarted call opens
        // the same AddressActivity. The request code is kept for handing the result back at the
        // end.
        val request = shadowOf(host).peekNextStartedActivityForResult()
        val address = open(AddressActivity::class.java, nextStarted())
        address.findViewById<CellTextView>(R.id.cellSelectAddress).performClick()
        var screen: Activity = open(SelectProvinceAddressActivity::class.java, nextStarted())
        for (row in rows) {
            screen.list().tap(row)
            val next = nextStarted()
            // An intent back to AddressActivity means the last level was tapped and the chain is
            // done; with rows 0, 0, 0 this happens right after the district tap.
            if (next.component?.className == AddressActivity::class.java.name) break
            // Any other intent names the next level screen, which is built from its class name and
            // becomes the list tapped next.
            screen = open(Class.forName(next.component!!.className) as Class<Activity>, next)
        }
        // a level without children ends the chain by itself once its empty list arrives
        Host.awaitUntil { address.findViewById<CellTextView>(R.id.cellSelectAddress).centerContent.isNotEmpty() }
        address.findViewById<EditText>(R.id.edAddress).setText(detail)
        address.findViewById<android.view.View>(R.id.tvRightTitle).performClick()
        // Robolectric does not route results between separately built activities, so the saved
        // result intent is passed to the host with the request code captured earlier.
        shadowOf(host).callOnActivityResult(request.requestCode, Activity.RESULT_OK, shadowOf(address).resultIntent)
        Host.advance(0)
        return address
    }

    @Test
    fun loadingAndUnloadingAddressArePickedThroughProvinceCityDistrict() {
        val (host, fragment) = shipTab()
        pick(host, R.id.cellLoadingAddress, listOf(0, 0, 0), "经十路1号")
        assertEquals("山东省济南市历下区经十路1号", host.findViewById<CellEditView>(R.id.cellLoadingAddress).centerContent)
        // Taking the first row at every level gives the district whose id is 370102.
        assertEquals("370102", fragment.addressBean!!.district!!.id)
        // 东莞市 has no districts: the chain ends at the city
        pick(host, R.id.cellUnloadingAddress, listOf(1, 1), "松山湖1号")
        assertEquals("广东省东莞市松山湖1号", host.findViewById<CellEditView>(R.id.cellUnloadingAddress).centerContent)
        // A pick that ends at the city leaves the district null.
        assertEquals(null, fragment.unloadAddressBean!!.district)
    }

    @Test
    fun saveRefusesAMissingRegionOrDetail() {
        // Opened with no caller, so the save checks run on an empty screen.
        val address = open(AddressActivity::class.java)
        val save = address.findViewById<android.view.View>(R.id.tvRightTitle)
        address.findViewById<EditText>(R.id.edAddress).setText("经十路1号")
        save.performClick()
        // With the detail filled but no region, the region message comes first.
        assertEquals("所在地区不能为空", toast())
        address.findViewById<CellTextView>(R.id.cellSelectAddress).performClick()
        open(SelectProvinceAddressActivity::class.java, nextStarted()).list().tap(0)
        open(SelectCityAddressActivity::class.java, nextStarted()).list().tap(1)
        open(SelectAreaAddressActivity::class.java, nextStarted()).list().tap(0)
        assertEquals("山东省青岛市市南区", address.findViewById<CellTextView>(R.id.cellSelectAddress).centerContent)
        // With the region now set, emptying the detail gives the detail message instead.
        address.findViewById<EditText>(R.id.edAddress).setText("")
        save.performClick()
        assertEquals("详细地址不能为空", toast())
        // Neither refusal closes the screen.
        assertEquals(false, address.isFinishing)
    }
}
