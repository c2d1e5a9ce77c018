/*
 * Opens the cancel-order dialog on click, dropping any click that comes less than 1500 ms after
 * the last accepted one.
 */
package com.ralvavio.y_ordercenter.ui.activity

import android.view.View

class CancelOrderClickListener(private val view: View,private val activity: OrderDetailsActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        val lastClickTime = v.getTag() ?: 0L
        val time = System.currentTimeMillis()
        // A click at 10,000 ms after one accepted at 9,000 ms gives 1,000, which is under 1500, so
        // nothing happens.
        if (time - lastClickTime as Long >= 1500) {
            OrderDetailsActivity.showCancelOrderDialog(activity)
            view.tag = time
        }

    }
}
