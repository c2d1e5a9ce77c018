/*
 * Tests the order tab: the in-progress list and the history list, each loaded through the backend
 * after sign-in, with paging, refresh, the filter popup and row taps. open() hosts an
 * OrderFragment in a bare FragmentActivity, and page() waits until the wanted child list fragment
 * has a view. The tests then drive that fragment's adapter, rows and popup. Rows are forced into
 * existence by measuring and laying out the RecyclerView. Server records are added, edited or
 * removed between steps, and a reload is triggered to check how the list reacts.
 */
package com.ralvavio.y_ordercenter

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.modules.common.event.OrderEvent
import app.modules.order.OrderFragment
import app.ordercenter.fragment.OrderHistoryFragment
import app.ordercenter.fragment.OrderListFragment
import app.util.marker.EventBusUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralvavio.provider.bean.OrderBean
import com.ralvavio.y_ordercenter.ui.activity.OrderDetailsActivity
import launch.Host
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendServer

/** The order tab (进行中 / 历史 with the filter popup) against the backend stand-in, as user 1001 (consignor 2001). */
@RunWith(RobolectricTestRunner::class)
class OrderListTest {
    lateinit var server: BackendServer
    lateinit var host: FragmentActivity
    lateinit var tab: OrderFragment

    @Before
    fun login() {
        server = Host.startBackend()
        Host.login(server, "13800000001")
    }

    @After
    fun stop() = Host.stop(server)

    fun open() {
        host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        tab = OrderFragment.newInstance()
        // commitNow attaches the tab at once, so its child fragments can be looked up right after.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
    }

    inline fun <reified T> page(): View {
        // The child fragments are created after the tab attaches; waiting for one of type T that
        // has a view avoids a requireView failure.
        Host.awaitUntil { tab.childFragmentManager.fragments.any { it is T && it.view != null } }
        return tab.childFragmentManager.fragments.first { it is T }.requireView()
    }

    @Suppress("UNCHECKED_CAST")
    fun adapter(v: View) = v.findViewById<RecyclerView>(R.id.recyclerView).adapter as BaseQuickAdapter<OrderBean, *>
    fun ids(v: View) = adapter(v).data.map { it.id }
    /**
     * Measures the list and lays it out 4000 px tall so that enough rows are bound, then returns
     * the i-th child on screen.
     */
    fun row(v: View, i: Int): View = v.findViewById<RecyclerView>(R.id.recyclerView).run { measure(0, 0); layout(0, 0, 1080, 4000); getChildAt(i) }
    fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()

    /** Opens 筛选, picks option [mode] and [mine], confirms. */
    fun filter(mode: Int, mine: Int) {
        tab.requireView().findViewById<View>(R.id.tvRightTitle).performClick()
        assertEquals(View.VISIBLE, tab.requireView().findViewById<View>(R.id.alphaView).visibility)
        // The popup's views come from the tab's filterBinding; its option lists have no children
        // until the root is measured at an exact width of 1080 and laid out.
        val pop = tab.filterBinding
        pop.root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0); pop.root.layout(0, 0, 1080, 1000)
        pop.recyclerOrderModel.getChildAt(mode).performClick()
        pop.recyclerOrderOnlySeeMy.getChildAt(mine).performClick()
        pop.tvConfirm.performClick()
        // The dim overlay shows only while the popup is open, so GONE here confirms that
        // confirming closed it.
        assertEquals(View.GONE, tab.requireView().findViewById<View>(R.id.alphaView).visibility)
    }

    @Test
    fun listsInProgressOrdersWithPagingRefreshFilterAndOpensARow() {
        repeat(10) { i ->
            server.state().insert("orders", server.state().find("orders", "id", "3001").deepCopy().apply {
                addProperty("id", "39%02d".format(i)); addProperty("createDate", "2026-12-1%d 08:00:00".format(i))
            })
        }
        open()
        val v = page<OrderListFragment>()
        Host.awaitUntil { adapter(v).data.size == 10 }
        // Newest first: the first page of ten holds only copies, topped by 3909.
        assertEquals("3909", ids(v)[0])
        adapter(v).loadMoreModule.loadMoreToLoading()
        // Loading more adds the two seeded orders, 12 rows in all, with 3001 and 3003 last.
        Host.awaitUntil { adapter(v).data.size == 12 }
        assertEquals(listOf("3001", "3003"), ids(v).takeLast(2))

        server.state().list("orders").removeIf { it.get("id").asString.startsWith("39") }
        // Request code 10001 with RESULT_OK makes the tab reload its list; with the copies
        // removed, two rows remain.
        tab.onActivityResult(10001, android.app.Activity.RESULT_OK, null)
        Host.awaitUntil { adapter(v).data.size == 2 }
        row(v, 0).performClick()
        val next = shadowOf(host).nextStartedActivity
        assertEquals(OrderDetailsActivity::class.java.name, next.component!!.className)
        assertEquals("3001", next.getStringExtra("id"))

        // Picking the third mode option leaves only 3003; picking the second option of the second
        // list leaves only 3001.
        filter(2, 0)
        Host.awaitUntil { ids(v) == listOf("3003") }
        filter(0, 1)
        Host.awaitUntil { ids(v) == listOf("3001") }
        // Once order 3001 has status "3", a refresh drops it from the in-progress list.
        server.state().find("orders", "id", "3001").addProperty("orderStatus", "3")
        (tab.childFragmentManager.fragments.first { it is OrderListFragment } as OrderListFragment).onRefresh()
        Host.awaitUntil { ids(v).isEmpty() }
    }

    /** A directed order says 定向单; any other order names its mode, which a recycled row must not keep. */
    @Test
    fun processingRowShowsModeLabelAndCounters() {
        open()
        val v = page<OrderListFragment>()
        Host.awaitUntil { adapter(v).data.size == 2 }
        assertEquals("定向单", text(row(v, 0), R.id.tvGrabOrderType))
        assertEquals("二维码模式", text(row(v, 1), R.id.tvGrabOrderType))
        // The received counter counts this order's waybills whose transportStatus is anything but
        // "0".
        val received = server.state().count("waybills") { it.get("orderId").asString == "3001" && it.get("transportStatus").asString != "0" }
        assertEquals(received.toString(), text(row(v, 0).findViewById(R.id.cellOrderReceived), R.id.tvNum))
    }

    /**
     * Same role as the catcher in the details test: collects every OrderEvent posted while it is
     * registered.
     */
    class Catcher {
        val got = mutableListOf<OrderEvent>()
        @Subscribe fun on(e: OrderEvent) { got += e }
    }

    @Test
    fun historyListsFiltersByStatusAndShipsAgain() {
        open()
        // This title switches the tab to the history list, which is waited for like the
        // in-progress one.
        tab.requireView().findViewById<View>(R.id.tvCenterRightTitle).performClick()
        val v = page<OrderHistoryFragment>()
        Host.awaitUntil { adapter(v).data.size == 2 }
        assertEquals(listOf("3004", "3005"), ids(v))
        assertEquals("已取消", text(row(v, 1), R.id.tvOrderStatus))
        // Picking the second status option keeps only the completed order 3004 and drops the
        // cancelled 3005.
        filter(1, 0)
        Host.awaitUntil { ids(v) == listOf("3004") }
        assertEquals("已完成", text(row(v, 0), R.id.tvOrderStatus))

        val catcher = Catcher().also { EventBusUtils.register(it) }
        row(v, 0).findViewById<View>(R.id.btnAgainSendOrder).performClick()
        // Unregistered right after the tap; single() then requires exactly one event, and it must
        // carry order 3004.
        EventBusUtils.unregister(catcher)
        assertEquals("3004", catcher.got.single().bean.id)
    }
}
