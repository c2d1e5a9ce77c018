/*
 * Shows or hides the fragment's settlement type cell by a Boolean, usable as a function or a
 * direct call.
 */
package app.ui.click

import android.view.View
import com.ralvavio.provider.view.CellEditView
import com.ralvavio.y_shipcenter.R

class SettlementVisibilityCallback(private val fragment: OrderFormFragment) :
    Function1<Boolean, Unit> {

    /**
     * 函数调用
     */
    override fun invoke(visible: Boolean) {
        setSettlementVisible(visible)
    }

    /**
     * 设置为可见不可见
     */
    fun setSettlementVisible(visible: Boolean) {
        // GONE rather than INVISIBLE removes the cell from the layout, so the rows below move up.
        if (visible) {
            fragment.requireView().findViewById<CellEditView>(R.id.cellSettlementType).visibility =
                View.VISIBLE
        } else
            fragment.requireView().findViewById<CellEditView>(R.id.cellSettlementType).visibility =
                View.GONE
    }
}
