/*
 * Covers password reset, password change and phone change against a stub backend, reading its
 * stored state back to check each outcome. Only the tests that need a session log in. Each flow
 * taps through the real screens and fetches the verification code the backend recorded for the
 * mobile and purpose. It types that code in and follows the next started intent. Here nextStarted
 * returns null when nothing was started, so a test can assert that the queue is empty.
 */
package com.ralvavio.y_usercenter

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import app.session.UserSession
import com.ralvavio.provider.view.CellTextView
import com.ralvavio.y_minecenter.ui.activity.SettingActivity
import com.ralvavio.y_usercenter.ui.LoginActivity
import com.ralvavio.y_usercenter.ui.activity.ChangeLoginPassActivity
import com.ralvavio.y_usercenter.ui.activity.ChangePhoneFirstStepActivity
import com.ralvavio.y_usercenter.ui.activity.ChangePhoneSecondStepActivity
import com.ralvavio.y_usercenter.ui.activity.ForgetPassFirstStepActivity
import launch.Host
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.backend.BackendServer

@RunWith(RobolectricTestRunner::class)
class AccountSecurityTest {
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = Host.startBackend()
    }

    @After
    fun tearDown() = Host.stop(server)

    private fun nextStarted(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    private fun <T : Activity> open(cls: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(cls, intent ?: Intent(RuntimeEnvironment.getApplication(), cls)).setup().get()

    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    private fun Activity.click(id: Int) = findViewById<TextView>(id).performClick()

    /**
     * Reads the stored password string from the backend's user record for that mobile.
     */
    private fun passwordOf(mobile: String) = server.state().userByMobile(mobile).get("password").asString

    @Test
    fun forgotPasswordSetsANewOneThatLogsIn() {
        val login = open(LoginActivity::class.java)
        login.type(R.id.edPhone, "13800000002")
        login.click(R.id.tvForgetPass)
        val forget = open(ForgetPassFirstStepActivity::class.java, nextStarted())
        // The mobile typed on the login screen is carried into the reset screen.
        assertEquals("13800000002", forget.findViewById<EditText>(R.id.edPhone).text.toString())
        forget.click(R.id.tvGetVerifyCode)
        // The code arrives asynchronously. Waiting until one is recorded under forgetPassword
        // makes the read on the next line return it.
        Host.awaitUntil { server.state().lastCode("13800000002", "forgetPassword") != null }
        forget.type(R.id.edVerifyCode, server.state().lastCode("13800000002"))
        forget.type(R.id.edNewPass, "new2024")
        forget.click(R.id.btnConfirm)
        // Success closes the reset screen, and by then the backend holds the new password.
        Host.awaitUntil { forget.isFinishing }
        assertEquals("new2024", passwordOf("13800000002"))
    }

    @Test
    fun changeLoginPasswordThenLogsOut() {
        Host.login(server, "13800000001")
        val screen = open(ChangeLoginPassActivity::class.java)
        screen.type(R.id.edOldPass, "abc123")
        screen.type(R.id.edNewPass, "abc123")
        screen.click(R.id.btnCommit)
        // An unchanged password is refused with this message.
        assertEquals("新密码不能和原密码一致", ShadowToast.getTextOfLatestToast())

        // The second tap follows the first with no pause. The button's tag is set to 0L first,
        // where the form test sleeps instead.
        screen.findViewById<TextView>(R.id.btnCommit).tag = 0L
        screen.type(R.id.edNewPass, "xyz789")
        screen.click(R.id.btnCommit)
        // A successful change clears the session token, which the wait watches for, and the login
        // screen is started next.
        Host.awaitUntil { UserSession.getToken().isEmpty() }
        assertEquals("xyz789", passwordOf("13800000001"))
        assertEquals(LoginActivity::class.java.name, nextStarted()!!.component!!.className)
    }

    @Test
    fun changePhoneShowsTheNewMaskedPhoneInSettings() {
        Host.login(server, "13800000001")
        val settings = open(SettingActivity::class.java)
        // Settings masks the middle four digits of the stored mobile.
        assertEquals("138****0001", settings.findViewById<TextView>(R.id.tvRightContent).text.toString())
        settings.findViewById<CellTextView>(R.id.cellChangeLoginPass).performClick()
        // This start is taken off the queue so that the next nextStarted call returns the phone
        // change screen.
        assertEquals(ChangeLoginPassActivity::class.java.name, nextStarted()!!.component!!.className)
        settings.findViewById<CellTextView>(R.id.cellChangePhone).performClick()

        val first = open(ChangePhoneFirstStepActivity::class.java, nextStarted())
        first.click(R.id.tvGetVerifyCode)
        // The first step verifies the current mobile with an updateMobile code.
        Host.awaitUntil { server.state().lastCode("13800000001", "updateMobile") != null }
        first.type(R.id.edVerifyCode, server.state().lastCode("13800000001"))
        first.click(R.id.btnNextStep)
        Host.awaitUntil { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }

        val second = open(ChangePhoneSecondStepActivity::class.java, nextStarted())
        // Opening the second step consumed the only queued start.
        assertEquals(null, nextStarted())
        second.type(R.id.edPhone, "13900000001")
        second.click(R.id.tvGetVerifyCode)
        Host.awaitUntil { server.state().lastCode("13900000001", "updateMobile") != null }
        second.type(R.id.edVerifyCode, server.state().lastCode("13900000001"))
        second.click(R.id.btnCommit)
        // Commit ends in a start request back to settings, together with a success toast.
        Host.awaitUntil { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast())

        val back = nextStarted()!!
        assertEquals(SettingActivity::class.java.name, back.component!!.className)
        // Masking with and isolates the clear-top bit, so other flags on the intent do not matter.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP)
        assertEquals("139****0001", open(SettingActivity::class.java, back).findViewById<TextView>(R.id.tvRightContent).text.toString())
        // User 1001, logged in above, now has the new mobile on the backend.
        assertEquals("13900000001", server.state().user("1001").get("mobile").asString)
    }
}
