/*
 * Shows a one-column picker of OrderFormFragment.settlementTypeList and writes the chosen label
 * into the settlement type cell. Each accepted tap closes the keyboard, builds a new picker
 * attached to the activity's container view, hides the bottom navigation bar while it is open and
 * shows the bar again on dismiss. Taps within 1500 ms of the last accepted one are ignored.
 */
package app.ui.click

import android.view.View
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnDismissListener
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ralvavio.provider.R as ProviderR
import com.ralvavio.provider.view.CellEditView
import com.ralvavio.y_shipcenter.R
import app.util.ResourceUtils
import app.util.KeyboardUtils

/**
 * 选择结算方式的pickerView
 */
class SettlementPickerClickListener(
    private val view: View,
    private val fragment: OrderFormFragment
) : View.OnClickListener {

    /*父类点击事件*/
    override fun onClick(v: View) {
        //两次点击间隔不能少于1500ms
        val lastClickTime = (v.tag ?: 0L) as Long
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - lastClickTime >= 1500) {
            val cellSettlementTypeView =
                fragment.requireView().findViewById<CellEditView>(R.id.cellSettlementType)
            KeyboardUtils.hideKeyboard(cellSettlementTypeView)
            val buildPickerView =
                OptionsPickerBuilder(fragment.requireActivity(), object : OnOptionsSelectListener {
                    // Only options1 is used, since a single list is supplied; it indexes
                    // settlementTypeList, so 0 gives the first label.
                    override fun onOptionsSelect(
                        options1: Int,
                        option2: Int,
                        options3: Int,
                        v: View?
                    ) {
                        // The cell is looked up again from the fragment's current view at
                        // selection time, and requireView throws if that view no longer exists.
                        val cellSettlementTypeView =
                            fragment.requireView().findViewById<CellEditView>(R.id.cellSettlementType)
                        val settlementTypeLabel =
                            OrderFormFragment.settlementTypeList[options1]
                        cellSettlementTypeView.setCenterConent(settlementTypeLabel)

                    }
                }).apply {
                    // Button labels, their text size, the colors, the wheel text size and the four
                    // visible rows only change how the picker looks.
                    setSubmitText("完成")
                    setCancelText("取消")
                    setSubCalSize(13)
                    setTitleBgColor(
                        ResourceUtils.getColor(
                            fragment.requireActivity(), ProviderR.color.gray_E2E2E2
                        )
                    )
                        .setSubmitColor(
                            ResourceUtils.getColor(
                                fragment.requireActivity(), ProviderR.color.Black_4B4B4B
                            )
                        )
                        .setCancelColor(
                            ResourceUtils.getColor(
                                fragment.requireActivity(), ProviderR.color.Black_4B4B4B
                            )
                        )
                        .setTextColorCenter(
                            ResourceUtils.getColor(
                                fragment.requireActivity(), ProviderR.color.Black_333333
                            )
                        )
                        .setTextColorOut(
                            ResourceUtils.getColor(
                                fragment.requireActivity(), ProviderR.color.gray_999999
                            )
                        )
                        .setContentTextSize(24)
                        .setItemVisibleCount(4)
                        .setDecorView(fragment.requireActivity().window.decorView.findViewById(R.id.container))
                }.build<String>()
            // Inside this block the bar is set INVISIBLE, not GONE, so it keeps its space and the
            // layout does not shift while the picker is open.
            buildPickerView.apply {
                // The same list backs both the wheel and the lookup in onOptionsSelect, so their
                // indexes match.
                setPicker(OrderFormFragment.settlementTypeList)
                setOnDismissListener(object : OnDismissListener {
                    // Makes the bar hidden just before show() visible again when the picker is
                    // dismissed.
                    override fun onDismiss(o: Any?) {
                        fragment.requireActivity().window.decorView.findViewById<BottomNavigationView>(R.id.bottomView).visibility =
                            View.VISIBLE
                    }
                })
                //选择器显示期间隐藏底部导航栏
                fragment.requireActivity().window.decorView.findViewById<BottomNavigationView>(R.id.bottomView).visibility =
                    View.INVISIBLE
            }.show()
            // Set only after show(), so dropped taps do not restart the 1500 ms wait.
            view.tag = currentTimeMillis
        }
    }
}
