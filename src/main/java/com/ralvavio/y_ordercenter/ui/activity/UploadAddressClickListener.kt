/*
 * Debounces clicks: it opens OrderDetailsActivity.showUploadAddressPicker at most once per 1500
 * ms, timed from the last accepted click.
 */
package com.ralvavio.y_ordercenter.ui.activity

import android.view.View

/**
 * 确保快速点击时方法仅触发一次
 */
class UploadAddressClickListener(private val targetView: View, private val activity: OrderDetailsActivity): View.OnClickListener {
    override fun onClick(it: View) {
        val lastClickTime = (it.tag ?: 0L) as Long
        val currentTime = System.currentTimeMillis()
        // A click exactly 1500 ms after the stored time passes, and one at 1499 ms is dropped.
        if (currentTime - lastClickTime >= 1500) {
            OrderDetailsActivity.showUploadAddressPicker(activity)
            targetView.tag = currentTime
        }
    }
}
