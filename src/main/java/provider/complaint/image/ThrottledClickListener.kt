/*
 * Ignores repeat taps on a grid item within 1.5 seconds by keeping the last handled click time in
 * the view's tag. A tap that gets through goes to the adapter's listener as an image or add click,
 * or opens the preview directly.
 */
package provider.complaint.image

import android.view.View

class ThrottledClickListener constructor(
    private val itemView: View,
    private val adapter: ImageGridAdapter,
    private val holder: ImageViewHolder,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        val millis = System.currentTimeMillis()
        // The tag must be null or a Long; a null tag counts as time 0, so the first tap always
        // passes.
        val lastClickTime = (v.tag ?: 0L) as Long
        if (millis - lastClickTime >= 1500) {
            // With no listener set, a handled click on an image (not the add slot) opens its
            // full-size preview instead.
            adapter.listener?.run {
                // Image or add slot is chosen by the holder's current position, but the path is
                // read using the position captured at bind time.
                if (holder.adapterPosition < adapter.imagePaths.size) {
                    adapter.listener?.onImageClick(position, adapter.imagePaths[position])
                    // With the zoom button hidden, a tap on an image both notifies the listener
                    // and opens the preview.
                    if (!adapter.isShowZoomBtn) { // 不显示放大效果按钮
                        adapter.openPhoto(holder.itemView.context, adapter.imagePaths[position])
                    }
                } else if (holder.adapterPosition == adapter.imagePaths.size) {
                    // 显示添加按钮
                    holder.showAddButton()
                    adapter.listener?.onAddClick()
                }
            } ?: adapter.imagePaths.getOrNull(position)?.let { adapter.openPhoto(holder.itemView.context, it) } // 如果没设置点击监听,就直接大图预览
            // The time is saved only for taps that get through, so taps ignored inside the window
            // don't extend it.
            itemView.tag = millis
        }
    }
}
