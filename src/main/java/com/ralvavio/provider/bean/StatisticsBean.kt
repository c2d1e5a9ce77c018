package com.ralvavio.provider.bean

/**
 * Mine page counters. The counts arrive as decimal strings (read with toInt()); balance is a
 * money string such as "12580.50".
 */
data class StatisticsBean(
    val paymentNum: String = "0",
    val messageNum: String = "0",
    val goodsSourceNum: String = "0",
    val balance: String? = null
)
