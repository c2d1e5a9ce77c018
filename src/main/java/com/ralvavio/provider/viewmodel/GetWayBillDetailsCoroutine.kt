/*
 * Fetches one waybill's details and passes executeBlock a block that publishes them.
 */
package com.ralvavio.provider.viewmodel

/**
 * 运单详情
 */
suspend fun WayBillDetailsViewModel.getWayBillDetailsCoroutine(id: String) {
    val result = wayBillRepository.getWayBillDetails(id)
    executeBlock(result, { getWayBillDetailsResultBlock(result) })

}
