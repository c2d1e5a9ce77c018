/*
 * Sends images or links to another app through the system chooser, optionally limited to one
 * package. Both public methods build an ACTION_SEND intent and pass it to send. send applies the
 * package filter and wraps the intent in a chooser titled with the share title.
 */
package app.calendar

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import androidx.core.content.FileProvider
import app.util.AppConfig
import java.io.File

/**
 * 经系统分享面板（Intent.ACTION_SEND）分享；channel 为接收应用的包名，空串时不限定应用
 */
object ShareHelper {

    /** 图片先存为缓存目录下的 PNG，再以 content:// 地址分享 */
    fun shareImage(activity: Activity, channel: String, bitmap: Bitmap, title: String) {
        // The timestamp in the name keeps a new share from overwriting an earlier file that
        // another app may still be reading.
        val file = File(File(activity.cacheDir, "share").apply { mkdirs() }, "share_${System.currentTimeMillis()}.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val uri = FileProvider.getUriForFile(activity, AppConfig.fileProviderAuthority(), file)
        // The read-permission flag lets the receiving app open the content URI.
        send(activity, channel, title, Intent(Intent.ACTION_SEND).setType("image/png")
            .putExtra(Intent.EXTRA_STREAM, uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION))
    }

    /** 链接以“标题 + 描述 + 地址”的文本分享 */
    fun shareLink(activity: Activity, channel: String, linkAddress: String, title: String, des: String) {
        send(activity, channel, title, Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, title).putExtra(Intent.EXTRA_TEXT, "$title\n$des\n$linkAddress"))
    }

    private fun send(activity: Activity, channel: String, title: String, intent: Intent) {
        if (channel.isNotEmpty()) intent.setPackage(channel)
        activity.startActivity(Intent.createChooser(intent, title))
    }
}
