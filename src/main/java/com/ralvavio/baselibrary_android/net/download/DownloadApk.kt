/*
 * Downloads a file from a URL with OkHttp into a local file, hashing the bytes as it writes them.
 * startDownloadApk enqueues the request, and a successful response body goes to saveFile. saveFile
 * streams the body to disk in 2 KB chunks and then compares the MD5 when one is given. The
 * listener is called from OkHttp's callback thread: onFail for network errors, HTTP error codes,
 * I/O errors or an MD5 mismatch, otherwise onProgress(100) and then onFinishDownload.
 */
package com.ralvavio.baselibrary_android.net.download

import android.util.Log

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.security.MessageDigest
import java.util.concurrent.TimeUnit

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody

/**
 * 介绍：下载APK
 */
class DownloadApk(
    private val downloadPath: String,
    private val md5: String,
    private val saveFile: File,//保存在本地得 file
    private val downloadListener: DownloadListener
) {
    /**
     * Each DownloadApk builds its own client, and the same listener is also handed to
     * DownloadInterceptor.
     */
    private var okHttpClient = OkHttpClient.Builder()
        .addInterceptor(DownloadInterceptor(downloadListener))
        .connectTimeout(
            15L,
            TimeUnit.SECONDS
        )
        .retryOnConnectionFailure(true)
        .build()

    private fun saveFile(body: ResponseBody?) {
        try {
            if (!saveFile.exists()) saveFile.createNewFile()
            // FileOutputStream truncates an existing file, so a previous download is overwritten
            // rather than appended to.
            val fos = FileOutputStream(saveFile)
            val buf = ByteArray(2048)
            var len: Int
            val inputStream: InputStream = body!!.byteStream()
            val digest = MessageDigest.getInstance("MD5")
            // use closes the file even when reading or writing fails
            fos.use {
                len = inputStream.read(buf)
                while (len != -1) {
                    fos.write(buf, 0, len)
                    digest.update(buf, 0, len)
                    len = inputStream.read(buf)
                }
                fos.flush()
            }
            // Each digest byte becomes two lowercase hex digits, so 0x0a gives "0a" and the
            // 16-byte MD5 gives 32 characters.
            val actualMd5 = digest.digest().joinToString("") { "%02x".format(it) }
            // An empty md5 skips the check; otherwise surrounding spaces and letter case are
            // ignored, and a mismatched file is deleted before onFail.
            if (md5.isNotEmpty() && !actualMd5.equals(md5.trim(), ignoreCase = true)) {
                saveFile.delete()
                downloadListener.onFail("MD5 mismatch")
                return
            }
            if (saveFile.exists()) {
                downloadListener.onProgress(100)
                downloadListener.onFinishDownload("")
            }
        } catch (e: IOException) {
            e.printStackTrace()
            Log.e("下载异常", "${e.localizedMessage + e.message}".trimIndent())
            downloadListener.onFail(e.message)
        }
    }

    fun startDownloadApk() {
        val request = Request.Builder()
            .url(downloadPath)
            .get()
            .build()
        okHttpClient
            .newCall(request)
            .enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    downloadListener.onFail(e.message)
                }

                override fun onResponse(call: Call, response: Response) {
                    // The response (its body and connection) is closed once handled; an error
                    // status such as 404 is a failure, its page is not saved as the APK.
                    response.use {
                        if (it.isSuccessful) saveFile(it.body) else downloadListener.onFail("HTTP ${it.code}")
                    }
                }
            })
    }
}
