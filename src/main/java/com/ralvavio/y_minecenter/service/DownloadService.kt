/*
 * An unbound service. Each start reads the version bean from the intent, downloads the package
 * into the app's external APK directory and, on completion, hands the file to the installer.
 * Download callbacks are posted to the main looper before they show a toast or open the package.
 * The failure path and the finish path both end with stopSelf.
 */
package com.ralvavio.y_minecenter.service

import android.app.Service
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import app.calendar.ApkInstaller
import app.calendar.ApkInstaller.getExternalFileDir_APK
import app.calendar.ApkInstaller.openApk
import app.ext.showToast
import com.ralvavio.baselibrary_android.net.download.DownloadApk
import com.ralvavio.baselibrary_android.net.download.DownloadListener
import com.ralvavio.provider.bean.VersionBean
import java.io.File

/**
 * 后台下载新版本安装包（intent 的 "bean" 为 VersionBean），校验 MD5 后交给系统安装器
 */
class DownloadService : Service() {
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val bean = intent?.getSerializableExtra("bean") as VersionBean?
        val dir = getExternalFileDir_APK()
        // A missing bean, a missing url or an unavailable directory all take this path.
        if (bean?.url == null || dir == null) {
            showToast("新版本下载失败")
            stopSelf()
            return START_NOT_STICKY
        }
        val apkFile = File(dir, ApkInstaller.UPDATE_APK_NAME)
        // A null md5 is passed on as an empty string.
        DownloadApk(bean.url, bean.md5 ?: "", apkFile, object : DownloadListener {
            override fun onFail(errorInfo: String?) {
                mainHandler.post {
                    showToast("新版本下载失败")
                    stopSelf()
                }
            }

            override fun onProgress(progress: Int) {}

            override fun onFinishDownload(path: String) {
                mainHandler.post {
                    openApk(apkFile)
                    stopSelf()
                }
            }
        }).startDownloadApk()
        // START_NOT_STICKY means that if the system kills the service during a download, it is not
        // restarted.
        return START_NOT_STICKY
    }
}
