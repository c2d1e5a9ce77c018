/*
 * Debounced click handler that opens the change-fare dialog for the given order details activity.
 */
package com.ralvavio.y_ordercenter.ui.activity

import android.view.View

/**
 * @des 点击事件
 */
class ChangeFareClickListener(private val view: View,private val activity: OrderDetailsActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        // The tag must be null or a Long; null counts as time zero, so the first click passes the
        // check.
        val lastClickTime = v.getTag() ?: 0L
        val time = System.currentTimeMillis()
        if (time - lastClickTime as Long >= 1500) {
            // 处理点击事件
            OrderDetailsActivity.showChangeFareDialog(activity)
            view.tag = time
        }
    }
}
