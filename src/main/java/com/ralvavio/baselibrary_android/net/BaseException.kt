package com.ralvavio.baselibrary_android.net

/**
 * 接口异常，status 为错误码，msg 为错误信息
 */
class BaseException(val status: Int, val msg: String) : Exception(msg)
