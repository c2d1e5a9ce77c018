/*
 * Switches the reasonable-loss unit toggle to its thousand-ratio side: when unitType is 0 it sets
 * the value cell's unit text, gives the thousand-ratio tab the primary color and checked
 * background, greys the fixed-value tab, and sets unitType to 1. Taps within 1500 ms of the last
 * accepted one are ignored.
 */
package app.ui.click

import android.view.View
import android.widget.TextView
import com.ralvavio.provider.view.CellEditView
import com.ralvavio.y_shipcenter.R
import app.util.ResourceUtils

/**
 * 合理损耗千分比单位的点击事件
 */
class ThousandRatioUnitClickListener(
    private val view: View,
    private val fragment: OrderFormFragment
) : View.OnClickListener {

    /*父类点击事件*/
    override fun onClick(v: View) {
        //两次点击间隔不能少于1500ms
        val lastClickTime = (v.tag ?: 0L) as Long
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - lastClickTime >= 1500) {
            // With unitType already 1 the thousand-ratio tab is selected, so the tap changes
            // nothing but the time stamp.
            if (fragment.unitType == 0) {
                //设置合理损耗单位为千分比
                fragment.requireView()
                    .findViewById<CellEditView>(R.id.cellReasonableLossValue).setRightConent("‰/车")
                fragment.requireView().findViewById<TextView>(R.id.tvUnitThousandRatio)
                    .setTextColor(ResourceUtils.getFragmentColor(fragment, R.color.colorPrimary))
                fragment.requireView().findViewById<TextView>(R.id.tvUnitFixedValue)
                    .setTextColor(ResourceUtils.getFragmentColor(fragment, R.color.gray_666666))
                fragment.requireView().findViewById<TextView>(R.id.tvUnitThousandRatio)
                    .setBackground(ResourceUtils.getFragmentDrawable(
                        fragment, R.drawable.btn_selector_collect_money_people_left_checked
                        )
                    )
                fragment.requireView().findViewById<TextView>(R.id.tvUnitFixedValue)
                    .setBackground(ResourceUtils.getFragmentDrawable(
                        fragment, R.drawable.btn_selector_collect_money_people_right_unchecked
                        )
                    )
                // Setting 1 here lets the fixed-value listener, which acts only on 1, switch back.
                fragment.unitType = 1
            }
            view.tag = currentTimeMillis
        }
    }
}
