/*
 * Shows a centered popup with a title and two text buttons whose labels come from the constructor.
 * A tap on either button first notifies the optional listener, then closes the popup.
 */
package app.ui.dialog

import android.content.Context
import android.widget.TextView
import com.lxj.xpopup.core.CenterPopupView
import com.ralvavio.provider.R

/**
 * 确认框：标题，左按钮取消，右按钮确认
 */
class ConfirmDialog(
    context: Context,
    private val title: String,
    private val leftBtn: String,
    private val rightBtn: String
) : CenterPopupView(context) {

    interface ConfirmDialogListener {
        fun onConfirm()
        fun onDismiss()
    }

    /**
     * Stays null until setListener is called, and button taps then only close the popup.
     */
    private var listener: ConfirmDialogListener? = null

    fun setListener(listener: ConfirmDialogListener) {
        this.listener = listener
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_confirm

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tvTitle).text = title
        findViewById<TextView>(R.id.tvCancel).apply {
            text = leftBtn
            setOnClickListener {
                // The listener is called before dismiss, so its work starts while the popup is
                // still on screen.
                listener?.onDismiss()
                dismiss()
            }
        }
        findViewById<TextView>(R.id.tvConfirm).apply {
            text = rightBtn
            setOnClickListener {
                listener?.onConfirm()
                dismiss()
            }
        }
    }
}
