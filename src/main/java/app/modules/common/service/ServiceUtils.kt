/*
 * Checks by full class name whether a service appears among the running services reported by
 * ActivityManager.
 */
package app.modules.common.service

import android.app.ActivityManager
import android.content.Context

object ServiceUtils {
    /**
     * 判断服务是否在运行
     * @param className 服务的完整类名
     */
    @Suppress("DEPRECATION")
    fun isServiceRunning(context: Context, className: String): Boolean {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Int.MAX_VALUE asks for the whole list, so no match is cut off.
        return manager.getRunningServices(Int.MAX_VALUE).any { it.service.className == className }
    }
}
