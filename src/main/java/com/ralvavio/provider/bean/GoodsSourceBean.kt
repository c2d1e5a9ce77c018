package com.ralvavio.provider.bean

/** 常发货源：装卸地址（省市区名称与编码、详细地址）、货物类型、装卸联系人、线路 */
data class GoodsSourceBean(
    val id: String = "",
    val goodsSorceCode: String = "",
    val goodsType: String? = null,
    val goodsTypeValue: String = "",
    val loadingProvinceAddress: String = "",
    val loadingCityAddress: String = "",
    val loadingPrefectureAddress: String = "",
    val loadingProvinceCode: String = "",
    val loadingCityCode: String = "",
    val loadingPrefectureCode: String = "",
    val loadingAddress: String = "",
    val unloadingProvinceAddress: String = "",
    val unloadingCityAddress: String = "",
    val unloadingPrefectureAddress: String = "",
    val unloadingProvinceCode: String = "",
    val unloadingCityCode: String = "",
    val unloadingPrefectureCode: String = "",
    val unloadingAddress: String = "",
    val loadingContact: String = "",
    val loadingPhone: String = "",
    val unloadingContact: String = "",
    val unloadingPhone: String = "",
    val lineName: String = ""
)
