/*
 * Debounced click handler that opens a reason dialog; only after the user gives a reason does it
 * show the loading dialog and ask the view model to cancel the waybill with that reason.
 */
package com.ralvavio.y_ordercenter.ui.activity

import android.view.View
import app.base.common.ui.dialog.ReasonDialog
import app.util.LoadingDialogHelper
import com.lxj.xpopup.XPopup

class CancelBillClickListener(private val lastClickView: View, private val activity: WayBillDetailsActivity) :
        View.OnClickListener {
    override fun onClick(view: View) {
        val lastClickTime = view.tag ?: 0L
        val currentTime = System.currentTimeMillis()
        // Ignore clicks that follow the previous one within 1500 ms
        if (currentTime - (lastClickTime as Long) >= 1500) {
            XPopup.Builder(activity).asCustom(ReasonDialog(activity).apply {
                this.listener = { reason ->
                    LoadingDialogHelper.getInstance().show(activity, true)
                    activity.viewModel.cancelWayBill(activity.wayBill!!.id, reason)
                }
            }).show()
            // The timestamp is stored when the dialog opens, not when the reason is submitted.
            lastClickView.tag = currentTime
        }
    }
}
