/*
 * Drives the order-details screen and the screens it opens through Robolectric against a backend
 * that each test starts fresh and signs into. The tests launch activities with intents, wait with
 * Host.awaitUntil until a screen has loaded, tap views, and then check both the widgets and the
 * records in server.state(). Server records are read back as JsonObject and sometimes edited in
 * place before a screen opens. Child screens are followed by taking the next started intent from
 * the Robolectric shadow and building that activity. Results are handed back through
 * receiveResult. Taps go through click, which moves the host clock forward first.
 */
package com.ralvavio.y_ordercenter

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.modules.common.event.OrderEvent
import app.ordercenter.adapter.WayBillAdapter
import app.ordercenter.fragment.WayBillListFragment
import app.util.marker.EventBusUtils
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.ralvavio.provider.bean.OrderBean
import com.ralvavio.y_ordercenter.ui.activity.*
import com.ralvavio.y_shipcenter.ui.activity.SelectCarrierActivity
import launch.Host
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
import org.robolectric.shadows.ShadowToast
import stubs.backend.BackendServer

/**
 * Registered on the event bus only for the span of one test; collects every OrderEvent posted
 * meanwhile, in the order they arrive, so a test can assert on exactly which order ids were sent.
 */
class EventCatcher {
    val events = mutableListOf<OrderEvent>()
    @Subscribe fun on(e: OrderEvent) { events += e }
}

/** Order details, its edits, designated carriers and QR code, signed in as 13800000001. */
@RunWith(RobolectricTestRunner::class)
class OrderDetailsTest {
    /**
     * Replaced before every test, so edits that one test makes to orders, carriers or goods
     * sources never leak into the next.
     */
    lateinit var server: BackendServer

    @Before
    fun login() {
        // The backend has to run before login, because login takes the server and signs in against
        // it.
        server = Host.startBackend()
        Host.login(server, "13800000001")
    }

    @After
    fun stop() = Host.stop(server)

    /**
     * setup() runs the activity through create, start and resume, so its views exist and its first
     * requests are under way when it is returned; the reified T selects the class to build.
     */
    inline fun <reified T : Activity> start(i: Intent): T = Robolectric.buildActivity(T::class.java, i).setup().get()
    /**
     * Returns the live record from the orders collection; tests add properties to it and expect
     * screens opened afterwards to see the change.
     */
    fun order(id: String): JsonObject = server.state().find("orders", "id", id)
    /**
     * Yields null when the order has no property f, so a comparison against an expected string
     * simply fails instead of throwing.
     */
    fun field(id: String, f: String): String? = order(id).get(f)?.asString
    fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()
    /**
     * Each detail cell is a compound row whose shown value sits in its tvCenterContent child; this
     * reads that value for the cell with the given id.
     */
    fun cell(a: Activity, id: Int) = text(a.findViewById(id), R.id.tvCenterContent)
    /**
     * Moves the host clock forward 1600 ms before tapping, past a 1500 ms window, so a tap that
     * follows another on the same clock is not swallowed.
     */
    fun click(v: View) { Host.advance(1600); v.performClick() }
    /**
     * Depth-first search that returns the first TextView whose text equals s, or null when none
     * does; views that are neither TextViews nor groups end the branch.
     */
    fun byText(v: View, s: String): View? = if (v is TextView && v.text == s) v
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { byText(g.getChildAt(it), s) } }

    fun details(id: String): OrderDetailsActivity {
        val a = start<OrderDetailsActivity>(Intent(RuntimeEnvironment.getApplication(), OrderDetailsActivity::class.java).putExtra("id", id))
        // The activity loads its order asynchronously; waiting until its bean has this id keeps
        // the assertions from reading empty views.
        Host.awaitUntil { OrderDetailsActivity.getOrderBean(a)?.id == id }
        return a
    }

    fun waybills(a: OrderDetailsActivity, page: Int): List<String> {
        // Picks the page-th WayBillListFragment in the fragment manager's list order and returns
        // the ids in its adapter, in display order.
        val f = a.supportFragmentManager.fragments.filterIsInstance<WayBillListFragment>()[page]
        return (f.requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter as WayBillAdapter).data.map { it.id }
    }

    @Test
    fun showsHeaderAddressesFormAndWaybillTabs() {
        val a = details("3001")
        assertEquals("进行中", text(a.window.decorView, R.id.tvOrderStatus))
        assertEquals(listOf("示例货主有限公司", "王师傅", "120.00元/吨", "10车", "不限制"), listOf(R.id.cellSendGoodPeopleName,
            R.id.cellDesignationDriver, R.id.cellFare, R.id.cellShipCarNumber, R.id.cellPoundBillUploadAddressRequired).map { cell(a, it) })
        assertEquals("抢单", text(a.window.decorView, R.id.tvGetOrderWay))
        assertEquals("山东省济南市历下区经十路100号", text(a.window.decorView, R.id.tvLoadingCarAddress))
        assertEquals("山东省青岛市市南区香港中路8号", text(a.window.decorView, R.id.tvUnLoadingCarAddress))
        val tabs = a.findViewById<ViewGroup>(R.id.tabLayout)
        // Tab titles carry per-status counts; order 3001 has one waybill in each of the three
        // status tabs.
        assertEquals(listOf("全部", "待装车(1)", "待签收(1)", "待付款(1)"), (0 until tabs.childCount).map { (tabs.getChildAt(it) as TextView).text.toString() })
        // The first page lists all six of the order's waybills, which is more than the three
        // status counts add up to.
        Host.awaitUntil { waybills(a, 0).size == 6 }
        tabs.getChildAt(1).performClick()
        // Tapping the second tab must move the ViewPager to item 1 before that page's list can be
        // read.
        assertEquals(1, a.findViewById<ViewPager>(R.id.viewPager).currentItem)
        Host.awaitUntil { waybills(a, 1) == listOf("5001") }
    }

    @Test
    fun pausesAfterConfirmAndResumesAtOnce() {
        val a = details("3001")
        click(a.findViewById(R.id.tvPauseOrder))
        // The first tap only opens a confirm dialog, found by its message text; nothing changes on
        // the server until tvConfirm is tapped.
        assertEquals(true, byText(a.window.decorView, "暂停接单后承运人无法接单") != null)
        a.findViewById<View>(R.id.tvConfirm).performClick()
        Host.awaitUntil { text(a.window.decorView, R.id.tvPauseOrder) == "恢复接单" }
        // Pausing stores orderStatus "4" on the server and sets RESULT_OK on the activity.
        assertEquals("4", field("3001", "orderStatus"))
        assertEquals(Activity.RESULT_OK, shadowOf(a).resultCode)
        Thread.sleep(1500) // the same button again: past its 1.5 s debounce
        // Resuming needs no dialog: one tap flips the button text back and restores orderStatus
        // "1".
        click(a.findViewById(R.id.tvPauseOrder))
        Host.awaitUntil { text(a.window.decorView, R.id.tvPauseOrder) == "暂停接单" }
        assertEquals("1", field("3001", "orderStatus"))
    }

    @Test
    fun cancelsWithARemark() {
        val a = details("3001")
        click(a.findViewById(R.id.tvCancelOrder))
        a.findViewById<EditText>(R.id.edContent).setText("计划有变")
        a.findViewById<View>(R.id.tvConfirm).performClick()
        // The cancel dialog sends the typed remark along with the cancel; once the order shows as
        // cancelled, the server holds status "2" and the remark.
        Host.awaitUntil { text(a.window.decorView, R.id.tvOrderStatus) == "已取消" }
        assertEquals(listOf("2", "计划有变"), listOf(field("3001", "orderStatus"), field("3001", "cancelRemark")))
        // A cancelled order leaves no actions, so the whole bottom bar is gone.
        assertEquals(View.GONE, a.findViewById<View>(R.id.llOrderBottomView).visibility)
    }

    /**
     * Opens a cell's numeric editor through its end button, types value and confirms; the dialog
     * is left open when the value is rejected.
     */
    fun number(a: Activity, cellId: Int, value: String) {
        click(a.findViewById<View>(cellId).findViewById(R.id.tvEndBtn))
        a.findViewById<EditText>(R.id.edContent).setText(value)
        a.findViewById<View>(R.id.tvConfirm).performClick()
    }

    @Test
    fun editsFaresCountTakingWayAndLocationRequirement() {
        val a = details("3001")
        // Each triple holds a cell, the server field it writes and the value typed into it.
        val edits = listOf(Triple(R.id.cellFare, "monetaryAmount", "130"), Triple(R.id.cellOliFare, "oilGasValue", "50"),
            Triple(R.id.cellPreUseFare, "preMonetaryAmount", "125"), Triple(R.id.cellRealUseFare, "realMonetaryAmount", "119"))
        for ((cellId, f, v) in edits) {
            number(a, cellId, v)
            // The cell shows the number with a unit appended, so only its prefix is compared; the
            // server field must equal the typed text exactly.
            Host.awaitUntil { field("3001", f) == v && cell(a, cellId).startsWith(v) }
        }
        // A blank count is refused with a toast and the dialog stays open, which is why the next
        // two lines can reuse its edContent and confirm button.
        number(a, R.id.cellShipCarNumber, " ")
        assertEquals("请输入发车数量", ShadowToast.getTextOfLatestToast())
        a.findViewById<EditText>(R.id.edContent).setText("12")
        a.findViewById<View>(R.id.tvConfirm).performClick()
        Host.awaitUntil { cell(a, R.id.cellShipCarNumber) == "12车" }
        assertEquals("12", field("3001", "vehicleCount"))
        click(a.findViewById(R.id.cellPoundBillUploadAddressRequired))
        // The location options are listed in order; the third child shows 3公里 and is stored as
        // listDistance "2", the index of the option and not the distance.
        a.findViewById<ViewGroup>(R.id.llItems).getChildAt(2).performClick()
        Host.awaitUntil { cell(a, R.id.cellPoundBillUploadAddressRequired) == "3公里" }
        assertEquals("2", field("3001", "listDistance"))

        val qr = details("3003")
        // Order 3003 is in QR mode; confirming the mode picker with its default choice switches it
        // to grab mode, stored as orderMode "1".
        click(qr.findViewById(R.id.clOrdersWay))
        byText(qr.window.decorView, "完成")!!.performClick()
        Host.awaitUntil { text(qr.window.decorView, R.id.tvGetOrderWay) == "抢单" }
        assertEquals("1", field("3003", "orderMode"))
    }

    @Test
    fun viewsAndEditsDesignatedCarriers() {
        // Seeds four designated carriers onto order 3001 before the screen loads, so the list
        // screen has something to show.
        order("3001").add("carrierList", JsonArray().apply {
            listOf("6001", "6002", "6004", "6005").forEach { add(server.state().find("carriers", "id", it)) } })
        val d = details("3001")
        click(d.findViewById(R.id.cellDesignationDriver))
        // The carrier cell starts a read-only list screen, and its edit button leads on to the
        // edit screen.
        val look = start<CarrierListLookActivity>(shadowOf(d).nextStartedActivity)
        assertEquals(4, look.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
        look.findViewById<View>(R.id.tvEdit).performClick()
        val e = start<CarrierListEditActivity>(shadowOf(look).nextStartedActivity)
        val add = e.findViewById<View>(R.id.tvAdd)
        add.performClick()
        // The add button starts carrier selection for a result; the result is fed back to the edit
        // screen by hand at 169.
        val req = shadowOf(e).nextStartedActivityForResult
        val s = start<SelectCarrierActivity>(req.intent)
        s.findViewById<EditText>(R.id.edMobile).setText("13900000003")
        s.findViewById<View>(R.id.btnSearch).performClick()
        Host.awaitUntil { s.findViewById<View>(R.id.llResult).visibility == View.VISIBLE }
        s.findViewById<View>(R.id.btnOk).performClick()
        shadowOf(e).receiveResult(req.intent, shadowOf(s).resultCode, shadowOf(s).resultIntent)
        // Adding a fifth carrier hides the add button; deleting one at 172 brings it back, so
        // adding is allowed only below five entries.
        assertEquals(View.GONE, add.visibility)
        // RecyclerView has no child rows until it is measured and laid out, so this forces the
        // rows to exist before the first one is tapped.
        val list = e.findViewById<RecyclerView>(R.id.recyclerView).apply { measure(0, 0); layout(0, 0, 1080, 1920) }
        list.getChildAt(0).findViewById<View>(R.id.tvDelete).performClick()
        assertEquals(View.VISIBLE, add.visibility)
        e.findViewById<View>(R.id.btnOk).performClick()
        Host.awaitUntil { e.isFinishing }
        // The deleted first carrier is gone and the newly chosen one is appended at the end;
        // saving finishes the edit screen.
        assertEquals(listOf("6002", "6004", "6005", "6003"), order("3001").getAsJsonArray("carrierList").map { it.asJsonObject.get("id").asString })

        // Passes the bean's carriers followed by up to four of them again; four loaded carriers
        // give eight entries, and the add button must then stay hidden from the start.
        val five = start<CarrierListEditActivity>(Intent(e.intent).putExtra("carrierList", ArrayList(OrderDetailsActivity.getOrderBean(d)!!.carrierList!! + OrderDetailsActivity.getOrderBean(d)!!.carrierList!!.take(4))))
        assertEquals(View.GONE, five.findViewById<View>(R.id.tvAdd).visibility)
    }

    fun qrCode(id: String): GoodsSourceQrCodeActivity {
        // The bean carries only the id, so the screen must fetch the rest itself; the start-time
        // text becomes non-empty only after that load.
        val q = start<GoodsSourceQrCodeActivity>(Intent(RuntimeEnvironment.getApplication(), GoodsSourceQrCodeActivity::class.java).putExtra("bean", OrderBean(id = id)))
        Host.awaitUntil { text(q.window.decorView, R.id.tvCanGetOrderStartTime).isNotEmpty() }
        return q
    }

    @Test
    fun showsTheQrCodeAndStampsEndedOrders() {
        val d = details("3003")
        click(d.findViewById(R.id.imgQrCode))
        val q = start<GoodsSourceQrCodeActivity>(shadowOf(d).nextStartedActivity)
        // The QR image is set asynchronously, so the drawable is waited for before the dates are
        // read.
        Host.awaitUntil { q.findViewById<ImageView>(R.id.imgQrCode).drawable != null }
        assertEquals(listOf("2026-12-01", "2027-12-31"), listOf(R.id.tvCanGetOrderStartTime, R.id.tvCanGetOrderEndTime).map { text(q.window.decorView, it) })
        assertEquals(View.GONE, q.findViewById<View>(R.id.imgQrCodeInvalid).visibility)
        // Order 3005 is already ended, so its code carries the invalid stamp.
        assertEquals(View.VISIBLE, qrCode("3005").findViewById<View>(R.id.imgQrCodeInvalid).visibility)
        order("3003").addProperty("despatchActualEndDateTime", "2026-11-30 18:00:00")
        // Once order 3003 records an actual end time, the invalid stamp appears on its code as
        // well.
        assertEquals(View.VISIBLE, qrCode("3003").findViewById<View>(R.id.imgQrCodeInvalid).visibility)
        order("3001").addProperty("despatchActualEndDateTime", "") // no end time: no date, marked invalid
        val open = qrCode("3001")
        assertEquals("" to View.VISIBLE, text(open.window.decorView, R.id.tvCanGetOrderEndTime) to open.findViewById<View>(R.id.imgQrCodeInvalid).visibility)
    }

    @Test
    fun shipsAgainAndSavesAsGoodsSource() {
        // Registered before the screen opens so that the event from shipping again is caught.
        val catcher = EventCatcher().also { EventBusUtils.register(it) }
        val a = details("3004")
        val before = server.state().list("goodsSources").size
        click(a.findViewById(R.id.tvSaveResource))
        // Saving adds exactly one goods source, and then the prompt with a 去看看 button appears.
        Host.awaitUntil { server.state().list("goodsSources").size == before + 1 && byText(a.window.decorView, "去看看") != null }
        val g = server.state().list("goodsSources").last()
        // The new goods source takes the city and district of the loading address, and its line
        // name joins the loading and unloading cities with a dash.
        assertEquals(listOf("济南市", "历下区", "济南市-青岛市"), listOf("loadingCityAddress", "loadingPrefectureAddress", "lineName").map { g.get(it).asString })
        byText(a.window.decorView, "去看看")!!.performClick()
        val next = shadowOf(a).nextStartedActivity
        // The prompt opens the goods-source detail screen with the id of the record that was just
        // created.
        assertEquals(GoodSourceDetailActivity::class.java.name to g.get("id").asString, next.component!!.className to next.getStringExtra("id"))
        click(a.findViewById(R.id.tvShipGoodsAgain))
        // Shipping again closes the details screen and posts exactly one OrderEvent for this
        // order.
        assertEquals(true, a.isFinishing)
        assertEquals(listOf("3004"), catcher.events.map { it.id })
        EventBusUtils.unregister(catcher)
    }
}
