/*
 * Context extension helpers for APK updates: they create an app-specific "apk" folder on external
 * storage, resolve a content Uri to a file path through the MediaStore DATA column, and start the
 * system installer. openApk hands the file to createInstallIntent, which picks the Uri scheme by
 * Android version.
 */
package app.calendar

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.MediaStore

import androidx.core.content.FileProvider

import app.util.AppConfig
import app.util.AppLogger

import java.io.File

object ApkInstaller {
    const val UPDATE_APK_NAME = "Acme_Shipper_App.apk"
    private const val APK_FILE_DIR_NAME = "apk"
    private const val APK_MIME_TYPE = "application/vnd.android.package-archive"

    /**
     * Returns "" when the query yields no cursor, no row, or the DATA column holds null. The cursor
     * is closed.
     */
    fun Context.getRealPathFromUri(contentUri: Uri): String {
        val proj =
            arrayOf(MediaStore.Images.Media.DATA)
        val cursor = contentResolver.query(contentUri, proj, null, null, null)
        return cursor?.use {
            val column_index: Int = it.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
            if (it.moveToFirst()) it.getString(column_index) ?: "" else ""
        } ?: ""
    }

    fun Context.getExternalFileDir_APK(): File? {
        // getExternalFilesDir returns null when shared storage is unavailable, so callers must
        // handle a null directory.
        return getExternalFilesDir(APK_FILE_DIR_NAME)
            ?.apply {
                mkdirs()
            }
    }

    fun Context.openApk(file: File) {
        startActivity(createInstallIntent(file))
    }

    private fun Context.createInstallIntent(file: File): Intent =
        Intent(Intent.ACTION_VIEW)
            .apply {
                // The receiving Context need not be an Activity, and starting an activity from a
                // non-Activity Context needs a new task.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    // Throws IllegalArgumentException if the file lies outside the paths
                    // configured for this authority.
                    val fileUri = FileProvider.getUriForFile(
                        this@createInstallIntent,
                        AppConfig.fileProviderAuthority(),
                        file
                    )
                    AppLogger.log("fileUri=$fileUri")
                    setDataAndType(fileUri, APK_MIME_TYPE)
                } else {
                    setDataAndType(
                        Uri.fromFile(file),
                        APK_MIME_TYPE
                    )
                }
            }
}
