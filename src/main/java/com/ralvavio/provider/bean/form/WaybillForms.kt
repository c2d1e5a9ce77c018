/*
 * Request bodies for waybill actions: editing carrier or distance rule, cancelling, approving
 * payments, adding a backup payee, changing or applying settlement, and evaluating.
 */
package com.ralvavio.provider.bean.form

/** 修改运单：承运人（updateCarrier）或磅单上传定位要求 listDistance（选项序号）；未填的不改 */
data class EditWaybillForm(
    val id: String,
    val carrierId: String? = null,
    val carrierMobile: String? = null,
    val listDistance: String? = null
)

/**
 * Cancels a waybill, with a required reason text.
 */
data class CancelWayBillForm(val id: String, val reason: String)

/** 付款审批：ids 付款申请 id（逗号分隔），auditResult 1 同意 / -1 拒绝 */
data class PaymentApprovalForm(val ids: String, val auditResult: Int)

/**
 * Adds a backup payee to a waybill, given by id and mobile.
 */
data class AddBackupPayeeForm(
    val waybillId: String,
    val backupPayeeId: String,
    val backupPayeeMobile: String
)

/** 调整扣损后重算结算单：calculateType "1" 扣减，"0" 增加 */
data class EditSettlementForm(
    val waybillId: String,
    val calculateType: String,
    val modifiedLossFee: String
)

/** 签收并申请结算 */
data class ApplySettlementForm(
    val waybillId: String,
    val payee: String,
    val payeeName: String,
    val calculateType: String,
    val modifiedLossFee: String
)

/**
 * Evaluation of carrier and driver; the driver fields are nullable, so a form can carry only the
 * carrier's score and comments.
 */
data class WaybillEvaluateForm(
    val carrierId: String?,
    val carrierComments: String,
    val carrierScore: String,
    val createdBy: String,
    val driverComments: String?,
    val driverId: String?,
    val driverScore: String?,
    val evaluationPicture: String,
    val waybillId: String
)
