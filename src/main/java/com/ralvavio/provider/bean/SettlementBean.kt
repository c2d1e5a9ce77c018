package com.ralvavio.provider.bean

/** 运单结算单。lossStatus "0" 无扣损；calculateType "1" 扣减，"0" 增加 */
data class SettlementBean(
    val informationFee: String = "",
    val consignorClearFormula: String = "",
    val noOtherMonetaryAmount: String = "",
    val consignorPayFee: String = "",
    val realityLoss: String = "",
    val lossStatus: String? = null,
    val otherMonetaryAmount: String = "",
    val modifiedLossFee: String = "0",
    val calculateType: String? = null,
    val lossPrice: String = ""
)
