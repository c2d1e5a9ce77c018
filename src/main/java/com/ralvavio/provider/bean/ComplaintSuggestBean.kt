/*
 * A complaint or suggestion record whose type string also serves as its list item type.
 */
package com.ralvavio.provider.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 投诉（type "0"）或建议（type "1"）。投诉：respondent "0" 承运人 / "1" 托运人 / "2" 服务商，
 * status "0" 待处理 / "1" 已处理 / "2" 已撤销；建议：suggestType 为所选类型。
 * oprVoucher 为逗号分隔的图片地址
 */
data class ComplaintSuggestBean(
    val id: String,
    val type: String,
    val oprNo: String? = null,
    val respondent: String? = null,
    val status: String? = null,
    val waybillId: String? = null,
    val waybillNumber: String? = null,
    val suggestType: String? = null,
    val content: String? = null,
    val oprVoucher: String? = null,
    val createDate: String? = null,
    val updateDate: String? = null
) : MultiItemEntity {
    /**
     * type "0" gives view type 0 (complaint) and "1" gives 1 (suggestion); a non-numeric type
     * throws NumberFormatException.
     */
    override val itemType: Int
        get() = type.toInt()
}
