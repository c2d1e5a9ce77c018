/*
 * Sends a carrier change for a waybill to the repository, then reloads that waybill's details.
 */
package com.ralvavio.provider.viewmodel

import com.ralvavio.provider.bean.form.EditWaybillForm

/**
 * 编辑运单承运商
 */
suspend fun WayBillDetailsViewModel.editWayBillCarrierCoroutine(body: EditWaybillForm) {
    val result = wayBillRepository.editWayBillCarrier(body)
    executeBlock(result, { editWayBillCarrierRefresh(body) })
}
