package com.ralvavio.provider.bean

/**
 * 日历格子：月标题（day 为空、isMonthTitle）、空白格（solar 为空）或某一天（solar 为 "y-M-d"）
 */
data class CalendarBean(
    val day: String,
    val month: String,
    val year: String,
    val solar: String = "",
    val lunar: String = "",
    val isNowDay: Boolean = false,
    val isMonthTitle: Boolean = false,
    val isSelectable: Boolean = false,
    var isSelect: Boolean = false
)
