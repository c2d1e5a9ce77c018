/*
 * A custom title bar that inflates its layout into itself and reads XML attributes once, at
 * construction: whether to show the back button, the title and right-action text, a theme color
 * and a background color. The init block reads those values into fields, recycles the attribute
 * array, then applies the colors, the back-button visibility and the texts to the child views.
 * After that, callers change texts and click handlers through the public setters, which write
 * straight to the child views. The private fields keep only the values from XML, and the setters
 * never update them.
 */
package com.ralvavio.provider.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.drawable.DrawableCompat
import com.ralvavio.provider.R
import app.util.ResourceUtils

class TitleBar1 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(
    context,
    attrs,
    defStyleAttr
) {
    /**
     * Because this view is passed as the root, the layout's views become children of this bar, and
     * the call returns this bar itself.
     */
    private val rootView =
        LayoutInflater.from(context).inflate(R.layout.view_toolbar1, this)

    /**
     * 显示 or 隐藏返回按钮
     */
    private var isShowBack = false

    /**
     * 主题色
     */
    private var themeColor = 0

    /**
     * 背景色
     */
    private var backGroundColor = 0


    /**
     * 中间标题文字
     */
    private var title: String = ""

    /**
     * 右边标题文字
     */
    private var titleRightAction: String = ""

    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.TitleBar1)
        isShowBack = ta.getBoolean(R.styleable.TitleBar1_titleBar_isShowBack, false)
        title = ta.getString(R.styleable.TitleBar1_titleBar_title) ?: ""
        titleRightAction = ta.getString(R.styleable.TitleBar1_titleBar_rightActionText) ?: ""
        // If the attribute is absent, text and icon tint fall back to white and the background
        // falls back to colorPrimary.
        themeColor = ta.getColor(
            R.styleable.TitleBar1_titleBar_themeColor,
            ResourceUtils.getColor(context, R.color.white)
        )
        backGroundColor = ta.getColor(
            R.styleable.TitleBar1_titleBar_backgroundColor,
            ResourceUtils.getColor(context, R.color.colorPrimary)
        )
        // Every value is read before recycling, since the array must not be used afterwards.
        ta.recycle()
        applyTint()
        rootView.findViewById<ConstraintLayout>(R.id.titleBar).setBackgroundColor(backGroundColor)
        setIsShowBack(isShowBack)
        bindTexts()
    }

    /**
     * 更新图标颜色 or 文字颜色
     */
    private fun applyTint() {
        rootView.findViewById<TextView>(R.id.tvBack).setTextColor(themeColor)
        rootView.findViewById<TextView>(R.id.tvRightTitle).setTextColor(themeColor)
        rootView.findViewById<TextView>(R.id.tvTitle).setTextColor(themeColor)

        // The arrow is wrapped so DrawableCompat tinting works on every API level; if the drawable
        // can't be loaded, the image keeps whatever the layout set.
        ResourceUtils.getDrawable(context, R.mipmap.ic_arrow_left_white)
            ?.let {
                rootView.findViewById<ImageView>(R.id.imgBack).let { img ->
                    val left = DrawableCompat.wrap(it)
                    DrawableCompat.setTint(left, themeColor)
                    img.setImageDrawable(left)
                }
            }
    }

    /**
     * 更新标题文字内容
     */
    private fun bindTexts() {
        rootView.findViewById<TextView>(R.id.tvTitle).text = title
        rootView.findViewById<TextView>(R.id.tvRightTitle).text = titleRightAction
    }

    /**
     * 设置返回键显示与否
     */
    private fun setIsShowBack(isShowBack: Boolean) {
        // The back image and back text always switch together; GONE also removes their space from
        // the layout.
        if (isShowBack) {
            rootView.findViewById<ImageView>(R.id.imgBack).visibility =
                View.VISIBLE
            rootView.findViewById<TextView>(R.id.tvBack).visibility =
                View.VISIBLE
        } else {
            rootView.findViewById<ImageView>(R.id.imgBack).visibility =
                View.GONE
            rootView.findViewById<TextView>(R.id.tvBack).visibility =
                View.GONE
        }
    }

    /**
     * 设置返回事件的处理
     */
    fun setBackListener(backListener: () -> Unit) {
        // Both back views forward to the same lambda, so tapping either one runs the same handler.
        rootView.findViewById<TextView>(R.id.tvBack)
            .setOnClickListener(BackTextClickListener(backListener))
        rootView.findViewById<ImageView>(R.id.imgBack)
            .setOnClickListener(BackImageClickListener(backListener))
    }

    /**
     * 设置右侧操作区域内容
     */
    fun setRightActionContent(rightAction: String) {
        rootView.findViewById<TextView>(R.id.tvRightTitle).text = rightAction
        // Empty text makes the right action non-clickable, but setOnClickListener makes a view
        // clickable again, so calling setRightActionListener afterwards re-enables clicks.
        rootView.findViewById<TextView>(R.id.tvRightTitle).isClickable =rightAction.isNotEmpty()
    }

    /**
     * 设置右侧操作事件
     */
    fun setRightActionListener(action: () -> Unit) {
        rootView.findViewById<TextView>(R.id.tvRightTitle)
            .setOnClickListener(RightActionClickListener(action))
    }

    /**
     * Only the displayed text changes; the title field keeps the XML value.
     */
    fun setTitle(title: String) {
        rootView.findViewById<TextView>(R.id.tvTitle).text = title
    }

    /**
     * Each of these listener classes just calls its lambda and ignores the clicked view.
     */
    private class BackTextClickListener(val listener: () -> Unit) : OnClickListener {
        override fun onClick(v: View?) {
            listener()
        }
    }

    private class BackImageClickListener(val listener: () -> Unit) : OnClickListener {
        override fun onClick(v: View?) {
            listener()
        }
    }

    private class RightActionClickListener(val listener: () -> Unit) : OnClickListener {
        override fun onClick(v: View?) {
            listener()
        }
    }
}
