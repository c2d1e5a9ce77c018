package com.ralvavio.provider.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/** 订单的指定承运人 */
@Parcelize
data class OrderCarrierBean(
    val id: String = "",
    val driverName: String = "",
    val telephone: String = ""
) : Parcelable
