/*
 * Converts between dp and pixels using the display density from the application context.
 */
package app.util

import app.base.BaseApplication

object DensityUtils {
    @JvmStatic
    fun dpToPx(dpValue: Float): Int {
        val scale = BaseApplication.getContext().resources.displayMetrics.density
        // Adding 0.5 rounds half up: 10dp at density 2.75 gives 27.5 + 0.5, so 28.
        return (dpValue * scale + 0.5f).toInt()
    }

    @JvmStatic
    fun pxToDp(pxValue: Float): Int {
        val scale = BaseApplication.getContext().resources.displayMetrics.density
        return (pxValue / scale + 0.5f).toInt()
    }
}
