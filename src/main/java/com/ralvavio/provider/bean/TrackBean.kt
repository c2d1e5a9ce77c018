/*
 * Waybill track: loading and unloading coordinates as strings, plus vehicle fixes in order, each
 * with numeric coordinates.
 */
package com.ralvavio.provider.bean

/** 运单轨迹：装卸货地坐标和车辆定位点（按时间先后） */
data class TrackBean(
    val loadingLatitude: String? = null,
    val loadingLongitude: String? = null,
    val unloadingLatitude: String? = null,
    val unloadingLongitude: String? = null,
    val locationVos: List<TrackLocationBean>? = null,
    val createDate: String? = null,
    val vehicleNumber: String? = null
)

/**
 * One vehicle fix; missing coordinates default to 0.0.
 */
data class TrackLocationBean(
    val latitude: Double = 0.0,
    val longitude: Double = 0.0,
    val position: String = "",
    val speed: String = "",
    val altitude: String? = null
)
