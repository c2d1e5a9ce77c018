/*
 * Follows the same debounced flow as approval but passes -1 to paymentApproval; wayBill and its
 * remitApplicationVo are both dereferenced, so both must already be loaded.
 */
package com.ralvavio.y_ordercenter.ui.activity

import android.view.View
import app.util.LoadingDialogHelper

class DisapproveClickListener(private val lastClickView: View, private val activity: WayBillDetailsActivity) :
        View.OnClickListener {
    override fun onClick(view: View) {
        val lastClickTime = view.tag ?: 0L
        val currentTime = System.currentTimeMillis()
        // Ignore clicks that follow the previous one within 1500 ms
        if (currentTime - (lastClickTime as Long) >= 1500) {
            LoadingDialogHelper.getInstance().show(activity, true)

            activity.viewModel.paymentApproval(
                    activity.wayBill!!.id,
                    activity.wayBill!!.remitApplicationVo.id,
                    -1
            )
            // The time is read from the clicked view's tag but written to lastClickView's tag, so
            // the 1500 ms window holds only when they are the same view.
            lastClickView.tag = currentTime
        }
    }
}
