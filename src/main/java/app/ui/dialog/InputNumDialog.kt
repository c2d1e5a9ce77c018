/*
 * Shows a centered popup that asks for a number, with a title, a line of childTitle followed by
 * num in bold, a unit label and an input field. onCreate binds the views and uses isInputFloat to
 * decide whether decimals are accepted. Confirm hands the cleaned text to listener and then
 * dismisses, while cancel calls onDismiss and then dismisses.
 */
package app.ui.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import app.util.DecimalInputFilter
import app.util.DensityUtils
import com.ralvavio.baselibrary_android.utils.SpanUtils
import com.ralvavio.provider.R
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.util.XPopupUtils

@SuppressLint("ViewConstructor")
class InputNumDialog(context: Context, private val title: String,private val childTitle: String, private val num: String, private val unit: String,private val isInputFloat: Boolean = false) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int  = R.layout.dialog_change_ship_car_num

    /**
     * The cap is XPopupUtils.getAppWidth(context) less 72dp on each side, so 144dp in total is subtracted before any
     * content sizing.
     */
    override fun getMaxWidth(): Int  = XPopupUtils.getAppWidth(context) - DensityUtils.dpToPx(72.0f) * 2

    /**
     * The listener is read only when a button is tapped, so it can be assigned after construction;
     * when it is null, both buttons just close the popup.
     */
    var listener:InputListener? = null

    companion object {
        interface InputListener{
            fun onConfirm(content: String)
            fun onDismiss()
        }
    }

    override fun onCreate() {
        super.onCreate()
        // 绑定View
        val tvChangeNumTip = findViewById<TextView>(R.id.tvChangeNumTip)
        val edContent = findViewById<EditText>(R.id.edContent)


        //设置值
        SpanUtils.with(tvChangeNumTip)
            .append(childTitle)
            .append(num)
            .setBold().create()

        findViewById<TextView>(R.id.tvTitle).text = title
        findViewById<TextView>(R.id.tvUnit).text = unit

        findViewById<View>(R.id.tvCancel).setOnClickListener { view: View? ->
            listener?.onDismiss()
            dismiss()
        }
        findViewById<View>(R.id.tvConfirm).setOnClickListener { _ : View? ->
            val number = edContent.text
            // Whitespace-only input counts as empty, so the toast shows and the popup stays open.
            if (number.trim().isEmpty()) {
                Toast.makeText(context, "请输入发车数量", Toast.LENGTH_SHORT).show()
            } else {
                var result = edContent.text.trim().toString()
                // Removes one trailing dot, so "12." is reported as "12" while "12.." becomes
                // "12.".
                if (result.isNotEmpty() && result.last().toString()  == "." ) {
                    result = result.substring(0, result.length-1)
                }
                // The listener is notified before dismiss() runs.
                listener?.onConfirm(result)
                dismiss()
            }
        }

        if (isInputFloat) {
            edContent.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            val decimalInputFilter = DecimalInputFilter()
            decimalInputFilter.attachTo(edContent)
            // Assigning a new array replaces any filters already on the field, leaving
            // DecimalInputFilter as the only one.
            edContent.filters = arrayOf<InputFilter>(decimalInputFilter)
        } else {
            // Integer mode leaves the field's existing filters in place and only switches the
            // keyboard to digits.
            edContent.inputType = InputType.TYPE_CLASS_NUMBER
        }
    }

}
