package com.ralvavio.provider.bean

/**
 * 运单。transportStatus：0 已取消，1 待装车，-2 装车驳回，2 待送达，3 已卸车（auditStatus 为 2 时待签收），
 * -4 签收驳回，4 待付款，5 已完成，6 待打款。金额与重量按接口原样保存为字符串
 */
data class WayBillBean(
    val id: String = "",
    val orderId: String = "",
    val waybillNumber: String = "",
    val createDate: String = "",
    val transportStatus: String = "",
    val auditStatus: String? = null,
    val orderTypeValue: String = "",
    val isUpdated: String? = null,
    val carrierId: String? = null,
    val carrierName: String = "",
    val carrierMobile: String = "",
    val vehicleNumber: String? = null,
    val driverId: String? = null,
    val driverName: String = "",
    val driverMobile: String? = null,
    val isSignUpCustomer: Int = 0,
    val dispatchMode: Int = 0,
    val preMonetaryAmount: String? = null,
    val realMonetaryAmount: String? = null,
    val monetaryAmount: String? = null,
    val clearModeValue: String = "",
    val unitPrice: String? = null,
    val lossWay: String? = null,
    val reasonableLoss: String? = null,
    val informationFee: String? = null,
    val oilGasValueOfWaybill: String? = null,
    val loadingCharge: String? = null,
    val unloadingCharge: String? = null,
    val payee: String = "",
    val payeeName: String? = null,
    val payeeMobile: String? = null,
    val backupPayee: String? = null,
    val backupPayeeName: String? = null,
    val listDistanceValue: String = "",
    /** 付款申请；接口不带时为空对象（id 为空） */
    val remitApplicationVo: RemitApplicationVo = RemitApplicationVo(),
    val flowList: List<WayBillFlow> = emptyList(),
    val goodsItemGrossWeight: String? = null,
    val goodsRealityWeight: String? = null,
    val realityLoss: String? = null,
    val loadingPicUrl: String? = null,
    val unloadingPicUrl: String? = null
)

/** 运单上的付款申请。calculateType："1" 扣减，"0" 增加 */
data class RemitApplicationVo(
    val id: String = "",
    val amountOfPayment: String = "",
    val modifiedLossFee: String = "0",
    val calculateType: String? = null,
    val informationFee: String = "",
    val payeeName: String = ""
)

/** 运单的一步操作：名称、时间、操作人 */
data class WayBillFlow(
    val taskDefineName: String = "",
    val createDate: String = "",
    val userName: String = ""
)
