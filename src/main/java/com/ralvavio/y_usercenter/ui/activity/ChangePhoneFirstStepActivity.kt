/*
 * Runs the first step of changing the login phone: the user confirms a phone number and a 6-digit
 * code. The phone field is prefilled from the stored login phone when that value passes
 * isPhoneNumber. Click handlers validate the phone, show the loading dialog and call
 * VerifyCodeViewModel. LiveData observers registered in initViews dismiss that dialog, then either
 * focus the code field or open ChangePhoneSecondStepActivity. A shared text watcher enables the
 * next button, and remainderTime drives the resend label.
 */
package com.ralvavio.y_usercenter.ui.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.ralvavio.provider.view.ClearEditText
import com.ralvavio.provider.viewmodel.VerifyCodeViewModel
import com.ralvavio.y_usercenter.R
import app.ext.setMaxLength
import app.ext.isPhoneNumber
import app.ext.showToast
import app.listener.SimpleTextWatcher
import app.ui.base.BaseViewModelActivity
import app.util.LoadingDialogHelper
import app.util.PrefStore
import kotlinx.android.synthetic.main.activity_change_phone_first_step.*
import org.jetbrains.anko.startActivity

@Route(path = "/user/changeLoginPhone")
class ChangePhoneFirstStepActivity : BaseViewModelActivity<VerifyCodeViewModel>(R.layout.activity_change_phone_first_step) {

    /**
     * One watcher serves both inputs, so an edit to either field re-checks both. The button is
     * enabled only at exactly 11 and 6 characters, the same limits set in onCreate. For example,
     * 11 and 5 characters leave it disabled.
     */
    private val editInputListener = object :SimpleTextWatcher() {
        override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
            super.onTextChanged(sequence, start, before, count)
            findViewById<Button>(R.id.btnNextStep).isEnabled = findViewById<ClearEditText>(R.id.edPhone).length() == 11
                    && findViewById<ClearEditText>(R.id.edVerifyCode).length() == 6
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initViews() {
        // Any non-zero value disables the label and shows the seconds left. For example, 42 shows
        // 42s, and 0 enables the label again.
        viewModel.remainderTime.observe(this ,{
            if (it != 0) {
                findViewById<TextView>(R.id.tvGetVerifyCode).run {
                    isEnabled = false
                    text = "重新发送（${it}s）"
                }
            } else {
                findViewById<TextView>(R.id.tvGetVerifyCode).run {
                    isEnabled = true
                    text = "获取验证码"
                }
            }
        })
        // This dismisses the dialog opened by the get-code click. It then puts the cursor at the
        // end of the code field unless that field already has focus.
        viewModel.getVerifyCodeResult.observe(this, {
            LoadingDialogHelper.getInstance().dismiss()
            if (!findViewById<ClearEditText>(R.id.edVerifyCode).isFocused) {
                findViewById<ClearEditText>(R.id.edVerifyCode).requestFocus()
                findViewById<ClearEditText>(R.id.edVerifyCode).setSelection(findViewById<ClearEditText>(R.id.edVerifyCode).length())
            }
        })
        // Any emitted value moves on, because the result is not inspected. This activity is not
        // finished, so it stays on the back stack.
        viewModel.checkPhoneVerifyCodeResult.observe(this, {
            LoadingDialogHelper.getInstance().dismiss()
            startActivity<ChangePhoneSecondStepActivity>()
        })
    }

    override fun createViewModel(): VerifyCodeViewModel {
        return ViewModelProvider(this).get(VerifyCodeViewModel::class.java)
    }

    override fun initImmersionBar() {
        mImmersionBar.statusBarDarkFont(true, 0.2f)
            .fitsSystemWindows(true)
            .barColor(R.color.white)
            .navigationBarColor(android.R.color.black)
            .init()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The stored phone is applied before initListeners runs, so this setText does not trigger
        // the watcher. The next button stays disabled until the user edits a field.
        edPhone.setMaxLength(11)
        edVerifyCode.setMaxLength(6)
        val loginUserPhone = PrefStore.getString("loginUserPhone")
        if (loginUserPhone.isPhoneNumber()) {
            edPhone.setText(loginUserPhone)
        }
        initListeners()
    }

    private fun initListeners() {
        titleBar.setBackListener {
            finish()
        }
        findViewById<TextView>(R.id.tvGetVerifyCode).setOnClickListener { view ->
            // Ignore clicks within 1500 ms of the last one; the last click time is kept in the view's tag
            val lastClickTime = (view.tag ?: 0L) as Long
            val currentTime = System.currentTimeMillis()
            // For example, with a tag of 10000, a click at 11200 gives 1200, which is under 1500,
            // so it is ignored.
            if (currentTime - lastClickTime >= 1500) {
                val phone = findViewById<ClearEditText>(R.id.edPhone).text.toString()
                if (phone.isPhoneNumber()) {
                    LoadingDialogHelper.getInstance().show(this, true)
                    // The type string "updateMobile" is passed along with the phone.
                    viewModel.getVerifyCode(phone, "updateMobile")
                } else {
                    showToast("请输入正确的手机号码")
                }
                // The tag is updated even when the phone is invalid, so a click that only shows
                // the toast also starts the 1500 ms window.
                view.tag = currentTime
            }
        }

        findViewById<Button>(R.id.btnNextStep).setOnClickListener { view ->
            // Ignore clicks within 1500 ms of the last one; the last click time is kept in the view's tag
            val lastClickTime = (view.tag ?: 0L) as Long
            val currentTime = System.currentTimeMillis()
            if (currentTime - lastClickTime >= 1500) {
                val phone = findViewById<ClearEditText>(R.id.edPhone).text.toString()
                // Only the phone is validated here. The code's length is already ensured because
                // the button is disabled otherwise.
                if (phone.isPhoneNumber()) {
                    LoadingDialogHelper.getInstance().show(this, true)
                    viewModel.checkVerifyCodeInChangePhone(phone, findViewById<ClearEditText>(R.id.edVerifyCode).text.toString())
                } else {
                    showToast("请输入正确的手机号码")
                }
                view.tag = currentTime
            }
        }

        // Attaching the watcher here, after the prefill in onCreate, means a prefilled phone alone
        // never enables the button.
        findViewById<ClearEditText>(R.id.edPhone).addTextChangedListener(editInputListener)
        findViewById<ClearEditText>(R.id.edVerifyCode).addTextChangedListener(editInputListener)
    }
}
