/*
 * Loads one complaint by the "id" extra and fills the number, party, status, waybill, text, time,
 * image grid and revoke button from each bean the view model publishes. onCreate builds the image
 * adapter after super.onCreate and only then sends the request, so the observer that writes into
 * the adapter gets data only after the adapter exists. The loading dialog opened before the
 * request or by a revoke tap is closed in the observer.
 */
package com.ralvavio.y_minecenter.ui.activity

import android.graphics.Point
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.ui.base.BaseViewModelActivity
import app.ui.keyboard.SpaceItemDecoration
import app.util.DensityUtils
import app.util.LoadingDialogHelper
import com.ralvavio.provider.viewmodel.ComplaintSuggestViewModel
import com.ralvavio.y_minecenter.R
import kotlinx.android.synthetic.main.activity_complaint_commit_result.*
import provider.complaint.image.ImageGridAdapter

/**
 * 投诉详情（"id"）：编号、对象、状态、运单、内容、时间与图片；待处理的投诉可撤销，撤销后返回时历史列表刷新
 */
class ComplaintResultActivity :
    BaseViewModelActivity<ComplaintSuggestViewModel>(R.layout.activity_complaint_commit_result) {

    /**
     * A display-only grid with no add button and no zoom button. It is assigned in onCreate, and
     * using it before then throws.
     */
    private lateinit var adapter: ImageGridAdapter

    override fun initViews() {
        // Each emitted bean rebuilds the whole screen, including a fresh revoke click listener
        // that captures that bean.
        viewModel.complaintSuggestBean.observe(this) { bean ->
            LoadingDialogHelper.getInstance().dismiss()
            tvConplaintNum.text = bean.oprNo
            // Any respondent code other than "0" or "1", null included, shows the third label.
            tvConplaintObjec.text = when (bean.respondent) {
                "0" -> "承运人"
                "1" -> "托运人"
                else -> "服务商"
            }
            // Any status other than "0" or "1", null included, shows as revoked.
            tvConplaintStatus.text = when (bean.status) {
                "0" -> "待处理"
                "1" -> "已处理"
                else -> "已撤销"
            }
            tvOrderNum.text = bean.waybillNumber
            tvCommitTime.text = bean.createDate
            tvDetailedDes.text = bean.content
            // oprVoucher holds comma-separated paths with empty pieces dropped. For example,
            // "a.jpg,,b.jpg," gives two images, and null gives none, which hides the grid.
            val images = bean.oprVoucher?.split(",")?.filter { it.isNotEmpty() } ?: emptyList()
            recyclerView.visibility = if (images.isEmpty()) View.GONE else View.VISIBLE
            adapter.imagePaths = images.toMutableList()
            // Revoking is offered only while the status is "0" (pending).
            btnRevoke.visibility = if (bean.status == "0") View.VISIBLE else View.GONE
            btnRevoke.setOnClickListener {
                LoadingDialogHelper.getInstance().show(this, true)
                // Sends a copy of the displayed bean with status "2", the value the screen labels
                // as revoked.
                viewModel.edit(bean.copy(status = "2"))
            }
        }
    }

    override fun createViewModel(): ComplaintSuggestViewModel =
        ViewModelProvider(this).get(ComplaintSuggestViewModel::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val point = Point()
        windowManager.defaultDisplay.getSize(point)
        // Three equal columns share the width left after 12 dp margins on both sides and two 10 dp
        // gaps. For example, 1080 px at 3x density gives (1080 - 72 - 60) / 3, about 316 px.
        val imgWidth = (point.x - DensityUtils.dpToPx(12f) * 2 - DensityUtils.dpToPx(10f) * 2) / 3
        adapter = ImageGridAdapter(imgWidth, isNeedAddImage = false, isShowZoomBtn = false)
        recyclerView.addItemDecoration(SpaceItemDecoration(DensityUtils.dpToPx(10f)))
        recyclerView.adapter = adapter
        titleBar.setBackListener { onBackPressed() }
        LoadingDialogHelper.getInstance().show(this, true)
        // A missing "id" is sent as an empty string.
        viewModel.getDetails(intent.getStringExtra("id") ?: "")
    }
}
