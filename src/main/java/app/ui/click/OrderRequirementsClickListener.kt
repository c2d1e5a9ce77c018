/*
 * Once the fragment's form is valid, builds the order form and opens the order requirements screen
 * with it and the fragment's order bean as extras, with no result expected; taps within 1500 ms of
 * the last accepted one are ignored.
 */
package app.ui.click

import android.content.Intent
import android.view.View
import com.ralvavio.y_shipcenter.ui.activity.GetOrderRequirementsActivity

/**
 * 观看订单要求
 */
class OrderRequirementsClickListener(
    private val view: View,
    private val fragment: OrderFormFragment
) : View.OnClickListener {

    /*父类点击事件*/
    override fun onClick(v: View) {
        //两次点击间隔不能少于1500ms
        val lastClickTime = (v.tag ?: 0L) as Long
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - lastClickTime >= 1500) {
            if (fragment.isFormValid()) {
                //传递值
                val buildAddOrderForm = fragment.buildAddOrderForm()
                //跳转到订单要求界面，传递表单值
                fragment.requireActivity().let {
                    it.startActivity(
                        Intent(it, GetOrderRequirementsActivity::class.java).putExtra(
                            "form",
                            buildAddOrderForm
                        ).putExtra("orderBean", fragment.orderBean)
                    )
                }
            }
            // Set even when the form was invalid, so the next tap must also wait 1500 ms.
            view.tag = currentTimeMillis
        }
    }
}
