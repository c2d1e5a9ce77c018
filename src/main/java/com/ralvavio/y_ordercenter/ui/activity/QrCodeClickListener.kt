/*
 * On a debounced click, opens the goods-source QR code screen and passes it the current order bean
 * under the extra key "bean".
 */
package com.ralvavio.y_ordercenter.ui.activity

import android.view.View
import org.jetbrains.anko.internals.AnkoInternals

class QrCodeClickListener(
    private val view: View,
    private val activity: OrderDetailsActivity,
) : View.OnClickListener {
    override fun onClick(v: View) {
        // 如果 tag 为空，则赋值为 0
        val lastClickTime = v.getTag() ?: 0L
        val time = System.currentTimeMillis()
        if (time - lastClickTime as Long >= 1500) {
            // The bean is read from the activity at click time, so the screen gets the order's
            // current state.
            AnkoInternals.internalStartActivity(activity, GoodsSourceQrCodeActivity::class.java, arrayOf(Pair("bean", OrderDetailsActivity.getOrderBean(activity))))
            view.tag = time
        }
    }
}
