/*
 * Submits a waybill edit, then hands executeBlock the result and a refresh keyed by body.id, not
 * id.
 */
package com.ralvavio.provider.viewmodel

import com.ralvavio.provider.bean.form.EditWaybillForm

/**
 * 编辑运单
 */
suspend fun WayBillDetailsViewModel.editWayBillCoroutine(id: String, body: EditWaybillForm) {
    val result = wayBillRepository.editWayBill(id, body)
    executeBlock(result, { editWayBillRefresh(body) })
}
