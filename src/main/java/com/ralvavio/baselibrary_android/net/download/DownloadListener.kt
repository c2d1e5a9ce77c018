/*
 * Gets a download's failure message, percent progress and saved file path.
 */
package com.ralvavio.baselibrary_android.net.download

/**
 * 下载回调（在 OkHttp 的线程上调用）
 */
interface DownloadListener {
    fun onFail(errorInfo: String?)

    /** 进度 0..100 */
    fun onProgress(progress: Int)

    fun onFinishDownload(path: String)
}
