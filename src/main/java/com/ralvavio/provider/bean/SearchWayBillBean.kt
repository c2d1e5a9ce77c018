package com.ralvavio.provider.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * 投诉时可选的本公司运单（搜索结果）；transportStatus 见运单状态，auditStatus "2" 为卸货已审核
 */
@Parcelize
data class SearchWayBillBean(
    val id: String,
    val waybillNumber: String,
    val receiveDate: String? = null,
    val consignorName: String? = null,
    val carrierName: String? = null,
    val carrierMobile: String = "",
    val vehicleNumber: String? = null,
    val driverName: String? = null,
    val transportStatus: String? = null,
    val auditStatus: String? = null
) : Parcelable
