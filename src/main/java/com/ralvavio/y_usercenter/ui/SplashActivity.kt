/*
 * Splash screen that waits 1.5 seconds and then picks where to go. When the stored launch count is
 * 0 it opens IndexActivity. Otherwise it opens the "/app/main" route if a non-empty token and user
 * info are both present, and LoginActivity if not. It then bumps the count, restores the system
 * bars and closes itself.
 */
package com.ralvavio.y_usercenter.ui

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.launcher.ARouter
import com.gyf.immersionbar.BarHide
import com.ralvavio.y_usercenter.R
import com.ralvavio.y_usercenter.ui.activity.IndexActivity
import app.base.activity.BaseActivity
import app.session.UserSession
import app.util.PrefStore
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.jetbrains.anko.startActivity

class SplashActivity : BaseActivity(R.layout.activity_splash) {

    override fun initImmersionBar() {
        mImmersionBar.statusBarDarkFont(false)
            .barColor(R.color.white)
            .navigationBarColor(android.R.color.black)
            .init()

        // The navigation bar stays hidden during the splash and is shown again just before
        // finishing.
        mImmersionBar.hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // lifecycleScope cancels this coroutine if the activity is destroyed during the delay, so
        // no navigation or count update happens then.
        lifecycleScope.launch {
            delay(1500)
            val appOpenCount = PrefStore.getInt("appOpenCount")
            if (appOpenCount == 0) {
                startActivity<IndexActivity>()
            } else {
                if (UserSession.getToken().isNotEmpty() && UserSession.getUserInfo() != null) {
                    ARouter
                        .getInstance()
                        .build("/app/main")
                        .navigation(this@SplashActivity)

                } else {
                    startActivity<LoginActivity>()
                }
            }
            // For example, a first launch reads 0, goes to IndexActivity and stores 1, so later
            // launches take the login/main branch.
            PrefStore.putInt("appOpenCount", appOpenCount + 1)
            // Applies the fade to the activity just started, so it has to come after the
            // navigation call.
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
            mImmersionBar.run {
                hideBar(BarHide.FLAG_SHOW_BAR)
            }
            finish()
        }
    }
}
