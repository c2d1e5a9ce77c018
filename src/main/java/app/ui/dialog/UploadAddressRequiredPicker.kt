/*
 * Builds a centered popup whose option rows are created in code from a fixed list of radius
 * labels. A row tap reports the chosen bean and its position to the listener and then closes the
 * popup. The cancel button reports onCancel and closes it the same way.
 */
package app.ui.dialog

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.lxj.xpopup.core.CenterPopupView
import com.ralvavio.core.listener.ItemSelectListener
import com.ralvavio.provider.R
import com.ralvavio.provider.bean.UploadAddressRequiredBean

/**
 * 磅单上传定位要求的选择框；选项序号即保存的 listDistance
 */
class UploadAddressRequiredPicker(context: Context) : CenterPopupView(context) {
    /**
     * Order matters: the index passed to onItemSelected is the position in this list, so 0 is no
     * limit and 5 is 20 km. Inserting or reordering entries changes what the stored numbers mean.
     */
    private val items = listOf("不限制", "1公里", "3公里", "5公里", "10公里", "20公里").map { UploadAddressRequiredBean(it) }
    private var listener: ItemSelectListener<UploadAddressRequiredBean>? = null

    fun setListener(listener: ItemSelectListener<UploadAddressRequiredBean>) {
        this.listener = listener
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_upload_address_required

    override fun onCreate() {
        super.onCreate()
        val llItems = findViewById<LinearLayout>(R.id.llItems)
        items.forEachIndexed { index, item ->
            llItems.addView(TextView(context).apply {
                text = item.title
                gravity = Gravity.CENTER
                textSize = 15f
                // These padding values are raw pixels, not dp.
                setPadding(0, 30, 0, 30)
                setOnClickListener {
                    listener?.onItemSelected(item, index)
                    dismiss()
                }
            })
        }
        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            listener?.onCancel()
            dismiss()
        }
    }
}
