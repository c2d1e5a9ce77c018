/*
 * Shows the account's name, role, company, phone and company logo, first from the session's cached
 * user and then from the server copy. Tapping the logo opens a single-image picker. The base class
 * hands back the picked path, which is compressed and uploaded. After a successful upload, the
 * user bean with the new logo path is sent through editUserLogo.
 */
package com.ralvavio.y_minecenter.ui.activity

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.session.UserSession
import app.ui.base.BaseImagePickerActivity
import app.util.ImageLoader
import com.ralvavio.provider.bean.MineUserBean
import com.ralvavio.provider.viewmodel.MineViewModel
import com.ralvavio.y_minecenter.R
import kotlinx.android.synthetic.main.activity_myself_info.*

/**
 * 账户信息：姓名、角色、公司、手机号；点击公司头像选图、压缩、上传后修改头像
 */
class MySelfInfoActivity : BaseImagePickerActivity<MineViewModel>(R.layout.activity_myself_info) {

    override fun createViewModel(): MineViewModel = ViewModelProvider(this).get(MineViewModel::class.java)

    override fun initViews() {
        titleBar.setBackListener { finish() }
        cellPhone.setRightConent(UserSession.getLoginUserPhone())
        // The cached session user fills the screen at once; the observer overwrites it when
        // getMineUserInfo returns.
        UserSession.getRealUserInfo()?.let { showUser(it) }
        viewModel.mineUserBean.observe(this, Observer { showUser(it) })
        clLogo.setOnClickListener { openMatisse(true) }
        viewModel.getMineUserInfo()
    }

    private fun showUser(bean: MineUserBean) {
        cellName.setRightConent(bean.realName ?: "")
        cellRole.setRightConent(bean.roleName ?: "")
        cellCompany.setRightConent(bean.consignorName ?: "")
        // A missing logo is passed as an empty path, with the default avatar as placeholder.
        ImageLoader.loadResourceWithPlaceholder(imgLogo, bean.companyLogo ?: "", R.mipmap.ic_default_avatar)
    }

    override fun isSingleSelect() = true

    override fun onImagesSelected(isEditSingleImage: Boolean, imgUrlList: MutableList<String>) {
        compressAndUpload(imgUrlList)
    }

    override fun onUploadSuccess(isEditSingleImage: Boolean, successPath: String) {
        // The bean is taken from the latest server copy, then the session copy, then a new empty
        // bean, so an edit is always sent. Only companyLogo differs from the chosen bean.
        val bean = viewModel.mineUserBean.value ?: UserSession.getRealUserInfo() ?: MineUserBean()
        viewModel.editUserLogo(bean.copy(companyLogo = successPath))
    }

    // A failed upload leaves the displayed logo and the bean untouched.
    override fun onUploadFailed(isEditSingleImage: Boolean) {}
}
