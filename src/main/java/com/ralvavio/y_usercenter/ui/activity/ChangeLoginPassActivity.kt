/*
 * Lets a signed-in user change their login password. Two masked fields, each capped at 30
 * characters, drive a commit button and two eye icons that switch their field between masked and
 * plain text. A commit click is throttled through the button's tag and checked locally. It then
 * shows a loading dialog and asks the activity-scoped UserViewModel to change the password. Any
 * emission of changePasswordResult closes the dialog and logs the session out.
 */
package com.ralvavio.y_usercenter.ui.activity

import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import app.session.UserSession
import app.ui.base.BaseViewModelActivity
import app.util.LoadingDialogHelper
import app.util.ResourceUtils
import app.ext.setMaxLength
import app.listener.SimpleTextWatcher
import com.alibaba.android.arouter.facade.annotation.Route
import com.ralvavio.provider.viewmodel.UserViewModel
import com.ralvavio.y_usercenter.R
import kotlinx.android.synthetic.main.activity_change_login_pass.*

@Route(path = "/user/changeLoginPass")
class ChangeLoginPassActivity : BaseViewModelActivity<UserViewModel>(R.layout.activity_change_login_pass) {
    // ViewModelProvider(this) scopes the view model to this activity, so the same instance
    // survives configuration changes.
    override fun createViewModel(): UserViewModel {
        return ViewModelProvider(this).get(UserViewModel::class.java)
    }

    override fun initViews() {
        // The emitted value is never inspected: every emission, whatever it holds, dismisses the
        // dialog and logs out.
        viewModel.changePasswordResult.observe(this){
            LoadingDialogHelper.getInstance().dismiss()
            // 密码修改成功，退出登录
            UserSession.logout(this@ChangeLoginPassActivity)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        edOldPass.transformationMethod = PasswordTransformationMethod.getInstance()
        edNewPass.transformationMethod = PasswordTransformationMethod.getInstance()
        edOldPass.setMaxLength(30)
        edNewPass.setMaxLength(30)
        initCommitButton()
        initListeners()
    }

    // Both flags start false to match the masked transformation set in onCreate, and each eye
    // click flips its flag only after swapping the transformation.
    private var oldPwdIsVisible = false
    private var newPwdIsVisible = false
    private fun initListeners() {
        titleBar.setBackListener{
            onBackPressed()
        }
        edOldPass.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                super.onTextChanged(s,start,before,count)
                // The eye icon is shown and clickable only while the field has text, and GONE
                // otherwise.
                if (edOldPass.text.length > 0) {
                    imgOldPassEye.visibility = View.VISIBLE
                    imgOldPassEye.isClickable = true
                }else{
                    imgOldPassEye.visibility = View.GONE
                    imgOldPassEye.isClickable = false
                }
                // Both fields are rechecked on every change to either one, so clearing either
                // field disables commit.
                btnCommit.isEnabled = edOldPass.text.isNotEmpty() && edNewPass.text.isNotEmpty()
            }
        })
        edNewPass.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                super.onTextChanged(s,start,before,count)
                if (edNewPass.text.length > 0) {
                    imgNewPassEye.visibility = View.VISIBLE
                    imgNewPassEye.isClickable = true
                }else{
                    imgNewPassEye.visibility = View.GONE
                    imgNewPassEye.isClickable = false
                }
                btnCommit.isEnabled = edOldPass.text.isNotEmpty() && edNewPass.text.isNotEmpty()
            }
        })
        imgOldPassEye.setOnClickListener {
            if(oldPwdIsVisible){
                edOldPass.transformationMethod = PasswordTransformationMethod.getInstance()
                imgOldPassEye.setImageDrawable(ResourceUtils.getDrawable(this, R.mipmap.ic_eye_close))
            }else{
                // HideReturnsTransformationMethod displays the text in plain form.
                edOldPass.transformationMethod = HideReturnsTransformationMethod.getInstance()
                imgOldPassEye.setImageDrawable(ResourceUtils.getDrawable(this, R.mipmap.ic_eye_open))
            }
            // Swapping the transformation method moves the cursor, so it is put back at the end of
            // the text.
            edOldPass.setSelection(edOldPass.text.length)
            oldPwdIsVisible = !oldPwdIsVisible
        }
        imgNewPassEye.setOnClickListener {
            if(newPwdIsVisible){
                edNewPass.transformationMethod = PasswordTransformationMethod.getInstance()
                imgNewPassEye.setImageDrawable(ResourceUtils.getDrawable(this, R.mipmap.ic_eye_close))
            }else{
                edNewPass.transformationMethod = HideReturnsTransformationMethod.getInstance()
                imgNewPassEye.setImageDrawable(ResourceUtils.getDrawable(this, R.mipmap.ic_eye_open))
            }
            edNewPass.setSelection(edNewPass.text.length)
            newPwdIsVisible = !newPwdIsVisible
        }
    }

    private fun initCommitButton() {
        btnCommit.setOnClickListener { v ->
            val lastClickTime = (v.tag ?: 0L) as Long
            val currentTime = System.currentTimeMillis()
            // 1500ms 内的重复点击忽略
            if (currentTime - lastClickTime >= 1500) {
                val oldPass = edOldPass.text.toString()
                val newPass = edNewPass.text.toString()
                // These local checks run before any request, so an unchanged or invalid new
                // password never reaches the view model.
                if(oldPass == newPass){
                    Toast.makeText(this, "新密码不能和原密码一致", Toast.LENGTH_SHORT).show()
                }else if(!ResourceUtils.isValidPassword(newPass)){
                    Toast.makeText(this, "新密码不符合要求,请重新设置", Toast.LENGTH_SHORT).show()
                }else{
                    LoadingDialogHelper.getInstance().show(this,true)
                    val bean = UserSession.getUserInfo()
                    // The request needs the id of the current session's user.
                    if(bean != null){
                        viewModel.changePassword(bean.id,oldPass,newPass)
                    }
                }

                // 更新最后点击时间
                btnCommit.setTag(currentTime)
            }
        }
    }
}
