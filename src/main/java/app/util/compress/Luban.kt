/*
 * Builder collects paths, and get runs compress over each of them on the calling thread, so the
 * caller blocks for the whole batch. Output position i always belongs to input path i, whether
 * that entry is a new file or the original.
 */
package app.util.compress

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import java.io.File
import java.io.FileOutputStream
import java.util.UUID
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min

/**
 * 图片压缩：按长短边算出采样率，按 EXIF 方向摆正，再以 JPEG 质量 60 写入缓存目录。
 * 不大于 100KB 的文件和无法解码的文件原样返回。
 * 用法：Luban.with(context).load(paths).get()
 */
class Luban private constructor(private val context: Context, private val paths: List<String>) {

    class Builder internal constructor(private val context: Context) {
        private val paths = ArrayList<String>()

        fun load(list: List<String>): Builder = apply { paths.addAll(list) }

        /** 同步压缩，顺序与 load 的路径一致 */
        fun get(): List<File> = Luban(context, paths).compressAll()
    }

    private fun compressAll(): List<File> = paths.map { compress(File(it)) }

    private fun compress(source: File): File {
        // Files of 102400 bytes or less are returned unchanged. A missing file reports length 0
        // and is returned as well.
        if (source.length() <= IGNORE_SIZE_KB * 1024L) return source
        // This first pass reads only the header, which gives the dimensions without allocating
        // pixels.
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        decode(source, bounds)
        // Decoding failed or the data is not an image.
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return source
        val options = BitmapFactory.Options().apply { inSampleSize = sampleSize(bounds.outWidth, bounds.outHeight) }
        var bitmap = decode(source, options) ?: return source
        val degree = rotation(source)
        if (degree != 0) {
            val matrix = Matrix().apply { postRotate(degree.toFloat()) }
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        }
        val dir = File(context.cacheDir, CACHE_DIR).apply { mkdirs() }
        // A millisecond timestamp plus 8 characters of a random UUID keeps names distinct within
        // the same millisecond.
        val target = File(dir, "${System.currentTimeMillis()}_${UUID.randomUUID().toString().take(8)}.jpg")
        FileOutputStream(target).use { bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, it) }
        // The bitmap is freed once the JPEG is written, because only the file is returned.
        bitmap.recycle()
        return target
    }

    private fun decode(file: File, options: BitmapFactory.Options): Bitmap? =
        file.inputStream().use { BitmapFactory.decodeStream(it, null, options) }

    /** 以 1280 左右为目标长边：常见比例下 <1664 不缩，<4990 减半，<10240 取四分之一 */
    private fun sampleSize(width: Int, height: Int): Int {
        // Odd sides are rounded up to even before comparing.
        val w = if (width % 2 == 1) width + 1 else width
        val h = if (height % 2 == 1) height + 1 else height
        val longSide = max(w, h)
        val shortSide = min(w, h)
        val scale = shortSide.toFloat() / longSide
        // Example: a 4000x3000 photo gives scale 0.75 and a long side under 4990, so the sample
        // size is 2 and it decodes at 2000x1500.
        return if (scale > 0.5625f) {
            when {
                longSide < 1664 -> 1
                longSide < 4990 -> 2
                longSide < 10240 -> 4
                else -> max(1, longSide / 1280)
            }
        } else if (scale > 0.5f) {
            // Example: 1920x1080 gives exactly 0.5625, lands here, and yields 1920/1280 = 1, so it
            // decodes at full size.
            max(1, longSide / 1280)
        } else {
            // Example: 4000x1000 gives scale 0.25, and 4000/(1280/0.25) is about 0.78, so ceil
            // makes the sample size 1.
            max(1, ceil(longSide / (1280.0 / scale)).toInt())
        }
    }

    /**
     * Any failure reading EXIF is treated as no rotation, and mirrored orientations also map to 0.
     */
    private fun rotation(file: File): Int = try {
        when (ExifInterface(file.path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90
            ExifInterface.ORIENTATION_ROTATE_180 -> 180
            ExifInterface.ORIENTATION_ROTATE_270 -> 270
            else -> 0
        }
    } catch (e: Exception) {
        0
    }

    companion object {
        private const val IGNORE_SIZE_KB = 100
        private const val QUALITY = 60
        private const val CACHE_DIR = "luban_disk_cache"

        @JvmStatic
        fun with(context: Context): Builder = Builder(context)
    }
}
