/*
 * A Robolectric test that drives ShareChannel from a live WaybillEvaluateResultActivity and
 * inspects the chooser intents it starts.
 */
package app.share.channel

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import com.ralvavio.y_ordercenter.ui.activity.WaybillEvaluateResultActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ShareChannelTest {
    /** A link and an image go out through the system chooser as ACTION_SEND; a channel limits it to that app. */
    @Test
    fun sharesALinkAndAnImageThroughTheChooser() {
        val a = Robolectric.buildActivity(WaybillEvaluateResultActivity::class.java).setup().get()
        val any = object : ShareChannel() { override fun shareChannel() = "" }
        any.shareLink(a, "https://example.com/s/1", "货源", "晋中—太原")
        // nextStartedActivity takes the started intents in order, so the later call below returns
        // the bitmap share.
        val chooser = shadowOf(a).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The text is title, description and link joined by newlines. The send intent is expected
        // to carry no package for this channel.
        assertEquals(listOf(Intent.ACTION_SEND, "text/plain", "货源\n晋中—太原\nhttps://example.com/s/1", null),
            listOf(send.action, send.type, send.getStringExtra(Intent.EXTRA_TEXT), send.`package`))

        // This channel's string is expected to become the send intent's package, which limits the
        // share to that app.
        val wx = object : ShareChannel() { override fun shareChannel() = "com.example.chat" }
        wx.shareBitmap(a, Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888), "二维码")
        val image = shadowOf(a).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(listOf("image/png", "com.example.chat"), listOf(image.type, image.`package`))
        val uri = image.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The image must come through a content Uri under the app's file-provider authority, not a
        // file path.
        assertEquals(listOf("content", app.util.AppConfig.fileProviderAuthority()), listOf(uri.scheme, uri.authority))
    }
}
