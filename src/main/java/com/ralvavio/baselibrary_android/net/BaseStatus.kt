package com.ralvavio.baselibrary_android.net

/**
 * 接口返回的状态
 */
class BaseStatus(
    val code: Int,
    val message: String?
)
