/*
 * A vertical, centered placeholder for lists: a status line that is always present and a second
 * line that stays hidden until setText is first called. The whole view acts as a single click
 * target.
 */
package com.ralvavio.provider.view.view.adapter

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.util.DensityUtils
import app.util.ResourceUtils
import com.ralvavio.provider.R

/**
 * 列表的空视图：一行状态文字（如"暂时没有数据"、"暂无权限"），可带一行说明，点击回调
 */
class AdapterEmptyView(context: Context) : LinearLayout(context) {
    private val tvType = TextView(context).apply {
        textSize = 15f
        setTextColor(ResourceUtils.getColor(context, R.color.gray_666666))
    }
    private val tvText = TextView(context).apply {
        textSize = 13f
        setTextColor(ResourceUtils.getColor(context, R.color.gray_999999))
        visibility = GONE
    }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        // Fills the parent by default; a parent that adds the view with its own layout params
        // overrides this.
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val padding = DensityUtils.dpToPx(40f)
        setPadding(padding, padding, padding, padding)
        addView(tvType)
        addView(tvText)
    }

    fun setViewData(type: String) {
        tvType.text = type
    }

    /**
     * Once shown, the second line stays visible; passing an empty string blanks the text without
     * hiding the line.
     */
    fun setText(msg: String) {
        tvText.text = msg
        tvText.visibility = VISIBLE
    }

    fun setListener(listener: () -> Unit) {
        setOnClickListener { listener() }
    }
}
