package com.ralvavio.provider.bean

import java.io.Serializable

/**
 * Newest published app version. versionCode is a decimal string. url downloads the APK and md5 is
 * the hex MD5 of that file. Serializable so it can travel in a Bundle.
 */
data class VersionBean(
    val version: String? = null,
    val versionCode: String? = null,
    val description: String? = null,
    val url: String? = null,
    val md5: String? = null
) : Serializable
