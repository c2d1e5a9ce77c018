package com.ralvavio.baselibrary_android.utils

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.widget.TextView

/**
 * 分段设置文字样式：append 开始新的一段，其后的 setXxx 作用于这一段，create 写入 TextView
 */
class SpanUtils private constructor(private val textView: TextView?) {
    private val builder = SpannableStringBuilder()
    private var text: CharSequence = ""
    private var foregroundColor: Int? = null
    private var isBold = false

    fun append(text: CharSequence): SpanUtils {
        applyLast()
        this.text = text
        return this
    }

    fun setForegroundColor(color: Int): SpanUtils {
        foregroundColor = color
        return this
    }

    fun setBold(): SpanUtils {
        isBold = true
        return this
    }

    fun create(): SpannableStringBuilder {
        applyLast()
        textView?.text = builder
        return builder
    }

    private fun applyLast() {
        val start = builder.length
        builder.append(text)
        val end = builder.length
        foregroundColor?.let { builder.setSpan(ForegroundColorSpan(it), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
        if (isBold) builder.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        text = ""
        foregroundColor = null
        isBold = false
    }

    companion object {
        @JvmStatic
        fun with(textView: TextView?): SpanUtils = SpanUtils(textView)
    }
}
