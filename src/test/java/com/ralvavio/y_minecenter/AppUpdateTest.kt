/*
 * Exercises the update flow from the main screen: MainActivity asks the backend for the newest
 * version and shows a dialog tagged UpdateDialogFragment; ignoring it keeps later launches from
 * showing it, and updating starts DownloadService, which writes the APK under the app's external
 * apk folder, checks its MD5 and starts the installer. showUpdateDialog returns the version bean
 * with the dialog so tests can derive altered beans from the served one. startDownload builds the
 * service by hand, because Robolectric only records a started service. The last test calls
 * ApkInstaller.getRealPathFromUri directly.
 */
package com.ralvavio.y_minecenter

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.calendar.ApkInstaller
import com.ralvavio.provider.bean.VersionBean
import com.ralvavio.y_minecenter.service.DownloadService
import com.ralvavio.shipperapp.MainActivity
import launch.Host
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.fakes.RoboCursor
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.backend.BackendServer
import stubs.backend.Json
import java.io.File

/** Version check on the main screen → update dialog → ignore, or download, MD5 check and install. */
@RunWith(RobolectricTestRunner::class)
class AppUpdateTest {
    private lateinit var server: BackendServer
    /**
     * Getters, so each access reads the current application and builds the file path again.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * The path DownloadService is expected to write to: compared after a good download, checked
     * absent after a bad digest.
     */
    private val apkFile get() = File(app.getExternalFilesDir("apk"), ApkInstaller.UPDATE_APK_NAME)

    @Before
    fun start() {
        server = Host.startBackend()
        // No ignore entry is written here, unlike the other test classes, so the update dialog can
        // appear.
        Host.login(server, "13800000001")
    }

    @After
    fun stop() = Host.stop(server)

    /** The main screen checks the stand-in's newest version on start and offers it in the dialog. */
    private fun showUpdateDialog(): Pair<VersionBean, DialogFragment> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The version check is asynchronous; wait for the tagged fragment, then idle so its view
        // exists before requireView is called.
        Host.awaitUntil { main.supportFragmentManager.findFragmentByTag("UpdateDialogFragment") != null }
        shadowOf(Looper.getMainLooper()).idle()
        // The bean is the view model's result, the same data the dialog shows.
        return main.viewModel.appNewVersionResult.value!! to main.supportFragmentManager.findFragmentByTag("UpdateDialogFragment") as DialogFragment
    }

    private fun DialogFragment.click(id: Int) {
        requireView().findViewById<TextView>(id).performClick()
        // Idling lets the dismissal and any service start be recorded before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Builds the service with the recorded request and calls startCommand, running onStartCommand
     * with startId 1.
     */
    private fun startDownload(intent: Intent): DownloadService =
        Robolectric.buildService(DownloadService::class.java, intent).create().startCommand(0, 1).get()

    @Test
    fun newerVersionIsOfferedOnStartUntilIgnoredForToday() {
        val (bean, dialog) = showUpdateDialog()
        // Code 13 matches the suffix the other test classes store to keep this dialog away.
        assertEquals("13", bean.versionCode)
        assertTrue(dialog.dialog!!.isShowing)
        assertEquals("发现新版本：v1.1.0", dialog.requireView().findViewById<TextView>(R.id.tvVersion).text.toString())
        assertEquals("1. 优化登录体验\n2. 修复已知问题", dialog.requireView().findViewById<TextView>(R.id.tvDescription).text.toString())
        dialog.click(R.id.tvIgnore)
        assertNull(dialog.dialog)
        // Ignore dismisses the dialog and starts no download service.
        assertNull(shadowOf(app).nextStartedService)

        // A second launch in the same test: once its version result arrives, no dialog fragment
        // has been added.
        val again = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Host.awaitUntil { again.viewModel.appNewVersionResult.value != null }
        assertNull(again.supportFragmentManager.findFragmentByTag("UpdateDialogFragment"))
    }

    @Test
    fun updateDownloadsChecksMd5AndOpensTheInstaller() {
        val (_, dialog) = showUpdateDialog()
        dialog.click(R.id.tvUpdate)
        assertNull(dialog.dialog)
        val request = shadowOf(app).nextStartedService
        assertEquals(DownloadService::class.java.name, request.component!!.className)
        val service = startDownload(request)
        var install: Intent? = null
        // nextStartedActivity hands each start out once, so the intent is captured inside the
        // poll.
        Host.awaitUntil { shadowOf(app).nextStartedActivity?.also { install = it } != null }
        assertEquals(Intent.ACTION_VIEW, install!!.action)
        assertEquals("application/vnd.android.package-archive", install!!.type)
        // The APK is shared through the app's FileProvider, whose authority the install URI must
        // carry.
        assertEquals("com.ralvavio.shipperapp.fileprovider", install!!.data!!.authority)
        assertTrue(install!!.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        // The backend's stored content for version 13 is what it served; the written file must
        // equal it exactly.
        val served = Json.str(server.state().find("versions", "versionCode", "13"), "content")
        assertEquals(served, apkFile.readText())
        assertTrue(shadowOf(service).isStoppedBySelf)
    }

    @Test
    fun wrongMd5DeletesTheFileAndFails() {
        val (bean, _) = showUpdateDialog()
        // Only the digest changes, so the downloaded file no longer matches and the MD5 check
        // alone fails.
        val bad = bean.copy(md5 = "0".repeat(32))
        val service = startDownload(Intent(app, DownloadService::class.java).putExtra("bean", bad))
        Host.awaitUntil { shadowOf(service).isStoppedBySelf }
        assertEquals("新版本下载失败", ShadowToast.getTextOfLatestToast())
        // A failed check deletes the written file, and no installer is started.
        assertFalse(apkFile.exists())
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun errorStatusFailsWithoutInstalling() {
        val (bean, _) = showUpdateDialog()
        // Swapping the version number in the path for one the backend does not hold makes the
        // download fail on its status.
        val missing = bean.copy(url = bean.url!!.replace("/download/13", "/download/99"), md5 = "")
        val service = startDownload(Intent(app, DownloadService::class.java).putExtra("bean", missing))
        Host.awaitUntil { shadowOf(service).isStoppedBySelf }
        assertEquals("新版本下载失败", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(app).nextStartedActivity)
    }

    /** A content address the resolver answers with no rows gives "" (ApkInstaller.getRealPathFromUri). */
    @Test
    fun realPathOfAnAddressWithNoRowsIsEmpty() {
        val uri = Uri.parse("content://media/external/images/media/404")
        // setCursor makes the shadow resolver answer queries on exactly this URI with the prepared
        // cursor.
        shadowOf(app.contentResolver).setCursor(uri, RoboCursor().apply { setColumnNames(listOf(MediaStore.Images.Media.DATA)) })
        // with(ApkInstaller) brings the extension into scope because it is declared as a member of
        // that object.
        assertEquals("", with(ApkInstaller) { app.getRealPathFromUri(uri) })
    }
}
