package com.ralvavio.provider.bean

/** 钱包：可用余额（金额字符串，如 "12580.50"） */
data class WalletBean(val balance: String? = null)
