/*
 * Reloads waybill details after a carrier edit, using the form's id.
 */
package com.ralvavio.provider.viewmodel

import com.ralvavio.provider.bean.form.EditWaybillForm

/**
 * 编辑运单承运商刷新
 */
suspend fun WayBillDetailsViewModel.editWayBillCarrierRefresh(body: EditWaybillForm) {
    getWayBillDetails(body.id)
}
