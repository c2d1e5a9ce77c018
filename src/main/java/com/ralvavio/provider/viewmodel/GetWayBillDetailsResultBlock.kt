/*
 * Publishes the waybill from a details response into _wayBill.
 */
package com.ralvavio.provider.viewmodel

import com.ralvavio.baselibrary_android.net.BaseData
import com.ralvavio.baselibrary_android.net.RequestResult
import com.ralvavio.provider.bean.WayBillBean

/**
 * 运单详情回调
 */
suspend fun WayBillDetailsViewModel.getWayBillDetailsResultBlock(result: RequestResult<BaseData<WayBillBean>>) {
    // Any result other than RequestResult.Success makes this cast throw.
    _wayBill.value = (result as RequestResult.Success).data.result
}
