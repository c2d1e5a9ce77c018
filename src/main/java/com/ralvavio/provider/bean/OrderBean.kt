package com.ralvavio.provider.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/** 订单（服务端按发单表单保存），日期为 "yyyy-MM-dd HH:mm:ss" */
@Parcelize
data class OrderBean(
    val id: String = "",
    val orderStatus: String = "",
    val orderMode: String = "1",
    val listDistance: String = "0",
    val carrierList: List<OrderCarrierBean>? = null,
    val consignorName: String? = null,
    val orderType: String? = null,
    val orderTypeValue: String? = null,
    val despatchActualBeginDateTime: String? = null,
    val despatchActualEndDateTime: String? = null,
    val loadingProvinceAddress: String? = null,
    val loadingCityAddress: String? = null,
    val loadingPrefectureAddress: String? = null,
    val loadingProvinceCode: String? = null,
    val loadingCityCode: String? = null,
    val loadingPrefectureCode: String? = null,
    val placeOfLoading: String? = null,
    val unloadingProvinceAddress: String? = null,
    val unloadingCityAddress: String? = null,
    val unloadingPrefectureAddress: String? = null,
    val unloadingProvinceCode: String? = null,
    val unloadingCityCode: String? = null,
    val unloadingPrefectureCode: String? = null,
    val goodsReceiptPlace: String? = null,
    val dispatchMode: Int = 1,
    val monetaryAmount: String? = null,
    val preMonetaryAmount: String? = null,
    val realMonetaryAmount: String? = null,
    val vehicleCount: String? = null,
    val goodsType: String? = null,
    val goodsValue: String? = null,
    val unitPrice: String? = null,
    val clearMode: String? = null,
    val reasonableLoss: String? = null,
    val lossWay: Int = 1,
    val orderPayeeName: String? = null,
    val senderName: String? = null,
    val senderPhone: String? = null,
    val consigneeName: String? = null,
    val consigneePhone: String? = null,
    val remark: String? = null,
    val qrCode: String? = null
) : Parcelable
