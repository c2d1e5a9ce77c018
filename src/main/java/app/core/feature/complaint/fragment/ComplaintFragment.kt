/*
 * Collects a complaint and sends it through ComplaintSuggestViewModel, with a loading dialog shown
 * until the created record arrives. Picked images appear in the grid at once and are queued for
 * upload. Each upload callback then records the server path in imageUploadPaths, which is joined
 * into the form on commit. When the created bean is observed, the result page opens and every
 * input goes back to its start state.
 */
package app.core.feature.complaint.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Point
import androidx.lifecycle.ViewModelProvider
import app.listener.SimpleTextWatcher
import app.ui.base2.BaseImageUploadFragment
import app.ui.keyboard.SpaceItemDecoration
import app.util.DensityUtils
import app.util.LoadingDialogHelper
import app.util.ResourceUtils
import com.ralvavio.provider.bean.SearchWayBillBean
import com.ralvavio.provider.bean.form.ComplaintSuggestCreateForm
import com.ralvavio.provider.viewmodel.ComplaintSuggestViewModel
import com.ralvavio.y_minecenter.R
import com.ralvavio.y_minecenter.ui.activity.ComplaintResultActivity
import com.ralvavio.y_minecenter.ui.activity.SearchWaybillActivity
import kotlinx.android.synthetic.main.fragment_complaint.*
import org.jetbrains.anko.internals.AnkoInternals
import provider.complaint.image.ImageGridAdapter

/**
 * 投诉：选择投诉对象（承运人 / 托运人 / 服务商）、通过 SearchWaybillActivity 选择运单、填写内容、
 * 最多 3 张图片，提交后打开投诉详情并清空表单
 */
class ComplaintFragment :
    BaseImageUploadFragment<ComplaintSuggestViewModel>(R.layout.fragment_complaint),
    ImageGridAdapter.ImageActionListener {

    private val requestCodeWaybill = 10002
    private var waybill: SearchWayBillBean? = null
    private lateinit var adapter: ImageGridAdapter
    private val imageUploadPaths = arrayListOf<String>()
    /**
     * Holds the grid position of the image being replaced, or -1 when no single-image edit is
     * pending.
     */
    private var currentEditImagePosition = -1

    /**
     * Gives the remaining picker slots: with 2 images shown, the picker allows 1 more.
     */
    override fun getMaxSelectCount(): Int = 3 - adapter.imagePaths.size

    override fun createViewModel(): ComplaintSuggestViewModel =
        ViewModelProvider(this).get(ComplaintSuggestViewModel::class.java)

    override fun initView() {
        viewModel.complaintSuggestBean.observe(viewLifecycleOwner) { bean ->
            LoadingDialogHelper.getInstance().dismiss()
            AnkoInternals.internalStartActivity(requireActivity(), ComplaintResultActivity::class.java, arrayOf("id" to bean.id))
            rgRespondent.check(R.id.rbCarrier)
            showWaybill(null)
            edContent.setText("")
            // Upload paths and grid are cleared together so their indexes keep matching.
            imageUploadPaths.clear()
            adapter.imagePaths = arrayListOf()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initData() {
        val screen = Point()
        requireActivity().windowManager.defaultDisplay.getSize(screen)
        // Cell width is the screen width minus two 12dp margins and two 10dp gaps, split three
        // ways; at 1080px and 3x density that is (1080-72-60)/3 = 316px.
        adapter = ImageGridAdapter((screen.x - DensityUtils.dpToPx(12F) * 2 - DensityUtils.dpToPx(10F) * 2) / 3, true)
        adapter.listener = this
        recyclerView.addItemDecoration(SpaceItemDecoration(DensityUtils.dpToPx(10F)))
        recyclerView.adapter = adapter
        tvWaybill.setOnClickListener {
            startActivityForResult(Intent(requireContext(), SearchWaybillActivity::class.java), requestCodeWaybill)
        }
        edContent.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                tvInputLengthNum.text = "${edContent.text.length}/100"
            }
        })
        btnCommit.setOnClickListener {
            LoadingDialogHelper.getInstance().show(requireContext(), true)
            // Carrier, the default button, maps to "0", shipper to "1" and provider to "2".
            val respondent = when (rgRespondent.checkedRadioButtonId) {
                R.id.rbShipper -> "1"
                R.id.rbProvider -> "2"
                else -> "0"
            }
            // Image server paths are sent comma-joined, so a.png and b.png become "a.png,b.png";
            // with no waybill chosen, waybillId is null.
            viewModel.create(
                ComplaintSuggestCreateForm(null, edContent.text.toString().trim(), imageUploadPaths.joinToString(","),
                    type = "0", respondent = respondent, waybillId = waybill?.id)
            )
        }
    }

    private fun showWaybill(bean: SearchWayBillBean?) {
        waybill = bean
        tvWaybill.text = bean?.waybillNumber ?: ""
        // A missing vehicle number shows 无 and a missing driver name shows nothing; a null bean
        // clears both lines.
        tvWaybillInfo.text = bean?.let { "${it.vehicleNumber ?: "无"}  ${it.driverName ?: ""}" } ?: ""
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == requestCodeWaybill && resultCode == Activity.RESULT_OK) {
            // Missing result data passes null, which clears the chosen waybill.
            showWaybill(data?.getParcelableExtra("bean"))
        }
    }

    override fun onImagesSelected(isEditSingleImage: Boolean, imgUrlList: List<String>) {
        // In single-edit mode only the first picked path is used; it replaces the grid item at
        // currentEditImagePosition.
        if (isEditSingleImage) adapter.replaceImage(currentEditImagePosition, imgUrlList[0]) else adapter.addImages(imgUrlList)
        if (imgUrlList.isNotEmpty()) enqueueImages(imgUrlList)
    }

    override fun onUploadSuccess(isEditSingleImage: Boolean, successPath: String) {
        if (isEditSingleImage) {
            // Overwrites the server path at the replaced grid item's index, then ends edit mode.
            imageUploadPaths[currentEditImagePosition] = successPath
            currentEditImagePosition = -1
        } else {
            // New uploads are appended, one entry for each successful image.
            imageUploadPaths.add(successPath)
        }
    }

    override fun onUploadFailed(isEditSingleImage: Boolean) {
        // Drops the last grid image so the grid shows no image without an uploaded path; a failed
        // replacement leaves the grid unchanged.
        if (!isEditSingleImage) adapter.removeLastImage()
    }

    override fun onImageClick(position: Int, clickImagePath: String) {
        currentEditImagePosition = position
        openMatisse(true)
    }

    override fun onAddClick() {
        if (uploadingImageSize > 0) ResourceUtils.showToast(this, "正在上传中,请稍后...") else openMatisse()
    }

    override fun isPreviewEnabled(): Boolean = true
}
