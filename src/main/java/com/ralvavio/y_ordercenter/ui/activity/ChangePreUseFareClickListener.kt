/*
 * Debounced click handler that opens the dialog for changing the pre-use fare on the order details
 * activity.
 */
package com.ralvavio.y_ordercenter.ui.activity

import android.view.View

/**
 * @des 点击事件
 */
class ChangePreUseFareClickListener(private val view: View, private val activity: OrderDetailsActivity) :
    View.OnClickListener {

    override fun onClick(v: View) {
        // 如果 tag 为空，则赋值为 0
        val lastClickTime = v.getTag() ?: 0L// 这里的 0 是一个默认的 Long 类型值
        val time = System.currentTimeMillis()
        // For example, a click at 10,000 ms after one accepted at 9,000 ms gives 1,000, under
        // 1500, so it is ignored and the stored time stays.
        if (time - lastClickTime as Long >= 1500) {
            // 处理点击事件
            OrderDetailsActivity.showChangePreUseFareDialog(activity)
            view.tag = time
        }

    }
}
