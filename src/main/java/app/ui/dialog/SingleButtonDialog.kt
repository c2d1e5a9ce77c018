/*
 * Shows a centered popup with a title and one button whose text defaults to 确定; tapping the button
 * runs the optional callback and then dismisses the popup.
 */
package app.ui.dialog

import android.content.Context
import android.widget.TextView
import com.ralvavio.provider.R
import com.lxj.xpopup.core.CenterPopupView

class SingleButtonDialog(
    context: Context,
    private val title: String,
    private val btnStr: String = "确定",
    private val listener: (() -> Unit)? = null
) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_title_single_btn
    }

    override fun getMaxWidth(): Int {
        // With a parent maximum of 1000px this returns 800, and toInt() drops any fractional
        // pixel.
        return (super.getMaxWidth() * 0.8f).toInt() // 父类最大宽度的80%
    }

    override fun onCreate() {
        super.onCreate()
        
        // 设置标题
        findViewById<TextView>(R.id.tvTitle).apply {
            text = title
        }
        
        // 设置按钮文本和点击事件
        findViewById<TextView>(R.id.tvConfirm).apply {
            text = btnStr
            setOnClickListener {
                // 直接调用监听器（如果存在）
                listener?.invoke()
                dismiss()
            }
        }
    }
}
