package app.ui.base2

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import androidx.annotation.LayoutRes
import app.base.viewmodel.BaseViewModel
import app.ext.showToast
import app.util.AppConfig
import app.util.AppLogger
import app.util.LoadingDialogHelper
import app.util.compress.Luban
import app.util2.OssUploader
import com.ralvavio.baselibrary_android.R
import com.permissionx.guolindev.PermissionX
import com.permissionx.guolindev.callback.RequestCallback
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.engine.impl.GlideEngine
import com.zhihu.matisse.internal.entity.CaptureStrategy
import java.util.ArrayDeque

abstract class BaseImageUploadFragment<V : BaseViewModel>(@LayoutRes layout: Int) :
    BaseVmFragment<V>(layout) {

    private var isEditSingleImage = false
    private val REQUEST_CODE_SELECT_IMAGE = 10001
    /**
     * FIFO of compressed file paths. Only one upload runs at a time; each finished upload starts
     * the next.
     */
    private val uploadingImageTasks = ArrayDeque<String>()
    // An upload is out (its path already left the queue); images picked meanwhile wait their turn.
    private var uploading = false

    /**
     * 上传队列中的下一张图片，队列为空时关闭loading
     */
    private fun uploadNextImage() {
        // The head is removed before its upload starts: the upload's callback may come back
        // (and take the next head) before uploadImage returns.
        val iterator = uploadingImageTasks.iterator()
        if (iterator.hasNext()) {
            val imagePath = iterator.next()
            iterator.remove()
            uploading = true
            uploadImage(imagePath)
        } else {
            uploading = false
            // Closes the loading shown by enqueueImages. This also happens at once when
            // enqueueImages gets an empty list and no upload is out.
            LoadingDialogHelper.getInstance().dismiss()
        }
    }

    private fun realOpenMatisse(isEditSingleImage: Boolean = false) {
        // Kept in a field because onActivityResult and the upload callbacks read it later. A new
        // pick changes the mode for uploads still queued.
        this.isEditSingleImage = isEditSingleImage
        //打开图片选择器，结果在onActivityResult中处理
        Matisse.from(this)
            .choose(MimeType.ofImage())
            .countable(true)
            .capture(true)
            .showPreview(isPreviewEnabled()) //是否开启预览
            .captureStrategy(CaptureStrategy(true, AppConfig.fileProviderAuthority()))
            .maxSelectable(if (isEditSingleImage) 1 else getMaxSelectCount()) //最大选择数
            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            .theme(R.style.Matisse_Dracula) //选择器主题
            .imageEngine(GlideEngine())
            .autoHideToolbarOnSingleTap(true)
            .forResult(REQUEST_CODE_SELECT_IMAGE)


    }


    /**
     * 上传单个图片
     */

    private fun uploadImage(path: String) {
        // Callbacks may arrive off the main thread, so the subclass hooks and the queue (and the
        // loading it closes) are posted to the UI thread; once the fragment has left its
        // activity nothing more is done.
        OssUploader.uploadImage(path,requireContext(),object :OssUploader.UploadCallback{
            override fun onProgress(progress: Int, current: Long, total: Long) {
                // 不处理上传进度
            }

            // A null successPath skips onUploadSuccess but still advances the queue.
            override fun onSuccess(objectKey: String?, successPath: String?) {
                AppLogger.info("图片上传完成===$objectKey====$successPath")
                activity?.runOnUiThread {
                    if (successPath != null) {
                        onUploadSuccess(isEditSingleImage, successPath)
                    }
                    uploadNextImage()
                }
            }

            override fun onFailure(objectKey: String?) {
                activity?.runOnUiThread {
                    showToast("上传图片失败")
                    onUploadFailed(isEditSingleImage)
                    // A failed image does not stop the batch; the remaining paths still upload.
                    uploadNextImage()
                }
            }
        })

    }

    /**
     * 申请权限后打开图片选择器
     */
     fun openMatisse(isEditSingleImage: Boolean = false) {
        PermissionX.init(requireActivity())
            .permissions(
                "android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"
            )
            .onExplainRequestReason { scope, deniedList ->
                scope.showRequestReasonDialog(deniedList, "即将重新申请选图所需必需权限", "明白了", "取消")
            }  //向用户解释为什么需要权限和怎么开启权限
            .request(object : RequestCallback {
                override fun onResult(
                    allGranted: Boolean,
                    grantedList: List<String>,
                    deniedList: List<String>
                ) {
                    // The picker opens only if every permission is granted. Partial denial does
                    // nothing further.
                    if (allGranted) {
                        realOpenMatisse(
                            isEditSingleImage
                        )
                    }
                }
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Non-OK results are ignored for every request code.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            REQUEST_CODE_SELECT_IMAGE -> {
                val images = ArrayList(Matisse.obtainPathResult(data)) //选择好的图片
                onImagesSelected(isEditSingleImage, images)
            }
            else -> {
            }
        }
    }

    /**
     * 压缩图片后加入上传队列并开始上传
     *
     * @param path 图片路径
     */
     open fun enqueueImages(
        path: List<String>
    ) {
        // 压缩
        val compressedImages = Luban.with(requireContext()).load(path).get()
        for (file in compressedImages) {
            // 上传队列
            uploadingImageTasks.add(file.path)
        }
        // One loading dialog covers the whole batch until the queue drains.
        LoadingDialogHelper.getInstance().show(requireContext(),"图片上传中...",true)
        if (!uploading) uploadNextImage()
    }

    /**
     * Number of queued images whose upload has not started yet.
     */
    val uploadingImageSize: Int
        get() = uploadingImageTasks.size

    /**
     * 多选时的最大数量
     */
    open fun getMaxSelectCount() = 1

    /**
     * 是否可以显示预览
     */
    open fun isPreviewEnabled() = false

    /**
     * 选择完图片
     */
    abstract fun onImagesSelected(
        isEditSingleImage: Boolean,
        imgUrlList: List<String>
    )

    /**
     * 上传成功
     *  @param successPath oss上的路径
     */
    abstract fun onUploadSuccess(isEditSingleImage: Boolean, successPath: String)

    /**
     * 上传失败
     */
    abstract fun onUploadFailed(isEditSingleImage: Boolean)

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
