package com.ralvavio.baselibrary_android.net.download

import android.util.Log

import g.i.a.d.a

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.security.MessageDigest
import java.util.concurrent.TimeUnit

import k.g3.u

import n.c0
import n.f0
import n.f_2
import n.g_2
import n.h0
import n.i0

/**
 * 介绍：下载APK
 */
class DownloadApk(
    private val downloadPath: String,
    private val md5: String,
    private val saveFile: File,//保存在本地得 file
    private val downloadListener: a
) {
    private var okHttpClient = c0.a()
        .c(DownloadInterceptor(downloadListener))
        .k(
            15L,
            TimeUnit.SECONDS
        )
        .i0(true)
        .f()

    private fun saveFile(body: i0?) {
        try {
            if (!saveFile.exists()) saveFile.createNewFile()
            val fos = FileOutputStream(saveFile)
            val buf = ByteArray(2048)
            var len: Int
            val inputStream: InputStream = body!!.byteStream()
            val digest = MessageDigest.getInstance("MD5")
            len = inputStream.read(buf)
            while (len != -1) {
                fos.write(buf, 0, len)
                digest.update(buf, 0, len)
                len = inputStream.read(buf)
            }
            fos.flush()
            fos.close()
            val actualMd5 = digest.digest().joinToString("") { "%02x".format(it) }
            if (md5.isNotEmpty() && !actualMd5.equals(md5.trim(), ignoreCase = true)) {
                saveFile.delete()
                downloadListener.a("MD5 mismatch")
                return
            }
            if (saveFile.exists()) {
                downloadListener.b(100)
                downloadListener.d("")
            }
        } catch (e: IOException) {
            e.printStackTrace()
            Log.e("下载异常", u.p("${e.localizedMessage + e.message}"))
        }
    }

    fun startDownloadApk() {
        val request = f0.a()
            .B(downloadPath)
            .g()
            .b()
        okHttpClient
            .a(request)
            .W(object : g_2 {
                override fun onFailure(call: f_2, e: IOException) {
                    downloadListener.a(e.message)
                }

                override fun onResponse(call: f_2, response: h0) {
                    saveFile(response.x())
                }
            })
    }
}
