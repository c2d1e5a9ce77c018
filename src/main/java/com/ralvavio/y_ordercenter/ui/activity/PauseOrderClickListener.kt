/*
 * Toggles the order between the status strings "4" and "1" through the view model's pauseOrder
 * call, after a 1500 ms click guard. Status "4" sends "1" at once, while status "1" first asks for
 * confirmation in a popup warning that carriers cannot take the order once it is paused. A loading
 * dialog is shown just before each request. Other statuses do nothing beyond recording the click
 * time.
 */
package com.ralvavio.y_ordercenter.ui.activity

import android.view.View
import app.ui.dialog.ConfirmDialog
import app.util.LoadingDialogHelper
import com.ralvavio.provider.bean.OrderBean
import com.lxj.xpopup.XPopup

/**
 * @des 点击事件
 */
class PauseOrderClickListener(
    private val view: View,
    private val activity: OrderDetailsActivity,
) : View.OnClickListener {
    override fun onClick(v: View) {

        val lastClickTime = v.getTag() ?: 0L
        val time = System.currentTimeMillis()
        if (time - lastClickTime as Long >= 1500) {
            // The order bean must be non-null, or the assertion throws.
            val bean: OrderBean = OrderDetailsActivity.getOrderBean(activity)!!
            if (bean.orderStatus == "4") {
                LoadingDialogHelper.getInstance().show(activity, true)
                activity.viewModel.pauseOrder(
                    OrderDetailsActivity.getOrderId(
                        activity
                    ), "1"
                )
            } else {
                val bean: OrderBean = OrderDetailsActivity.getOrderBean(activity)!!
                // Only status "1" opens the confirmation; any other status besides "4" leaves the
                // order unchanged.
                if (bean.orderStatus == "1") {
                    XPopup.Builder(activity).dismissOnTouchOutside(true)
                        .asCustom(ConfirmDialog(activity, "暂停接单后承运人无法接单",
                            "取消", "确定")
                            .also {
                                it.setListener(object : ConfirmDialog.ConfirmDialogListener {
                                    // The request with "4" is sent only on confirm; dismissing the
                                    // popup sends nothing.
                                    override fun onConfirm() {
                                        LoadingDialogHelper.getInstance().show(activity, true)
                                        activity.viewModel.pauseOrder(
                                            OrderDetailsActivity.getOrderId(
                                                activity
                                            ), "4"
                                        )
                                    }

                                    override fun onDismiss() {

                                    }
                                })
                            })
                        .show()

                }
            }
            // Recorded for every accepted click, even when only the popup was shown or nothing was
            // sent.
            view.tag = time
        }
    }
}
