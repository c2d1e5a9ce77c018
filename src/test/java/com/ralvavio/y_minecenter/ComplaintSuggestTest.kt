/*
 * Drives the waybill search screen under Robolectric against a stub backend that is started and
 * logged in as 13800000001 before the test and stopped after it. The test waits for the first page
 * of the company's own waybills and checks that an empty search is refused with a toast. It then
 * searches by number and checks the one matching row's fields, the dial intent its phone area
 * starts, and the result a tapped row hands back to the calling screen.
 */
package com.ralvavio.y_minecenter

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralvavio.provider.bean.SearchWayBillBean
import com.ralvavio.y_minecenter.ui.activity.SearchWaybillActivity
import com.ralvavio.y_minecenter.PagedScreens.row
import launch.Host
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.backend.BackendServer

@RunWith(RobolectricTestRunner::class)
class ComplaintSuggestTest {
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = Host.startBackend()
        Host.login(server, "13800000001")
    }

    @After
    fun tearDown() = Host.stop(server)

    private fun <T : Activity> text(a: T, id: Int) = a.findViewById<TextView>(id).text.toString()

    /** Search the company's waybills by number, dial the carrier, pick one. */
    @Test
    fun searchDialAndPickAWaybill() {
        val search = Robolectric.buildActivity(SearchWaybillActivity::class.java).setup().get()
        val rv = search.findViewById<RecyclerView>(R.id.recyclerView)
        val adapter = rv.adapter as BaseQuickAdapter<*, *>
        // Only waybills whose consignorId is 2001 belong to the logged-in company, and the first
        // page holds at most 10 of them; with 14 owned the list waits for 10 rows, with 3 owned it
        // waits for 3.
        val own = server.state().count("waybills") { it.get("consignorId")?.asString == "2001" }
        Host.awaitUntil { adapter.data.size == minOf(own, 10) }

        search.findViewById<TextView>(R.id.tvSearch).performClick()
        assertEquals("请输入运单号", ShadowToast.getTextOfLatestToast())

        Thread.sleep(1500) // the search button takes one click per 1.5 s (wall clock)
        search.findViewById<EditText>(R.id.edSearch).setText("5003")
        search.findViewById<TextView>(R.id.tvSearch).performClick()
        // The wait ends only when the search narrows the list to exactly one row.
        Host.awaitUntil { adapter.data.size == 1 }
        val row = rv.row(0)
        assertEquals("YD20261205003", row.findViewById<TextView>(R.id.tvOrderNum).text.toString())
        assertEquals("待签收", row.findViewById<TextView>(R.id.tvOrderStatus).text.toString())
        assertEquals("王师傅", row.findViewById<TextView>(R.id.tvCarrier).text.toString())

        // The phone area starts a dial intent with the carrier's number as a tel: URI rather than
        // placing a call, so the test reads it from the application's queue of started activities.
        row.findViewById<android.view.View>(R.id.llPhone).performClick()
        val dial = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:13900000001", dial.dataString)

        // Tapping the row itself finishes the search with RESULT_OK and puts the chosen waybill in
        // the result intent as the parcelable extra "bean".
        row.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(search).resultCode)
        val bean = shadowOf(search).resultIntent.getParcelableExtra<SearchWayBillBean>("bean")!!
        assertEquals("5003" to "YD20261205003", bean.id to bean.waybillNumber)
    }
}
