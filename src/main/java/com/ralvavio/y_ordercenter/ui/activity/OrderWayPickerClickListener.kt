/*
 * Debounced click handler that shows the order-way picker of the order details activity.
 */
package com.ralvavio.y_ordercenter.ui.activity

import android.view.View

/**
 * @des 点击事件
 */
class OrderWayPickerClickListener(private val view: View,private val activity: OrderDetailsActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        val lastClickTime = v.getTag() ?: 0L
        val time = System.currentTimeMillis()
        if (time - lastClickTime as Long >= 1500) {
            // 处理点击事件
            OrderDetailsActivity.showOrderWayPicker(activity)
            // Stored only when the picker was shown, so clicks ignored during the 1500 ms window
            // do not extend it.
            view.tag = time
        }

    }
}
