/*
 * Resets a forgotten password in two server steps. Confirm first checks the fields locally, then
 * verifies the code. The checkPassVerifyCodeResult observer sends forgetPassword, and
 * changePasswordResult dismisses the loading dialog and closes the screen. The get-code button
 * follows remainderTime.
 */
package com.ralvavio.y_usercenter.ui.activity

import android.annotation.SuppressLint
import androidx.lifecycle.ViewModelProvider
import app.ext.isPhoneNumber
import app.ext.setMaxLength
import app.ext.showToast
import app.ui.base.BaseViewModelActivity
import app.util.LoadingDialogHelper
import app.util.ResourceUtils
import com.ralvavio.provider.viewmodel.UserViewModel
import com.ralvavio.y_usercenter.R
import kotlinx.android.synthetic.main.activity_forget_pass_first_step.*

/**
 * 忘记密码：手机号收验证码，校验通过后设置新密码，成功后回到登录页
 */
class ForgetPassFirstStepActivity : BaseViewModelActivity<UserViewModel>(R.layout.activity_forget_pass_first_step) {

    override fun createViewModel(): UserViewModel = ViewModelProvider(this).get(UserViewModel::class.java)

    @SuppressLint("SetTextI18n")
    override fun initViews() {
        edPhone.setMaxLength(11)
        edVerifyCode.setMaxLength(6)
        edNewPass.setMaxLength(30)
        // Pre-fills the phone field when the caller passes a "phone" extra.
        intent.getStringExtra("phone")?.let { edPhone.setText(it) }

        viewModel.remainderTime.observe(this) {
            // The button is enabled only at 0. For example, 45 shows "重新发送（45s）" and disables it.
            tvGetVerifyCode.isEnabled = it == 0
            tvGetVerifyCode.text = if (it == 0) "获取验证码" else "重新发送（${it}s）"
        }
        viewModel.getVerifyCodeResult.observe(this) {
            LoadingDialogHelper.getInstance().dismiss()
            edVerifyCode.requestFocus()
        }
        // 验证码通过后再提交新密码
        viewModel.checkPassVerifyCodeResult.observe(this) {
            // Reads the fields at callback time, so edits made during verification are the values
            // sent. The dialog from Confirm stays open through both requests.
            viewModel.forgetPassword(edPhone.text.toString(), edNewPass.text.toString())
        }
        viewModel.changePasswordResult.observe(this) {
            LoadingDialogHelper.getInstance().dismiss()
            finish()
        }

        titleBar.setBackListener { finish() }
        tvGetVerifyCode.setOnClickListener {
            val phone = edPhone.text.toString()
            if (phone.isPhoneNumber()) {
                LoadingDialogHelper.getInstance().show(this, true)
                // "forgetPassword" selects the purpose of the code on the server side.
                viewModel.getVerifyCode(phone, "forgetPassword")
            } else {
                showToast("请输入正确的手机号码")
            }
        }
        btnConfirm.setOnClickListener {
            val phone = edPhone.text.toString()
            when {
                !phone.isPhoneNumber() -> showToast("请输入正确的手机号码")
                // With a max length of 6, this rejects any code shorter than six characters.
                edVerifyCode.length() != 6 -> showToast("请输入验证码")
                !ResourceUtils.isValidPassword(edNewPass.text.toString()) -> showToast("新密码不符合要求,请重新设置")
                else -> {
                    LoadingDialogHelper.getInstance().show(this, true)
                    viewModel.checkVerifyCodeInChangePass(phone, edVerifyCode.text.toString())
                }
            }
        }
    }
}
