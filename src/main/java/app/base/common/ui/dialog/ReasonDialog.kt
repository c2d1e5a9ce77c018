/*
 * Shows a centered popup that asks for a reason. The title text is also used in the hint and in
 * the empty-input toast, so the title 取消原因 gives 请输入取消原因.
 */
package app.base.common.ui.dialog

import android.content.Context
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.lxj.xpopup.core.CenterPopupView
import com.ralvavio.provider.R

/**
 * 填写原因的弹框：原因为空时不提交；确定后把去掉首尾空白的原因交给 listener 并关闭
 */
class ReasonDialog(context: Context, private val title: String = "取消原因") : CenterPopupView(context) {

    var listener: ((String) -> Unit)? = null

    companion object {
        /**
         * Gives an alternative title that callers can pass to the constructor; it is not the
         * constructor's default.
         */
        fun defaultTitle(): String = "驳回原因"
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_reason

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tvTitle).text = title
        val edContent = findViewById<EditText>(R.id.edContent)
        edContent.hint = "请输入$title"
        findViewById<TextView>(R.id.tvCancel).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tvConfirm).setOnClickListener {
            val reason = edContent.text.toString().trim()
            if (reason.isEmpty()) {
                Toast.makeText(context, "请输入$title", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // With no listener set, the reason is dropped and the dialog just closes.
            listener?.invoke(reason)
            dismiss()
        }
    }
}
