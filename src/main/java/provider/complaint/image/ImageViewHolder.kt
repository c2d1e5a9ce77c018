/*
 * One square grid cell, itemWidth on each side. It shows either a Glide-loaded image with an
 * optional zoom icon, or the add placeholder.
 */
package provider.complaint.image

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ralvavio.provider.R

/**
 * 一格图片（itemWidth 见方）：显示一张图（可带放大按钮），或显示添加占位
 */
class ImageViewHolder(itemView: View, itemWidth: Int, private val isShowZoomBtn: Boolean) :
    RecyclerView.ViewHolder(itemView) {

    private val imgPicture: ImageView = itemView.findViewById(R.id.imgPicture)
    private val imgZoom: ImageView = itemView.findViewById(R.id.imgZoom)

    init {
        // Both dimensions are written into the existing params, so the item view must already have
        // layout params when it is passed in.
        itemView.layoutParams = itemView.layoutParams.apply {
            width = itemWidth
            height = itemWidth
        }
    }

    fun bindImage(path: String) {
        Glide.with(itemView).load(path).into(imgPicture)
        imgZoom.visibility = if (isShowZoomBtn) View.VISIBLE else View.GONE
    }

    fun showAddButton() {
        // Clearing cancels any pending Glide load on a recycled cell, so that load cannot
        // overwrite the add icon.
        Glide.with(itemView).clear(imgPicture)
        imgPicture.setImageResource(R.mipmap.ic_complaint_add_image)
        imgZoom.visibility = View.GONE
    }

    fun setOnOpenClick(action: () -> Unit) {
        // Only the zoom icon takes this click, and it is visible only after bindImage with
        // isShowZoomBtn set.
        imgZoom.setOnClickListener { action() }
    }
}
