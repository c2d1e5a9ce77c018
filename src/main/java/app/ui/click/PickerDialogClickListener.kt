package app.ui.click

import android.view.View

class PickerDialogClickListener(
    private val view: View,
    private val fragment: OrderFormFragment
) : View.OnClickListener {


    /*父类点击事件*/
    override fun onClick(v: View) {
        //两次点击间隔不能少于1500ms
        val lastClickTime = (v.tag ?: 0L) as Long
        val currentTimeMillis = System.currentTimeMillis()
        // Clicks under 1500 ms apart are dropped. Example: accepted at 10000, a click at 11000 is
        // ignored, and one at 11500 passes.
        if (currentTimeMillis - lastClickTime >= 1500) {
            // If the dialog is already attached, it is removed first so the show below works on a
            // known state.
            if (fragment.pickerDialog.isAdded) {
                fragment.childFragmentManager.beginTransaction().remove(fragment.pickerDialog).commitNow()
            }
            fragment.pickerDialog.show(
                fragment.childFragmentManager,
                fragment.pickerDialog::class.java.simpleName
            )
            // The tag is stamped only on accepted clicks, so dropped clicks do not extend the 1500
            // ms window.
            view.tag = currentTimeMillis
        }
    }
}
