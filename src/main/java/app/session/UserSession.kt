/*
 * Stores and reads the logged-in user's state in PrefStore under fixed string keys, with UserBean
 * and MineUserBean saved as Gson JSON. logout clears the stored state, closes the activity stack
 * and restarts navigation at the login route.
 */
package app.session

import com.ralvavio.provider.bean.MineUserBean
import com.ralvavio.provider.bean.UserBean

import android.content.Context
import android.content.Intent
import app.util.PrefStore
import app.util.activity.ActivityStackManager
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson

object UserSession {

    /**
     * Removes the user bean, the MineUserBean and the token; the saved login phone is kept.
     */
    fun clear() {
        PrefStore.remove("userInfo_jwtToken")
        PrefStore.remove("realUserAllInfo")
        PrefStore.remove("token")
    }

    /**
     * 清除登录信息，关闭已打开的页面并回到登录页
     */
    fun logout(context: Context) {
        clear()
        // Activities are finished first, then the login route opens with NEW_TASK and CLEAR_TASK
        // so it starts a fresh task; NEW_TASK is also required because the application context is
        // used.
        ActivityStackManager.getInstance().finishAll()
        ARouter.getInstance().build("/user/login")
            .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            .navigation(context.applicationContext)
    }

    fun getLoginUserPhone(): String {
        return PrefStore.getString("loginUserPhone")
    }
    fun getUserInfo(): UserBean? {
        val json = PrefStore.getString("userInfo_jwtToken")
        // A blank stored value yields null without parsing; malformed JSON makes Gson.fromJson
        // throw JsonSyntaxException.
        return if (!json.isBlank()) {
            Gson().fromJson(json, UserBean::class.java)
        } else {
            null
        }
    }

    fun getRealUserInfo(): MineUserBean? {
        val json = PrefStore.getString("realUserAllInfo")
        return if (!json.isBlank()) {
            Gson().fromJson(json, MineUserBean::class.java)
        } else {
            null
        }
    }

    fun getToken(): String {
        return PrefStore.getString("token")
    }

    fun saveUserInfo(userInfo: UserBean) {
        val json = Gson().toJson(userInfo)
        PrefStore.putString("userInfo_jwtToken", json)
    }
    fun saveLoginUserPhone(phone: String) {
        PrefStore.putString("loginUserPhone", phone)
    }

    fun saveRealUserInfo(userInfo: MineUserBean) {
        val json = Gson().toJson(userInfo)
        PrefStore.putString("realUserAllInfo", json)
    }

    fun saveToken(token: String) {
        PrefStore.putString("token", token)
    }
}
