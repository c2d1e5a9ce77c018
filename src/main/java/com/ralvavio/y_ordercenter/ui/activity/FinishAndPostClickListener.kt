/*
 * On a debounced click, closes the order details activity and posts an order event carrying its
 * current order bean.
 */
package com.ralvavio.y_ordercenter.ui.activity

import android.view.View
import app.modules.common.event.OrderEvent
import app.util.marker.EventBusUtils
import com.ralvavio.provider.bean.OrderBean

class FinishAndPostClickListener(
    private val view: View,
    private val activity: OrderDetailsActivity,
) : View.OnClickListener {

    override fun onClick(v: View) {
        val lastClickTime = v.getTag() ?: 0L
        val time = System.currentTimeMillis()
        if (time - lastClickTime as Long >= 1500) {
            activity.finish()
            val bean: OrderBean? = OrderDetailsActivity.getOrderBean(activity)
            // The order bean must be non-null here, or the non-null assertion throws.
            EventBusUtils.post(OrderEvent(bean!!))
            view.tag = time
        }
    }
}
