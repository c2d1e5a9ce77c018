/*
 * Gives activities an image pick-and-upload flow. openMatisse asks for the camera and storage
 * permissions, then opens the Matisse picker, and onActivityResult hands the chosen paths to
 * onImagesSelected. A subclass then passes paths to compressAndUpload, which compresses them,
 * queues the results and uploads them one at a time through OssUploader. Each upload callback
 * reports to onUploadSuccess or onUploadFailed on the main thread and then starts the next one.
 * The loading dialog stays up until the queue is empty. The editSingleImage flag is set when the
 * picker opens and is read by every later callback.
 */
package app.ui.base

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import androidx.annotation.LayoutRes
import app.base.viewmodel.BaseViewModel
import app.util.ResourceUtils
import app.util.AppConfig
import app.util.AppLogger
import app.util.LoadingDialogHelper
import app.util.compress.Luban
import app.util2.OssUploader
import com.permissionx.guolindev.PermissionX
import com.permissionx.guolindev.callback.RequestCallback
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.engine.impl.GlideEngine
import com.zhihu.matisse.internal.entity.CaptureStrategy
import java.util.ArrayDeque

abstract class BaseImagePickerActivity<V : BaseViewModel> (@LayoutRes layout : Int) : BaseViewModelActivity<V>(layout){
    /**
     * Passed to forResult and matched again in onActivityResult; any other request code is ignored
     * here.
     */
    private val requestCodeSelectImage = 10001
    /**
     * Overwritten on each picker open, so all later callbacks, upload ones included, report the
     * value from the most recent openMatisse call.
     */
    private var editSingleImage = false
    /**
     * Holds compressed file paths still waiting to upload; the path being uploaded has already
     * been removed.
     */
    private val uploadingImageTasks : ArrayDeque<String> = ArrayDeque<String>()
    // An upload is out (its path already left the queue); images picked meanwhile wait their turn.
    private var uploading = false

    abstract fun onUploadSuccess(isEditSingleImage : Boolean,successPath : String)

    abstract fun onUploadFailed(isEditSingleImage : Boolean)

    abstract fun onImagesSelected(isEditSingleImage : Boolean, imgUrlList : MutableList<String>)

    /**
     * Only switches Matisse's preview on or off; the selection limit comes from getMaxSelectable.
     */
    open fun isSingleSelect() : Boolean{
        return false
    }

    /**
     * Ignored when the picker is opened with editSingleImage, which caps the selection at 1.
     */
    open fun getMaxSelectable() : Int{
        return 1
    }

    // Uploads the queued images one after another
    private fun uploadNextImage(){
        // The head is dropped from the queue and then started (its callback may take the next
        // head before uploadImage returns). An empty queue closes the loading dialog, so it stays
        // open until the last image's callback arrives.
        uploadingImageTasks.iterator().run {
            if(hasNext()){
                val path = next()
                remove()
                uploading = true
                uploadImage(path)
            }else{
                uploading = false
                LoadingDialogHelper.getInstance().dismiss()
            }
        }
    }

    /**
     * For example, with getMaxSelectable() returning 9, editSingleImage=true still limits the
     * picker to 1 image, and false allows 9. Camera capture saves through the app's file provider
     * authority.
     */
    private fun realOpenMatisse(editSingleImage : Boolean = false){
        this.editSingleImage = editSingleImage
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .countable(true)
                .capture(true)
                .showPreview(isSingleSelect())
                .captureStrategy(CaptureStrategy(true, AppConfig.fileProviderAuthority()))
                .maxSelectable(if (editSingleImage) 1 else getMaxSelectable())
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .theme(com.ralvavio.baselibrary_android.R.style.Matisse_Dracula)
                .imageEngine(GlideEngine())
                .autoHideToolbarOnSingleTap(true)
                .forResult(requestCodeSelectImage)
    }

    /**
     * onProgress is ignored. A null url skips onUploadSuccess, but the queue still advances, so
     * one bad result never stalls the rest.
     */
    private fun uploadImage(path : String){
        OssUploader.uploadImage(path, this, object : OssUploader.UploadCallback{
            override fun onProgress(progress: Int, currentSize: Long, totalSize: Long) {

            }

            override fun onSuccess(objectKey: String?, url: String?) {
                AppLogger.log("图片上传完成===${objectKey}====${url}")
                // UI work and the next upload are posted to the main thread, the only one that
                // touches the queue.
                runOnUiThread {
                    url?.apply {
                        onUploadSuccess(editSingleImage,this)
                    }
                    uploadNextImage()
                }
            }

            // A failure shows a toast and notifies the subclass, then moves on. Failed paths are
            // not put back in the queue.
            override fun onFailure(objectKey: String?) {
                runOnUiThread{
                    ResourceUtils.showToast(this@BaseImagePickerActivity,"上传图片失败")
                    onUploadFailed(editSingleImage)

                    uploadNextImage()
                }
            }
        })
    }

    /**
     * The compressed files' paths are queued, not the paths passed in.
     */
    open fun compressAndUpload(path : MutableList<String>){
        AppLogger.log("地址--------------${path.joinToString(",")}")
        // The whole list is compressed and queued before the loading dialog appears. With an empty
        // list and no upload out the dialog opens and closes at once.
        Luban.with(this)
                .load(path)
                .get()
                .iterator()
                .run {
                    while (hasNext()){
                        next().apply {
                            uploadingImageTasks.add(this.path)
                        }
                    }
                }

        LoadingDialogHelper.getInstance().show(this, "图片上传中...", true)
        // If two images are queued while an upload is out, nothing starts here; the running
        // upload's callback calls uploadNextImage and picks them up in order.
        if (!uploading) uploadNextImage()
    }

    /**
     * Counts only images still waiting, not the one currently uploading.
     */
    fun getUploadingImageSize() = uploadingImageTasks.size

    /**
     * The picker opens only if every requested permission is granted; a denial ends silently.
     */
    fun openMatisse(editSingleImage : Boolean = false){
        PermissionX.init(this)
                .permissions("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE")
                .onExplainRequestReason {context, permissions ->
                    context.showRequestReasonDialog(permissions, "即将重新申请选图所需必需权限", "明白了", "取消");
                }
                .request(object : RequestCallback{
                    override fun onResult(granted: Boolean, permissions: MutableList<String>, deniedPermissions: MutableList<String>) {
                        if (granted) {
                            realOpenMatisse(editSingleImage);
                        }
                    }
                })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A cancelled or failed pick returns without calling onImagesSelected.
        if(resultCode != Activity.RESULT_OK){
            return
        }
        when(requestCode){
            requestCodeSelectImage ->{
                // Copies Matisse's path list into a mutable list for onImagesSelected.
                var imageList = ArrayList<String>(Matisse.obtainPathResult(data))
                imageList?.apply {
                    onImagesSelected(editSingleImage,imageList)
                }
            }
        }
    }
}
