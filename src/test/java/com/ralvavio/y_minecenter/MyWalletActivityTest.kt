/*
 * Exercises the wallet screens under Robolectric against a stub backend started and logged in
 * before each test and stopped after it. The main test reads the balance, opens the top-up account
 * page and the transaction history, and follows one record into its details, reusing the intent
 * each tap started. History entries mix month headers with records; the rows helper flattens them
 * to strings so whole pages can be compared. The second test makes one load-more fail by revoking
 * the wallet permission in the server state and checks that the retry returns the same next page.
 */
package com.ralvavio.y_minecenter

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralvavio.provider.bean.TransactionHeaderBean
import com.ralvavio.y_minecenter.PagedScreens.row
import com.ralvavio.provider.bean.TransactionHistoryBean
import com.ralvavio.provider.bean.TransactionRecordBean
import com.ralvavio.y_minecenter.ui.activity.wallet.MyWalletActivity
import com.ralvavio.y_minecenter.ui.activity.wallet.TopUpActivity
import com.ralvavio.y_minecenter.ui.activity.wallet.TransactionDetailsActivity
import com.ralvavio.y_minecenter.ui.activity.wallet.TransactionHistoryActivity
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
class MyWalletActivityTest {
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = Host.startBackend()
        Host.login(server, "13800000001")
    }

    @After
    fun tearDown() = Host.stop(server)

    /**
     * Each call removes one intent from the application's queue of started activities, so it must
     * follow exactly one tap.
     */
    private fun next(): Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    private fun <A : Activity> open(intent: Intent, type: Class<A>): A {
        // Fails if the tap started a different screen than expected, before that screen is built.
        assertEquals(type.name, intent.component?.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** Month headers as "month 收入 支出" and records as their ids, in list order. */
    private fun rows(adapter: BaseQuickAdapter<*, *>) = adapter.data.map {
        // Each history entry wraps either a month header or a transaction record; anything else
        // fails the cast.
        when (val t = (it as TransactionHistoryBean<*>).t) {
            is TransactionHeaderBean -> "${t.statisticalDate} ${t.income} ${t.spending}"
            else -> (t as TransactionRecordBean).id
        }
    }

    @Test
    fun balanceTopUpAccountMonthlyHistoryAndARecordsDetails() {
        val wallet = Robolectric.buildActivity(MyWalletActivity::class.java).setup().get()
        Host.awaitUntil { wallet.text(R.id.tvBalance).isNotEmpty() }
        assertEquals("12580.50", wallet.text(R.id.tvBalance))

        wallet.findViewById<View>(R.id.cellTopUp).performClick()
        val topUp = open(next(), TopUpActivity::class.java)
        Host.awaitUntil { topUp.text(R.id.tvPayeeCompany).isNotEmpty() }
        assertEquals("中国工商银行唐山丰润支行", topUp.text(R.id.tvOpenBankName))
        assertEquals("0403 0212 0910 0123 456", topUp.text(R.id.tvPayeeCompanyCardNum))

        wallet.findViewById<View>(R.id.cellTransactionHistory).performClick()
        val history = open(next(), TransactionHistoryActivity::class.java)
        val rv = history.findViewById<RecyclerView>(R.id.recyclerView)
        val adapter = rv.adapter as BaseQuickAdapter<*, *>
        Host.awaitUntil { adapter.data.isNotEmpty() }
        // The first page holds 10 records plus a header each time the month changes, 12 entries in
        // all.
        assertEquals(listOf("2026-12 25000.00 12100.50", "t101", "t102", "t103", "t104", "t105", "t106",
            "2026-11 10000.00 11700.00", "t107", "t108", "t109", "t110"), rows(adapter))
        adapter.loadMoreModule.loadMoreToLoading()
        Host.awaitUntil { adapter.data.size > 12 }
        // The second page continues November with t111 and adds a header only where the month
        // changes, so November's header is not repeated.
        assertEquals(listOf("t111", "2026-10 8000.00 5800.00", "t112", "t113", "t114"), rows(adapter).drop(12))
        assertEquals("收入 ¥25000.00", rv.row(0).findViewById<TextView>(R.id.tvInComeMoney).text.toString())
        // Row 1 is record t101, a withdrawal shown with its sign and its status.
        assertEquals("-1500.00", rv.row(1).findViewById<TextView>(R.id.tvMoney).text.toString())
        assertEquals("到账中", rv.row(1).findViewById<TextView>(R.id.tvWithDrawStatus).text.toString())

        // Row 2 is record t102, a top-up, so its details show the trade type and a signed amount.
        rv.row(2).performClick()
        val details = open(next(), TransactionDetailsActivity::class.java)
        Host.awaitUntil { details.text(R.id.tvTradeNo).isNotEmpty() }
        assertEquals("充值", details.text(R.id.tvTradeTypeValue))
        assertEquals("+20000.00 元", details.text(R.id.tvTradeMoney))
    }

    @Test
    fun aFailedLoadMoreShowsWhyAndTheNextOneAsksForTheSamePageAgain() {
        val history = Robolectric.buildActivity(TransactionHistoryActivity::class.java).setup().get()
        val adapter = history.findViewById<RecyclerView>(R.id.recyclerView).adapter as BaseQuickAdapter<*, *>
        Host.awaitUntil { adapter.data.size == 12 }
        val user = server.state().userByMobile("13800000001")
        // Cleared under the state's lock; without the permission the backend refuses the next page
        // and the screen shows the reason as a toast.
        synchronized(server.state()) { user.addProperty("isHaveWalletPermission", false) }
        adapter.loadMoreModule.loadMoreToLoading()
        Host.awaitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("暂无钱包权限", ShadowToast.getTextOfLatestToast())

        synchronized(server.state()) { user.addProperty("isHaveWalletPermission", true) }
        adapter.loadMoreModule.loadMoreToLoading()
        Host.awaitUntil { adapter.data.size > 12 }
        // The retried load yields the same five entries the first test saw, so the failed attempt
        // did not advance the page or add a header.
        assertEquals(listOf("t111", "2026-10 8000.00 5800.00", "t112", "t113", "t114"), rows(adapter).drop(12))
    }
}
