/*
 * Exercises the waybill screens after sign-in: the paged list for an order, the details screen
 * with its actions, carrier selection, driver tracking, photo viewing, sign-for settlement and
 * evaluation. Each test opens a screen through an intent built by intent() and waits until the
 * loaded waybill or a toast appears. It then taps through dialogs or child activities and checks
 * the waybill, payment, file and evaluation records in server.state(). Child activities are built
 * from the shadow's next started intent. Results are handed back through receiveResult, and click
 * moves the host clock forward before each tap.
 */
package com.ralvavio.y_ordercenter

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.ordercenter.adapter.WayBillAdapter
import app.ordercenter.fragment.WayBillListFragment
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.JsonObject
import com.amap.api.maps.MapView
import com.ralvavio.provider.ui.activity.LookPhotoActivity
import com.ralvavio.y_ordercenter.ui.activity.DriverTrackActivity
import com.ralvavio.y_ordercenter.ui.activity.PoundBillRejectActivity
import com.ralvavio.y_ordercenter.ui.activity.SettlementCommitResultActivity
import com.ralvavio.y_ordercenter.ui.activity.SignForSettlementActivity
import com.ralvavio.y_ordercenter.ui.activity.WayBillDetailsActivity
import com.ralvavio.y_ordercenter.ui.activity.WaybillEvaluateActivity
import com.ralvavio.y_ordercenter.ui.activity.WaybillEvaluateResultActivity
import com.ralvavio.y_shipcenter.ui.activity.SelectCarrierActivity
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
    /**
     * Replaced before every test, so each test begins from the same waybills, payments and
     * carriers.
     */
    lateinit var server: BackendServer

    @Before
    fun login() {
        server = Host.startBackend()
        Host.login(server, "13800000001")
    }

    @After
    fun stop() = Host.stop(server)

    /**
     * setup() brings the activity to resumed, so its views exist and its first load has started
     * when it is returned.
     */
    inline fun <reified T : android.app.Activity> start(i: Intent): T = Robolectric.buildActivity(T::class.java, i).setup().get()
    /**
     * Builds an explicit intent for T with every pair added as a string extra, in the order given.
     */
    inline fun <reified T : android.app.Activity> intent(vararg extras: Pair<String, String>) =
        Intent(RuntimeEnvironment.getApplication(), T::class.java).apply { extras.forEach { putExtra(it.first, it.second) } }

    /**
     * Returns the live waybill record; tests edit it in place and expect later loads to see the
     * change.
     */
    fun waybill(id: String): JsonObject = server.state().find("waybills", "id", id)

    fun details(id: String): WayBillDetailsActivity {
        val a = start<WayBillDetailsActivity>(intent<WayBillDetailsActivity>("id" to id))
        // wayBill stays null until the first load succeeds, so this waits for the requested id.
        Host.awaitUntil { a.wayBill?.id == id }
        return a
    }

    /**
     * Waits for the activity's waybill to reach the given status, which shows that the screen has
     * reloaded after an action.
     */
    fun reloaded(a: WayBillDetailsActivity, status: String) = Host.awaitUntil { a.wayBill?.transportStatus == status }

    fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()
    /**
     * The detail cells come from the provider module, so their value id is taken from that
     * module's R class.
     */
    fun cell(v: View, id: Int) = text(v.findViewById(id), com.ralvavio.provider.R.id.tvCenterContent)

    @Test
    fun listsAnOrdersWaybillsByTabWithPagingRefreshAndOpensARow() {
        // Eleven copies of waybill 5001, ids 5900 to 5910, each created one day after the previous
        // one.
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
        // The second page holds only two rows, fewer than ten, which shows the list has reached
        // its end; loading more is then turned off.
        assertEquals(false, adapter.loadMoreModule.isEnableLoadMore)

        waybill("5001").addProperty("transportStatus", "2")
        // Sets the spinner as a pull would before calling onRefresh, so the refresh runs in the
        // state a user gesture leaves.
        host.findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing = true
        (host.supportFragmentManager.fragments[0] as WayBillListFragment).onRefresh()
        // With 5001 moved to status "2", the refreshed first row is the newest copy, 5910, and
        // loading more is switched back on.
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
        // Three timeline entries for a waybill that is waiting for sign-off.
        assertEquals(3, a.findViewById<android.widget.LinearLayout>(R.id.llOrderTimeLine).childCount)
        assertEquals("王师傅", text(a.window.decorView, R.id.tvCarrier))
        assertEquals("118.00元/吨", cell(a.window.decorView, R.id.cellRealUseFare))
        assertEquals("王师傅", cell(a.window.decorView, R.id.cellCollectMoneyPeople1))
        assertEquals("3公里", cell(a.window.decorView, R.id.cellPoundBillUploadAddressRequired))
        assertEquals("30.2吨", text(a.window.decorView, R.id.actuallWeight))
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.cardUnLoadingCarPoundBill).visibility)
        assertEquals("签收结算", text(a.window.decorView, R.id.tvRightBtn))

        // The route /wayBill/details must reach an activity with the id extra passed along
        // unchanged.
        ARouter.getInstance().build("/wayBill/details").withString("id", "5004").navigation(a)
        assertEquals("5004", shadowOf(a).nextStartedActivity.getStringExtra("id"))
        val paid = details("5004")
        assertEquals("3185.60元", text(paid.window.decorView, R.id.tvActualSettlementFare))
        // The loss is shown negative; a settlement of 3185.60 reflects the 478.00 that the system
        // deducted.
        assertEquals("-478.00元", text(paid.window.decorView, R.id.tvLossAmount))
        assertEquals("同意付款", text(paid.window.decorView, R.id.tvRightBtn))
    }

    @Test
    fun anotherConsignorsWaybillIsRefused() {
        // Waybill 5007 belongs to another consignor, so the server refuses it, a toast is shown
        // and wayBill stays null.
        val a = start<WayBillDetailsActivity>(intent<WayBillDetailsActivity>("id" to "5007"))
        Host.awaitUntil { ShadowToast.getTextOfLatestToast() == "运单不存在" }
        assertEquals(null, a.wayBill)
    }

    /**
     * Moves the host clock 1600 ms forward, past a 1500 ms window, before tapping, so taps in
     * quick succession on that clock all get through.
     */
    fun click(a: android.app.Activity, id: Int) {
        Host.advance(1600)
        a.findViewById<View>(id).performClick()
    }

    /**
     * Fills the shared single-line dialog and confirms it; if the dialog refuses the input it
     * stays open, so the helper can be called again.
     */
    fun reason(a: android.app.Activity, text: String) {
        a.findViewById<android.widget.EditText>(R.id.edContent).setText(text)
        a.findViewById<View>(R.id.tvConfirm).performClick()
    }

    @Test
    fun cancelsWithAReasonAndRefusesAnEmptyOne() {
        val a = details("5001")
        click(a, R.id.TvCancelWayBill)
        // A blank reason is refused with a toast and the dialog stays open, so the second call can
        // type into the same field.
        reason(a, " ")
        assertEquals("请输入取消原因", ShadowToast.getTextOfLatestToast())
        reason(a, "司机无法到场")
        reloaded(a, "0")
        assertEquals("司机无法到场", waybill("5001").get("cancelReason").asString)
        assertEquals("已取消", cell(a.window.decorView, R.id.cellOrderStatus))
        // A cancelled waybill no longer offers the cancel action.
        assertEquals(View.GONE, a.findViewById<View>(R.id.TvCancelWayBill).visibility)
    }

    @Test
    fun rejectsTheLoadingPoundBill() {
        val a = details("5002")
        click(a, R.id.tvLeftBtn)
        // On a waybill waiting for loading review, the left button opens the reason dialog for
        // rejecting the loading pound bill.
        assertEquals("请输入驳回原因", a.findViewById<android.widget.EditText>(R.id.edContent).hint)
        reason(a, "磅单模糊")
        // Rejecting the loading pound bill moves the waybill to status "-2" and stores the reason
        // as rejectRemark.
        reloaded(a, "-2")
        assertEquals("磅单模糊", waybill("5002").get("rejectRemark").asString)
        assertEquals("装车驳回", cell(a.window.decorView, R.id.cellOrderStatus))
    }

    @Test
    fun rejectsTheSignOffWithAChosenReasonAndRemark() {
        val a = details("5003")
        // At sign-off the left button opens a separate rejection screen rather than a dialog.
        click(a, R.id.tvLeftBtn)
        val started = shadowOf(a).nextStartedActivity
        val reject = start<PoundBillRejectActivity>(started)
        // Committing without choosing a reason is refused with a toast.
        reject.findViewById<View>(R.id.btnCommit).performClick()
        assertEquals("请选择驳回原因", ShadowToast.getTextOfLatestToast())
        val grid = reject.findViewById<RecyclerView>(R.id.recyclerView)
        grid.measure(0, 0); grid.layout(0, 0, 1080, 1000)
        // The second reason in the grid is stored as auditRejectType "2", so the type is the
        // one-based position of the reason.
        grid.getChildAt(1).performClick()
        reject.findViewById<android.widget.EditText>(R.id.edRemark).setText("实收少了")
        reject.findViewById<View>(R.id.btnCommit).performClick()
        Host.awaitUntil { reject.isFinishing }
        val w = waybill("5003")
        // The sign-off rejection sets status "-4" and stores the type, the reason text and the
        // free remark.
        assertEquals(listOf("-4", "2", "重量与磅单不符", "实收少了"),
            listOf("transportStatus", "auditRejectType", "rejectReason", "rejectRemark").map { w.get(it).asString })
    }

    @Test
    fun approvesAndRefusesAPaymentRequest() {
        val a = details("5004")
        click(a, R.id.tvRightBtn)
        // Approving the payment request moves the waybill to status "6" and marks payment 7001
        // with audit status "1".
        reloaded(a, "6")
        assertEquals("待打款", cell(a.window.decorView, R.id.cellOrderStatus))
        assertEquals("1", server.state().find("payments", "id", "7001").get("consignorPayAuditStatus").asString)

        // Seeds a pending payment for 5003 and moves that waybill to status "4", so the left
        // button refuses the payment.
        server.state().insert("payments", server.state().find("payments", "id", "7001").deepCopy().apply {
            addProperty("id", "7002"); addProperty("waybillId", "5003"); addProperty("consignorPayAuditStatus", "0")
        })
        waybill("5003").addProperty("transportStatus", "4")
        val b = details("5003")
        click(b, R.id.tvLeftBtn)
        reloaded(b, "3")
        assertEquals("待签收", cell(b.window.decorView, R.id.cellOrderStatus))
        // Refusing returns the waybill to status "3" and marks the payment with audit status "-1".
        assertEquals("-1", server.state().find("payments", "id", "7002").get("consignorPayAuditStatus").asString)
    }

    @Test
    fun changesTheLocationRequirement() {
        val a = details("5001")
        click(a, R.id.cellPoundBillUploadAddressRequired)
        val items = a.findViewById<android.widget.LinearLayout>(R.id.llItems)
        // The fifth option shows 10公里 and is stored as listDistance "4": its index in the list,
        // not a distance.
        items.getChildAt(4).performClick()
        Host.awaitUntil { cell(a.window.decorView, R.id.cellPoundBillUploadAddressRequired) == "10公里" }
        assertEquals("4", waybill("5001").get("listDistance").asString)
    }

    /**
     * Takes the pending for-result request from `from`, checks its request code, searches by
     * mobile, confirms the match and hands the result back to `from`.
     */
    fun selectCarrier(from: android.app.Activity, code: Int, mobile: String) {
        val req = shadowOf(from).nextStartedActivityForResult
        assertEquals(code, req.requestCode)
        val s = start<SelectCarrierActivity>(req.intent)
        s.findViewById<android.widget.EditText>(R.id.edMobile).setText(mobile)
        s.findViewById<View>(R.id.btnSearch).performClick()
        // The result panel appears only after the search has found a carrier.
        Host.awaitUntil { s.findViewById<View>(R.id.llResult).visibility == View.VISIBLE }
        s.findViewById<View>(R.id.btnOk).performClick()
        shadowOf(from).receiveResult(req.intent, shadowOf(s).resultCode, shadowOf(s).resultIntent)
    }

    @Test
    fun changesTheCarrierAndAddsABackupPayeeThroughSelectCarrier() {
        val a = details("5001")
        click(a, R.id.cellCarrier)
        // Code 10001 marks the carrier change: the waybill's carrierId becomes 6002 and the
        // changed tag is shown.
        selectCarrier(a, 10001, "13900000002")
        Host.awaitUntil { text(a.window.decorView, R.id.tvCarrier) == "赵师傅" }
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.tvIsUpdated).visibility)
        assertEquals("6002", waybill("5001").get("carrierId").asString)

        click(a, R.id.cellCollectMoneyPeople2)
        // Code 10002 sets the backup payee instead, and the carrier stays as it was.
        selectCarrier(a, 10002, "13900000003")
        Host.awaitUntil { waybill("5001").get("backupPayee")?.asString == "6003" }
        assertEquals("6002", waybill("5001").get("carrierId").asString)
    }

    @Test
    fun anUnknownCarrierMobileShowsTheServersMessage() {
        val s = start<SelectCarrierActivity>(intent<SelectCarrierActivity>("title" to "修改承运人"))
        s.findViewById<android.widget.EditText>(R.id.edMobile).setText("13911112222")
        s.findViewById<View>(R.id.btnSearch).performClick()
        // The toast text comes from the server's reply, and the result panel stays hidden.
        Host.awaitUntil { ShadowToast.getTextOfLatestToast() == "未找到该手机号的承运人" }
        assertEquals(View.GONE, s.findViewById<View>(R.id.llResult).visibility)
    }

    @Test
    fun tracksTheDriverWithMarkersAndRouteAndClosesWithoutPoints() {
        // Copies the location points of 5005 onto 5002, so that 5002 has a track to draw.
        val pts = waybill("5005").get("locationVos").deepCopy()
        waybill("5002").add("locationVos", pts)
        val a = details("5002")
        click(a, R.id.imgTrack)
        val track = start<DriverTrackActivity>(shadowOf(a).nextStartedActivity)
        Host.awaitUntil { track.findViewById<View>(R.id.bottomView).visibility == View.VISIBLE }
        val map = track.findViewById<MapView>(R.id.mapView).map
        // Each of the three points gets a marker, and the route line passes through all three.
        assertEquals(3, map.markers.size)
        assertEquals(3, map.polylines[0].points.size)
        assertEquals("55km/h", text(track.window.decorView, R.id.tvSpeed))
        assertEquals("晋中市太谷区", text(track.window.decorView, R.id.tvLocation))

        val none = start<DriverTrackActivity>(intent<DriverTrackActivity>("waybillId" to "5001"))
        // A waybill without points closes the track screen at once, with a toast.
        Host.awaitUntil { none.isFinishing }
        assertEquals("暂无轨迹信息", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun opensACertificatePhotoRotatesResetsAndCloses() {
        val a = details("5002")
        click(a, R.id.cardLoadingCarPoundBill)
        val started = shadowOf(a).nextStartedActivity
        // The loading pound-bill card passes its title to the photo viewer.
        assertEquals("装货磅单", started.getStringExtra("imageTitle"))
        val photo = start<LookPhotoActivity>(started)
        val view = photo.findViewById<View>(R.id.photoView)
        photo.findViewById<View>(R.id.imgRotateLeft).performClick()
        // Rotating left once sets the view's rotation to 90 degrees and enables reset.
        assertEquals(90f, view.rotation)
        assertEquals(true, photo.findViewById<View>(R.id.tvReset).isEnabled)
        photo.findViewById<View>(R.id.tvReset).performClick()
        assertEquals(0f, view.rotation)
        // Tapping the photo itself closes the viewer.
        view.performClick()
        assertEquals(true, photo.isFinishing)
    }

    @Test
    fun signsForWithTheBackupPayeeAndAdjustedLossThenReturnsToDetails() {
        // The controller is kept so that the return intent can later be delivered to this same
        // activity through newIntent.
        val c = Robolectric.buildActivity(WayBillDetailsActivity::class.java, intent<WayBillDetailsActivity>("id" to "5003")).setup()
        val a = c.get()
        Host.awaitUntil { a.wayBill != null }
        click(a, R.id.tvRightBtn)
        val s = start<SignForSettlementActivity>(shadowOf(a).nextStartedActivity)
        val root = s.window.decorView
        // The fee shown is the one computed once the settlement has loaded, and the line below
        // states the system loss of 478.00.
        Host.awaitUntil { text(root, R.id.tvConsignorPayFee).startsWith("3185.60元") }
        assertEquals("系统计算扣损金额478.00元", text(root, R.id.tvSystemLoss))
        // Choosing the second payee makes 6002 the payee in the payment record.
        s.findViewById<View>(R.id.tvCollectMoneyPeople2).performClick()
        s.findViewById<View>(R.id.tvLossAmountEdit).performClick()
        Host.awaitUntil { s.supportFragmentManager.findFragmentByTag("loss") != null }
        val dialog = (s.supportFragmentManager.findFragmentByTag("loss") as androidx.fragment.app.DialogFragment).requireView()
        dialog.findViewById<android.widget.EditText>(R.id.edContent).setText("100")
        dialog.findViewById<View>(R.id.tvConfirm).performClick()
        // Lowering the loss to 100 raises the fee to 3185.60 + 478.00 − 100 = 3563.60.
        Host.awaitUntil { text(root, R.id.tvConsignorPayFee).startsWith("3563.60元") }
        s.findViewById<View>(R.id.btnSignFor).performClick()
        Host.awaitUntil { shadowOf(s).peekNextStartedActivity() != null }
        val done = start<SettlementCommitResultActivity>(shadowOf(s).nextStartedActivity)
        val p = server.state().list("payments").last()
        // The payment record holds the waybill, the chosen payee, the adjusted amount and
        // calculateType "1".
        assertEquals(listOf("5003", "6002", "3563.60", "1"), listOf("waybillId", "payee", "amountOfPayment", "calculateType").map { p.get(it).asString })
        done.findViewById<View>(R.id.btnOk).performClick()
        val back = shadowOf(done).nextStartedActivity
        // The result screen returns to the details with CLEAR_TOP and SINGLE_TOP, which reuses the
        // existing details activity.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP, back.flags)
        // Robolectric does not route the intent itself, so newIntent delivers it to the kept
        // controller; the details then reload to status "4".
        c.newIntent(back)
        reloaded(a, "4")
        assertEquals("同意付款", text(a.window.decorView, R.id.tvRightBtn))
    }

    /** Taps the photo grid's add cell, picks [name] (made in Pictures) in the picker and waits for its upload. */
    fun addPhoto(a: android.app.Activity, name: String) {
        // The grants must be in place before the picker opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val dir = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES).apply { mkdirs() }
        // Writes a plain 400×300 JPEG into the public Pictures folder, so the picker has an entry
        // named after the file.
        javax.imageio.ImageIO.write(java.awt.image.BufferedImage(400, 300, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", java.io.File(dir, name))
        val grid = a.findViewById<RecyclerView>(R.id.recyclerView)
        grid.measure(0, 0); grid.layout(0, 0, 1080, 400)
        // The add cell is the last child of the grid.
        grid.getChildAt(grid.childCount - 1).performClick()
        var request: Intent? = null
        // The tap starts the picker for a result at some later point, so the request is captured
        // while waiting.
        Host.awaitUntil { shadowOf(a).nextStartedActivityForResult?.intent?.also { request = it } != null }
        val picker = Robolectric.buildActivity(com.zhihu.matisse.ui.MatisseActivity::class.java, request).setup().get()
        // Flattens the view tree, depth first, with each parent ahead of its children.
        fun View.tree(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).tree() } } ?: emptyList())
        val views = picker.window.decorView.tree()
        views.filterIsInstance<android.widget.CheckBox>().single { it.text == name }.performClick()
        // CheckBox extends Button, so it is excluded; the single remaining Button confirms the
        // picked file.
        views.filterIsInstance<android.widget.Button>().single { it !is android.widget.CheckBox }.performClick()
        shadowOf(a).receiveResult(request, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        // The upload has finished once the server holds a file record and no dialog is showing.
        Host.awaitUntil { server.state().list("files").isNotEmpty() && org.robolectric.shadows.ShadowDialog.getLatestDialog()?.isShowing != true }
    }

    @Test
    fun evaluatesCarrierAndDriverThenShowsTheEvaluation() {
        val a = details("5005")
        // The evaluate button appears only once the waybill has loaded.
        Host.awaitUntil { a.findViewById<View>(R.id.btnGotoEvaluate).visibility == View.VISIBLE }
        click(a, R.id.btnGotoEvaluate)
        val e = start<WaybillEvaluateActivity>(shadowOf(a).nextStartedActivity)
        Host.awaitUntil { e.currentWayBill != null }
        assertEquals(View.VISIBLE, e.findViewById<View>(R.id.clDriver).visibility)
        click(e, R.id.btnCommit)
        // Committing with no stars set is refused with a toast.
        Host.awaitUntil { ShadowToast.getTextOfLatestToast() == "请选择1到5星评分" }
        (e.findViewById<ViewGroup>(R.id.ratingBarCarrier)).getChildAt(3).performClick()
        (e.findViewById<ViewGroup>(R.id.ratingBarDriver)).getChildAt(4).performClick()
        e.findViewById<android.widget.EditText>(R.id.edContentCarrier).setText("准时")
        addPhoto(e, "e1.jpg")
        // The counter shows the typed length out of 200; the comment has two characters.
        assertEquals("2/200", text(e.window.decorView, R.id.tvContentNum))
        // Host.advance does not move this clock, so the test sleeps for real before tapping commit
        // again.
        Thread.sleep(1500) // the listener's debounce reads the wall clock
        click(e, R.id.btnCommit)
        Host.awaitUntil { e.isFinishing }
        assertEquals(WaybillEvaluateResultActivity::class.java.name, shadowOf(e).nextStartedActivity.component!!.className)
        // One evaluation is stored for the carrier and one for the driver; only the carrier's has
        // a comment.
        assertEquals(listOf("4.0" to "准时", "5.0" to ""), server.state().list("evaluations").map { it.get("score").asString to it.get("comments").asString })
        // The picture stored with the carrier's evaluation is the uploaded image URL, which
        // contains /oss/.
        assertEquals(e.selectedImages.single(), server.state().list("evaluations")[0].get("evaluationPicture").asString)
        assertEquals(true, e.selectedImages.single().contains("/oss/"))

        val again = details("5005")
        Host.awaitUntil { text(again.window.decorView, R.id.tvNumXing) == "4.0星" }
        // Opened again, the details show the carrier score and no longer offer an evaluation.
        assertEquals(View.GONE, again.findViewById<View>(R.id.btnGotoEvaluate).visibility)
    }
}
