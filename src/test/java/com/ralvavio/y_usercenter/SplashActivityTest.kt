/*
 * Checks where the splash screen sends the user over successive launches within one test. Stored
 * preferences and the session carry over from one launch to the next.
 */
package com.ralvavio.y_usercenter

import org.robolectric.RuntimeEnvironment
import app.session.UserSession
import app.util.PrefStore
import com.ralvavio.provider.bean.UserBean
import com.ralvavio.y_usercenter.ui.LoginActivity
import com.ralvavio.y_usercenter.ui.SplashActivity
import com.ralvavio.y_usercenter.ui.activity.IndexActivity
import launch.Host
import com.ralvavio.shipperapp.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    private fun launchedFromSplash(): String? {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Advancing the clock 1600 ms lets the splash finish and start the next screen.
        Host.advance(1600)
        assertEquals(true, splash.isFinishing)
        return shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.component?.className
    }

    @Test
    fun firstLaunchShowsTheGuideThenLoginOrMainByTheSavedSession() {
        assertEquals(IndexActivity::class.java.name, launchedFromSplash())
        // The first launch shows the guide and records one app open.
        assertEquals(1, PrefStore.getInt("appOpenCount"))

        // A later launch without a session goes to login.
        assertEquals(LoginActivity::class.java.name, launchedFromSplash())

        UserSession.saveToken("t")
        UserSession.saveUserInfo(UserBean(id = "1001"))
        // A saved token and user send the launch to the main screen.
        assertEquals(MainActivity::class.java.name, launchedFromSplash())
    }
}
