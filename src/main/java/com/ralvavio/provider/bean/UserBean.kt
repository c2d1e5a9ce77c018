package com.ralvavio.provider.bean

/**
 * The signed-in user, decoded from the JWT payload of TokenBean.accessToken and cached in the
 * session. Every field has a default so Gson builds it through the no-argument constructor.
 * isSignUpCustomer is "1" for a contracted customer, "0" otherwise.
 */
data class UserBean(
    val id: String = "",
    val mobile: String? = null,
    val realName: String? = null,
    val isHaveWalletPermission: Boolean = false,
    val isSignUpCustomer: String = "0"
)
