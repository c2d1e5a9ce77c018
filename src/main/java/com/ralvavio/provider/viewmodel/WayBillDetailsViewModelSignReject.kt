/*
 * Rejects signing of one order on a waybill, with reject type, reason and remark, then hands the
 * repository result to executeBlock.
 */
package com.ralvavio.provider.viewmodel

internal suspend fun WayBillDetailsViewModel.signRejectCoroutine(
    waybillId:String,
    orderId:String,
    auditRejectType:Int,
    rejectReason:String,
    remark:String
) {
    val result = wayBillRepository.wayBillRejectSign(waybillId,orderId,auditRejectType,rejectReason,remark)
    // reload the waybill once the request succeeds
    executeBlock(result) {
        getWayBillDetails(waybillId)
    }
}
