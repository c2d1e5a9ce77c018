/*
 * Finishes every activity currently registered in ActivityStackManager's shared list when
 * onLoginSuccess is called.
 */
package app.util.login

import app.util.activity.ActivityStackManager

/**
 * 登录成功后关闭登录流程中打开的页面（主页已由调用方打开）
 */
class LoginSuccessHandler private constructor() {

    fun onLoginSuccess() {
        ActivityStackManager.getInstance().finishAll()
    }

    companion object {
        private val INSTANCE by lazy { LoginSuccessHandler() }

        @JvmStatic
        fun getInstance() = INSTANCE
    }
}
