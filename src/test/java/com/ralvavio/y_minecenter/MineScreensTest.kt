/*
 * Checks the personal-info, agreement, version and credit-score screens under Robolectric with
 * native graphics, against a stub backend started and logged in before each test and stopped after
 * it. The logo tests write a large JPEG into the device's Pictures folder and select it through
 * the image picker the logo tap starts. The picker's result is then fed back to the info screen,
 * and the test checks the stored file's size and dimensions, the session, the toast and the
 * displayed bitmap, or that the logo stays unset when the upload fails. The version test reruns
 * the screen after removing the newer version from the server's state.
 */
package com.ralvavio.y_minecenter

import android.Manifest
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.session.UserSession
import com.ralvavio.provider.view.CellTextView
import com.ralvavio.provider.view.CreditMeterView
import com.ralvavio.y_minecenter.ui.activity.AppVersionActivity
import com.ralvavio.y_minecenter.ui.activity.CreditScoreActivity
import com.ralvavio.y_minecenter.ui.activity.MySelfInfoActivity
import com.ralvavio.y_minecenter.ui.activity.WebActivity
import com.zhihu.matisse.ui.MatisseActivity
import launch.Host
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import stubs.backend.BackendServer
import stubs.backend.Json
import java.awt.image.BufferedImage
import java.io.File
import java.util.Base64
import javax.imageio.ImageIO
import kotlin.random.Random

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MineScreensTest {
    private lateinit var server: BackendServer
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Looks the user record up in the server state on every call, so later reads see changes the
     * server made.
     */
    private fun user() = server.state().userByMobile("13800000001")

    @Before
    fun login() {
        server = Host.startBackend()
        Host.login(server, "13800000001")
    }

    @After
    fun stop() = Host.stop(server)

    /**
     * Lists the view and all its descendants in depth-first order, with each parent before its
     * children.
     */
    private fun View.tree(): List<View> =
        listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).tree() } } ?: emptyList())

    /** A 2000x1500 photo in the device's Pictures folder; taps the logo, picks it and returns. */
    private fun pickDevicePhoto(screen: MySelfInfoActivity): File {
        val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).apply { mkdirs() }
        val photo = File(dir, "IMG_0001.jpg")
        val image = BufferedImage(2000, 1500, BufferedImage.TYPE_INT_RGB)
        // Seed 1 makes the random pixel noise the same on every run, so the written file's size is
        // repeatable.
        val random = Random(1)
        for (x in 0 until 2000) for (y in 0 until 1500) image.setRGB(x, y, random.nextInt())
        ImageIO.write(image, "jpg", photo)
        // With both permissions granted, the logo tap is expected to start the picker directly,
        // which the wait below requires.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        screen.findViewById<View>(R.id.clLogo).performClick()
        var request: Intent? = null
        // Polls until the screen starts an activity for result and keeps that request, because its
        // intent builds the picker and is needed again when the result is delivered.
        Host.awaitUntil { shadowOf(screen).nextStartedActivityForResult?.intent?.also { request = it } != null }
        val picker = Robolectric.buildActivity(MatisseActivity::class.java, request).setup().get()
        val root = picker.window.decorView
        // Picks the checkbox labelled with the photo's file name; single fails the test if none or
        // several match.
        root.tree().filterIsInstance<CheckBox>().single { it.text == photo.name }.performClick()
        // CheckBox is itself a Button, so excluding checkboxes leaves the one confirm button, and
        // single fails if there is not exactly one.
        root.tree().filterIsInstance<Button>().single { it !is CheckBox }.performClick()
        // Hands the picker's result code and intent back to the info screen as the answer to its
        // original request.
        shadowOf(screen).receiveResult(request, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        return photo
    }

    /**
     * Reads under the state's lock because the backend may be writing the user record at the same
     * time; the result is null while no logo is set.
     */
    private fun logo() = synchronized(server.state()) { Json.str(user(), "companyLogo") }

    @Test
    fun changeTheCompanyLogo() {
        val screen = Robolectric.buildActivity(MySelfInfoActivity::class.java).setup().get()
        Host.awaitUntil { screen.findViewById<CellTextView>(R.id.cellCompany).rightContent == "示例货主有限公司" }
        val photo = pickDevicePhoto(screen)

        Host.awaitUntil { logo() != null }
        // The stored file's id is the part of the logo URL after its last "/oss/", so a URL ending
        // in /oss/abc looks up file "abc", whose "data" field holds the bytes as Base64.
        val key = logo()!!.substringAfterLast("/oss/")
        val stored = Base64.getDecoder().decode(Json.str(server.state().find("files", "id", key), "data"))
        val image = ImageIO.read(stored.inputStream())
        assertEquals(1000 to 750, image.width to image.height) // compressed: half size, JPEG
        // The stored bytes must also be fewer than the original photo file's.
        assertTrue(stored.size < photo.length())
        // The logged-in session must be updated to the same logo URL the server holds.
        Host.awaitUntil { UserSession.getRealUserInfo()?.companyLogo == logo() }
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast())
        val shown = screen.findViewById<ImageView>(R.id.imgLogo) // the placeholder is plain #B0BEC5
        Host.awaitUntil { (shown.drawable as? BitmapDrawable)?.bitmap?.run { getPixel(width / 2, height / 2) != 0xFFB0BEC5.toInt() } == true }
    }

    @Test
    fun aFailedUploadKeepsTheLogo() {
        val screen = Robolectric.buildActivity(MySelfInfoActivity::class.java).setup().get()
        Host.awaitUntil { screen.findViewById<CellTextView>(R.id.cellName).rightContent == "张三" }
        // With the session token revoked, the upload is refused, so the screen shows the failure
        // toast and the server keeps no logo.
        server.state().revokeToken(UserSession.getToken())
        pickDevicePhoto(screen)
        Host.awaitUntil { ShadowToast.getTextOfLatestToast() == "上传图片失败" }
        assertEquals(null, logo())
    }

    @Test
    fun openTheAgreement() {
        val url = "file:///android_asset/agreement.html"
        // WebActivity takes the page to show from the "loadUrl" extra.
        val web = Robolectric.buildActivity(WebActivity::class.java, Intent(app, WebActivity::class.java).putExtra("loadUrl", url)).setup().get()
        assertEquals(url, shadowOf(web.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        assertTrue(app.assets.open("agreement.html").reader().readText().contains("<title>用户协议</title>"))
    }

    @Test
    fun checkTheAppVersion() {
        // Each call builds a fresh screen, so the second call sees the server state as changed in
        // between.
        fun versionNote(): String {
            val screen = Robolectric.buildActivity(AppVersionActivity::class.java).setup().get()
            val note = screen.findViewById<TextView>(R.id.tvNewVersion)
            Host.awaitUntil { note.text.isNotEmpty() }
            return note.text.toString()
        }
        assertEquals("发现新版本：v1.1.0", versionNote()) // the app is build 12, the server offers 13
        server.state().list("versions").removeIf { Json.str(it, "versionCode") == "13" }
        assertEquals("当前已是最新版本", versionNote())
    }

    @Test
    fun openTheCreditScore() {
        val screen = Robolectric.buildActivity(CreditScoreActivity::class.java).setup().get()
        // The credit screen's list is expected to hold 12 items, and its meter's score must lie
        // between 0 and 99.
        assertEquals(12, screen.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
        assertTrue(screen.findViewById<CreditMeterView>(R.id.creditMeter).score in 0..99)
    }
}
