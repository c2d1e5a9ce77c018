package com.ralvavio.provider.bean

import com.chad.library.adapter.base.entity.SectionEntity

/** 收支记录一页：所含月份的统计与记录 */
data class TransactionBean(
    val statistical: List<TransactionHeaderBean>,
    val listResult: List<TransactionRecordBean>
)

/** 月份统计：statisticalDate "yyyy-MM"，收入、支出合计 */
data class TransactionHeaderBean(val statisticalDate: String, val income: String, val spending: String)

/** 收支记录：tradeType "1" 充值 / "2" 运费 */
data class TransactionRecordBean(
    val id: String,
    val tradeType: String,
    val tradeTypeValue: String?,
    val createDate: String,
    val tradeMoney: String,
    val remitStatus: String? = null,
    val remitStatusValue: String? = null
)

/** 收支明细列表的一项：月份头（t 为 TransactionHeaderBean）或记录（t 为 TransactionRecordBean） */
class TransactionHistoryBean<T>(override val isHeader: Boolean, val t: T?) : SectionEntity

/** 收支记录详情 */
data class TransactionRecordDetailsBean(
    val id: String,
    val tradeNo: String?,
    val tradeType: String,
    val tradeTypeValue: String?,
    val tradeMoney: String,
    val createDate: String?,
    val remitStatusValue: String?,
    val waybillNumber: String?
)
