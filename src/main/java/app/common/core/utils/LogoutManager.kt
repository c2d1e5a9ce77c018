/*
 * Wraps the shared loading dialog for logout: prepareLogout shows it with the text 正在退出..., and
 * onLoggedOut closes it. One lazily created instance serves all callers.
 */
package app.common.core.utils

import android.content.Context
import app.util.LoadingDialogHelper

/**
 * 退出登录：请求前显示加载框，退出成功后关闭（失败时由页面的错误处理关闭）
 */
class LogoutManager private constructor() {

    fun prepareLogout(context: Context) {
        LoadingDialogHelper.getInstance().show(context, "正在退出...", false)
    }

    fun onLoggedOut() {
        LoadingDialogHelper.getInstance().dismiss()
    }

    companion object {
        private val INSTANCE by lazy { LogoutManager() }

        @JvmStatic
        fun getInstance() = INSTANCE
    }
}
