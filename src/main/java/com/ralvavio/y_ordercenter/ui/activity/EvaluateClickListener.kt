/*
 * Debounced click handler that opens WaybillEvaluateActivity through Anko, passing the activity's
 * wayBillId as the "waybillId" extra.
 */
package com.ralvavio.y_ordercenter.ui.activity

import android.view.View
import org.jetbrains.anko.internals.AnkoInternals

class EvaluateClickListener(private val lastClickView: View, private val activity: WayBillDetailsActivity) :
        View.OnClickListener {
    override fun onClick(view: View) {
        val lastClickTime = view.tag ?: 0L
        val currentTime = System.currentTimeMillis()
        // Ignore clicks that follow the previous one within 1500 ms
        if (currentTime - (lastClickTime as Long) >= 1500) {
            AnkoInternals.internalStartActivity(activity, WaybillEvaluateActivity::class.java, arrayOf(Pair("waybillId", activity.wayBillId)))
            // The time is recorded only after a navigation that passed the check, so a second tap
            // within 1500 ms opens no duplicate screen.
            lastClickView.tag = currentTime
        }
    }

}
