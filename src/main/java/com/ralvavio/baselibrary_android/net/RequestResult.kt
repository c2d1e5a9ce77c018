/*
 * Error uses Nothing, so one Error type fits every RequestResult<T>.
 */
package com.ralvavio.baselibrary_android.net

/**
 * 请求结果
 */
sealed class RequestResult<out T> {
    class Success<out T>(val data: T) : RequestResult<T>()
    class Error(val exception: Exception) : RequestResult<Nothing>()
}
