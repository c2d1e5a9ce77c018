package com.ralvavio.provider.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * 订单。orderStatus："1" 进行中，"2" 已取消，"3" 已完成，"4" 已暂停；orderMode："1" 抢单，"2" 扫码；
 * dispatchMode 1 按吨，其他按车；listDistance 为磅单上传定位要求的选项序号
 */
@Parcelize
data class OrderBean(
    val id: String = "",
    val orderStatus: String = "",
    val orderMode: String = "",
    val createDate: String = "",
    val orderTypeValue: String = "",
    val goodsType: String? = null,
    val goodsTypeValue: String = "",
    val vehicleCount: String? = null,
    val dispatchMode: Int = 0,
    val isSignUpCustomer: Int = 0,
    val monetaryAmount: String? = null,
    val preMonetaryAmount: String? = null,
    val realMonetaryAmount: String? = null,
    val listDistance: String = "0",
    val carrierId: String? = null,
    val carrierList: List<OrderCarrierBean>? = null,
    val receivingNum: Int? = null,
    val truckNum: Int? = null,
    val signforNum: Int? = null,
    val paymentNum: Int? = null,
    val consignorName: String = "",
    val senderName: String = "",
    val senderPhone: String = "",
    val consigneeName: String? = null,
    val consigneePhone: String? = null,
    val placeOfLoading: String = "",
    val loadingProvinceAddress: String = "",
    val loadingCityAddress: String = "",
    val loadingPrefectureAddress: String = "",
    val loadingProvinceCode: String = "",
    val loadingCityCode: String = "",
    val loadingPrefectureCode: String = "",
    val goodsReceiptPlace: String = "",
    val unloadingProvinceAddress: String = "",
    val unloadingCityAddress: String = "",
    val unloadingPrefectureAddress: String = "",
    val unloadingProvinceCode: String = "",
    val unloadingCityCode: String = "",
    val unloadingPrefectureCode: String = "",
    val despatchActualBeginDateTime: String = "",
    val despatchActualEndDateTime: String = "",
    val qrCode: String? = null
) : Parcelable

/** 订单指定的承运人 */
@Parcelize
data class OrderCarrierBean(
    val id: String = "",
    val driverName: String = "",
    val telephone: String = ""
) : Parcelable
