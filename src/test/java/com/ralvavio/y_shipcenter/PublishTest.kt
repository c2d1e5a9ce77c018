/*
 * Tests the last two steps of publishing an order, starting each screen directly from a prepared
 * AddOrderForm. The requirements screen adds carriers through SelectCarrierActivity results fed
 * back by hand. It then passes the form and the carrier list on to the preview screen. The preview
 * screen submits the order to the stub backend, whose stored state is then read back.
 */
package com.ralvavio.y_shipcenter

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvavio.provider.bean.CarrierBean
import com.ralvavio.provider.bean.form.AddOrderForm
import com.ralvavio.y_shipcenter.ui.activity.GetOrderRequirementsActivity
import com.ralvavio.y_shipcenter.ui.activity.PreviewOrderActivity
import com.ralvavio.y_shipcenter.ui.activity.SelectCarrierActivity
import launch.Host
import com.ralvavio.shipperapp.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendServer

@RunWith(RobolectricTestRunner::class)
class PublishTest {
    private lateinit var server: BackendServer
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * A complete form shared by both tests. The unloading side stops at the city and has no
     * prefecture fields.
     */
    private val form = AddOrderForm(
        despatchActualBeginDateTime = "2030-1-5", despatchActualEndDateTime = "2030-1-7",
        loadingProvinceAddress = "山东省", loadingCityAddress = "济南市", loadingPrefectureAddress = "历下区",
        loadingProvinceCode = "370000", loadingCityCode = "370100", loadingPrefectureCode = "370102", placeOfLoading = "经十路1号",
        unloadingProvinceAddress = "广东省", unloadingCityAddress = "东莞市", unloadingProvinceCode = "440000",
        unloadingCityCode = "441900", goodsReceiptPlace = "松山湖1号", monetaryAmount = "120", vehicleCount = "3",
        goodsType = "1", goodsValue = "煤炭", unitPrice = "600", clearMode = "1", reasonableLoss = "2"
    )

    @Before
    fun setUp() {
        server = Host.startBackend()
        Host.login(server, "13800000002")
    }

    @After
    fun tearDown() = Host.stop(server)

    @Test
    fun requirementsSetDistanceModeAndAtMostFiveCarriers() {
        val screen = open(GetOrderRequirementsActivity::class.java,
            Intent(app, GetOrderRequirementsActivity::class.java).putExtra("form", form))
        // Row 2 of this list and the QR code mode button are the choices that later appear as
        // listDistance 2 and orderMode 2.
        screen.findViewById<RecyclerView>(R.id.recyclerView).tap(2)
        screen.findViewById<View>(R.id.tvQrCodeMode).performClick()
        val add = screen.findViewById<View>(R.id.tvAdd)
        // Each round checks that the add button starts SelectCarrierActivity titled 承运人, then
        // returns carrier 300i with a name and phone.
        for (i in 1..5) {
            add.performClick()
            val request = shadowOf(screen).nextStartedActivityForResult
            assertEquals(SelectCarrierActivity::class.java.name to "承运人", request.intent.component!!.className to request.intent.getStringExtra("title"))
            shadowOf(screen).callOnActivityResult(request.requestCode, Activity.RESULT_OK,
                Intent().putExtra("bean", CarrierBean("300$i", "司机$i", "1390000000$i")))
        }
        // After five carriers the add button is gone; deleting the first row, 3001, brings it
        // back.
        assertEquals(View.GONE, add.visibility)
        val carriers = screen.findViewById<RecyclerView>(R.id.recyclerViewCarrier)
        // The first row's holder may not exist yet, so it is awaited before its delete button is
        // tapped.
        Host.awaitUntil { carriers.findViewHolderForAdapterPosition(0) != null }
        carriers.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.tvDelete).performClick()
        assertEquals(View.VISIBLE, add.visibility)
        screen.findViewById<View>(R.id.btnOk).performClick()
        val preview = nextStarted()
        val sent = preview.getParcelableExtra<AddOrderForm>("form")!!
        assertEquals(listOf("2", "2"), listOf(sent.listDistance, sent.orderMode.toString()))
        // With 3001 deleted, the other four carriers remain in the order they were added.
        assertEquals(listOf("3002", "3003", "3004", "3005"), preview.getParcelableArrayListExtra<CarrierBean>("carrierList")!!.map { it.id })
    }

    @Test
    fun publishStoresTheOrderInProgressAndGoesToTheMainScreen() {
        val preview = open(PreviewOrderActivity::class.java, Intent(app, PreviewOrderActivity::class.java)
            .putExtra("form", form).putParcelableArrayListExtra("carrierList", arrayListOf(CarrierBean("6001", "王师傅", "13900000001"))))
        // The preview shows each carrier as name / phone.
        assertEquals("王师傅 / 13900000001", preview.findViewById<TextView>(R.id.tvCarrier).text.toString())
        preview.findViewById<View>(R.id.btnOk).performClick()
        // Publishing ends with a request to start MainActivity, and only then is the server's
        // order list read.
        Host.awaitUntil { shadowOf(app).peekNextStartedActivity()?.component?.className == MainActivity::class.java.name }
        // The newest stored order is the one just published.
        val order = server.state().list("orders").last()
        assertEquals("1", order.get("orderStatus").asString)
        // The short dates 2030-1-5 and 2030-1-7 are stored zero-padded, running from the start of
        // the first day to the last second of the last day.
        assertEquals("2030-01-05 00:00:00 2030-01-07 23:59:59",
            order.get("despatchActualBeginDateTime").asString + " " + order.get("despatchActualEndDateTime").asString)
        assertEquals("王师傅", order.getAsJsonArray("carrierList")[0].asJsonObject.get("driverName").asString)
    }
}
