/*
 * Both share methods take a BaseActivity to launch from and a title; shareLink also carries a
 * description.
 */
package app.share.channel

import android.graphics.Bitmap
import app.base.activity.BaseActivity

/** 分享一张图片或一个链接到 shareChannel() 指定的应用 */
interface ShareAction {
    /** 接收分享的应用包名；空串时由用户在系统分享面板中选择 */
    fun shareChannel(): String

    fun shareBitmap(activity: BaseActivity, bitmap: Bitmap, title: String)

    fun shareLink(activity: BaseActivity, linkAddress: String, title: String, des: String)
}
