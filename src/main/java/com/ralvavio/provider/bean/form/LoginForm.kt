package com.ralvavio.provider.bean.form

/**
 * Login request body. type is "password" (send password) or "verifyCode" (send code, a 6-digit
 * SMS code sent with template "userLogin"); the unused field stays null and is left out.
 */
data class LoginForm(
    val phone: String,
    val type: String,
    val password: String? = null,
    val code: String? = null
)
