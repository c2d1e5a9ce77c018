/*
 * Covers common goods sources against a stub backend started and logged in before each test and
 * stopped after it. The first test hosts the order tab in a bare activity, switches to its history
 * page, saves an order as a goods source and follows the success dialog to that source's detail
 * screen. The second seeds ten extra sources, opens the source list through its router path, pages
 * through it and opens a row. It then ships from one source's detail screen, checking that the
 * main screen is started and that an EventBus event carries the source.
 */
package com.ralvavio.y_ordercenter

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.modules.common.event.OneMoreOrderEvent
import app.modules.order.OrderFragment
import app.ordercenter.fragment.OrderHistoryFragment
import app.util.marker.EventBusUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralvavio.y_ordercenter.ui.activity.GoodSourceDetailActivity
import com.ralvavio.y_ordercenter.ui.activity.GoodsSourcesActivity
import launch.Host
import com.ralvavio.shipperapp.MainActivity
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendServer

/** Common goods sources: saved from a history order, listed under 我的货源, shipped from on the main screen. */
@RunWith(RobolectricTestRunner::class)
class GoodsSourceTest {
    lateinit var server: BackendServer

    @Before
    fun login() {
        server = Host.startBackend()
        Host.login(server, "13800000001")
    }

    @After
    fun stop() = Host.stop(server)

    fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()

    /**
     * Opens the detail screen for the source id given in the "id" extra and waits for its route
     * line, the sign that its data has arrived.
     */
    fun detail(id: String): GoodSourceDetailActivity {
        val a = Robolectric.buildActivity(GoodSourceDetailActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), GoodSourceDetailActivity::class.java).putExtra("id", id)).setup().get()
        Host.awaitUntil { text(a.window.decorView, R.id.tvLine).isNotEmpty() }
        return a
    }

    @Test
    fun savesAHistoryOrderAsAGoodsSourceAndOpensIt() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val tab = OrderFragment.newInstance()
        // commitNow adds the order tab synchronously, so its view exists for the click that
        // follows.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        tab.requireView().findViewById<View>(R.id.tvCenterRightTitle).performClick()
        Host.awaitUntil { tab.childFragmentManager.fragments.any { it is OrderHistoryFragment && it.view != null } }
        val list = tab.childFragmentManager.fragments.first { it is OrderHistoryFragment }.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        Host.awaitUntil { (list.adapter as BaseQuickAdapter<*, *>).data.size == 2 }
        // The list is measured and laid out by hand so its rows become child views and
        // getChildAt(0) returns the first one.
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        list.getChildAt(0).findViewById<View>(R.id.btnSaveSource).performClick()
        Host.awaitUntil { host.findViewById<TextView>(R.id.tvTitle)?.text == "存为常发货源成功" }
        // The new source is the last record in the collection; the size check below expects one
        // source to exist before this save.
        val saved = server.state().list("goodsSources").last()
        assertEquals(2, server.state().list("goodsSources").size)
        host.findViewById<View>(R.id.tvConfirm).performClick()
        val next = shadowOf(host).nextStartedActivity
        assertEquals(GoodSourceDetailActivity::class.java.name, next.component!!.className)
        assertEquals(saved.get("id").asString, next.getStringExtra("id"))

        val a = detail(saved.get("id").asString)
        assertEquals("济南市-青岛市", text(a.window.decorView, R.id.tvLine))
        assertEquals(saved.get("goodsSorceCode").asString, text(a.window.decorView, R.id.tvGoodsSourceOrderNum))
        assertEquals("赵六", text(a.window.decorView, R.id.tvReceiptPeopleName))
    }

    /**
     * Collects every OneMoreOrderEvent delivered to it while it is registered with the event bus.
     */
    class Catcher {
        val got = mutableListOf<OneMoreOrderEvent>()
        @Subscribe fun on(e: OneMoreOrderEvent) { got += e }
    }

    @Test
    fun listsGoodsSourcesWithPagingOpensOneAndShipsFromIt() {
        repeat(10) { i ->
            server.state().insert("goodsSources", server.state().find("goodsSources", "id", "7001").deepCopy().apply {
                addProperty("id", "79%02d".format(i)); addProperty("createDate", "2026-12-1%d 10:00:00".format(i))
            })
        }
        val mine = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The router resolves "/order/commonShipSource" to the goods source list, which the test
        // reads back from the started intent.
        ARouter.getInstance().build("/order/commonShipSource").navigation(mine)
        val started = shadowOf(mine).nextStartedActivity
        assertEquals(GoodsSourcesActivity::class.java.name, started.component!!.className)
        val a = Robolectric.buildActivity(GoodsSourcesActivity::class.java, started).setup().get()
        val list = a.findViewById<RecyclerView>(R.id.recyclerView)
        val adapter = list.adapter as GoodsSourcesActivity.GoodsSourceAdapter
        // The first page holds 10 sources, and loading more adds the eleventh.
        Host.awaitUntil { adapter.data.size == 10 }
        adapter.loadMoreModule.loadMoreToLoading()
        Host.awaitUntil { adapter.data.size == 11 }
        // The original 7001 comes last and 7909, with the latest date, comes first, so the list is
        // expected newest first.
        assertEquals("7001", adapter.data.last().id)
        list.measure(0, 0); list.layout(0, 0, 1080, 8000)
        list.getChildAt(0).performClick()
        assertEquals("7909", shadowOf(a).nextStartedActivity.getStringExtra("id"))

        val d = detail("7001")
        assertEquals("煤炭", text(d.window.decorView, R.id.tvGoodsType))
        val catcher = Catcher().also { EventBusUtils.register(it) }
        d.findViewById<View>(R.id.btnShip).performClick()
        // The bus is unregistered right after the click, so the check below holds only if the
        // event was delivered during the click.
        EventBusUtils.unregister(catcher)
        val main = shadowOf(d).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        // The main screen must be started with exactly CLEAR_TOP and SINGLE_TOP, so an existing
        // main screen is reused rather than stacked.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP, main.flags)
        assertEquals("7001", catcher.got.single().bean.id)
    }
}
