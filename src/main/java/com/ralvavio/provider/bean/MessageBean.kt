package com.ralvavio.provider.bean

/**
 * 消息：mobileIsRead "0" 未读 / "1" 已读；messageType "0" 系统消息 / "1" 订单消息
 */
data class MessageBean(
    val id: String,
    var mobileIsRead: String = "0",
    val messageType: String? = null,
    val nodeName: String? = null,
    val consignorContent: String? = null,
    val createDate: String? = null,
    val updateDate: String? = null
)
