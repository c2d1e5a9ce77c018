/*
 * Runs a phone-number login screen that switches between password and verification-code modes,
 * sends the chosen credentials to LoginViewModel, and then chains further view-model calls before
 * opening the main screen. On success, observers fire in a fixed order. The token result saves the
 * phone and requests user info, and the decoded JWT result requests the mine profile. That profile
 * result dismisses the loading dialog, navigates to "/app/main" and notifies LoginSuccessHandler.
 * Requesting a code first checks that the number exists, and only that result triggers the code
 * request, whose countdown in remainderTime drives the resend button. The loginType field decides
 * which input group is visible, which fields enable the login button and what the login form
 * carries.
 */
package com.ralvavio.y_usercenter.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.ViewModelProvider
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.ralvavio.provider.bean.form.LoginForm
import com.ralvavio.provider.view.ClearEditText
import com.ralvavio.provider.viewmodel.LoginViewModel
import com.ralvavio.provider.viewmodel.MineViewModel
import com.ralvavio.provider.viewmodel.UserViewModel
import com.ralvavio.y_usercenter.R
import com.ralvavio.y_usercenter.ui.activity.ForgetPassFirstStepActivity
import app.session.UserSession
import app.ui.base.BaseViewModelActivity
import app.util.LoadingDialogHelper
import app.util.PhoneUtils
import app.util.login.LoginSuccessHandler
import app.ext.getColor
import app.ext.isPhoneNumber
import app.ext.setMaxLength
import app.listener.SimpleTextWatcher

/**
 * Registered with ARouter under "/user/login" so other modules can open this screen by path rather
 * than by class.
 */
@Route(path = "/user/login")
class LoginActivity : BaseViewModelActivity<LoginViewModel>(R.layout.activity_login_start) {


    /**
     * These two values are compared against loginType throughout and are also passed as
     * LoginForm.type, so changing them changes what login receives.
     */
    private val passLoginType = "password"
    private val verifyCodeLoginType = "verifyCode"
    private var loginType = passLoginType  //默认密码登录

    /**
     * First touched in createViewModel, where each is registered with the base class;
     * ViewModelProvider(this) scopes them to this activity, so later uses get the same instance.
     */
    private val userViewModel: UserViewModel by lazy { ViewModelProvider(this)[UserViewModel::class.java] }
    private val mineViewModel: MineViewModel by lazy { ViewModelProvider(this)[MineViewModel::class.java] }

    @SuppressLint("SetTextI18n")
    override fun initViews() {
        // Countdown display: at 0 the label resets and the last assignment makes the button usable
        // only if the phone field holds 11 characters; any other value, e.g. 45, disables it and
        // shows the seconds left.
        viewModel.remainderTime.observe(this) {
            if (it == 0) {
                findViewById<TextView>(R.id.tvGetVerifyCode).isEnabled = true
                findViewById<TextView>(R.id.tvGetVerifyCode).text = "获取验证码"
                findViewById<TextView>(R.id.tvGetVerifyCode).isEnabled = (findViewById<ClearEditText>(R.id.edPhone).length() == 11)
            } else {
                findViewById<TextView>(R.id.tvGetVerifyCode).isEnabled = false
                findViewById<TextView>(R.id.tvGetVerifyCode).text = "重新发送（${it}s）"
            }
        }

        // First link of the post-login chain; the phone is saved so onCreate can prefill it next
        // time, then user info is requested.
        viewModel.getResultToken().observe(this) {
            UserSession.saveLoginUserPhone(findViewById<ClearEditText>(R.id.edPhone).text.toString())
            userViewModel.getUserInfo() //按顺序执行
        }

        // Second link: only after the JWT is decoded is the profile fetched.
        userViewModel.jwtDecodedResult.observe(this) {
            //获取用户信息
            mineViewModel.getMineUserInfo()
        }

        // Last link: the loading dialog opened by the login click is dismissed here, not on the
        // token result, so it stays visible through all three requests.
        mineViewModel.mineUserBean.observe(this) {
            LoadingDialogHelper.getInstance().dismiss()
            ARouter.getInstance().build("/app/main").navigation(this)
            LoginSuccessHandler.getInstance().onLoginSuccess()
        }

        // Closes the dialog opened by the get-code click and moves the cursor to the end of the
        // code field so the user can type the code at once.
        viewModel.getVerifyCodeResult.observe(this) {
            LoadingDialogHelper.getInstance().dismiss()
            //设置焦点
            if (!findViewById<ClearEditText>(R.id.edVerifyCode).isFocused) {
                findViewById<ClearEditText>(R.id.edVerifyCode).requestFocus()
                findViewById<ClearEditText>(R.id.edVerifyCode).setSelection(findViewById<ClearEditText>(R.id.edVerifyCode).length())
            }
        }

        // The code is requested only after the existence check answers, and the phone is read
        // again at that moment, so an edit made in between is what gets sent.
        viewModel.isExistMobileResult().observe(this) {
            viewModel.getVerifyCode(findViewById<ClearEditText>(R.id.edPhone).text.toString())
        }
    }


    /**
     * Registers the two secondary view models with the base class before returning the main one;
     * reading them here is what creates the lazy instances.
     */
    override fun createViewModel(): LoginViewModel {
        registerViewModel(userViewModel)
        registerViewModel(mineViewModel)
        return ViewModelProvider(this)[LoginViewModel::class.java]
    }

    /**
     * Listeners are attached before the saved phone is restored, so setText fires
     * editInputListener and the button states reflect the prefilled number.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setInputFilters()
        bindClickListeners()
        // Forces the sans-serif typeface on the password field.
        findViewById<ClearEditText>(R.id.edPass).typeface = Typeface.SANS_SERIF
        val phone = UserSession.getLoginUserPhone()
        if (phone.isNotEmpty()) findViewById<ClearEditText>(R.id.edPhone).setText(phone)
    }

    /**
     * Dark status-bar icons over a white bar, with a black navigation bar.
     */
    override fun initImmersionBar() {
        //设置共同沉浸式样式
        mImmersionBar.statusBarDarkFont(true).barColor(R.color.white).navigationBarColor(android.R.color.black).init()
    }


    /**
     * 根据视图更新动画指示器
     */
    private fun animateIndicatorUnder(view: View) {
        // Works on a copy of the root layout's current constraints; only the indicator's
        // constraints are changed before the copy is applied back.
        val constraintSet = ConstraintSet()
        val constraintLayout = findViewById<ConstraintLayout>(R.id.rootLayout)
        constraintSet.clone(constraintLayout)

        val indicatorId = findViewById<View>(R.id.indicator).id
        // Tying both start and end to the target view centres the indicator under that tab.
        constraintSet.connect(indicatorId, ConstraintSet.START, view.id, ConstraintSet.START)
        constraintSet.connect(indicatorId, ConstraintSet.END, view.id, ConstraintSet.END)

        // The transition targets only the indicator, so other views that the applied set touches
        // change without animation.
        val transition = AutoTransition().apply {
            addTarget(findViewById<View>(R.id.indicator))
            duration = 200
        }
        // beginDelayedTransition must run before applyTo; reversed, the constraint change would
        // jump instead of animating over 200 ms.
        TransitionManager.beginDelayedTransition(constraintLayout, transition)
        constraintSet.applyTo(constraintLayout)
    }

    /**
     * 根据视图更新line2
     */
    private fun animateLineUnder(view: View) {
        // Same clone-modify-apply sequence as animateIndicatorUnder, but only moves line2's top to
        // the bottom of the given view.
        val constraintSet = ConstraintSet()
        val constraintLayout = findViewById<ConstraintLayout>(R.id.rootLayout)
        constraintSet.clone(constraintLayout)

        val lineId = findViewById<View>(R.id.line2).id
        constraintSet.connect(lineId, ConstraintSet.TOP, view.id, ConstraintSet.BOTTOM)

        val transition = AutoTransition().apply {
            addTarget(findViewById<View>(R.id.line2))
            duration = 200
        }
        TransitionManager.beginDelayedTransition(constraintLayout, transition)
        constraintSet.applyTo(constraintLayout)
    }

    /**
     * 简单文本输入监听器
     */
    private val editInputListener = object : SimpleTextWatcher() {
        // Every character change in any of the three fields recomputes button enablement.
        override fun onTextChanged(
            s: CharSequence?,
            start: Int,
            before: Int,
            count: Int,
        ) {
            super.onTextChanged(s, start, before, count)
            updateLoginButtons()
        }
    }

    /**
     * 绑定所有点击监听器
     */
    private fun bindClickListeners() {
        //注册监听事件
        this@LoginActivity.findViewById<ClearEditText>(R.id.edPhone).addTextChangedListener(editInputListener)
        // One shared watcher serves all three fields, since updateLoginButtons reads every field
        // itself.
        this@LoginActivity.findViewById<ClearEditText>(R.id.edPass).addTextChangedListener(editInputListener)
        this@LoginActivity.findViewById<ClearEditText>(R.id.edVerifyCode).addTextChangedListener(editInputListener)

        findViewById<TextView>(R.id.tvPassLogin).run {
            setOnClickListener {
                // The tag holds the last accepted click time and is null before the first click,
                // so the first tap always passes; with a tap accepted at t, a tap at t+1000 is
                // ignored and one at t+1600 is accepted.
                val lastClickTime = (it.tag ?: 0L) as Long
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - lastClickTime >= 1500) {
                    // Tapping the tab that is already active changes nothing on screen but still
                    // refreshes the tag.
                    if (loginType == verifyCodeLoginType) {
                        setTextColor(getColor(this@LoginActivity, R.color.Black_333333))
                        this@LoginActivity.findViewById<TextView>(R.id.tvVerifyCodeLogin).setTextColor(getColor(this@LoginActivity, R.color.gray_999999))
                        animateIndicatorUnder(this)
                        loginType = passLoginType
                        this@LoginActivity.findViewById<Group>(R.id.groupPass).visibility = View.VISIBLE
                        this@LoginActivity.findViewById<Group>(R.id.groupVerifyCode).visibility = View.GONE
                        animateLineUnder(this@LoginActivity.findViewById<TextView>(R.id.tvPassTip))
                        // Re-evaluated after the mode switch because the login button depends on
                        // different fields in each mode.
                        updateLoginButtons()
                    }
                    it.tag = currentTimeMillis
                }
            }
        }

        findViewById<TextView>(R.id.tvVerifyCodeLogin).run {
            setOnClickListener {
                val lastClickTime = (it.tag ?: 0L) as Long
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - lastClickTime >= 1500) {
                    // Mirror of the password tab: highlights this tab, swaps the visible groups
                    // and moves line2 under the code tip.
                    if (loginType == passLoginType) {
                        setTextColor(getColor(this@LoginActivity, R.color.Black_333333))
                        this@LoginActivity.findViewById<TextView>(R.id.tvPassLogin).setTextColor(getColor(this@LoginActivity, R.color.gray_999999))
                        animateIndicatorUnder(this)
                        loginType = verifyCodeLoginType
                        this@LoginActivity.findViewById<Group>(R.id.groupPass).visibility = View.GONE
                        this@LoginActivity.findViewById<Group>(R.id.groupVerifyCode).visibility = View.VISIBLE
                        animateLineUnder(this@LoginActivity.findViewById<TextView>(R.id.tvVerifyCodeTip))
                        updateLoginButtons()
                    }
                    it.tag = currentTimeMillis
                }
            }
        }

        findViewById<TextView>(R.id.tvGetVerifyCode).run {
            setOnClickListener {
                val lastClickTime = (it.tag ?: 0L) as Long
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - lastClickTime >= 1500) {
                    // The button can be enabled by length alone, so isPhoneNumber is checked again
                    // here before any network call.
                    if (!((this@LoginActivity.findViewById<ClearEditText>(R.id.edPhone).text.toString()).isPhoneNumber())) {
                        Toast.makeText(this@LoginActivity, "请输入正确的手机号码", Toast.LENGTH_SHORT).show()
                    } else {
                        // The dialog stays open across both isExistMobile and getVerifyCode and is
                        // dismissed in the getVerifyCodeResult observer.
                        LoadingDialogHelper.getInstance().show(this@LoginActivity, true)
                        //先判断手机号码是否注册
                        viewModel.isExistMobile(this@LoginActivity.findViewById<ClearEditText>(R.id.edPhone).text.toString())
                    }

                    it.tag = currentTimeMillis
                }
            }
        }

        findViewById<TextView>(R.id.tvForgetPass).run {
            setOnClickListener {
                val lastClickTime = (it.tag ?: 0L) as Long
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - lastClickTime >= 1500) {
                    // The number is forwarded as the "phone" extra only when it passes
                    // isPhoneNumber; otherwise the next screen opens with no extra.
                    val phone = (this@LoginActivity.findViewById<ClearEditText>(R.id.edPhone).text.toString())
                    val intent = Intent(this@LoginActivity, ForgetPassFirstStepActivity::class.java)
                    if (phone.isPhoneNumber()) intent.putExtra("phone", phone)
                    startActivity(intent)

                    it.tag = currentTimeMillis
                }
            }
        }

        findViewById<Button>(R.id.btnLogin).run {
            setOnClickListener {
                val lastClickTime = (it.tag ?: 0L) as Long
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - lastClickTime >= 1500) {
                    // Same phone validation as the get-code button, applied before either login
                    // mode is attempted.
                    if (!((this@LoginActivity.findViewById<ClearEditText>(R.id.edPhone).text.toString()).isPhoneNumber())) {
                        Toast.makeText(this@LoginActivity, "请输入正确的手机号码", Toast.LENGTH_SHORT).show()
                    } else {
                        // The password form carries password and the code form carries code; both
                        // show the dialog that the mineViewModel observer later dismisses.
                        if (loginType == passLoginType) {
                            LoadingDialogHelper.getInstance().show(this@LoginActivity, true)
                            //密码登录
                            viewModel.login(
                                LoginForm(
                                    phone = this@LoginActivity.findViewById<ClearEditText>(R.id.edPhone).text.toString(), type = loginType, password = this@LoginActivity.findViewById<ClearEditText>(R.id.edPass).text.toString()
                                )
                            )
                        } else if (loginType == verifyCodeLoginType) {
                            LoadingDialogHelper.getInstance().show(this@LoginActivity, true)
                            //验证码登录
                            viewModel.login(
                                LoginForm(
                                    phone = this@LoginActivity.findViewById<ClearEditText>(R.id.edPhone).text.toString(), type = loginType, code = this@LoginActivity.findViewById<ClearEditText>(R.id.edVerifyCode).text.toString()
                                )
                            )
                        }
                    }

                    it.tag = currentTimeMillis
                }
            }
        }

        findViewById<TextView>(R.id.tvCustomerServiceNumber).run {
            setOnClickListener {
                val lastClickTime = (it.tag ?: 0L) as Long
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - lastClickTime >= 1500) {
                    // Dials the part of the label after the first full-width colon.
                    PhoneUtils.dial(this@LoginActivity, this.text.toString().split("：")[1])
                    it.tag = currentTimeMillis
                }
            }
        }
    }

    /**
     * 设置输入过滤器
     */
    private fun setInputFilters() {
        // These caps match the checks in updateLoginButtons: 11 characters for the phone, 6 for
        // the code, and up to 30 for the password.
        findViewById<ClearEditText>(R.id.edPhone).setMaxLength(11)
        findViewById<ClearEditText>(R.id.edPass).setMaxLength(30)
        findViewById<ClearEditText>(R.id.edVerifyCode).setMaxLength(6)
    }

    /**
     * 更新登录/获取验证码按钮状态
     */
    private fun updateLoginButtons() {
        //如果是密码登录
        if (loginType == passLoginType) {
            // Password mode: enabled when the phone has 11 characters and the password has some
            // non-whitespace character, so "   " keeps it disabled.
            findViewById<Button>(R.id.btnLogin).isEnabled = (findViewById<ClearEditText>(R.id.edPhone).length() == 11) && (!(findViewById<EditText>(R.id.edPass).text.isBlank()))
        } else if (loginType == verifyCodeLoginType) {
            // Code mode: both fields must be at their exact lengths, e.g. 11 and 6; a 5-character
            // code keeps the button disabled.
            findViewById<Button>(R.id.btnLogin).isEnabled = (findViewById<ClearEditText>(R.id.edPhone).length() == 11) && (findViewById<ClearEditText>(R.id.edVerifyCode).length() == 6)
            // A null remainderTime means no countdown has started, and then an 11-character phone
            // enables the button; a value of 0 enables it whatever the phone length, and any
            // running value such as 30 disables it.
            findViewById<TextView>(R.id.tvGetVerifyCode).isEnabled = ((findViewById<ClearEditText>(R.id.edPhone).length() == 11) && (viewModel.remainderTime.value == null)) || (viewModel.remainderTime.value == 0)
        }
    }
}
