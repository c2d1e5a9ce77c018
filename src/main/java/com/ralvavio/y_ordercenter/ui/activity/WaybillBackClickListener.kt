/*
 * Debounces the back button of WaybillEvaluateResultActivity, allowing one back navigation per
 * 1500 ms.
 */
package com.ralvavio.y_ordercenter.ui.activity

import android.view.View

/**
 * 确保快速点击时方法仅触发一次
 */
class WaybillBackClickListener(private val targetView: View, private val activity: WaybillEvaluateResultActivity): View.OnClickListener {
    override fun onClick(it: View) {
        val lastClickTime = (it.tag ?: 0L) as Long
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastClickTime >= 1500) {
            // This goes through the activity's onBackPressed, which returns to
            // WayBillDetailsActivity.
            activity.onBackPressed()
            targetView.tag = currentTime
        }
    }
}
