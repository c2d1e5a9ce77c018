/*
 * Debounced click handler that opens PoundBillRejectActivity with "waybillId" and "orderId"
 * extras; the order id comes from wayBill, which must be non-null here.
 */
package com.ralvavio.y_ordercenter.ui.activity

import android.view.View
import org.jetbrains.anko.internals.AnkoInternals

class OpenPoundRejectClickListener(private val lastClickView: View, private val activity: WayBillDetailsActivity) :
        View.OnClickListener {
    override fun onClick(view: View) {
        val lastClickTime = view.tag ?: 0L
        val currentTime = System.currentTimeMillis()
        // Ignore clicks that follow the previous one within 1500 ms
        if (currentTime - (lastClickTime as Long) >= 1500) {
            // Anko builds the Intent extras from these pairs, so the keys must match what the
            // target screen reads.
            AnkoInternals.internalStartActivity(activity, PoundBillRejectActivity::class.java, arrayOf(
                    Pair("waybillId", activity.wayBillId),
                    Pair("orderId", activity.wayBill!!.orderId)
            ))
            lastClickView.tag = currentTime
        }
    }

}
