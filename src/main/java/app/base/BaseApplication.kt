/*
 * Stores this application in the companion as a process-wide Context, then sets AutoSize to ignore
 * the system font scale, puts AppLogger in release mode and initialises ARouter.
 */
package app.base

import android.annotation.SuppressLint
import android.content.Context
import app.util.AppLogger
import androidx.multidex.MultiDexApplication
import com.alibaba.android.arouter.launcher.ARouter
import kotlin.jvm.JvmStatic
import me.jessyan.autosize.AutoSizeConfig

open class BaseApplication : MultiDexApplication() {

    override fun onCreate() {
        super.onCreate()
        // This is set before the other setup so that they and any getContext caller can read it;
        // reading mContext before onCreate runs throws UninitializedPropertyAccessException.
        mContext = this

        AutoSizeConfig.getInstance()
                .setExcludeFontScale(true)

        AppLogger.Companion.setMode(AppLogger.Mode.RELEASE)

        ARouter.init(this)
    }

    companion object {

        /**
         * 全局的Application Context,此Context的生命周期与App程序的生命周期相同
         */
        @SuppressLint("StaticFieldLeak")
        @JvmStatic
        lateinit var mContext : Context

        @JvmStatic
        fun getContext(): Context{
            return mContext
        }

    }
}
