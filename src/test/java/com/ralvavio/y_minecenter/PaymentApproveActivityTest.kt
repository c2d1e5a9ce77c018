/*
 * Tests the payment approval screen, whose pager holds a pending page and a processed page,
 * against a stub backend started and logged in before each test and stopped after it. Expected
 * list sizes come from counting the logged-in user's payments in the server state by audit status,
 * so each check tracks whatever the server holds. One test approves the first pending payment,
 * sees it leave the pending list and appear, disabled, on the processed page after a refresh, and
 * opens a row's waybill. Others cover approving a payment the server has already handled and a
 * processed page restored from saved state.
 */
package com.ralvavio.y_minecenter

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralvavio.provider.bean.RemitApplyBean
import com.ralvavio.y_minecenter.PagedScreens.owned
import com.ralvavio.y_minecenter.PagedScreens.str
import com.ralvavio.y_minecenter.PagedScreens.pageList
import com.ralvavio.y_minecenter.PagedScreens.restoredPage
import com.ralvavio.y_minecenter.PagedScreens.row
import com.ralvavio.y_minecenter.ui.activity.PaymentApproveActivity
import com.ralvavio.y_ordercenter.ui.activity.WayBillDetailsActivity
import launch.Host
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
class PaymentApproveActivityTest {
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = Host.startBackend()
        Host.login(server, "13800000001")
    }

    @After
    fun tearDown() = Host.stop(server)

    /**
     * Reads the audit status straight from the server record, independent of what the screen
     * shows.
     */
    private fun status(id: String) = server.state().find("payments", "id", id).get("consignorPayAuditStatus").asString

    /**
     * Pending means status "0"; every other status, or none, counts as processed, so p1 set to
     * "-1" or "1" moves from the pending count to the processed count.
     */
    private fun count(pending: Boolean) = owned(server, "payments") { (it.str("consignorPayAuditStatus") == "0") == pending }

    @Test
    fun approveAPendingPaymentMovesItToProcessedAndARowOpensItsWaybill() {
        val activity = Robolectric.buildActivity(PaymentApproveActivity::class.java).setup().get()
        val pager = activity.findViewById<ViewPager>(R.id.viewPager)
        val (pending, adapter) = pageList(pager, 0, count(true))
        val (processed, done) = pageList(pager, 1, count(false))
        val rv = pending.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals("p1", (adapter.data[0] as RemitApplyBean).id)
        assertEquals("确认付款", rv.row(0).findViewById<TextView>(R.id.tvConfirmPay).text.toString())
        assertEquals("4500.00元", rv.row(0).findViewById<TextView>(R.id.tvSettlementAmount).text.toString())
        // Scrolls from the last row up to the first, waiting for each row to be bound, and gathers
        // the loading and unloading addresses; the single distinct value means every pending
        // payment shows the same route.
        assertEquals(listOf("装：山东省济南市 历下区 卸：山东省青岛市 市南区"), adapter.data.indices.reversed().map { i ->
            rv.scrollToPosition(i)
            Host.awaitUntil { rv.findViewHolderForAdapterPosition(i) != null }
            listOf(R.id.tvLoadingCarAddress, R.id.tvUnLoadingCarAddress).joinToString(" ") { rv.row(i).findViewById<TextView>(it).text }
        }.distinct())

        // Confirming payment must set the server status to "1" and drop p1 from the list, leaving
        // p2 first and the list as long as the new pending count.
        rv.row(0).findViewById<TextView>(R.id.tvConfirmPay).performClick()
        Host.awaitUntil { adapter.data.none { (it as RemitApplyBean).id == "p1" } }
        assertEquals("1", status("p1"))
        assertEquals(count(true), adapter.data.size)
        assertEquals("p2", (adapter.data[0] as RemitApplyBean).id)

        // A row tap opens the waybill details screen with the waybill's id as the "id" extra, here
        // the waybill numbered YD2026121401.
        rv.row(0).performClick()
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(WayBillDetailsActivity::class.java.name, opened.component?.className)
        assertEquals("YD2026121401", server.state().find("waybills", "id", opened.getStringExtra("id")).get("waybillNumber").asString)

        (processed as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        Host.awaitUntil { done.data.size == count(false) }
        assertEquals("p1", (done.data[0] as RemitApplyBean).id)
        val row = processed.requireView().findViewById<RecyclerView>(R.id.recyclerView).row(0)
        assertEquals("到账中", row.findViewById<TextView>(R.id.tvConfirmPay).text.toString())
        // A processed payment's button shows its state and cannot be tapped again.
        assertFalse(row.findViewById<TextView>(R.id.tvConfirmPay).isEnabled)
    }

    @Test
    fun approvingOneAlreadyHandledElsewhereShowsTheServerMessageAndKeepsTheList() {
        val activity = Robolectric.buildActivity(PaymentApproveActivity::class.java).setup().get()
        val (pending, adapter) = pageList(activity.findViewById(R.id.viewPager), 0, count(true))
        // Marks p1 as handled on the server after the list has loaded, so the screen still offers
        // it for approval.
        synchronized(server.state()) { server.state().find("payments", "id", "p1").addProperty("consignorPayAuditStatus", "-1") }
        pending.requireView().findViewById<RecyclerView>(R.id.recyclerView).row(0).findViewById<TextView>(R.id.tvConfirmPay).performClick()
        Host.awaitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("付款申请已审批", ShadowToast.getTextOfLatestToast())
        // p1 no longer counts as pending yet stays listed, hence one more row than the pending
        // count.
        assertEquals(count(true) + 1, adapter.data.size)
    }

    /** A page the system restores (its process killed in the background) lists the payments it listed before. */
    @Test
    fun restoredPagesListTheirOwnPayments() {
        val processed = restoredPage(PaymentApproveActivity::class.java, 1)
        val rv = processed.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        Host.awaitUntil { (rv.adapter as BaseQuickAdapter<*, *>).data.isNotEmpty() && rv.findViewHolderForAdapterPosition(0) != null }
        assertEquals(count(false), (rv.adapter as BaseQuickAdapter<*, *>).data.size)
        // The first restored row is a processed payment, so its confirm button is disabled.
        assertFalse(rv.row(0).findViewById<TextView>(R.id.tvConfirmPay).isEnabled)
    }
}
