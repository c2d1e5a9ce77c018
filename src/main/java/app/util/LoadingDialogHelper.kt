/*
 * Keeps at most one loading dialog through a process-wide singleton. Each show dismisses the
 * previous dialog, then builds a rounded translucent panel in code with a spinner and an optional
 * message, and shows it in a new Dialog. dismiss tolerates a dialog whose window is already gone.
 */
package app.util

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.ralvavio.baselibrary_android.view.RefreshingView

/**
 * 全局加载框，同一时间只显示一个
 */
class LoadingDialogHelper private constructor() {
    private var dialog: Dialog? = null

    fun show(context: Context) = show(context, "", false)

    fun show(context: Context, cancelable: Boolean) = show(context, "", cancelable)

    fun show(context: Context, msg: String, cancelable: Boolean) {
        // A finishing Activity cannot host a new window, so the call returns here and any dialog
        // already showing stays up.
        if (context is Activity && context.isFinishing) return
        dismiss()
        // 20dp converted to pixels pads the panel, and the message gets half of it above.
        val padding = DensityUtils.dpToPx(20f)
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            setPadding(padding, padding, padding, padding)
            background = GradientDrawable().apply {
                setColor(Color.parseColor("#CC000000"))
                cornerRadius = DensityUtils.dpToPx(8f).toFloat()
            }
            addView(RefreshingView(context))
            if (msg.isNotEmpty()) addView(TextView(context).apply {
                text = msg
                setTextColor(Color.WHITE)
                setPadding(0, padding / 2, 0, 0)
            })
        }
        dialog = Dialog(context).apply {
            setContentView(content)
            // A transparent window background leaves only the rounded panel visible.
            window?.setBackgroundDrawableResource(android.R.color.transparent)
            setCancelable(cancelable)
            // Touches outside never close the dialog; cancelable only decides whether the back key
            // does.
            setCanceledOnTouchOutside(false)
            show()
        }
    }

    fun showLoading(context: Context, cancelable: Boolean) = show(context, cancelable)

    fun dismiss() {
        try {
            dialog?.dismiss()
        } catch (e: IllegalArgumentException) {
            // 所属窗口已销毁
        }
        // The reference is cleared even when dismiss threw, so the next show starts fresh.
        dialog = null
    }

    fun dismissLoading() = dismiss()

    companion object {
        private val INSTANCE by lazy { LoadingDialogHelper() }

        @JvmStatic
        fun getInstance() = INSTANCE
    }
}
