package com.ralvavio.provider.bean

/**
 * Answer of the user-info call: a JWT whose payload is the UserBean.
 */
data class TokenBean(
    val accessToken: String = ""
)
