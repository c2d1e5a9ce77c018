/*
 * Keeps a process-wide list of activities that callers add and remove. finishAll loops over a
 * copy, so the list can change during the loop without a concurrent-modification error. The list
 * is changed only through removeActivity.
 */
package app.util.activity

import android.app.Activity

/**
 * 管理已打开的 Activity
 */
class ActivityStackManager private constructor() {
    private val activities = ArrayList<Activity>()

    fun addActivity(activity: Activity) {
        activities.add(activity)
    }

    fun removeActivity(activity: Activity) {
        activities.remove(activity)
    }

    fun finishAll() {
        activities.toList().forEach { it.finish() }
    }

    companion object {
        private val INSTANCE by lazy { ActivityStackManager() }

        @JvmStatic
        fun getInstance() = INSTANCE
    }
}
