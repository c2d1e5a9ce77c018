/*
 * Shows the installed version name, then asks the view model for the latest published version. It
 * compares that version's numeric code with the installed code. A newer code gets a red update
 * notice with its description; otherwise the screen says the app is up to date, in gray, and hides
 * the description.
 */
package com.ralvavio.y_minecenter.ui.activity

import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.ext.appVersionCode
import app.ui.base.BaseViewModelActivity
import app.util.ResourceUtils
import com.ralvavio.provider.viewmodel.MineViewModel
import com.ralvavio.y_minecenter.R
import kotlinx.android.synthetic.main.activity_app_version.*

/**
 * App版本：当前版本与服务器上的最新版本
 */
class AppVersionActivity : BaseViewModelActivity<MineViewModel>(R.layout.activity_app_version) {

    override fun createViewModel(): MineViewModel = ViewModelProvider(this).get(MineViewModel::class.java)

    override fun initViews() {
        titleBar.setBackListener { finish() }
        @Suppress("DEPRECATION")
        tvCurrentVersion.text = "当前版本：v${packageManager.getPackageInfo(packageName, 0).versionName}"
        viewModel.appNewVersionResult.observe(this, Observer {
            // A missing or non-numeric versionCode counts as 0. For example, "12" against an
            // installed 11 shows the update, while "abc" is compared as 0.
            if ((it.versionCode?.toIntOrNull() ?: 0) > appVersionCode()) {
                tvNewVersion.text = "发现新版本：v${it.version}"
                tvNewVersion.setTextColor(ResourceUtils.getColor(this, R.color.red_CB1313))
                tvDescription.text = it.description ?: ""
                tvDescription.visibility = View.VISIBLE
            } else {
                tvNewVersion.text = "当前已是最新版本"
                tvNewVersion.setTextColor(ResourceUtils.getColor(this, R.color.gray_999999))
                tvDescription.visibility = View.GONE
            }
        })
        viewModel.findNewVersion()
    }
}
