/*
 * Tests the complaint and suggestion form: ComplaintAndSuggestActivity holds two pages in a
 * ViewPager, complaint at index 0 and suggestion at index 1, each with text, a photo grid and a
 * submit button. addPhotos runs the whole picking path: it writes image files into public
 * Pictures, opens the Matisse picker from the grid's last cell, ticks the named files, hands the
 * picker's result back and waits until the backend's file count has grown by the number of
 * non-empty files with no dialog showing. Submissions are checked both in the backend's newest
 * complaint record and in the intent of the screen the app opens.
 */
package com.ralvavio.y_minecenter

import android.Manifest
import android.app.Activity
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import api.ApiClient
import app.ui.base2.BaseImageUploadFragment
import com.sun.net.httpserver.HttpServer
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.ralvavio.y_minecenter.ui.activity.ComplaintAndSuggestActivity
import com.ralvavio.y_minecenter.ui.activity.ComplaintResultActivity
import com.ralvavio.y_minecenter.ui.activity.ComplaintSuggestHistoryActivity
import com.ralvavio.y_minecenter.ui.activity.SearchWaybillActivity
import com.ralvavio.y_minecenter.ui.activity.SuggestResultActivity
import com.zhihu.matisse.ui.MatisseActivity
import com.ralvavio.y_minecenter.PagedScreens.row
import launch.Host
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.backend.BackendServer
import java.awt.image.BufferedImage
import java.io.File
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class ComplaintSubmitTest {
    private lateinit var server: BackendServer
    private lateinit var controller: ActivityController<ComplaintAndSuggestActivity>
    private lateinit var screen: ComplaintAndSuggestActivity

    @Before
    fun setUp() {
        server = Host.startBackend()
        Host.login(server, "13800000001")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        controller = Robolectric.buildActivity(ComplaintAndSuggestActivity::class.java).setup()
        screen = controller.get()
    }

    @After
    fun tearDown() = Host.stop(server)

    /**
     * Flattens a view and all its descendants, parent before children, so the picker's controls
     * can be found without ids.
     */
    private fun View.tree(): List<View> =
        listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).tree() } } ?: emptyList())

    private fun page(i: Int): Fragment {
        // Index 0 clicks the left title; any other index clicks the right one.
        screen.findViewById<View>(if (i == 0) R.id.tvCenterLeftTitle else R.id.tvCenterRightTitle).performClick()
        return (screen.findViewById<ViewPager>(R.id.viewPager).adapter as FragmentPagerAdapter).getItem(i)
    }

    /** Taps the add cell of the page's grid, picks [names] (made in Pictures, "empty…" ones as empty files) and waits for their uploads. */
    private fun addPhotos(page: Fragment, vararg names: String) {
        val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).apply { mkdirs() }
        // Computed before the files are written: current count plus the non-empty names, since
        // empty files are refused. From 0 files, "s1.jpg" and "s2.jpg" give 2.
        val uploaded = server.state().list("files").size + names.count { !it.startsWith("empty") }
        // Names starting with "empty" become zero-byte files; the rest become 400 by 300 JPEGs.
        names.forEach { if (it.startsWith("empty")) File(dir, it).writeBytes(ByteArray(0))
            else ImageIO.write(BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "jpg", File(dir, it)) }
        val grid = page.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // The grid's last cell is the add cell.
        grid.findViewHolderForAdapterPosition(grid.adapter!!.itemCount - 1)!!.itemView.performClick()
        var request: android.content.Intent? = null
        // The picker is started for a result; the poll captures the intent because the shadow
        // hands it out once.
        Host.awaitUntil { shadowOf(screen).nextStartedActivityForResult?.intent?.also { request = it } != null }
        // Clearing the started-activity record keeps later reads such as opened() from seeing the
        // picker start.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        val picker = Robolectric.buildActivity(MatisseActivity::class.java, request).setup().get()
        val boxes = picker.window.decorView.tree()
        // Each check box is found by text equal to the file name; single throws if none or several
        // match.
        names.forEach { n -> boxes.filterIsInstance<CheckBox>().single { it.text == n }.performClick() }
        // CheckBox is itself a Button, so the lone Button that is not a CheckBox is taken as the
        // picker's confirm button.
        boxes.filterIsInstance<Button>().single { it !is CheckBox }.performClick()
        // Delivers the picker's result code and data to the screen as its activity result.
        shadowOf(screen).receiveResult(request, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        Host.awaitUntil { server.state().list("files").size == uploaded && ShadowDialog.getLatestDialog()?.isShowing != true }
    }

    /**
     * The newest record is the last one in the backend's list.
     */
    private fun newest() = server.state().list("complaints").last()

    /** The screen the app opens once the stand-in's answer has arrived. */
    private fun opened(): android.content.Intent {
        var opened: android.content.Intent? = null
        // Polled and captured, since the shadow hands each start out once.
        Host.awaitUntil { shadowOf(screen).nextStartedActivity?.also { opened = it } != null }
        return opened!!
    }

    /** A suggestion with a type, text and two photos opens its result; empty text is refused. */
    @Test
    fun submitASuggestionWithPhotos() {
        val suggest = page(1)
        val v = suggest.requireView()
        v.findViewById<Button>(R.id.btnCommit).performClick()
        // Empty text is refused with a toast and nothing is sent.
        Host.awaitUntil { ShadowToast.getTextOfLatestToast() == "请输入建议内容" }
        // Only the three seeded records exist.
        assertEquals(3, server.state().list("complaints").size)

        (v.findViewById<ViewGroup>(R.id.flowLayout).getChildAt(1)).performClick()
        v.findViewById<EditText>(R.id.edContent).setText("希望缩短到账时间")
        // The counter shows the text's length over a limit of 100; the text has 8 characters.
        assertEquals("8/100", v.findViewById<TextView>(R.id.tvInputLengthNum).text.toString())
        addPhotos(suggest, "s1.jpg", "s2.jpg")
        v.findViewById<Button>(R.id.btnCommit).performClick()
        val opened = opened()
        assertEquals(4, server.state().list("complaints").size)
        assertEquals("到账时间太长", newest().get("suggestType").asString)
        // oprVoucher holds comma-separated addresses; two contain /oss/, one per uploaded photo.
        assertEquals(2, newest().get("oprVoucher").asString.split(",").filter { it.contains("/oss/") }.size)
        assertEquals(SuggestResultActivity::class.java.name, opened.component?.className)
        // The result screen receives the new record's id.
        assertEquals(newest().get("id").asString, opened.getStringExtra("id"))
        // The text field is cleared after a successful submit.
        assertEquals("", v.findViewById<EditText>(R.id.edContent).text.toString())
    }

    /** A photo the store refuses (an empty file) leaves the grid as it was before it was picked. */
    @Test
    fun aPhotoThatFailsToUploadLeavesTheGridAsBefore() {
        val complaint = page(0)
        val grid = complaint.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // No file count grows for an empty file, so addPhotos only waits for the dialog to close.
        addPhotos(complaint, "empty.jpg")
        assertEquals("上传图片失败", ShadowToast.getTextOfLatestToast())
        // After the refused upload the grid holds only its add cell.
        Host.awaitUntil { grid.childCount == 1 }
        addPhotos(complaint, "c1.jpg", "c2.jpg")
        addPhotos(complaint, "empty.jpg")
        // Two photos plus the add cell make 3; the second refused file adds no cell.
        Host.awaitUntil { grid.childCount == 3 }
        // Photo cells show imgZoom; the add cell at the end hides it.
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.GONE), (0..2).map { grid.row(it).findViewById<View>(R.id.imgZoom).visibility })
    }

    /** A complaint about a waybill picked by search, with a photo, opens its result. */
    @Test
    fun submitAComplaintAboutAFoundWaybill() {
        val complaint = page(0)
        val v = complaint.requireView()
        v.findViewById<View>(R.id.tvWaybill).performClick()
        // The waybill search is started for a result.
        val request = shadowOf(screen).nextStartedActivityForResult.intent
        assertEquals(SearchWaybillActivity::class.java.name, request.component?.className)
        val search = Robolectric.buildActivity(SearchWaybillActivity::class.java, request).setup().get()
        val list = search.findViewById<RecyclerView>(R.id.recyclerView)
        // More than one row before searching means the full list has loaded.
        Host.awaitUntil { list.adapter!!.itemCount > 1 }
        search.findViewById<EditText>(R.id.edSearch).setText("5003")
        search.findViewById<View>(R.id.tvSearch).performClick()
        // Searching 5003 narrows the list to one row.
        Host.awaitUntil { list.adapter!!.itemCount == 1 }
        list.row(0).performClick()
        // Hands the search screen's result back; the field then shows that waybill's number.
        shadowOf(screen).receiveResult(request, shadowOf(search).resultCode, shadowOf(search).resultIntent)
        assertEquals("YD20261205003", v.findViewById<TextView>(R.id.tvWaybill).text.toString())

        v.findViewById<View>(R.id.rbProvider).performClick()
        v.findViewById<EditText>(R.id.edContent).setText("司机态度差")
        addPhotos(complaint, "c1.jpg")
        v.findViewById<Button>(R.id.btnCommit).performClick()
        val opened = opened()
        assertEquals(4, server.state().list("complaints").size)
        // type 0 is a complaint, respondent 2 comes from rbProvider, the waybill id from the
        // search, status 0.
        assertEquals(listOf("0", "2", "5003", "0"), listOf("type", "respondent", "waybillId", "status").map { newest().get(it).asString })
        assertEquals(ComplaintResultActivity::class.java.name, opened.component?.className)
        val result = Robolectric.buildActivity(ComplaintResultActivity::class.java, opened).setup().get()
        Host.awaitUntil { result.findViewById<TextView>(R.id.tvOrderNum).text.toString() == "YD20261205003" }
        // The result shows the one uploaded photo.
        assertEquals(1, result.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)

        // The title's right text opens the history screen.
        screen.findViewById<View>(R.id.tvRightTitle).performClick()
        assertEquals(ComplaintSuggestHistoryActivity::class.java.name, shadowOf(screen).nextStartedActivity.component?.className)
    }

    /** The user leaves while a photo still uploads (the storage holds its answer): the late answer breaks nothing. */
    @Test
    fun leavingWhileAPhotoUploads() {
        // The late answer arrives on a background thread, where an exception would not fail the
        // test, so any uncaught exception is collected here.
        val failures = LinkedBlockingQueue<Throwable>()
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        // Replaced for this test only; the finally block restores the previous handler.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> failures += e }
        val hold = CountDownLatch(1)
        // Port 0 picks a free port; every request body is read, then the handler blocks until hold
        // is released.
        val oss = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { it.requestBody.readBytes(); hold.await(); it.sendResponseHeaders(200, -1); it.close() }
            start()
        }
        try {
            // Points ApiClient at this server, so the upload goes there and stays unanswered.
            ApiClient.baseUrl = "http://127.0.0.1:${oss.address.port}/"
            val photo = File(screen.cacheDir, "p.jpg").also { ImageIO.write(BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "jpg", it) }
            (page(1) as BaseImageUploadFragment<*>).enqueueImages(listOf(photo.path))
            // The screen is destroyed while the upload is still blocked.
            controller.pause().stop().destroy()
            // Releases the held answer only after the screen is gone.
            hold.countDown()
            // poll waits up to two seconds for an uncaught exception; null means none arrived.
            assertNull(failures.poll(2, TimeUnit.SECONDS)) // the answer comes on OkHttp's thread
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler)
            // stop(0) closes the server without waiting for open exchanges.
            oss.stop(0)
        }
    }
}
