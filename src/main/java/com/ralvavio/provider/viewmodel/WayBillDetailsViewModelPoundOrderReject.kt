package com.ralvavio.provider.viewmodel

/**
 * The reload uses waybillId; orderId and remark only go into the request.
 */
internal suspend fun WayBillDetailsViewModel.poundOrderRejectCoroutine(
    waybillId:String,
    orderId:String,
    remark:String
) {
    val result = wayBillRepository.poundOrderReject(waybillId,orderId,remark)
    // reload the waybill once the request succeeds
    executeBlock(result) {
        getWayBillDetails(waybillId)
    }
}
