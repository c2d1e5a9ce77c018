/*
 * Reports download progress by wrapping each response body so that every read through its source
 * adds up the bytes received and sends the percentage to the listener. Progress is sent only while
 * the body's length is known and above zero.
 */
package com.ralvavio.baselibrary_android.net.download

import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.buffer

/**
 * 下载进度拦截器：包装响应体，读取时按已读字节数报告进度（长度未知时不报告）
 */
class DownloadInterceptor(private val downloadListener: DownloadListener) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        // Responses without a body are returned unchanged.
        val body = response.body ?: return response
        return response.newBuilder().body(ProgressBody(body, downloadListener)).build()
    }

    private class ProgressBody(private val body: ResponseBody, private val listener: DownloadListener) : ResponseBody() {
        /**
         * Lazy, so every source() call returns the same forwarding source and the byte count keeps
         * growing across reads.
         */
        private val source by lazy {
            object : ForwardingSource(body.source()) {
                var read = 0L
                override fun read(sink: Buffer, byteCount: Long): Long {
                    val n = super.read(sink, byteCount)
                    // End of stream (-1) is not counted. For example, 512 of 2048 bytes gives 512
                    // * 100 / 2048 = 25.
                    if (n != -1L && contentLength() > 0) {
                        read += n
                        listener.onProgress((read * 100 / contentLength()).toInt())
                    }
                    return n
                }
            }.buffer()
        }

        override fun contentType(): MediaType? = body.contentType()
        override fun contentLength(): Long = body.contentLength()
        override fun source(): BufferedSource = source
    }
}
