/*
 * Starts the dialer or SMS app through implicit intents, after removing spaces from numbers, and
 * copies plain text to the clipboard. sendSmsToMany joins its numbers and hands them to sendSms.
 * dial and sendSms catch every exception but show a toast only for ActivityNotFoundException, so
 * other errors pass silently.
 */
package app.util

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.fragment.app.Fragment

object PhoneUtils {

    /**
     * 拨打电话，弹出拨打界面
     */
    fun dial(context: Context, phone: String) {
        try {
            val intent = Intent()
            intent.action = Intent.ACTION_DIAL
            // Only spaces are removed, so "1 23" becomes "tel:123". Other separators such as
            // dashes stay in the number.
            val uri = Uri.parse("tel:" + phone.replace(" ", ""))
            intent.data = uri
            // FLAG_ACTIVITY_NEW_TASK lets a context that is not an Activity start the dialer.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        } catch (e: Exception) {
            if (e is ActivityNotFoundException) {
                Toast.makeText(context, "该设备不支持打电话", Toast.LENGTH_LONG).show()
            }
        }

    }


    /**
     * Unlike dial, this has no try/catch, so a missing dialer app throws to the caller.
     */
    fun dialFromFragment(fragment: Fragment, phone: String) {
        val intent = Intent()
        intent.action = Intent.ACTION_DIAL
        val uri = Uri.parse("tel:" + phone.replace(" ", ""))
        intent.data = uri
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        fragment.startActivity(intent)
    }


    /**
     * 复制到粘贴板
     */
    fun copyToClipboard(context: Context, string: String) {
        val cmb = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // "text" is the clip's label, not its content.
        val cip = ClipData.newPlainText("text", string)
        cmb.setPrimaryClip(cip)
    }

    fun sendSms(context: Context, phoneStr: String, content: String) {
        try {
            val intent = Intent()
            intent.action = Intent.ACTION_SENDTO
            intent.data = Uri.parse("smsto:" + phoneStr.replace(" ", ""))
            // The sms_body extra prefills the message text in the SMS app.
            intent.putExtra("sms_body", content)
            // As in dial: a context that is not an Activity needs a new task.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        } catch (e: Exception) {
            if (e is ActivityNotFoundException) {
                Toast.makeText(context, "该设备不支持发送短信", Toast.LENGTH_LONG).show()
            }
        }

    }

    /**
     * 发送多个号码短息
     */
    fun sendSmsToMany(context: Context, phoneList: ArrayList<String>, content: String) {
        val phoneStr = StringBuilder()
        // Each number gets a trailing semicolon, so ["1","2"] yields "1;2;". An empty list gives
        // the URI "smsto:" with no recipient.
        phoneList.forEach {
            phoneStr.append(it)
            phoneStr.append(";")
        }
        sendSms(context, phoneStr.toString(), content)
    }
}
