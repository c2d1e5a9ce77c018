package com.ralvavio.provider.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/** 一级地区（省、市或区县）：编码与名称 */
@Parcelize
data class AddressBean(val id: String = "", val areaName: String = "") : Parcelable
