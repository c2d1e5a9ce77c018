/*
 * A segmented selector row: the strings from the cell_itemListString attribute each become one
 * equal-width TextView in itemLayout, and exactly one of them is styled as checked. The XML
 * attributes are read once in init, then the items are built and the default index is highlighted.
 * A click on an item, or a call to setSelectPosition from code, moves the checked style, stores
 * the new index and tells the listener. Each item's drawable depends on where it sits: first, last
 * or middle.
 */
package com.ralvavio.provider.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ralvavio.provider.R
import kotlinx.android.synthetic.main.view_switch_multiple_item.view.*
import app.util.ResourceUtils
import app.util.DensityUtils

/**
 * 功能：有多选项 切换样式的item
 *
 */
class CellSwitchMultipleItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val rootView: View
    /**
     * This is the child position in itemLayout that is currently styled as checked. It starts from
     * cell_defaultIndex and after that changes only in setSelectPosition.
     */
    private var currentSelectIndex = 0
    /**
     * This list is filled only from cell_itemListString in init. Each entry becomes one child view
     * at the same index.
     */
    private lateinit var itemList: List<String>
    private var selectListener: ((index: Int) -> Unit)? = null
    val index get() = currentSelectIndex

    init {
        rootView = LayoutInflater.from(context).inflate(R.layout.view_switch_multiple_item, this)
        // The loop visits only the attributes that were actually set in XML, so any branch that
        // does not match leaves its field at the default.
        context.obtainStyledAttributes(attrs, R.styleable.CellSwitchMultipleItemView).also { typedArray ->
            val indexCount = typedArray.indexCount
            for (i in 0 until indexCount) {
                val attr = typedArray.getIndex(i)
                if (attr == R.styleable.CellSwitchMultipleItemView_cell_isRequired) {
                    val isRequired = typedArray.getBoolean(attr, false)
                    if (isRequired) {
                        tvRequired.visibility = View.VISIBLE
                    } else {
                        tvRequired.visibility = View.GONE
                    }
                } else if (attr == R.styleable.CellSwitchMultipleItemView_cell_leftTitle) {
                    val tvTitle = typedArray.getString(attr) ?: ""
                    setLeftTitle(tvTitle)
                } else if (attr == R.styleable.CellSwitchMultipleItemView_cell_leftTitleMinEms) {
                    val minEms = typedArray.getInteger(attr, 8)
                    tvLeftTitle.setMinEms(minEms)
                } else if (attr == R.styleable.CellSwitchMultipleItemView_cell_itemListString) {
                    // ‼️注意这个只能是以逗号分隔的字符串
                    val str = typedArray.getString(attr) ?: ""
                    // The string is split on commas with no trimming, so "A,B,C" gives three
                    // items. An empty string gives one item with empty text.
                    itemList = str.split(",")
                }else if(attr == R.styleable.CellSwitchMultipleItemView_cell_defaultIndex){
                    currentSelectIndex = typedArray.getInt(attr,0)
                }
            }
            typedArray.recycle()
            // The children must exist before setSelectPosition reads them with getChildAt. At this
            // point no listener has been set yet, so the first selection made here does not call
            // back.
            addItemViews()
            setSelectPosition(currentSelectIndex)
        }
    }

    /**
     * The width is 0 with weight 1, so every item gets an equal share of the row. The height is a
     * fixed 28dp.
     */
    private fun createItemView(position: Int): TextView {
        val view = TextView(this.context)
        view.layoutParams = LinearLayout.LayoutParams(
            0,
            DensityUtils.dpToPx(28f),
            1f
        )
        view.text = itemList[position]
        view.gravity = Gravity.CENTER
        view.setTextColor(ResourceUtils.getColor(view.context, R.color.gray_666666))
        view.textSize = 15f
        // Every item starts with the unchecked style, and the checked one is applied later by
        // setSelectPosition.
        updateItemBackground(view, position)
        view.setOnClickListener {
            setSelectPosition(position)
        }
        return view
    }

    private fun addItemViews() {
        val itemCount = itemList.size
        for (i in 0 until itemCount) {
            itemLayout.addView(createItemView(i))
        }
    }

    /**
     * The drawable is chosen by position. With 3 items, index 0 gets the left shape, index 2 (the
     * last index) gets the right shape and index 1 gets the middle shape. With a single item,
     * index 0 matches the first branch, so it gets the left shape. The text colour is also reset
     * to gray.
     */
    private fun updateItemBackground(view: TextView, index: Int) {
        val backgroundDrawable = when (index) {
            0 -> ResourceUtils.getDrawable(context, R.drawable.btn_selector_collect_money_people_left_unchecked)
            itemList.lastIndex -> ResourceUtils.getDrawable(context, R.drawable.btn_selector_collect_money_people_right_unchecked)
            else -> ResourceUtils.getDrawable(context, R.drawable.btn_selector_collect_money_people_middle_unchecked)
        }
        view.background = backgroundDrawable
        view.setTextColor(ResourceUtils.getColor(context, R.color.gray_666666))
    }

    fun setLeftTitle(msg: String) {
        tvLeftTitle.text = msg
    }

    fun setListener(listener: (index: Int) -> Unit) {
        this.selectListener = listener
    }

    /**
     * The previous item is first put back to unchecked, and then the new one gets the checked
     * drawable (same first/last/middle rule) and the primary colour. Because of this order,
     * picking the index that is already selected leaves it checked.
     */
    fun setSelectPosition(position: Int) {
        val currentView = itemLayout.getChildAt(currentSelectIndex) as TextView
        val selectedView = itemLayout.getChildAt(position) as TextView
        updateItemBackground(currentView, currentSelectIndex)
        val backgroundDrawable = when (position) {
            0 -> ResourceUtils.getDrawable(context, R.drawable.btn_selector_collect_money_people_left_checked)
            itemList.lastIndex -> ResourceUtils.getDrawable(context, R.drawable.btn_selector_collect_money_people_right_checked)
            else -> ResourceUtils.getDrawable(context, R.drawable.btn_selector_collect_money_people_middle_checked)
        }
        selectedView.background = backgroundDrawable
        selectedView.setTextColor(ResourceUtils.getColor(context, R.color.colorPrimary))

        currentSelectIndex = position
        // The listener is called on every call, even when the index did not change.
        selectListener?.invoke(currentSelectIndex)
    }
}
