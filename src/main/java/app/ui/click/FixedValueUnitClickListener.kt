/*
 * Switches the reasonable-loss unit toggle to its fixed-value side: when unitType is 1 it sets the
 * value cell's unit text, gives the fixed-value tab the primary color and checked background,
 * greys the thousand-ratio tab, and sets unitType to 0. Taps within 1500 ms of the last accepted
 * one are ignored.
 */
package app.ui.click

import android.view.View
import android.widget.TextView
import com.ralvavio.provider.view.CellEditView
import com.ralvavio.y_shipcenter.R
import app.util.ResourceUtils

/**
 * 合理损耗固定值单位的点击事件
 */
class FixedValueUnitClickListener(
    private val view: View,
    private val fragment: OrderFormFragment
): View.OnClickListener {

    /*父类点击事件*/
    override fun onClick(v: View) {
        //两次点击间隔不能少于1500ms
        val lastClickTime = (v.tag ?: 0L) as Long
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - lastClickTime >= 1500) {
            // With unitType already 0 the fixed-value tab is selected, so the tap changes nothing
            // but the time stamp.
            if (fragment.unitType == 1) {
                //设置合理损耗单位为kg/车
                fragment.requireView()
                    .findViewById<CellEditView>(R.id.cellReasonableLossValue)
                    .setRightConent("kg/车")
                fragment.requireView().findViewById<TextView>(R.id.tvUnitThousandRatio)
                    .setTextColor(
                        ResourceUtils.getFragmentColor(
                            fragment, R.color.gray_666666
                        )
                    )
                fragment.requireView().findViewById<TextView>(R.id.tvUnitFixedValue)
                    .setTextColor(
                        ResourceUtils.getFragmentColor(
                            fragment, R.color.colorPrimary
                        )
                    )
                fragment.requireView().findViewById<TextView>(R.id.tvUnitThousandRatio)
                    .setBackground(
                        ResourceUtils.getFragmentDrawable(
                            fragment, R.drawable.btn_selector_collect_money_people_left_unchecked
                        )
                    )
                fragment.requireView().findViewById<TextView>(R.id.tvUnitFixedValue)
                    .setBackground(
                        ResourceUtils.getFragmentDrawable(
                            fragment, R.drawable.btn_selector_collect_money_people_right_checked
                        )
                    )
                // Setting 0 here lets the thousand-ratio listener, which acts only on 0, switch
                // back; the two listeners keep unitType and the tab visuals in step.
                fragment.unitType = 0
            }
            view.tag = currentTimeMillis
        }
    }
}
