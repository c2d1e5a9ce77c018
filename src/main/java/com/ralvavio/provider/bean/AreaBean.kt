package com.ralvavio.provider.bean

/** 按编码查到的地区及其上级：fi 为省，se 为市，自身为区县（areaLevel 3） */
data class AreaBean(
    val id: String = "",
    val areaName: String = "",
    val areaLevel: Int = 0,
    val fiId: String = "",
    val fiName: String = "",
    val seId: String = "",
    val seName: String = ""
)
