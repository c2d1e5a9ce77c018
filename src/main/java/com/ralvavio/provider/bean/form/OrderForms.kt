package com.ralvavio.provider.bean.form

/** 修改订单（PUT order/edit/{id}）：未填（null）的字段不改；vehicleIds 指定承运人 id（逗号分隔） */
data class EditOrderForm(
    val monetaryAmount: String? = null,
    val preMonetaryAmount: String? = null,
    val realMonetaryAmount: String? = null,
    val oilGasValue: String? = null,
    val vehicleCount: String? = null,
    val orderMode: String? = null,
    val listDistance: String? = null,
    val vehicleIds: String? = null
)

/** 存为常发货源 */
data class GoodsSourceForm(
    val goodsType: String?,
    val senderName: String,
    val consigneeName: String,
    val senderPhone: String,
    val consigneePhone: String,
    val placeOfLoading: String,
    val loadingProvinceAddress: String,
    val loadingCityAddress: String,
    val loadingPrefectureAddress: String,
    val loadingProvinceCode: String,
    val loadingCityCode: String,
    val loadingPrefectureCode: String,
    val goodsReceiptPlace: String,
    val unloadingProvinceAddress: String,
    val unloadingCityAddress: String,
    val unloadingPrefectureAddress: String,
    val unloadingProvinceCode: String,
    val unloadingCityCode: String,
    val unloadingPrefectureCode: String
)
