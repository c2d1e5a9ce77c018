/*
 * Shows the newest version and its description from a VersionBean passed in the arguments. The
 * user can record an ignore, or start DownloadService with the bean; either choice closes the
 * dialog.
 */
package app.modules.common.ui.dialog

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.ext.showToast
import app.util.PrefStore
import com.ralvavio.provider.R
import com.ralvavio.provider.bean.VersionBean
import com.ralvavio.y_minecenter.service.DownloadService

/**
 * 发现新版本：立即更新（后台下载并安装）或忽略（当天不再提示）
 */
class UpdateDialogFragment : DialogFragment() {
    companion object {
        /**
         * The bean is stored as a Serializable argument, so it is still there when the system
         * recreates the dialog.
         */
        fun newInstance(versionBean: VersionBean) = UpdateDialogFragment().apply {
            arguments = Bundle().apply { putSerializable("bean", versionBean) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_update, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val bean = requireArguments().getSerializable("bean") as VersionBean
        // For version 2.1 the label reads 发现新版本：v2.1.
        view.findViewById<TextView>(R.id.tvVersion).text = "发现新版本：v${bean.version}"
        view.findViewById<TextView>(R.id.tvDescription).text = bean.description ?: ""
        view.findViewById<View>(R.id.tvIgnore).setOnClickListener {
            // MainActivity 读取 "<忽略时刻毫秒>_<版本号>"，当天不再提示
            PrefStore.putString("appVersionIgnoreInfo", "${System.currentTimeMillis()}_${bean.versionCode}")
            dismiss()
        }
        view.findViewById<View>(R.id.tvUpdate).setOnClickListener {
            // The service receives the whole bean, including its download url and md5.
            requireContext().startService(Intent(requireContext(), DownloadService::class.java).putExtra("bean", bean))
            showToast("正在下载新版本，完成后将自动安装")
            dismiss()
        }
    }
}
