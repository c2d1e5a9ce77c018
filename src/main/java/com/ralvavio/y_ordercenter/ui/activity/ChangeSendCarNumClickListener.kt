/*
 * Opens the dialog for changing the number of cars sent, with a 1500 ms guard against repeated
 * clicks.
 */
package com.ralvavio.y_ordercenter.ui.activity

import android.view.View

class ChangeSendCarNumClickListener(private val view: View,private val activity: OrderDetailsActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        val lastClickTime = v.getTag() ?: 0L
        val time = System.currentTimeMillis()
        if (time - lastClickTime as Long >= 1500) {
            OrderDetailsActivity.showChangeSendCarNumDialog(activity)
            // The accepted time is written to the constructor's view, while the check reads the
            // tag of the clicked view.
            view.tag = time
        }
    }
}
