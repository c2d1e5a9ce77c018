/*
 * Collects a feedback form: one type picked from a fixed list shown as tags in flowLayout, free
 * text with a length counter, and up to three images. Images chosen through the base class's
 * picker arrive in onImagesSelected, which updates the grid adapter and queues uploads, and the
 * upload callbacks fill imageUploadPaths with server paths. Commit sends the type text, the
 * trimmed content and the comma-joined paths to the view model. When complaintSuggestBean emits,
 * the fragment opens the result screen with the returned id and resets the form. initData must
 * build the grid before the tags, because the tags read the screenSize that the grid setup fills.
 */
package app.suggest

import android.annotation.SuppressLint
import android.graphics.Point
import android.view.Gravity
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.util.ResourceUtils
import app.listener.SimpleTextWatcher
import app.util.DensityUtils
import app.util.LoadingDialogHelper
import app.ui.keyboard.SpaceItemDecoration
import provider.complaint.image.ImageGridAdapter
import app.ui.base2.BaseImageUploadFragment
import com.ralvavio.provider.bean.ComplaintSuggestBean
import com.ralvavio.provider.bean.form.ComplaintSuggestCreateForm
import com.ralvavio.provider.viewmodel.ComplaintSuggestViewModel
import com.ralvavio.y_minecenter.R
import com.ralvavio.y_minecenter.ui.activity.SuggestResultActivity
import kotlinx.android.synthetic.main.fragment_suggest.*
import org.jetbrains.anko.internals.AnkoInternals

/**
 * Description：意见反馈
 */
class ComplaintSuggestFragment :
    BaseImageUploadFragment<ComplaintSuggestViewModel>(R.layout.fragment_suggest),
    ImageGridAdapter.ImageActionListener {

    /**
     * Tag views are added in this order, so a flowLayout child index equals an index into this
     * array, and the chosen entry's text is what gets submitted.
     */
    private val suggestTypes = arrayOf(
        "收不到验证码",
        "到账时间太长",
        "增加修改手机号功能",
        "订单结算时间过长",
        "订单内容太多，找不到变更内容",
        "司机和车辆认证信息审核时间过长",
        "未登录的时候货源信息查看不全"
    )
    /**
     * Index of the highlighted tag; it starts at the first type and is used directly to index
     * suggestTypes on commit.
     */
    private var suggestTypePosition = 0

    /**
     * Filled with the display size in setupRecyclerView and read by setupSuggestTypes for tag
     * widths.
     */
    private val screenSize = Point()

    private lateinit var adapter: ImageGridAdapter
    /**
     * Server paths of finished uploads, in completion order.
     */
    private val imageUploadPaths = arrayListOf<String>()
    /**
     * Grid slot being replaced, or -1 when no single-image edit is pending; set by onImageClick
     * and reset after a replacing upload succeeds.
     */
    private var currentEditImagePosition = -1

    /**
     * Remaining slots out of three, e.g. two images in the grid leaves 1; reads adapter, so it is
     * valid only after setupRecyclerView.
     */
    override fun getMaxSelectCount(): Int {
        return 3 - adapter.imagePaths.size
    }

    private fun setupSuggestTypes() {
        flowLayout.removeAllViews() // 清空现有的视图，避免重复添加
        val size = suggestTypes.size
        for (i in 0 until size) {
            val tv = TextView(requireContext())
            tv.text = suggestTypes[i]
            if (i == suggestTypePosition) {
                tv.background =
                    ResourceUtils.getDrawable(this, R.drawable.bg_suggest_flow_child_selected)
                tv.setTextColor(ResourceUtils.getColor(this, R.color.colorPrimary))
            } else {
                tv.background =
                    ResourceUtils.getDrawable(this, R.drawable.bg_suggest_flow_child_unselected)
                tv.setTextColor(ResourceUtils.getColor(this, R.color.Black_333333))
            }
            tv.textSize = 15F

            // Half of the width left after 12dp margins on each side and a 28dp gap, so two tags
            // share a row; e.g. 1080px at density 3 gives (1080-72-84)/2 = 462px.
            val tagWidth = (screenSize.x - DensityUtils.dpToPx(12F) * 2 - DensityUtils.dpToPx(28F)) / 2
            // 设置最小宽度
            tv.minWidth = tagWidth
            // 设置内边距
            tv.setPadding(DensityUtils.dpToPx(18F), DensityUtils.dpToPx(7F), DensityUtils.dpToPx(18F), DensityUtils.dpToPx(7F))
            tv.gravity = Gravity.CENTER
            tv.tag = i

            tv.setOnClickListener {
                val newPos = tv.tag as Int
                if (suggestTypePosition == newPos) {
                    return@setOnClickListener
                }
                if (suggestTypePosition != -1) {
                    // The previous tag is found by index, relying on child order matching
                    // suggestTypes.
                    val lastChild = flowLayout.getChildAt(suggestTypePosition) as TextView
                    lastChild.background =
                        ResourceUtils.getDrawable(this, R.drawable.bg_suggest_flow_child_unselected)
                    lastChild.setTextColor(ResourceUtils.getColor(this, R.color.Black_333333))
                    suggestTypePosition = newPos
                }
                tv.background =
                    ResourceUtils.getDrawable(this, R.drawable.bg_suggest_flow_child_selected)
                tv.setTextColor(ResourceUtils.getColor(this, R.color.colorPrimary))
            }
            flowLayout.addView(tv)
        }
    }

    private fun setupRecyclerView() {
        // Besides sizing the grid, this fills screenSize for setupSuggestTypes.
        requireActivity().windowManager.defaultDisplay.getSize(screenSize)
        val imageWidth =
            (screenSize.x - DensityUtils.dpToPx(12F) * 2 - DensityUtils.dpToPx(10F) * 2) / 3
        adapter = ImageGridAdapter(imageWidth, true)
        adapter.listener = this
        recyclerView.addItemDecoration(SpaceItemDecoration(DensityUtils.dpToPx(10F)))
        adapter.imagePaths = arrayListOf()
        recyclerView.adapter = adapter
    }

    private fun setupListeners() {

        edContent.addTextChangedListener(object : SimpleTextWatcher() {
            @SuppressLint("SetTextI18n")
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Shows the current length against 100; this listener does not enforce the limit.
                tvInputLengthNum.text = "${edContent.text.length}/100"
            }
        })
        btnCommit.setOnClickListener {
            // The dialog stays up until complaintSuggestBean emits in initView.
            LoadingDialogHelper.getInstance().show(requireContext(), true)
            viewModel.create(
                ComplaintSuggestCreateForm(
                    suggestTypes[suggestTypePosition],
                    edContent.text.toString().trim(),
                    if (imageUploadPaths.isEmpty()) {
                        ""
                    } else {
                        imageUploadPaths.joinToString(",")
                    }
                )
            )
        }
    }

    override fun onImagesSelected(isEditSingleImage: Boolean, imgUrlList: List<String>) {
        if (isEditSingleImage) {
            // Replaces the grid image at the slot recorded by onImageClick.
            adapter.replaceImage(currentEditImagePosition, imgUrlList[0])
        } else {
            adapter.addImages(imgUrlList)
        }

        if (imgUrlList.isNotEmpty()) {
            // Results come back through onUploadSuccess or onUploadFailed with the same edit flag.
            enqueueImages(imgUrlList)
        }
    }

    override fun onUploadSuccess(isEditSingleImage: Boolean, successPath: String) {
        if (isEditSingleImage) {
            //更新指定位置的图片
            imageUploadPaths[currentEditImagePosition] = successPath
            currentEditImagePosition = -1
        } else {
            imageUploadPaths.add(successPath)
        }
    }

    override fun onUploadFailed(isEditSingleImage: Boolean) {
        if (!isEditSingleImage) {
            // Removes the image just added to the grid; a failed replacement leaves the grid
            // unchanged.
            adapter.removeLastImage()
        }
    }

    override fun createViewModel(): ComplaintSuggestViewModel =
        ViewModelProvider(this).get(ComplaintSuggestViewModel::class.java)

    override fun initView() {
        viewModel.complaintSuggestBean.observe(this, object : Observer<ComplaintSuggestBean> {
            override fun onChanged(bean: ComplaintSuggestBean) {
                LoadingDialogHelper.getInstance().dismiss()
                AnkoInternals.internalStartActivity(
                    requireActivity(),
                    SuggestResultActivity::class.java,
                    arrayOf(Pair("id", bean.id))
                )
                // 重置 flowLayout 的选中状态
                val firstChild = flowLayout.getChildAt(0) // 获取第一个选项
                // Reuses the tag click handler to move the highlight and suggestTypePosition back
                // to 0.
                firstChild?.performClick() // 模拟点击第一个子项
                edContent.setText("")

                imageUploadPaths.clear()
                // A fresh empty list clears the grid, so getMaxSelectCount returns 3 again.
                adapter.imagePaths = arrayListOf()
            }
        })
    }

    override fun initData() {
        // Order matters: screenSize and adapter must be set before the tags and listeners use
        // them.
        setupRecyclerView()
        setupSuggestTypes()
        setupListeners()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    override fun onImageClick(position: Int, imageUrl: String) {
        // Recorded so that the next single-image result and its upload replace this slot.
        currentEditImagePosition = position
        openMatisse(true)
    }

    override fun onAddClick() {
        // A new batch can be picked only once uploadingImageSize is back to zero.
        if (uploadingImageSize > 0) {
            ResourceUtils.showToast(this, "正在上传中,请稍后...")
        } else {
            openMatisse()
        }
    }

    override fun isPreviewEnabled(): Boolean = true  // 启用预览功能
}
