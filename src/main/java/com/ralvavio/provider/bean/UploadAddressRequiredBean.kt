package com.ralvavio.provider.bean

/** 磅单上传定位要求的一项，如“3公里” */
data class UploadAddressRequiredBean(val title: String)
