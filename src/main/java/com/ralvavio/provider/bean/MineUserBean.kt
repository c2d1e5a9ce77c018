package com.ralvavio.provider.bean

/**
 * Account info shown on the mine page. Also the request body of the logo edit, where only
 * companyLogo is read.
 */
data class MineUserBean(
    var realName: String? = null,
    var roleName: String? = null,
    var consignorName: String? = null,
    var companyLogo: String? = null
)
