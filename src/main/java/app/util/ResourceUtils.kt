/*
 * Gathers static helpers, exposed to Java through JvmStatic, for colors, drawables, toasts,
 * RecyclerView setup, password checks, null-safe text and the installed version code. The Fragment
 * overloads get their context with requireContext, so they throw when the fragment is not
 * attached.
 */
package app.util

import android.content.Context
import app.base.BaseApplication
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import android.graphics.Rect
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * 资源、输入等常用工具
 */
object ResourceUtils {
    /**
     * Resolves the resource to a color int using the given context's theme.
     */
    @JvmStatic
    fun getColor(context: Context, @ColorRes id: Int): Int = ContextCompat.getColor(context, id)

    @JvmStatic
    fun getColor(fragment: Fragment, @ColorRes id: Int): Int = getColor(fragment.requireContext(), id)

    /**
     * Shows a short toast; it needs a thread with a Looper, normally the main thread.
     */
    @JvmStatic
    fun showToast(context: Context, msg: String) = Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()

    /**
     * 竖向列表：条目之间留 spaceDp 的间距，hasDivider 时再画分隔线
     */
    @JvmStatic
    fun setupRecyclerView(view: RecyclerView, spaceDp: Int, fixedSize: Boolean, hasDivider: Boolean) {
        // Any existing layout manager is replaced. Decorations, however, are added on top of
        // existing ones, so calling this twice on one view doubles the gaps.
        view.layoutManager = LinearLayoutManager(view.context)
        view.setHasFixedSize(fixedSize)
        val space = DensityUtils.dpToPx(spaceDp.toFloat())
        view.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, child: View, parent: RecyclerView, state: RecyclerView.State) {
                // Only items after the first get a top gap, so the list has no leading space. An
                // item with no adapter position (negative) also gets none.
                if (parent.getChildAdapterPosition(child) > 0) outRect.top = space
            }
        })
        if (hasDivider) view.addItemDecoration(DividerItemDecoration(view.context, DividerItemDecoration.VERTICAL))
    }

    @JvmStatic
    fun getDrawable(context: Context, @DrawableRes id: Int): Drawable? = ContextCompat.getDrawable(context, id)

    /**
     * 密码为 6-30 位，须同时包含字母和数字
     */
    @JvmStatic
    fun isValidPassword(password: String): Boolean =
        Regex("^(?=.*[A-Za-z])(?=.*\\d).{6,30}$").matches(password)

    /**
     * 当前安装包的版本号
     */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun getVersionCode(): Int {
        // Reads the deprecated int versionCode of this app's own package.
        val context = BaseApplication.getContext()
        return context.packageManager.getPackageInfo(context.packageName, 0).versionCode
    }

    /**
     * Gives the same result as getColor(fragment, id).
     */
    @JvmStatic
    fun getFragmentColor(fragment: androidx.fragment.app.Fragment, @ColorRes id: Int): Int =
        ContextCompat.getColor(fragment.requireContext(), id)

    /**
     * Gives the same result as getDrawable(fragment, id).
     */
    @JvmStatic
    fun getFragmentDrawable(fragment: androidx.fragment.app.Fragment, @DrawableRes id: Int): Drawable? =
        ContextCompat.getDrawable(fragment.requireContext(), id)

    /** 线性布局（orientation 为 RecyclerView 的方向常量） */
    @JvmStatic
    fun setLinearLayoutManager(recyclerView: androidx.recyclerview.widget.RecyclerView, orientation: Int, reverseLayout: Boolean, hasFixedSize: Boolean) {
        // orientation is passed straight through, for example RecyclerView.HORIZONTAL.
        recyclerView.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(recyclerView.context, orientation, reverseLayout)
        recyclerView.setHasFixedSize(hasFixedSize)
    }

    /** 区县名前加空格，空时为空串 */
    @JvmStatic
    fun formatDistrict(district: String?): String = if (district.isNullOrEmpty()) "" else " $district"

    /**
     * True only for a non-null string with at least one character; whitespace counts as content.
     */
    @JvmStatic
    fun isNotEmpty(text: String?): Boolean = !text.isNullOrEmpty()

    @JvmStatic
    fun showToast(fragment: Fragment, msg: String) = showToast(fragment.requireContext(), msg)

    @JvmStatic
    fun getDrawable(fragment: Fragment, @DrawableRes id: Int): Drawable? = getDrawable(fragment.requireContext(), id)

    /** null 显示为空串 */
    @JvmStatic
    fun safeText(text: String?): String = text ?: ""
}
