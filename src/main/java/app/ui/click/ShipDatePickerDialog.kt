/*
 * Loads calendar rows from CalendarViewModel into a seven-column grid in which month-title rows
 * span the full width. Taps go through select, which keeps start and end as adapter positions and
 * marks the rows in the range. Confirm turns those positions into the rows' solar strings and
 * passes them to the parent OrderFormFragment; if the parent fragment is anything else, confirm
 * only dismisses the dialog.
 */
package app.ui.click

import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.ResourceUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralvavio.provider.bean.CalendarBean
import com.ralvavio.provider.viewmodel.CalendarViewModel
import com.ralvavio.y_shipcenter.R

/**
 * 发货日期区间：按月的日历（每行 7 天，附农历），今天以前的日子不能选。
 * 先点开始日，再点结束日；确定后交给发货页。
 */
class ShipDatePickerDialog : DialogFragment(R.layout.dialog_ship_date) {
    /**
     * Adapter positions of the first and last chosen day, with -1 meaning not chosen.
     */
    private var start = -1
    private var end = -1
    val adapter = CalendarAdapter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reset on every view creation so that a reopened dialog starts with nothing chosen.
        start = -1
        end = -1
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = GridLayoutManager(requireContext(), 7).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // Month titles take all 7 spans and day cells take one span each.
                override fun getSpanSize(position: Int) = if (adapter.data[position].isMonthTitle) 7 else 1
            }
        }
        recyclerView.adapter = adapter
        adapter.setOnItemClickListener { _, _, position -> select(position) }
        view.findViewById<View>(R.id.tvCancel).setOnClickListener { dismiss() }
        view.findViewById<View>(R.id.tvConfirm).setOnClickListener {
            // When only a start is chosen, the range is that single day, and both arguments get
            // the start row's solar string.
            if (start < 0) {
                Toast.makeText(requireContext(), "请选择发货日期", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            (parentFragment as? OrderFormFragment)?.onDateRangeSelected(
                adapter.data[start].solar, adapter.data[if (end < 0) start else end].solar
            )
            dismiss()
        }
        val viewModel = ViewModelProvider(this).get(CalendarViewModel::class.java)
        viewModel.resultList.observe(viewLifecycleOwner) { adapter.setList(it) }
        viewModel.getTime()
    }

    /** 第一次点为开始日；再点晚于开始日的为结束日，否则重新作为开始日 */
    private fun select(position: Int) {
        val bean = adapter.data[position]
        // Rows with an empty solar string or with isSelectable false ignore taps.
        if (bean.solar.isEmpty() || !bean.isSelectable) return
        // Example: with start 10 and no end, tapping 15 sets end to 15, and a following tap on 12
        // restarts with start 12 because an end already exists. Tapping 5 instead of 15 also
        // restarts, since 5 is before 10. Tapping 10 again sets end to 10.
        if (start < 0 || end >= 0 || position < start) {
            start = position
            end = -1
        } else {
            end = position
        }
        adapter.data.forEachIndexed { i, it ->
            it.isSelect = i == start || (end >= 0 && i in start..end && it.solar.isNotEmpty())
        }
        // The whole list is redrawn because any row's mark may have changed.
        adapter.notifyDataSetChanged()
    }

    class CalendarAdapter : BaseQuickAdapter<CalendarBean, BaseViewHolder>(R.layout.item_calendar_day) {
        /**
         * Selected rows get white text on the primary colour. Titles and selectable days get dark
         * text, other days get grey, and unselected rows sit on white.
         */
        override fun convert(holder: BaseViewHolder, item: CalendarBean) {
            val dayView = holder.getView<TextView>(R.id.tvDay)
            if (item.isMonthTitle) {
                holder.setText(R.id.tvDay, "${item.year}年${item.month}月")
                holder.setText(R.id.tvLunar, "")
            } else {
                holder.setText(R.id.tvDay, if (item.isNowDay) "今天" else item.day)
                holder.setText(R.id.tvLunar, item.lunar)
            }
            dayView.setTextColor(
                ResourceUtils.getColor(
                    context, when {
                        item.isSelect -> R.color.white
                        item.isMonthTitle || item.isSelectable -> R.color.Black_333333
                        else -> R.color.gray_999999
                    }
                )
            )
            holder.itemView.setBackgroundColor(
                ResourceUtils.getColor(context, if (item.isSelect) R.color.colorPrimary else R.color.white)
            )
        }
    }
}
