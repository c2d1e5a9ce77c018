/*
 * Debounces clicks: it calls OrderDetailsActivity.showChangeOliFareDialog at most once per 1500
 * ms, timed from the last accepted click.
 */
package com.ralvavio.y_ordercenter.ui.activity

import android.view.View

/**
 * 确保快速点击时方法仅触发一次
 */
class ChangeOliFareClickListener(private val targetView: View, private val activity: OrderDetailsActivity): View.OnClickListener {
    override fun onClick(it: View) {
        // An untagged view reads as 0L, so the first click always passes.
        val lastClickTime = (it.tag ?: 0L) as Long
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastClickTime >= 1500) {
            OrderDetailsActivity.showChangeOliFareDialog(activity)
            targetView.tag = currentTime
        }
    }
}
