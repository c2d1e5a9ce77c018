/*
 * Checks the order form fragment hosted by ShipHost: validation on the next button, the goods type
 * picker, the settlement and unit toggles, and the dispatch date calendar. Each test builds a
 * fresh tab through shipTab. It drives views by id or, for picker buttons without an id, by their
 * label through textView. Results from started screens are fed back by hand with the captured
 * request code.
 */
package com.ralvavio.y_shipcenter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.click.ShipDatePickerDialog
import com.ralvavio.provider.bean.GoodsTypeBean
import com.ralvavio.provider.view.CellEditView
import com.ralvavio.y_shipcenter.ui.activity.GoodsTypeActivity
import launch.Host
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendServer

@RunWith(RobolectricTestRunner::class)
class OrderFormTest {
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = Host.startBackend()
        Host.login(server, "13800000002")
    }

    @After
    fun tearDown() = Host.stop(server)

    @Test
    fun nextRefusesAFormWithAMissingFieldNamingTheFirst() {
        val (host, fragment) = shipTab()
        val next = host.findViewById<View>(R.id.btnNext)
        next.performClick()
        assertEquals("请选择发货日期", toast())
        // Setting the dates through the fragment's callback skips the calendar, so the next
        // refusal names the loading address, the next missing field.
        fragment.onDateRangeSelected("2030-1-1", "2030-1-3")
        Thread.sleep(1600) // the listeners drop clicks under 1.5 s apart (wall clock)
        next.performClick()
        assertEquals("请选择装货地址", toast())
        // No screen was started, so each refusal stops the flow.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the given string, or
     * null if none does.
     */
    private fun View.textView(text: String): TextView? = when {
        this is TextView && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).asSequence().mapNotNull { getChildAt(it).textView(text) }.firstOrNull()
        else -> null
    }

    private fun Activity.cell(id: Int) = findViewById<CellEditView>(id)

    @Test
    fun goodsTypeIsPickedFromTheDictionary() {
        val (host, _) = shipTab()
        host.cell(R.id.cellGoodsType).performClick()
        // Takes the request off the queue, keeping both its intent and its request code.
        val request = shadowOf(host).nextStartedActivityForResult
        val screen = open(GoodsTypeActivity::class.java, request.intent)
        screen.findViewById<RecyclerView>(R.id.recyclerView).tap(1)
        // Row 1 of the dictionary returns a GoodsTypeBean under the bean extra, with dicValue 钢材.
        assertEquals("钢材", shadowOf(screen).resultIntent.getParcelableExtra<GoodsTypeBean>("bean")!!.dicValue)
        shadowOf(host).callOnActivityResult(request.requestCode, Activity.RESULT_OK, shadowOf(screen).resultIntent)
        assertEquals("钢材", host.cell(R.id.cellGoodsType).centerContent)
    }

    @Test
    fun settlementLossUnitAndFareUnitFollowThePickersAndSwitches() {
        val (host, fragment) = shipTab()
        val bottom = host.findViewById<View>(R.id.bottomView)
        host.cell(R.id.cellSettlementType).performClick()
        // The bottom bar is hidden while the settlement picker is open. Confirming with 完成 picks
        // the first option and shows the bar again.
        assertEquals(View.INVISIBLE, bottom.visibility)
        host.findViewById<View>(R.id.container).textView("完成")!!.performClick()
        assertEquals("按装货吨数结算", host.cell(R.id.cellSettlementType).centerContent)
        assertEquals(View.VISIBLE, bottom.visibility)

        host.findViewById<View>(R.id.tvUnitFixedValue).performClick()
        // Comparing pairs checks the cell's unit label and the fragment's unitType together. Fixed
        // value gives kg/车 and 0; thousand ratio gives ‰/车 and 1.
        assertEquals("kg/车" to 0, host.cell(R.id.cellReasonableLossValue).rightContent to fragment.unitType)
        host.findViewById<View>(R.id.tvUnitThousandRatio).performClick()
        assertEquals("‰/车" to 1, host.cell(R.id.cellReasonableLossValue).rightContent to fragment.unitType)

        // 元/车 has no settlement by weight: the cell goes, 元/吨 brings it back
        host.findViewById<View>(R.id.cellFare).textView("元/车")!!.performClick()
        assertEquals(View.GONE, host.cell(R.id.cellSettlementType).visibility)
        host.findViewById<View>(R.id.cellFare).textView("元/吨")!!.performClick()
        assertEquals(View.VISIBLE, host.cell(R.id.cellSettlementType).visibility)
    }

    @Test
    fun dispatchDatesArePickedInTheCalendarPastDaysDisabled() {
        val (host, fragment) = shipTab()
        host.cell(R.id.cellSendTime).performClick()
        Host.advance(0)
        // single() requires the date picker to be the tab's only child fragment.
        val dialog = fragment.childFragmentManager.fragments.single() as ShipDatePickerDialog
        Host.awaitUntil(20000) { dialog.adapter.data.isNotEmpty() }
        val days = dialog.adapter.data
        val today = days.indexOfFirst { it.isNowDay }
        // Calls the adapter's item click listener directly for day index i, with the decor view
        // passed as the clicked view.
        val click = { i: Int -> dialog.adapter.getOnItemClickListener()!!.onItemClick(dialog.adapter, host.window.decorView, i) }
        assertEquals(true, days.take(today).none { it.isSelectable })
        // Days with an empty solar string are padding. The first real day is tapped only if it
        // lies before today, and afterwards no day may be selected.
        days.indexOfFirst { it.solar.isNotEmpty() }.takeIf { it < today }?.let(click)
        assertEquals(true, days.none { it.isSelect })
        // This is the second dated day after today; if today is the 10th, later is the 12th.
        val later = (today + 1 until days.size).filter { days[it].solar.isNotEmpty() }[1]
        click(today)
        click(later)
        dialog.requireView().findViewById<View>(R.id.tvConfirm).performClick()
        // The cell joins the two solar strings with 至.
        assertEquals("${days[today].solar} 至 ${days[later].solar}", host.cell(R.id.cellSendTime).centerContent)
    }
}
