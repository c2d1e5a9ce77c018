/*
 * Reloads a waybill's details by id after a payment approval.
 */
package com.ralvavio.provider.viewmodel

/**
 * 运单付款审核刷新
 */
suspend fun WayBillDetailsViewModel.paymentApprovalRefresh(waybillId: String) {
    getWayBillDetails(waybillId)
}
