/*
 * Shows a clear icon in the right drawable slot while the field has focus and text. Focus and text
 * listeners both call updateClearIcon, and onTouchEvent treats a release over that slot as a
 * request to clear.
 */
package com.ralvavio.provider.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatEditText
import app.util.ResourceUtils
import com.ralvavio.provider.R

/**
 * 获得焦点且有内容时在右侧显示清除图标，点击图标清空内容
 */
class ClearEditText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    /**
     * Bounds must be set because setCompoundDrawables uses them as given; 40px text gives a 48px
     * square.
     */
    private val clearIcon: Drawable? = ResourceUtils.getDrawable(context, R.mipmap.ic_input_delete)?.apply {
        val size = (textSize * 1.2f).toInt()
        setBounds(0, 0, size, size)
    }

    init {
        setOnFocusChangeListener { _, _ -> updateClearIcon() }
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) = updateClearIcon()
        })
    }

    private fun updateClearIcon() {
        val visible = hasFocus() && !text.isNullOrEmpty()
        // Only the right slot changes; the left, top and bottom drawables are kept.
        setCompoundDrawables(compoundDrawables[0], compoundDrawables[1], if (visible) clearIcon else null, compoundDrawables[3])
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val icon = compoundDrawables[2]
        // Only x is checked. With a width of 600, right padding of 20 and a 48px icon, a release
        // at x ≥ 532 clears the field.
        if (icon != null && event.action == MotionEvent.ACTION_UP &&
            event.x >= width - paddingRight - icon.bounds.width()) {
            // Clearing fires afterTextChanged, which hides the icon.
            setText("")
            return true
        }
        return super.onTouchEvent(event)
    }
}
