/*
 * Submits a payment approval form built from ids and auditResult, then hands the repository result
 * to executeBlock.
 */
package com.ralvavio.provider.viewmodel

import com.ralvavio.provider.bean.form.PaymentApprovalForm

internal suspend fun WayBillDetailsViewModel.paymentApprovalCoroutine(
    ids:String,
    auditResult:Int,
    waybillId:String
) {
    val result = wayBillRepository.paymentApproval(PaymentApprovalForm(ids,auditResult))
    // reload the waybill once the request succeeds
    executeBlock(result) {
        // Refresh goes through paymentApprovalRefresh, not getWayBillDetails as the reject paths
        // do.
        paymentApprovalRefresh(waybillId)
    }
}
