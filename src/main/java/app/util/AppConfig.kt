package app.util

import app.base.BaseApplication

/**
 * 应用级配置
 */
object AppConfig {
    /**
     * FileProvider 的 authority（与清单中的 provider 一致）
     */
    @JvmStatic
    fun fileProviderAuthority(): String = "${BaseApplication.getContext().packageName}.fileprovider"
}
