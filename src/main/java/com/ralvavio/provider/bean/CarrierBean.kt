package com.ralvavio.provider.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/** 承运人（按手机号查到的司机） */
@Parcelize
data class CarrierBean(
    val id: String = "",
    val driverName: String = "",
    val telephone: String = ""
) : Parcelable
