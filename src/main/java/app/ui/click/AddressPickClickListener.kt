/*
 * Opens the address screen for a result, pre-filled with the fragment's current address if one
 * exists, and ignores taps within 1500 ms of the last accepted one.
 */
package app.ui.click

import android.content.Intent
import android.view.View
import com.ralvavio.y_shipcenter.ui.activity.AddressActivity

/**
 * 点击跳转到地址选择界面
 */
class AddressPickClickListener(private val view: View, private val fragment: OrderFormFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        //两次点击间隔不能少于1500ms
        val lastClickTime = (v.tag ?: 0L) as Long
        val currentTimeMillis = System.currentTimeMillis()
        // A null tag reads as 0, so the first tap passes, while a tap 900 ms later is dropped.
        if (currentTimeMillis - lastClickTime >= 1500) {
            val intent = Intent(fragment.requireActivity(), AddressActivity::class.java)
            if (fragment.addressBean != null) {
                intent.putExtra(AddressActivity.ADDRESS_RESULT, fragment.addressBean!!)
            }
            fragment.startActivityForResult(intent, fragment.addressRequestCode)
            view.tag = currentTimeMillis
        }
    }
}
