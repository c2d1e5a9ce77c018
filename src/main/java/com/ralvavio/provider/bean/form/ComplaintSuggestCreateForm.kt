package com.ralvavio.provider.bean.form

/**
 * 新建建议（suggestType、content、oprVoucher），或投诉（type "0"，再加被投诉方与运单）
 */
data class ComplaintSuggestCreateForm(
    val suggestType: String?,
    val content: String,
    val oprVoucher: String,
    val type: String = "1",
    val respondent: String? = null,
    val waybillId: String? = null
)
