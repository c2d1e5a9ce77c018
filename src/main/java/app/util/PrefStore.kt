/*
 * Reads and writes one private SharedPreferences file through the application context. A missing
 * string comes back as an empty string and a missing int as zero. Writes use apply, so they are
 * saved asynchronously.
 */
package app.util

import android.content.Context
import android.content.SharedPreferences
import app.base.BaseApplication

/**
 * SharedPreferences 存储
 */
object PrefStore {
    private val prefs: SharedPreferences
        get() = BaseApplication.getContext().getSharedPreferences("app_prefs", Context.MODE_PRIVATE)

    fun getString(key: String): String = prefs.getString(key, "") ?: ""

    fun putString(key: String, value: String) = prefs.edit().putString(key, value).apply()

    fun getInt(key: String): Int = prefs.getInt(key, 0)

    fun putInt(key: String, value: Int) = prefs.edit().putInt(key, value).apply()

    fun remove(key: String) = prefs.edit().remove(key).apply()
}
