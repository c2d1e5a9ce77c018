package com.ralvavio.provider.bean

/** 一条评价。evaluationType："1" 评承运人，"2" 评司机；evaluationPicture 为逗号分隔的图片地址 */
data class WaybillEvaluateBean(
    val id: String = "",
    val waybillId: String = "",
    val evaluationType: String = "",
    val score: String = "0",
    val comments: String? = null,
    val evaluationPicture: String? = null,
    val createDate: String = ""
)
