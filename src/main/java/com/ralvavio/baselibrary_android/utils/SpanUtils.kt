/*
 * Builds styled text in one SpannableStringBuilder, where each style call covers only the segment
 * added by the latest append. create writes the result into the TextView.
 */
package com.ralvavio.baselibrary_android.utils

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.widget.TextView

/**
 * 拼接带样式的文字：append 开始新的一段，随后的 setForegroundColor / setBold 只作用于这一段，
 * create 把结果设到 TextView 上
 */
class SpanUtils private constructor(private val textView: TextView) {
    private val builder = SpannableStringBuilder()
    /**
     * Offset where the latest append began; styles cover start up to the current end.
     */
    private var start = 0

    companion object {
        @JvmStatic
        fun with(textView: TextView) = SpanUtils(textView)
    }

    fun append(text: CharSequence?): SpanUtils {
        start = builder.length
        builder.append(text ?: "")
        return this
    }

    fun setForegroundColor(color: Int) = span(ForegroundColorSpan(color))

    fun setBold() = span(StyleSpan(Typeface.BOLD))

    private fun span(what: Any): SpanUtils {
        // EXCLUSIVE_EXCLUSIVE keeps later appends out of the span: append "A", set a color, append
        // "BC", and the color covers only 0..1.
        builder.setSpan(what, start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }

    fun create(): SpannableStringBuilder {
        textView.text = builder
        return builder
    }
}
