package com.ralvavio.provider.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/** 字典项（货物类型）：dicCode 编码，dicValue 名称 */
@Parcelize
data class GoodsTypeBean(
    var isSelect: Boolean? = false,
    val dicCode: String = "",
    val dicValue: String = ""
) : Parcelable
