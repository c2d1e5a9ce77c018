/*
 * Uploads one local image per call through an HTTP PUT whose body streams the file and reports
 * progress. A generated name serves as both the object key and the last URL segment, and the
 * caller receives it in every callback, including failures. A missing file fails at once on the
 * calling thread; otherwise the request is queued on a shared client.
 */
package app.util2

import android.content.Context
import api.ApiClient
import app.session.UserSession
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okio.BufferedSink
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * 图片上传到对象存储：PUT {baseUrl}oss/{objectKey}，成功后回调对象的访问地址。
 * 回调在网络线程上执行。
 */
object OssUploader {

    interface UploadCallback {
        /** progress 为百分比 */
        fun onProgress(progress: Int, currentSize: Long, totalSize: Long)

        fun onSuccess(objectKey: String?, url: String?)

        fun onFailure(objectKey: String?)
    }

    /**
     * Created on first use and reused for every upload; writes may stall for up to 60 seconds,
     * while connect and read are limited to 15.
     */
    private val client by lazy {
        OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build()
    }

    fun uploadImage(path: String, context: Context, callback: UploadCallback) {
        val file = File(path)
        // A file without an extension falls back to jpg, and case is folded, so photo.PNG is sent
        // as png.
        val extension = file.extension.ifEmpty { "jpg" }.lowercase(Locale.ROOT)
        // The key is img_, a 14-digit yyyyMMddHHmmss stamp, an underscore, 12 hex characters of a
        // UUID with hyphens removed, then the extension.
        val objectKey = "img_${SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(Date())}_" +
                "${UUID.randomUUID().toString().replace("-", "").take(12)}.$extension"
        if (!file.isFile) {
            callback.onFailure(objectKey)
            return
        }
        // trimEnd prevents a double slash whether or not ApiClient.baseUrl ends with one.
        val url = "${ApiClient.baseUrl.trimEnd('/')}/oss/$objectKey"
        // Only png gets image/png; every other extension, gif or webp included, is sent as
        // image/jpeg.
        val type = (if (extension == "png") "image/png" else "image/jpeg").toMediaType()
        val request = Request.Builder()
            .url(url)
            .header("Authorization", "Bearer ${UserSession.getToken()}")
            .put(ProgressBody(file, type, callback))
            .build()
        // enqueue returns at once, so uploadImage finishes before any callback except the
        // missing-file failure.
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) = callback.onFailure(objectKey)

            override fun onResponse(call: Call, response: Response) {
                // use closes the response in both branches, and any non-2xx status counts as a
                // failure.
                response.use {
                    if (it.isSuccessful) callback.onSuccess(objectKey, url) else callback.onFailure(objectKey)
                }
            }
        })
    }

    /** 分块写出文件并报告进度 */
    private class ProgressBody(
        private val file: File,
        private val type: MediaType,
        private val callback: UploadCallback
    ) : RequestBody() {
        override fun contentType() = type

        override fun contentLength() = file.length()

        override fun writeTo(sink: BufferedSink) {
            val total = file.length()
            var written = 0L
            file.inputStream().use { input ->
                val buffer = ByteArray(8192)
                while (true) {
                    val read = input.read(buffer)
                    if (read == -1) break
                    sink.write(buffer, 0, read)
                    written += read
                    // Example: 8192 of 16384 bytes gives 50. coerceAtLeast(1) prevents division by
                    // zero for an empty file. The callback runs once per chunk of up to 8 KB, on
                    // the thread writing the request.
                    callback.onProgress((written * 100 / total.coerceAtLeast(1)).toInt(), written, total)
                }
            }
        }
    }
}
