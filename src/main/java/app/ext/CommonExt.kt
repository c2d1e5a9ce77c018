package app.ext

import android.content.Context
import android.text.InputFilter
import android.widget.EditText
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.ResourceUtils

fun getColor(context: Context, @ColorRes id: Int): Int = ContextCompat.getColor(context, id)

fun Context.getCompatColor(@ColorRes id: Int): Int = ContextCompat.getColor(this, id)

fun Context.showToast(msg: String) = Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()

fun Fragment.showToast(msg: String) = requireContext().showToast(msg)

/**
 * 中国大陆手机号：1 开头的 11 位数字
 */
fun String.isPhoneNumber(): Boolean = Regex("^1\\d{10}$").matches(this)

fun EditText.setMaxLength(maxLength: Int) {
    filters = arrayOf(InputFilter.LengthFilter(maxLength))
}

/**
 * 只能输入数字，最多 maxLength 位
 */
fun EditText.filterNoNumber(maxLength: Int) {
    filters = arrayOf(InputFilter { source, _, _, _, _, _ -> source.filter { it.isDigit() } }, InputFilter.LengthFilter(maxLength))
}

fun Fragment.colorOf(@ColorRes id: Int): Int = ContextCompat.getColor(requireContext(), id)

/**
 * 当前安装包的版本号
 */
fun appVersionCode(): Int = ResourceUtils.getVersionCode()

fun RecyclerView.linearLayoutManager(orientation: Int) {
    layoutManager = LinearLayoutManager(context, orientation, false)
}
