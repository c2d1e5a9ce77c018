/*
 * Pairs a status with a typed result of any type T.
 */
package com.ralvavio.baselibrary_android.net

class BaseData<T>(
    val status: BaseStatus,
    val result: T
)
