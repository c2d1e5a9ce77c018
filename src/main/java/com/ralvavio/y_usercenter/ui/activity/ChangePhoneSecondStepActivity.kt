/*
 * Runs the second step of changing the account phone: the user enters a new number and a
 * verification code sent to it. "获取验证码" first checks the number through the view model, and only
 * after that result arrives does it request a code. Commit checks the code, whose success triggers
 * the actual phone change for the session user. When the change succeeds, the new number is stored
 * and the settings screen is brought back to the front.
 */
package com.ralvavio.y_usercenter.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.alibaba.android.arouter.launcher.ARouter
import com.ralvavio.provider.viewmodel.UserViewModel
import com.ralvavio.y_usercenter.R

import app.ext.filterNoNumber
import app.ext.isPhoneNumber
import app.ext.showToast
import app.listener.SimpleTextWatcher
import app.session.UserSession
import app.ui.base.BaseViewModelActivity
import app.util.LoadingDialogHelper
import app.util.PrefStore

import kotlinx.android.synthetic.main.activity_change_phone_second_step.*

/**
 * @ClassName  ChangePhoneSecondStepActivity
 */
class ChangePhoneSecondStepActivity : BaseViewModelActivity<UserViewModel>(R.layout.activity_change_phone_second_step) {
    override fun initImmersionBar() {
        mImmersionBar.statusBarDarkFont(true,0.2f)
                .fitsSystemWindows(true)
                .barColor(R.color.white)
                .navigationBarColor(android.R.color.black)
                .init()
    }

    override fun createViewModel(): UserViewModel = ViewModelProvider(this).get(UserViewModel::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These limits of 11 and 6 match the exact lengths that editInputListener requires before
        // it enables btnCommit.
        edPhone.filterNoNumber(11)
        edVerifyCode.filterNoNumber(6)
        initListener()
    }

    @SuppressLint("SetTextI18n")
    private fun initListener() {
        titleBar.setBackListener {
            finish()
        }
        // A named listener class is used so that each click can attach a PhoneCheckObserver bound
        // to the number typed at that moment.
        tvGetVerifyCode.setOnClickListener(PhoneCheckClickListener(this))
        btnCommit.setOnClickListener {
            val phone = edPhone.text.toString()
            if (phone.isPhoneNumber()) {
                LoadingDialogHelper.getInstance().showLoading(this, true)
                // The loading dialog stays up through the code check and the phone change. It is
                // dismissed in the changePhoneResult observer.
                viewModel.checkVerifyCodeInChangePhone(phone, edVerifyCode.text.toString())
            } else {
                this.showToast("请输入正确的手机号码")
            }
        }
        // Both fields share one watcher, so an edit in either one re-evaluates the commit button.
        edPhone.addTextChangedListener(editInputListener)
        edVerifyCode.addTextChangedListener(editInputListener)
    }

    //输入监听
    private val editInputListener = object : SimpleTextWatcher() {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            super.onTextChanged(s, start, before, count)
            // The button is enabled only for exactly 11 phone characters and exactly 6 code
            // characters. For example, 11 and 5 leaves it disabled.
            btnCommit.isEnabled = edPhone.length() == 11 && edVerifyCode.text.length == 6
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initViews() {
        // Code verification does not finish the flow. It chains into changePhone, and if
        // UserSession has no user info, nothing further happens.
        viewModel.checkPhoneVerifyCodeResult.observe(this, Observer {
            //验证最后一步验证码完成进行修改手机号验证
            val userBean = UserSession.getUserInfo()
            userBean?.run {
                viewModel.changePhone(this.id, edPhone.text.toString())
            }
        })

        viewModel.getVerifyCodeResult.observe(this, Observer {
            LoadingDialogHelper.getInstance().dismissLoading()
            // 请求完验证码后，默认输入框获取焦点
            if (!edVerifyCode.isFocused) {
                edVerifyCode.requestFocus()
                edVerifyCode.setSelection(edVerifyCode.length())
            }
        })

        //监听倒计时变化，刷新UI
        viewModel.remainderTime.observe(this, Observer {
            // A non-zero count disables resending and shows the remaining seconds, for example 42
            // gives "重新发送（42s）". Zero re-enables the button.
            if (it != 0) {
                tvGetVerifyCode.isEnabled = false
                tvGetVerifyCode.text = "重新发送（${it}s）"
            } else {
                tvGetVerifyCode.isEnabled = true
                tvGetVerifyCode.text = "获取验证码"
            }
        })

        viewModel.changePhoneResult.observe(this, Observer {
            LoadingDialogHelper.getInstance().dismissLoading()
            //存储最新的手机号
            PrefStore.putString("loginUserPhone", edPhone.text.toString())
            this@ChangePhoneSecondStepActivity.showToast("修改成功")
            // CLEAR_TOP with SINGLE_TOP brings an existing settings instance forward and removes
            // the activities above it in the task.
            ARouter.getInstance().build("/mine/setting")
                    .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    .navigation(this)
        })
    }

    private class PhoneCheckClickListener(val activity: ChangePhoneSecondStepActivity) : View.OnClickListener {

        override fun onClick(v: View?) {
            val phone = activity.edPhone.text.toString()
            if (phone.isPhoneNumber()) {
                LoadingDialogHelper.getInstance().showLoading(activity, true)
                // The observer is attached to the LiveData returned for this click and is tied to
                // the activity's lifecycle.
                val liveData = activity.viewModel.checkPhoneInChangePhone(phone)
                liveData.observe(activity, PhoneCheckObserver(phone, this))
            } else {
                activity.showToast("请输入正确的手机号码")
            }
        }

        private class PhoneCheckObserver(val phone: String, private val clickListener: PhoneCheckClickListener) : Observer<String?> {

            override fun onChanged(t: String?) {
                // Any emitted value, including null, triggers the code request for the number
                // captured at click time. The loading dialog is dismissed later by the
                // getVerifyCodeResult observer.
                clickListener.activity.viewModel.getVerifyCode(phone,"updateMobile")
            }
        }
    }
}
