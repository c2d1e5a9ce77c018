package com.ralvavio.provider.bean

/**
 * 付款申请：consignorPayAuditStatus "0" 待审批 / "1" 已付款 / "-1" 驳回；
 * operationPayAuditStatus 运营审核，remitStatus 到账状态（"1" 已到账）
 */
data class RemitApplyBean(
    val id: String,
    val waybillId: String? = null,
    val waybillNumber: String? = null,
    val orderTypeValue: String? = null,
    val consignorPayAuditStatus: String? = null,
    val operationPayAuditStatus: String? = null,
    val remitStatus: String? = null,
    val updateDate: String? = null,
    val loadingProvinceAddress: String? = null,
    val loadingCityAddress: String? = null,
    val loadingPrefectureAddress: String? = null,
    val unloadingProvinceAddress: String? = null,
    val unloadingCityAddress: String? = null,
    val unloadingPrefectureAddress: String? = null,
    val payeeName: String? = null,
    val amountOfPayment: String = "0.00",
    val lossPrice: String = "0.00"
)
