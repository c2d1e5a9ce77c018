/*
 * Opens the goods type screen for a result under the fragment's goods type request code, passing
 * no current value, and drops taps within 1500 ms of the last accepted one.
 */
package app.ui.click

import android.content.Intent
import android.view.View
import com.ralvavio.y_shipcenter.ui.activity.GoodsTypeActivity

/*点击跳转到货物类型选择界面*/
class GoodsTypePickClickListener(
    private val view: View,
    private val fragment: OrderFormFragment
) : View.OnClickListener {

    override fun onClick(v: View) {
        //两次点击间隔不能少于1500ms
        val lastClickTime = (v.tag ?: 0L) as Long
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - lastClickTime >= 1500) {
            fragment.startActivityForResult(
                Intent(fragment.requireActivity(), GoodsTypeActivity::class.java),
                fragment.goodsTypeRequestCode
            )
            // Dropped taps leave the time unchanged.
            view.tag = currentTimeMillis
        }
    }
}
