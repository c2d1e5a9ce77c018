package mine.fragment

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.session.UserSession
import com.ralvavio.provider.view.CellTextView
import com.ralvavio.y_minecenter.R
import com.ralvavio.y_usercenter.ui.LoginActivity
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
import stubs.backend.Json

@RunWith(RobolectricTestRunner::class)
class MineFragmentTest {
    private lateinit var server: BackendServer
    private lateinit var activity: AppCompatActivity
    private lateinit var fragment: Fragment

    @Before
    fun openTheTab() {
        server = Host.startBackend()
        Host.login(server, "13800000001")
        // These rows are seeded before the fragment is attached, so its first requests already see
        // them.
        server.state().list("payments").add(Json.parseObject("""{"consignorId":"2001","consignorPayAuditStatus":"0"}"""))
        server.state().list("messages").add(Json.parseObject("""{"userId":"1001","mobileIsRead":"0"}"""))
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        fragment = MineFragment()
        // commitNow attaches the fragment at once, so its views can be found right after setup.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
    }

    @After
    fun stop() {
        Host.stop(server)
    }

    private fun cell(id: Int) = activity.findViewById<CellTextView>(id).rightContent
    private fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()
    private fun redPoint() = activity.findViewById<View>(R.id.imgMessageRedPoint).visibility

    @Test
    fun showsTheAccountAndRefreshesOnPull() {
        Host.awaitUntil { cell(R.id.cellAppVersion).isNotEmpty() && cell(R.id.cellWallet).isNotEmpty() }
        assertEquals(listOf("张三", "管理员", "示例货主有限公司"), listOf(text(R.id.tvName), text(R.id.tvJob), text(R.id.tvCompany)))
        assertEquals(listOf("有待审批的运单", "1条", "12580.50", "发现新版本"),
            listOf(R.id.cellPayApprove, R.id.cellMyShipGoodsSources, R.id.cellWallet, R.id.cellAppVersion).map { cell(it) })
        assertEquals(View.VISIBLE, redPoint())

        // The server's handler threads answer each request while holding this same lock, so these
        // edits cannot land halfway through an answer.
        synchronized(server.state()) {
            server.state().list("payments").forEach { it.addProperty("consignorPayAuditStatus", "1") }
            server.state().list("messages").forEach { it.addProperty("mobileIsRead", "1") }
        }
        // onRefresh is called directly rather than through a swipe, so the spinner is raised by
        // hand; the wait below then shows that the fragment lowered it.
        val refresh = activity.findViewById<SwipeRefreshLayout>(R.id.refreshLayout).apply { isRefreshing = true }
        (fragment as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        Host.awaitUntil { cell(R.id.cellPayApprove) == "没有待审批的运单" && !refresh.isRefreshing }
        assertEquals(View.GONE, redPoint())
    }

    @Test
    fun logsOutOnlyAfterConfirming() {
        // The count is taken before any tap, so the final check sees exactly one token revoked by
        // the confirmed logout.
        val tokens = server.state().activeTokens()
        fun tapLogout(button: Int) {
            Thread.sleep(1600) // the button ignores taps within 1.5 s (wall clock) of the last one
            activity.findViewById<View>(R.id.btnLogout).performClick()
            activity.findViewById<View>(button).performClick()
        }
        tapLogout(R.id.tvCancel)
        Host.advance(1000)
        assertEquals(tokens, server.state().activeTokens())

        tapLogout(R.id.tvConfirm)
        Host.awaitUntil { UserSession.getToken().isEmpty() }
        assertEquals(tokens - 1, server.state().activeTokens())
        assertEquals(LoginActivity::class.java.name,
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.component?.className)
    }
}
