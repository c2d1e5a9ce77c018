/*
 * Debounced submit handler for the evaluation screen: it reads the comment boxes, rating bars and
 * selected images straight from the activity's views, builds a WaybillEvaluateForm for the current
 * waybill, shows the loading dialog and hands the form to the view model.
 */
package com.ralvavio.y_ordercenter.ui.activity

import android.view.View
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import app.session.UserSession
import app.util.LoadingDialogHelper
import com.ralvavio.provider.bean.form.WaybillEvaluateForm
import com.ralvavio.y_ordercenter.R
import com.willy.ratingbar.ScaleRatingBar

class SubmitEvaluationClickListener(private val lastClickView: View, private val activity: WaybillEvaluateActivity) :
        View.OnClickListener {
    override fun onClick(view: View) {
        val lastClickTime = view.tag ?: 0L
        val currentTime = System.currentTimeMillis()
        // Ignore clicks that follow the previous one within 1500 ms
        if (currentTime - (lastClickTime as Long) >= 1500) {
            // With no current waybill nothing is sent, yet the timestamp below is still recorded.
            activity.currentWayBill?.let {
                // Ratings are sent as strings, e.g. 4.5f becomes "4.5"; createdBy falls back to
                // "0" when no user info is available.
                val evaluateForm = WaybillEvaluateForm(
                        carrierId = it.carrierId,
                        carrierComments = activity.findViewById<EditText>(R.id.edContentCarrier).text.toString(),
                        carrierScore = activity.findViewById<ScaleRatingBar>(R.id.ratingBarCarrier).rating.toString(),
                        createdBy = UserSession.getUserInfo()?.id ?: "0",
                        driverComments = if (activity.findViewById<ConstraintLayout>(R.id.clDriver).visibility != View.GONE) activity.findViewById<EditText>(R.id.edContentDriver).text.toString() else null,
                        driverId = if (activity.findViewById<ConstraintLayout>(R.id.clDriver).visibility != View.GONE) it.driverId else null,
                        driverScore = if (activity.findViewById<ConstraintLayout>(R.id.clDriver).visibility != View.GONE) activity.findViewById<ScaleRatingBar>(R.id.ratingBarDriver).rating.toString() else null,
                        evaluationPicture = activity.selectedImages.joinToString(","),
                        waybillId = it.id
                )
                LoadingDialogHelper.getInstance().show(activity, true)
                activity.viewModel.createEvaluation(evaluateForm)
            }
            lastClickView.tag = currentTime
        }
    }
}
