/*
 * Debounced click handler that opens a reason dialog titled with ReasonDialog.defaultTitle(); once
 * a reason is given, it shows the loading dialog and asks the view model to reject the pound
 * order.
 */
package com.ralvavio.y_ordercenter.ui.activity

import android.view.View
import app.base.common.ui.dialog.ReasonDialog
import app.util.LoadingDialogHelper
import com.lxj.xpopup.XPopup

class RejectBillClickListener(private val lastClickView: View, private val activity: WayBillDetailsActivity) :
        View.OnClickListener {
    override fun onClick(view: View) {
        val lastClickTime = view.tag ?: 0L
        val currentTime = System.currentTimeMillis()
        // Ignore clicks that follow the previous one within 1500 ms
        if (currentTime - (lastClickTime as Long) >= 1500) {
            XPopup.Builder(activity).asCustom(ReasonDialog(activity, ReasonDialog.defaultTitle()).apply {
                // wayBill is read when the reason arrives, not when the button is tapped, so it
                // must still be non-null at that point.
                this.listener = { reason ->
                    LoadingDialogHelper.getInstance().show(activity, true)
                    activity.viewModel.poundOrderReject(activity.wayBillId, activity.wayBill!!.orderId, reason)
                }
            }).show()
            lastClickView.tag = currentTime
        }
    }
}
