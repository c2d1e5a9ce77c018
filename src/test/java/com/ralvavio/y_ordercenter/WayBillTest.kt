package com.ralvavio.y_ordercenter

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.ordercenter.adapter.WayBillAdapter
import app.ordercenter.fragment.WayBillListFragment
import app.session.UserSession2
import com.google.gson.JsonObject
import com.ralvavio.provider.bean.UserBean
import com.ralvavio.y_ordercenter.ui.activity.WayBillDetailsActivity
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

/** Waybill screens against the backend stand-in, signed in as 13800000001 (consignor 2001). */
@RunWith(RobolectricTestRunner::class)
class WayBillTest {
    lateinit var server: BackendServer

    @Before
    fun login() {
        server = Host.startBackend()
        val user = server.state().userByMobile("13800000001")
        UserSession2.saveToken(server.state().issueToken(user))
        UserSession2.saveUserInfo(UserBean(id = "1001", mobile = "13800000001", realName = "张三"))
    }

    @After
    fun stop() = server.stop()

    fun waybill(id: String): JsonObject = server.state().find("waybills", "id", id)

    fun details(id: String): WayBillDetailsActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), WayBillDetailsActivity::class.java).putExtra("id", id)
        val a = Robolectric.buildActivity(WayBillDetailsActivity::class.java, intent).setup().get()
        Host.awaitUntil { a.wayBill?.id == id }
        return a
    }

    fun reloaded(a: WayBillDetailsActivity, status: String) = Host.awaitUntil { a.wayBill?.transportStatus == status }

    fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()
    fun cell(v: View, id: Int) = text(v.findViewById(id), com.ralvavio.provider.R.id.tvCenterContent)

    @Test
    fun listsAnOrdersWaybillsByTabWithPagingRefreshAndOpensARow() {
        repeat(11) { i ->
            server.state().insert("waybills", waybill("5001").deepCopy().apply {
                addProperty("id", "59%02d".format(i)); addProperty("createDate", "2026-11-%02d 08:00:00".format(i + 1))
            })
        }
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, WayBillListFragment.newInstance("1", "3001")).commitNow()
        val list = host.findViewById<RecyclerView>(R.id.recyclerView)
        val adapter = list.adapter as WayBillAdapter
        Host.awaitUntil { adapter.data.size == 10 }
        assertEquals("5001", adapter.data[0].id)
        adapter.loadMoreModule.loadMoreToLoading()
        Host.awaitUntil { adapter.data.size == 12 }
        assertEquals(false, adapter.loadMoreModule.isEnableLoadMore)

        waybill("5001").addProperty("transportStatus", "2")
        host.findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing = true
        (host.supportFragmentManager.fragments[0] as WayBillListFragment).onRefresh()
        Host.awaitUntil { adapter.data[0].id == "5910" }
        assertEquals(true, adapter.loadMoreModule.isEnableLoadMore)
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        assertEquals("待装车", text(list.getChildAt(0), R.id.tvOrderStatus))
        list.getChildAt(0).performClick()
        val next = shadowOf(host).nextStartedActivity
        assertEquals(WayBillDetailsActivity::class.java.name, next.component!!.className)
        assertEquals(adapter.data[0].id, next.getStringExtra("id"))
    }

    @Test
    fun showsStatusTimelineCarrierFeesPayeeCertificatesAndSettlement() {
        val a = details("5003")
        assertEquals("待签收", cell(a.window.decorView, R.id.cellOrderStatus))
        assertEquals(3, a.findViewById<android.widget.LinearLayout>(R.id.llOrderTimeLine).childCount)
        assertEquals("王师傅", text(a.window.decorView, R.id.tvCarrier))
        assertEquals("118.00元/吨", cell(a.window.decorView, R.id.cellRealUseFare))
        assertEquals("王师傅", cell(a.window.decorView, R.id.cellCollectMoneyPeople1))
        assertEquals("3公里", cell(a.window.decorView, R.id.cellPoundBillUploadAddressRequired))
        assertEquals("30.2吨", text(a.window.decorView, R.id.actuallWeight))
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.cardUnLoadingCarPoundBill).visibility)
        assertEquals("签收结算", text(a.window.decorView, R.id.tvRightBtn))

        val paid = details("5004")
        assertEquals("3185.60元", text(paid.window.decorView, R.id.tvActualSettlementFare))
        assertEquals("-478.00元", text(paid.window.decorView, R.id.tvLossAmount))
        assertEquals("同意付款", text(paid.window.decorView, R.id.tvRightBtn))
    }

    @Test
    fun anotherConsignorsWaybillIsRefused() {
        val intent = Intent(RuntimeEnvironment.getApplication(), WayBillDetailsActivity::class.java).putExtra("id", "5007")
        val a = Robolectric.buildActivity(WayBillDetailsActivity::class.java, intent).setup().get()
        Host.awaitUntil { ShadowToast.getTextOfLatestToast() == "运单不存在" }
        assertEquals(null, a.wayBill)
    }
}
