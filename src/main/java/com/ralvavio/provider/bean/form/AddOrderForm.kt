package com.ralvavio.provider.bean.form

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/** 发布订单的表单，随发货步骤逐步填写 */
@Parcelize
data class AddOrderForm(
    var orderTypeValue: String = "",
    var goodsType: String = "",
    var goodsValue: String = "",
    var placeOfLoading: String = "",
    var loadingProvinceAddress: String = "",
    var loadingCityAddress: String = "",
    var loadingPrefectureAddress: String = "",
    var goodsReceiptPlace: String = "",
    var unloadingProvinceAddress: String = "",
    var unloadingCityAddress: String = "",
    var unloadingPrefectureAddress: String = "",
    var preMonetaryAmount: String = "",
    var realMonetaryAmount: String = "",
    var monetaryAmount: String = "",
    var dispatchMode: Int = 0,
    var vehicleCount: String = "",
    var clearMode: String? = null,
    var orderPayeeName: String = "",
    var unitPrice: String = "",
    var reasonableLoss: String? = null,
    var lossWay: Int = 0,
    var listDistance: String = "0",
    var orderMode: Int = 1,
    var carrierId: String = "",
    var despatchActualBeginDateTime: String = "",
    var despatchActualEndDateTime: String = ""
) : Parcelable
