/*
 * Handles taps on the search button with a 1500 ms debounce: an accepted tap copies the search
 * field into the activity's searchKey, hides the keyboard and asks the view model for a fresh
 * first page, or shows a toast when the field is empty. The last accepted tap time is kept as a
 * Long in the view's tag.
 */
package com.ralvavio.y_minecenter.ui.activity

import android.view.View
import app.util.KeyboardUtils
import app.util.ResourceUtils
import kotlinx.android.synthetic.main.activity_complaint_select_order.*

class DebouncedSearchClickListener(val targetView: View, val activity: SearchWaybillActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        val currentClickTime = System.currentTimeMillis()
        // A view with no tag yet counts as last tapped at time 0, so the first tap always passes.
        var lastClickTime = (view.tag ?: 0L) as Long

        // 如果时间间隔小于1500毫秒，则不响应
        if ((currentClickTime - lastClickTime) >= 1500) {
            activity.edSearch.apply {
                // An empty field keeps the last key, so load-more still pages the list shown.
                if (this.text.toString().isEmpty()) {
                    ResourceUtils.showToast(activity,"请输入运单号")
                } else {
                    activity.searchKey = this.text.toString()
                    activity.tvSearch.let {
                        KeyboardUtils.hideKeyboard(it)
                    }
                    activity.viewModel.searchWaybillList(activity.searchKey, true)
                }
            }
            // 更新最后一次点击时间
            lastClickTime = currentClickTime
            // The time is stored even after the empty-field toast, so repeated toasts are
            // debounced as well.
            targetView.tag = lastClickTime

        }
    }
}
