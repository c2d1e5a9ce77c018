/*
 * Checks each edit by building the full text the field would hold after it. The edit is rejected
 * when that text is not a plain decimal within the limit.
 */
package app.util

import android.text.InputFilter
import android.text.InputType
import android.text.Spanned
import android.widget.EditText

/**
 * 金额输入：只收数字和一个小数点，最多两位小数，数值不超过 setMaxValue 的上限
 */
class DecimalInputFilter : InputFilter {
    private var maxValue = Int.MAX_VALUE

    fun attachTo(editText: EditText) {
        editText.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
    }

    fun setMaxValue(max: Int) {
        maxValue = max
    }

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val result = dest.substring(0, dstart) + source.subSequence(start, end) + dest.substring(dend)
        // Deleting everything is allowed.
        if (result.isEmpty()) return null
        // For example, "12." and ".5" pass, while "12.345" and "1.2.3" fail. A lone "." fails
        // toBigDecimalOrNull and is rejected.
        val ok = Regex("^\\d*(\\.\\d{0,2})?$").matches(result) && (result.toBigDecimalOrNull()?.let { it <= maxValue.toBigDecimal() } ?: false)
        return if (ok) null else ""
    }
}
