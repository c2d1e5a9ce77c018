/*
 * Loads the waybill named by the "waybillId" extra, fills the header from it, and hands submission
 * to SubmitEvaluationClickListener; a delivered evaluateResult opens the result screen and closes
 * this one. Images take this path: onAddClick or onImageClick open the picker, onImagesSelected
 * puts local paths into the adapter and starts compressAndUpload, and the upload callbacks record
 * remote addresses in selectedImages or drop the added image on failure. currentEditImagePosition
 * links a tap on an image to the single-image replacement that follows.
 */
package com.ralvavio.y_ordercenter.ui.activity

import android.graphics.Point
import android.text.Editable
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.listener.SimpleTextWatcher
import app.order.binding.WaybillCreditScoreBinding
import app.ui.base.BaseImagePickerActivity
import app.ui.keyboard.SpaceItemDecoration
import app.util.DensityUtils
import app.util.LoadingDialogHelper
import app.util.ResourceUtils
import com.ralvavio.provider.bean.WayBillBean
import com.ralvavio.provider.viewmodel.WaybillEvaluateViewModel
import com.ralvavio.y_ordercenter.R
import org.jetbrains.anko.startActivity
import provider.complaint.image.ImageGridAdapter

/**
 * 评价运单：给承运人打分、写评语；司机与承运人不是同一人时也评价司机。
 * 评价图片最多 3 张：选图、压缩、上传（BaseImagePickerActivity / Luban / OssUploader），上传后的地址在 selectedImages
 */
class WaybillEvaluateActivity : BaseImagePickerActivity<WaybillEvaluateViewModel>(R.layout.activity_waybill_credit_score),
    ImageGridAdapter.ImageActionListener {
    var currentWayBill: WayBillBean? = null
    /**
     * Uploaded addresses, kept in the same order as the adapter's images; a replacement overwrites
     * the entry at the edited index.
     */
    val selectedImages = arrayListOf<String>()
    private lateinit var binding: WaybillCreditScoreBinding
    private lateinit var adapter: ImageGridAdapter
    /**
     * -1 means no image is being replaced. onImageClick sets it, and a successful single-image
     * upload clears it.
     */
    private var currentEditImagePosition = -1

    override fun createViewModel(): WaybillEvaluateViewModel =
        ViewModelProvider(this).get(WaybillEvaluateViewModel::class.java)

    override fun initViews() {
        binding = WaybillCreditScoreBinding.bind(findViewById<View>(R.id.titleBar).parent as View)
        binding.titleBar.setBackListener { finish() }
        val screen = Point()
        windowManager.defaultDisplay.getSize(screen)
        // Cell width is the screen width minus a 12dp margin on each side and two 10dp gaps,
        // divided by three. For example, 1080px at density 3 gives (1080 - 72 - 60) / 3, about
        // 316px.
        adapter = ImageGridAdapter((screen.x - DensityUtils.dpToPx(12F) * 2 - DensityUtils.dpToPx(10F) * 2) / 3, true)
        adapter.listener = this
        binding.recyclerView.layoutManager = androidx.recyclerview.widget.GridLayoutManager(this, 3)
        binding.recyclerView.addItemDecoration(SpaceItemDecoration(DensityUtils.dpToPx(10F)))
        binding.recyclerView.adapter = adapter
        // The counters only display the length out of 200; nothing here stops longer input.
        counter(binding.carrierContentEdit, binding.contentNumText)
        counter(binding.driverContentEdit, binding.contentDriverNumText)
        binding.commitButton.setOnClickListener(SubmitEvaluationClickListener(binding.commitButton, this))
        viewModel.wayBill.observe(this) {
            LoadingDialogHelper.getInstance().dismiss()
            currentWayBill = it
            binding.companyNameText.text = it.carrierName
            binding.carDriverText.text = it.driverName
            binding.carNumberText.text = it.vehicleNumber ?: "无"
            binding.sendTimeText.text = it.createDate
            binding.goodsTypeText.text = it.orderTypeValue
            binding.fareText.text = "${it.monetaryAmount}元"
            binding.preFareText.text = "${it.preMonetaryAmount}元"
            binding.realFareText.text = "${it.realMonetaryAmount}元"
            // The driver section is shown only when a driver is set and is not the carrier.
            binding.driverLayout.visibility = if (it.driverId != null && it.driverId != it.carrierId) View.VISIBLE else View.GONE
        }
        viewModel.evaluateResult.observe(this) {
            LoadingDialogHelper.getInstance().dismiss()
            startActivity<WaybillEvaluateResultActivity>()
            finish()
        }
        // Shown before the detail request; the wayBill observer dismisses it.
        LoadingDialogHelper.getInstance().show(this, true)
        viewModel.getWayBillDetails(intent.getStringExtra("waybillId").orEmpty())
    }

    private fun counter(edit: android.widget.EditText, count: android.widget.TextView) {
        edit.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                count.text = "${s?.length ?: 0}/200"
            }
        })
    }

    /**
     * The free slots are three minus the images already in the grid, so one image leaves 2.
     */
    override fun getMaxSelectable(): Int = 3 - adapter.imagePaths.size

    override fun onImagesSelected(isEditSingleImage: Boolean, imgUrlList: MutableList<String>) {
        // A single-image edit reads imgUrlList[0], so it expects at least one path. The grid shows
        // the local image before the upload finishes.
        if (isEditSingleImage) adapter.replaceImage(currentEditImagePosition, imgUrlList[0]) else adapter.addImages(imgUrlList)
        if (imgUrlList.isNotEmpty()) compressAndUpload(imgUrlList)
    }

    override fun onUploadSuccess(isEditSingleImage: Boolean, successPath: String) {
        if (isEditSingleImage) {
            // Relies on currentEditImagePosition still holding the tapped index from onImageClick.
            selectedImages[currentEditImagePosition] = successPath
            currentEditImagePosition = -1
        } else {
            selectedImages.add(successPath)
        }
    }

    override fun onUploadFailed(isEditSingleImage: Boolean) {
        // Only a batch add removes its image from the grid; a failed replacement changes nothing
        // here.
        if (!isEditSingleImage) adapter.removeLastImage()
    }

    override fun onImageClick(position: Int, clickImagePath: String) {
        currentEditImagePosition = position
        openMatisse(true)
    }

    override fun onAddClick() {
        // No new images can be added while any upload is still running.
        if (getUploadingImageSize() > 0) ResourceUtils.showToast(this, "正在上传中,请稍后...") else openMatisse()
    }
}
