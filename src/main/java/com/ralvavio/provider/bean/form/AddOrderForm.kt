package com.ralvavio.provider.bean.form

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/** 发单表单（POST order/add 的请求体） */
@Parcelize
data class AddOrderForm(
    var orderTypeValue: String = "",
    var despatchActualBeginDateTime: String = "",
    var despatchActualEndDateTime: String = "",
    var loadingProvinceAddress: String = "",
    var loadingCityAddress: String = "",
    var loadingPrefectureAddress: String = "",
    var loadingProvinceCode: String = "",
    var loadingCityCode: String = "",
    var loadingPrefectureCode: String = "",
    var placeOfLoading: String = "",
    var unloadingProvinceAddress: String = "",
    var unloadingCityAddress: String = "",
    var unloadingPrefectureAddress: String = "",
    var unloadingProvinceCode: String = "",
    var unloadingCityCode: String = "",
    var unloadingPrefectureCode: String = "",
    var goodsReceiptPlace: String = "",
    var dispatchMode: Int = 1,
    var monetaryAmount: String = "",
    var preMonetaryAmount: String = "",
    var realMonetaryAmount: String = "",
    var vehicleCount: String = "",
    var goodsType: String = "",
    var goodsValue: String = "",
    var unitPrice: String = "",
    var clearMode: String? = null,
    var reasonableLoss: String? = null,
    var lossWay: Int = 1,
    var orderPayeeName: String = "",
    var senderName: String = "",
    var senderPhone: String = "",
    var consigneeName: String = "",
    var consigneePhone: String = "",
    var remark: String = "",
    var listDistance: String = "0",
    var orderMode: Int = 1,
    var carrierId: String = ""
) : Parcelable
