package com.ralvavio.y_minecenter

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.session.UserSession2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralvavio.y_minecenter.PagedScreens.login
import com.ralvavio.y_minecenter.PagedScreens.pageList
import com.ralvavio.y_minecenter.PagedScreens.row
import com.ralvavio.provider.bean.UserBean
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
    /** Logs user 13800000001 in without the UI. */
    fun login(server: BackendServer) {
        UserSession2.saveToken(server.state().issueToken(server.state().userByMobile("13800000001")))
        UserSession2.saveUserInfo(UserBean(id = "1001", isHaveWalletPermission = true))
    }

    /** The list of pager page [i] and its adapter, once the page's first load has arrived. */
    fun pageList(pager: ViewPager, i: Int, size: Int): Pair<Fragment, BaseQuickAdapter<*, *>> {
        val fragment = (pager.adapter as FragmentPagerAdapter).getItem(i)
        val rv = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        Host.awaitUntil { (rv.adapter as BaseQuickAdapter<*, *>).data.size == size }
        return fragment to rv.adapter as BaseQuickAdapter<*, *>
    }

    fun RecyclerView.row(position: Int): View = findViewHolderForAdapterPosition(position)!!.itemView
}

@RunWith(RobolectricTestRunner::class)
class MessageActivityTest {
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = Host.startBackend()
        login(server)
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun browseBothTypesLoadMoreAndOpenAnUnreadMessage() {
        val activity = Robolectric.buildActivity(MessageActivity::class.java).setup().get()
        val pager = activity.findViewById<ViewPager>(R.id.viewPager)
        val (orders, adapter) = pageList(pager, 0, 10)
        adapter.loadMoreModule.loadMoreToLoading()
        Host.awaitUntil { adapter.data.size == 12 }

        val rv = orders.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals("运单YD2026121501 已装货，请及时查看", rv.row(0).findViewById<TextView>(R.id.tvMessage).text.toString())
        assertEquals(View.VISIBLE, rv.row(0).findViewById<View>(R.id.imgPoint).visibility)
        assertEquals(View.GONE, rv.row(3).findViewById<View>(R.id.imgPoint).visibility)

        rv.row(0).performClick()
        Host.awaitUntil { server.state().find("messages", "id", "m101").get("mobileIsRead").asString == "1" }
        assertEquals(View.GONE, rv.row(0).findViewById<View>(R.id.imgPoint).visibility)
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(MessageDetailsActivity::class.java.name, opened.component?.className)

        val details = Robolectric.buildActivity(MessageDetailsActivity::class.java, opened).setup().get()
        val content = details.findViewById<TextView>(R.id.tvContent)
        Host.awaitUntil { content.text.isNotEmpty() }
        assertEquals("订单消息", details.findViewById<TextView>(R.id.tvMessageType).text.toString())
        assertEquals("运单YD2026121501 已装货，请及时查看", content.text.toString())
        assertEquals("2026-12-15 09:00:00", details.findViewById<TextView>(R.id.tvTime).text.toString())

        activity.findViewById<View>(R.id.tvCenterRightTitle).performClick()
        assertEquals(1, pager.currentItem)
        assertEquals(false, activity.findViewById<View>(R.id.tvCenterLeftTitle).isSelected)
        val (system, _) = pageList(pager, 1, 2)
        val first = system.requireView().findViewById<RecyclerView>(R.id.recyclerView).row(0)
        assertEquals("系统通知\n钱包充值功能已开通，可在我的钱包中查看收款账户", first.findViewById<TextView>(R.id.tvMessage).text.toString())
    }
}
