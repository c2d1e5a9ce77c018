/*
 * Shares images and links through ShareHelper, passing along the channel value from shareChannel()
 * so each concrete channel only has to supply that value.
 */
package app.share.channel

import android.graphics.Bitmap
import app.base.activity.BaseActivity
import app.calendar.ShareHelper

abstract class ShareChannel : ShareAction {
    override fun shareBitmap(activity: BaseActivity, bitmap: Bitmap, title: String) {
        ShareHelper.shareImage(activity, shareChannel(), bitmap, title)
    }

    override fun shareLink(activity: BaseActivity, linkAddress: String, title: String, des: String) {
        ShareHelper.shareLink(activity, shareChannel(), linkAddress, title, des)
    }
}
