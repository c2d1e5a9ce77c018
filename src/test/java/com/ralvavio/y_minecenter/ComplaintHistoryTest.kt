/*
 * Checks the complaint and suggestion history and the two result screens it opens, against the
 * backend's seeded records after login. The history activity loads into a BaseQuickAdapter;
 * tapping a row starts a result activity for a result, which the test builds by hand from the
 * recorded intent and later answers with receiveResult so the list reloads. The paging test
 * inserts more records before the screen is built, then drives load-more through the adapter's
 * load-more module and refresh through the activity's onRefresh.
 */
package com.ralvavio.y_minecenter

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralvavio.provider.ui.activity.LookPhotoActivity
import com.ralvavio.y_minecenter.ui.activity.ComplaintResultActivity
import com.ralvavio.y_minecenter.ui.activity.ComplaintSuggestHistoryActivity
import com.ralvavio.y_minecenter.ui.activity.SuggestResultActivity
import com.ralvavio.y_minecenter.PagedScreens.row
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

@RunWith(RobolectricTestRunner::class)
class ComplaintHistoryTest {
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = Host.startBackend()
        Host.login(server, "13800000001")
    }

    @After
    fun tearDown() = Host.stop(server)

    /**
     * Generic only so any activity type can be passed in.
     */
    private fun <T : Activity> text(a: T, id: Int) = a.findViewById<TextView>(id).text.toString()

    /** The history lists complaints and suggestions; a revoked complaint shows so on return. */
    @Test
    fun browseHistoryOpenBothKindsAndRefreshOnReturn() {
        val history = Robolectric.buildActivity(ComplaintSuggestHistoryActivity::class.java).setup().get()
        val rv = history.findViewById<RecyclerView>(R.id.recyclerView)
        val adapter = rv.adapter as BaseQuickAdapter<*, *>
        // The backend's three seeded records for this user.
        Host.awaitUntil { adapter.data.size == 3 }
        assertEquals("待处理", rv.row(0).findViewById<TextView>(R.id.tvConplaintStatus).text.toString())
        assertEquals("到账时间太长", rv.row(1).findViewById<TextView>(R.id.tvSuggestType).text.toString())
        // Row 1's nested photo grid holds two entries.
        assertEquals(2, rv.row(1).findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)

        rv.row(0).performClick()
        // The row starts its screen for a result, so it is read from nextStartedActivityForResult;
        // Robolectric does not build it.
        val open = shadowOf(history).nextStartedActivityForResult
        assertEquals(ComplaintResultActivity::class.java.name, open.intent.component?.className)
        // Built from the recorded intent, so it gets the same extras the list passed.
        val complaint = Robolectric.buildActivity(ComplaintResultActivity::class.java, open.intent).setup().get()
        Host.awaitUntil { text(complaint, R.id.tvOrderNum) == "YD20261205001" }
        assertEquals("服务商" to "待处理", text(complaint, R.id.tvConplaintObjec) to text(complaint, R.id.tvConplaintStatus))
        complaint.findViewById<View>(R.id.btnRevoke).performClick()
        Host.awaitUntil { text(complaint, R.id.tvConplaintStatus) == "已撤销" }
        // Revoking writes status "2" to record c103 in the backend.
        assertEquals("2", server.state().find("complaints", "id", "c103").get("status").asString)
        assertEquals(View.GONE, complaint.findViewById<View>(R.id.btnRevoke).visibility)
        // Even a canceled result with no data is enough for the list to reload; the wait then sees
        // the new status in row 0.
        shadowOf(history).receiveResult(open.intent, Activity.RESULT_CANCELED, null)
        Host.awaitUntil { rv.row(0).findViewById<TextView>(R.id.tvConplaintStatus).text.toString() == "已撤销" }

        rv.row(1).performClick()
        // Row 1 is the suggestion, which opens SuggestResultActivity.
        val suggestion = Robolectric.buildActivity(SuggestResultActivity::class.java,
            shadowOf(history).nextStartedActivityForResult.intent).setup().get()
        Host.awaitUntil { text(suggestion, R.id.tvDetailedDes) == "运费到账希望能更快一些" }
        assertEquals("到账时间太长", text(suggestion, R.id.tvSuggestType))
    }

    /** A tap on a photo of a result screen opens it full size. */
    @Test
    fun openAPhotoFromTheGrid() {
        val intent = Intent(RuntimeEnvironment.getApplication(), SuggestResultActivity::class.java).putExtra("id", "c102")
        val suggestion = Robolectric.buildActivity(SuggestResultActivity::class.java, intent).setup().get()
        val grid = suggestion.findViewById<RecyclerView>(R.id.recyclerView)
        // Both the count and the second holder are awaited, since row(1) needs a laid-out view.
        Host.awaitUntil { grid.adapter!!.itemCount == 2 && grid.findViewHolderForAdapterPosition(1) != null }
        grid.row(1).performClick()
        val photo = shadowOf(suggestion).nextStartedActivity
        assertEquals(LookPhotoActivity::class.java.name, photo.component?.className)
        // The photo path is the backend's file address for the stored name.
        assertEquals("http://127.0.0.1:8080/oss/complaint_seed_2.jpg", photo.getStringExtra("imagePath"))
    }

    /** The history pages by 10 and a refresh starts again from the first page. */
    @Test
    fun historyLoadsMoreAndRefreshesFromTheTop() {
        // Nine more records on top of the three seeded make twelve: the first page of 10 is full
        // and load-more brings the other 2.
        repeat(9) { server.state().insert("complaints", com.google.gson.JsonObject().apply {
            addProperty("userId", "1001"); addProperty("type", "1"); addProperty("suggestType", "其他")
            // Each record gets a different minute in its creation time.
            addProperty("content", "建议$it"); addProperty("createDate", "2026-12-01 10:0$it:00") }) }
        val history = Robolectric.buildActivity(ComplaintSuggestHistoryActivity::class.java).setup().get()
        val adapter = history.findViewById<RecyclerView>(R.id.recyclerView).adapter as BaseQuickAdapter<*, *>
        Host.awaitUntil { adapter.data.size == 10 }
        // Starts load-more as if the user had scrolled to the end.
        adapter.loadMoreModule.loadMoreToLoading()
        Host.awaitUntil { adapter.data.size == 12 }
        // A refresh restarts from page one, so the list drops back from 12 rows to 10.
        history.onRefresh()
        Host.awaitUntil { adapter.data.size == 10 }
    }
}
