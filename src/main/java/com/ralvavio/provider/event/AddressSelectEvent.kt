package com.ralvavio.provider.event

import android.os.Parcelable
import com.ralvavio.provider.bean.AddressBean
import kotlinx.android.parcel.Parcelize

/** 选定的省市区（下级可能没有），以及详细地址 */
@Parcelize
class AddressSelectEvent(
    val province: AddressBean,
    val city: AddressBean?,
    val district: AddressBean?,
    var detail: String? = null
) : Parcelable
