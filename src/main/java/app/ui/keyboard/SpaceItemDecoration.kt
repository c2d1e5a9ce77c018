/*
 * Sets item offsets for a RecyclerView. In a grid, each column gets its own left and right insets,
 * the first row gets a top edge, and every row gets spacing below. Other layout managers get side
 * margins and a top gap before each item after the first.
 */
package app.ui.keyboard

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * 列表间距：构造参数为四周留边，setSpacing / setSpace 为格子之间的间距。
 * 网格按列平分间距，线性列表只在条目之间留间距。
 */
class SpaceItemDecoration(private val edge: Int) : RecyclerView.ItemDecoration() {
    private var spacing = 0

    fun setSpacing(space: Int) {
        spacing = space
    }

    fun setSpace(space: Int) = setSpacing(space)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // Items with no adapter position report a negative value and get no offsets.
        if (position < 0) return
        val manager = parent.layoutManager
        if (manager is GridLayoutManager) {
            val spanCount = manager.spanCount
            val column = position % spanCount
            // 两侧留边 edge，中间每道缝 spacing，各格分到的宽度相同
            outRect.left = edge - column * (2 * edge - spacing) / spanCount
            outRect.right = (column + 1) * (2 * edge - spacing) / spanCount - edge + spacing
            if (position < spanCount) outRect.top = edge
            outRect.bottom = spacing
        } else {
            outRect.left = edge
            outRect.right = edge
            outRect.top = if (position == 0) edge else spacing
        }
    }
}
