/*
 * Helpers in PagedScreens serve the message, payment and wallet tests: they wait for a pager
 * page's first load, rebuild a screen from saved state, fetch a bound row and count a user's
 * records in the stub backend. MessageActivityTest opens the message screen on a backend started
 * and logged in before each test and stopped after it. One test pages through order messages,
 * opens an unread one and checks that it is marked read both on screen and on the server before
 * switching to the system notice page. The other checks that a page restored from saved state
 * still lists only its own message type.
 */
package com.ralvavio.y_minecenter

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.JsonObject
import com.ralvavio.provider.bean.MessageBean
import com.ralvavio.y_minecenter.PagedScreens.owned
import com.ralvavio.y_minecenter.PagedScreens.str
import com.ralvavio.y_minecenter.PagedScreens.pageList
import com.ralvavio.y_minecenter.PagedScreens.restoredPage
import com.ralvavio.y_minecenter.PagedScreens.row
import com.ralvavio.y_minecenter.ui.activity.MessageActivity
import com.ralvavio.y_minecenter.ui.activity.MessageDetailsActivity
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
import stubs.backend.BackendServer

/** Helpers of the message, payment and wallet tests. */
object PagedScreens {
    /** The list of pager page [i] and its adapter, once the page's first load has arrived. */
    fun pageList(pager: ViewPager, i: Int, size: Int): Pair<Fragment, BaseQuickAdapter<*, *>> {
        // The fragment comes from the pager's adapter, and requireView throws if that fragment has
        // no view yet.
        val fragment = (pager.adapter as FragmentPagerAdapter).getItem(i)
        val rv = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // The wait ends only on an exact size, so the caller must pass the page's real first-load
        // count, such as minOf(10, total).
        Host.awaitUntil { (rv.adapter as BaseQuickAdapter<*, *>).data.size == size }
        return fragment to rv.adapter as BaseQuickAdapter<*, *>
    }

    /** Pager page [i] of [type] started again from the state it saved when stopped, as after its process was killed. */
    fun <A : FragmentActivity> restoredPage(type: Class<A>, i: Int): Fragment {
        val saved = Bundle()
        // Runs one screen through setup, pause and stop, saves its state into the bundle and
        // destroys it, so the second screen below is created from that bundle as after a process
        // kill.
        Robolectric.buildActivity(type).setup().pause().stop().saveInstanceState(saved).destroy()
        // FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>", so the
        // restored page is found in the fragment manager under that tag; the !! fails the test if
        // the page was not restored.
        return Robolectric.buildActivity(type).setup(saved).get().supportFragmentManager.findFragmentByTag("android:switcher:${R.id.viewPager}:$i")!!
    }

    /**
     * Only rows that are bound and laid out have a view holder; for any other position the !!
     * throws.
     */
    fun RecyclerView.row(position: Int): View = findViewHolderForAdapterPosition(position)!!.itemView

    /**
     * Yields null both when the key is absent and when its value is JSON null, and the string form
     * of the value otherwise.
     */
    fun JsonObject.str(key: String): String? = get(key)?.takeIf { !it.isJsonNull }?.asString

    /** How many records of [collection] user 1001 owns that pass [test] (other areas may seed more). */
    fun owned(server: BackendServer, collection: String, test: (JsonObject) -> Boolean) = server.state().count(collection) {
        (it.str("userId") == "1001" || it.str("userId") == null && it.str("consignorId") == "2001") && test(it)
    }
}

@RunWith(RobolectricTestRunner::class)
class MessageActivityTest {
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = Host.startBackend()
        Host.login(server, "13800000001")
    }

    @After
    fun tearDown() = Host.stop(server)

    @Test
    fun browseBothTypesLoadMoreAndOpenAnUnreadMessage() {
        val activity = Robolectric.buildActivity(MessageActivity::class.java).setup().get()
        val pager = activity.findViewById<ViewPager>(R.id.viewPager)
        // Only messageType "1" records appear on the first page; with 13 of them the page first
        // waits for 10 rows and, after loading more, for 13.
        val total = owned(server, "messages") { it.str("messageType") == "1" }
        val (orders, adapter) = pageList(pager, 0, minOf(10, total))
        adapter.loadMoreModule.loadMoreToLoading()
        Host.awaitUntil { adapter.data.size == minOf(20, total) }

        val rv = orders.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Rows are found by message id rather than by position, so the test does not depend on the
        // order the server returns them in.
        val unread = adapter.data.indexOfFirst { (it as MessageBean).id == "m101" }
        val read = adapter.data.indexOfFirst { (it as MessageBean).id == "m104" }
        assertEquals("运单YD2026121501 已装货，请及时查看", rv.row(unread).findViewById<TextView>(R.id.tvMessage).text.toString())
        assertEquals(View.VISIBLE, rv.row(unread).findViewById<View>(R.id.imgPoint).visibility)
        assertEquals(View.GONE, rv.row(read).findViewById<View>(R.id.imgPoint).visibility)

        rv.row(unread).performClick()
        // Opening an unread message must both hide the row's dot and set the server record's
        // mobileIsRead to "1"; both are awaited because they arrive asynchronously.
        Host.awaitUntil { rv.findViewHolderForAdapterPosition(unread)?.itemView?.findViewById<View>(R.id.imgPoint)?.visibility == View.GONE }
        Host.awaitUntil { server.state().find("messages", "id", "m101").get("mobileIsRead").asString == "1" }
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(MessageDetailsActivity::class.java.name, opened.component?.className)

        // The details screen is built from the very intent the row click started, so it receives
        // whatever extras the list passed.
        val details = Robolectric.buildActivity(MessageDetailsActivity::class.java, opened).setup().get()
        val content = details.findViewById<TextView>(R.id.tvContent)
        Host.awaitUntil { content.text.isNotEmpty() }
        assertEquals("订单消息", details.findViewById<TextView>(R.id.tvMessageType).text.toString())
        assertEquals("运单YD2026121501 已装货，请及时查看", content.text.toString())
        assertEquals("2026-12-15 09:00:00", details.findViewById<TextView>(R.id.tvTime).text.toString())

        // Tapping the right title must move the pager to page 1 and clear the left title's
        // selected state.
        activity.findViewById<View>(R.id.tvCenterRightTitle).performClick()
        assertEquals(1, pager.currentItem)
        assertEquals(false, activity.findViewById<View>(R.id.tvCenterLeftTitle).isSelected)
        // Page 1 lists messageType "0" records, again at most 10 on its first load.
        val (system, notices) = pageList(pager, 1, minOf(10, owned(server, "messages") { it.str("messageType") == "0" }))
        val first = system.requireView().findViewById<RecyclerView>(R.id.recyclerView)
            .row(notices.data.indexOfFirst { (it as MessageBean).id == "m201" })
        // A system notice row shows its heading on one line and the message body on the next.
        assertEquals("系统通知\n钱包充值功能已开通，可在我的钱包中查看收款账户", first.findViewById<TextView>(R.id.tvMessage).text.toString())
    }

    /** A page the system restores (its process killed in the background) lists the messages it listed before. */
    @Test
    fun restoredPagesListTheirOwnType() {
        val orders = restoredPage(MessageActivity::class.java, 0)
        val adapter = orders.requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter as BaseQuickAdapter<*, *>
        Host.awaitUntil { adapter.data.isNotEmpty() }
        // Every listed message is looked up on the server by id, and the set of their types must
        // be exactly ["1"], so a restored order page that listed any system notice fails.
        assertEquals(listOf("1"), adapter.data.map { server.state().find("messages", "id", (it as MessageBean).id).str("messageType") }.distinct())
    }
}
