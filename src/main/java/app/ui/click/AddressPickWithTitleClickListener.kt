/*
 * Opens the address screen to pick the unload address, with a fixed page title, and returns the
 * choice under the fragment's unload request code; taps closer than 1500 ms apart are ignored.
 */
package app.ui.click

import android.content.Intent
import android.view.View
import com.ralvavio.y_shipcenter.ui.activity.AddressActivity

/*点击跳转到地址选择界面，修改卸货地*/
class AddressPickWithTitleClickListener(
    private val view: View,
    private val fragment: OrderFormFragment
) : View.OnClickListener {

    override fun onClick(v: View) {
        //两次点击间隔不能少于1500ms
        val lastClickTime = (v.tag ?: 0L) as Long
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - lastClickTime >= 1500) {
            val intent = Intent(fragment.requireActivity(), AddressActivity::class.java)
            // The bean is added only when an unload address already exists; the title always.
            if (fragment.unloadAddressBean != null) {
                intent.run {
                    putExtra(AddressActivity.ADDRESS_RESULT, fragment.unloadAddressBean!!)
                }
            }
            intent.putExtra(AddressActivity.PAGE_TITLE, "添加卸货地址")
            fragment.startActivityForResult(intent, fragment.unloadAddressRequestCode)
            // The time is saved only when the screen was started, so dropped taps do not extend
            // the wait.
            view.tag = currentTimeMillis
        }
    }
}
