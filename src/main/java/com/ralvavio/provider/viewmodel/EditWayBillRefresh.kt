/*
 * Reloads waybill details after an edit, using the id carried in the form.
 */
package com.ralvavio.provider.viewmodel

import com.ralvavio.provider.bean.form.EditWaybillForm

/**
 * 编辑运单刷新
 */
suspend fun WayBillDetailsViewModel.editWayBillRefresh(body: EditWaybillForm) {
    getWayBillDetails(body.id)
}
