package com.ralvavio.provider.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/** 省、市或区县 */
@Parcelize
data class AddressBean(val id: String = "", val areaName: String = "") : Parcelable

/** 区县及其所属省（fi*）和市（se*）；areaLevel 3 为区县 */
data class AreaBean(
    val fiId: String = "",
    val fiName: String = "",
    val seId: String = "",
    val seName: String = "",
    val id: String = "",
    val areaName: String = "",
    val areaLevel: Int = 0
)

/** 货物类型字典项：dicCode 编码，dicValue 名称 */
@Parcelize
data class GoodsTypeBean(
    var isSelect: Boolean? = null,
    val dicCode: String = "",
    val dicValue: String = ""
) : Parcelable
