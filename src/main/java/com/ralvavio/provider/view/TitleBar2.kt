/*
 * Builds a two-tab title bar by inflating a fixed layout into itself, reading the tab and action
 * labels from XML attributes and painting one tab as selected. Click handlers are attached
 * afterwards through the setter methods. The selection only changes when
 * setCenterLeftTitleSelected is called, because a tab click just runs the listener it was given.
 */
package com.ralvavio.provider.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.util.ResourceUtils
import com.ralvavio.provider.R

/**
 * 两个中间标签的标题栏：返回、左右两个标签（选中的一个高亮）、右侧操作文字。
 * 标签与右侧文字来自 XML 属性
 */
class TitleBar2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Because this view is passed as the root, the layout is attached here and the call returns
     * this same view, so the lookups below search its children.
     */
    private val rootView = LayoutInflater.from(context).inflate(R.layout.view_toolbar2, this)
    private val tvLeft = rootView.findViewById<TextView>(R.id.tvCenterLeftTitle)
    private val tvRight = rootView.findViewById<TextView>(R.id.tvCenterRightTitle)
    private val tvAction = rootView.findViewById<TextView>(R.id.tvRightTitle)

    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.TitleBar2)
        // getString returns null when the attribute is absent, so a missing label becomes empty
        // text.
        tvLeft.text = ta.getString(R.styleable.TitleBar2_titleBar2_leftTitle) ?: ""
        tvRight.text = ta.getString(R.styleable.TitleBar2_titleBar2_rightTitle) ?: ""
        tvAction.text = ta.getString(R.styleable.TitleBar2_titleBar2_rightActionText) ?: ""
        // The TypedArray has to be recycled once it has been read, and must not be used after
        // this.
        ta.recycle()
        setBackgroundColor(ResourceUtils.getColor(context, R.color.colorPrimary))
        // The bar starts with the left tab selected; callers switch it explicitly.
        setCenterLeftTitleSelected(true)
    }

    fun setBackListener(listener: () -> Unit) {
        rootView.findViewById<View>(R.id.imgBack).setOnClickListener { listener() }
        rootView.findViewById<View>(R.id.tvBack).setOnClickListener { listener() }
    }

    fun setCenterLeftTitleClickListener(listener: () -> Unit) = tvLeft.setOnClickListener { listener() }

    fun setCenterRightTitleClickListener(listener: () -> Unit) = tvRight.setOnClickListener { listener() }

    fun setRightActionClickListener(listener: () -> Unit) = tvAction.setOnClickListener { listener() }

    /**
     * 左标签选中（true）或右标签选中（false）：选中的标签白底主题色字
     */
    fun setCenterLeftTitleSelected(selected: Boolean) {
        mark(tvLeft, selected)
        mark(tvRight, !selected)
    }

    /**
     * Sets both the selected state and explicit colors. For example, selected gives primary-color
     * text on white, while unselected gives white text on a transparent background.
     */
    private fun mark(tv: TextView, selected: Boolean) {
        tv.isSelected = selected
        tv.setTextColor(ResourceUtils.getColor(context, if (selected) R.color.colorPrimary else R.color.white))
        tv.setBackgroundColor(ResourceUtils.getColor(context, if (selected) R.color.white else R.color.transparent))
    }
}
