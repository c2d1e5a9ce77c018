/*
 * Tests the login screen against a stub backend, building a fresh LoginActivity for each test
 * before any session exists. Password and SMS code logins must store the session and request
 * MainActivity. A wrong password and an unregistered mobile must show the server's message and
 * leave nothing stored.
 */
package com.ralvavio.y_usercenter

import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import app.session.UserSession
import com.ralvavio.y_usercenter.ui.LoginActivity
import launch.Host
import com.ralvavio.shipperapp.MainActivity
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
class LoginActivityTest {
    private lateinit var server: BackendServer
    private lateinit var login: LoginActivity

    @Before
    fun setUp() {
        server = Host.startBackend()
        login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
    }

    @After
    fun tearDown() = Host.stop(server)

    private fun type(id: Int, text: String) = login.findViewById<EditText>(id).setText(text)

    private fun click(id: Int) = login.findViewById<TextView>(id).performClick()

    /**
     * Pops the next started intent on every call, so polling it inside awaitUntil consumes intents
     * until MainActivity appears.
     */
    private fun mainRequested() = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.component?.className == MainActivity::class.java.name

    @Test
    fun passwordLoginStoresTheSessionAndOpensMain() {
        type(R.id.edPhone, "13800000001")
        type(R.id.edPass, "abc123")
        click(R.id.btnLogin)
        Host.awaitUntil { mainRequested() }
        // The session holds user 1001, its shipper record, and the mobile used to log in.
        assertEquals("1001", UserSession.getUserInfo()!!.id)
        assertEquals("示例货主有限公司", UserSession.getRealUserInfo()!!.consignorName)
        assertEquals("13800000001", UserSession.getLoginUserPhone())
        assertEquals(true, login.isFinishing)
    }

    @Test
    fun wrongPasswordShowsTheServerMessage() {
        type(R.id.edPhone, "13800000001")
        type(R.id.edPass, "wrong99")
        click(R.id.btnLogin)
        Host.awaitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast())
        // The token stays empty after a failed login.
        assertEquals("", UserSession.getToken())
    }

    @Test
    fun smsCodeLoginCountsDownThenLogsIn() {
        click(R.id.tvVerifyCodeLogin)
        type(R.id.edPhone, "13800000002")
        click(R.id.tvGetVerifyCode)
        val getCode = login.findViewById<TextView>(R.id.tvGetVerifyCode)
        // The countdown starts at 59 seconds with full-width brackets in the label, and the button
        // stays disabled while it runs.
        Host.awaitUntil { getCode.text == "重新发送（59s）" }
        assertEquals(false, getCode.isEnabled)
        type(R.id.edVerifyCode, server.state().lastCode("13800000002"))
        // With both the phone and the code typed, the login button is enabled.
        assertEquals(true, login.findViewById<Button>(R.id.btnLogin).isEnabled)
        click(R.id.btnLogin)
        Host.awaitUntil { mainRequested() }
        assertEquals("1002", UserSession.getUserInfo()!!.id)
    }

    @Test
    fun smsCodeIsRefusedForAnUnregisteredMobile() {
        click(R.id.tvVerifyCodeLogin)
        type(R.id.edPhone, "13900000009")
        click(R.id.tvGetVerifyCode)
        Host.awaitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("该手机号未注册", ShadowToast.getTextOfLatestToast())
        // The refusal comes without any code being recorded for that mobile.
        assertEquals(null, server.state().lastCode("13900000009"))
    }
}
