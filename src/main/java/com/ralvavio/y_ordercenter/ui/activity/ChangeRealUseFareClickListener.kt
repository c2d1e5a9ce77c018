/*
 * Debounces clicks: it calls OrderDetailsActivity.showChangeRealUseFareDialog at most once per
 * 1500 ms, timed from the last accepted click.
 */
package com.ralvavio.y_ordercenter.ui.activity

import android.view.View

/**
 * 确保快速点击时方法仅触发一次
 */
class ChangeRealUseFareClickListener(private val targetView: View, private val activity: OrderDetailsActivity): View.OnClickListener {
    override fun onClick(it: View) {
        val lastClickTime = (it.tag ?: 0L) as Long
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastClickTime >= 1500) {
            OrderDetailsActivity.showChangeRealUseFareDialog(activity)
            // Only accepted clicks update the tag, so taps at +0, +1000 and +1600 ms open the
            // dialog at +0 and +1600.
            targetView.tag = currentTime
        }
    }
}
