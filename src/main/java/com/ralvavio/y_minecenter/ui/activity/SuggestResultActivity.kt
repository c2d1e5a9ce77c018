/*
 * Shows one submitted suggestion's details. onCreate builds a three-column image grid, shows a
 * loading dialog and asks the view model for details by the intent's "id" extra. The observer in
 * initViews dismisses the dialog, fills the text views and hands any voucher images to the grid.
 */
package com.ralvavio.y_minecenter.ui.activity

import android.graphics.Point
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.util.DensityUtils
import app.util.LoadingDialogHelper
import app.ui.base.BaseViewModelActivity
import provider.complaint.image.ImageGridAdapter
import app.ui.keyboard.SpaceItemDecoration
import com.ralvavio.provider.viewmodel.ComplaintSuggestViewModel
import com.ralvavio.y_minecenter.R
import kotlinx.android.synthetic.main.activity_suggest_commit_result.*

class SuggestResultActivity :
    BaseViewModelActivity<ComplaintSuggestViewModel>(R.layout.activity_suggest_commit_result) {

    // Created in onCreate rather than at declaration because its cell width depends on the screen
    // width.
    private lateinit var adapter: ImageGridAdapter

    private fun initTitleBar() {
        titleBar.setBackListener { onBackPressed() }

    }


    override fun initViews() {
        viewModel.complaintSuggestBean.observe(this) {
            LoadingDialogHelper.getInstance().dismiss()
            tvSuggestType.text = it.suggestType
            tvCommitTime.text = it.createDate
            tvDetailedDes.text = it.content
            val oprVoucher = it.oprVoucher
            // oprVoucher holds comma-separated image paths, so "a.jpg,b.jpg" gives two cells; on
            // null or empty the grid is hidden.
            if (oprVoucher.isNullOrEmpty().not()) {
                val paths = oprVoucher?.split(",") ?: emptyList<String>()
                recyclerView.visibility = View.VISIBLE
                adapter.imagePaths = paths.toMutableList()
            } else {
                recyclerView.visibility = View.GONE
            }
        }
    }

    override fun createViewModel(): ComplaintSuggestViewModel {
        return ViewModelProvider(this).get(ComplaintSuggestViewModel::class.java)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val point = Point()
        windowManager.defaultDisplay.getSize(point)
        // Three images per row: screen width minus side margins and item spacing
        val imgWidth = (point.x - DensityUtils.dpToPx(12f) * 2 - DensityUtils.dpToPx(10f) * 2) / 3
        // For example, on a 1080 px wide screen where dpToPx gives 36 and 30, each cell is (1080 -
        // 72 - 60) / 3 = 316 px.
        adapter = ImageGridAdapter(imgWidth, isNeedAddImage = false, isShowZoomBtn = false)
        // Uses the same 10 dp spacing that the cell-width formula subtracts.
        recyclerView.addItemDecoration(SpaceItemDecoration(DensityUtils.dpToPx(10f)))
        recyclerView.adapter = adapter
        initTitleBar()
        // The observer in initViews dismisses this dialog once the details arrive.
        LoadingDialogHelper.getInstance().show(this, true)
        // A missing "id" extra is sent as an empty string.
        viewModel.getDetails(intent.getStringExtra("id") ?: "")
    }

}
