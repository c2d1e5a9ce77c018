/*
 * Shows a list of image paths as a RecyclerView grid, with an optional trailing add slot, and
 * opens a full-size preview activity for an image. Callers replace imagePaths through its setter
 * or change it with the add, remove and replace methods, each of which sends matching change
 * notifications. Every bound item gets a ThrottledClickListener that sends taps back through
 * listener or openPhoto.
 */
package provider.complaint.image

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvavio.provider.R
import com.ralvavio.provider.ui.activity.LookPhotoActivity
import org.jetbrains.anko.startActivity

class ImageGridAdapter(
    private val itemWidth: Int,
    private val isNeedAddImage: Boolean,
    internal val isShowZoomBtn: Boolean = true
) : RecyclerView.Adapter<ImageViewHolder>() {
    /**
     * The adapter keeps the assigned list itself, so the later add, remove and replace calls also
     * change the caller's list.
     */
    var imagePaths: MutableList<String> = mutableListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    var listener: ImageActionListener? = null

    override fun getItemCount(): Int {
        // Example: 2 paths give 3 items, with the add slot last; exactly 3 paths give 3 items and
        // no slot.
        return if (isNeedAddImage) {
            if (imagePaths.size == 3) {
                imagePaths.size
            } else {
                imagePaths.size + 1
            }
        } else {
            // 不需要添加按钮,直接返回长度
            imagePaths.size
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val itemView: View = inflater.inflate(R.layout.item_grid_complaint_image, parent, false)
        return ImageViewHolder(itemView, itemWidth, isShowZoomBtn)
    }

    fun openPhoto(context: Context, imgPath: String) {
        // The path is passed to the preview under the extra key "imagePath".
        context.startActivity<LookPhotoActivity>("imagePath" to imgPath)
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        // Positions below the list size are images; the position equal to the size is the add
        // slot.
        if (holder.adapterPosition < imagePaths.size) {
            holder.bindImage(imagePaths[position])
        } else if (holder.adapterPosition == imagePaths.size) {
            holder.showAddButton()
        }
        holder.setOnOpenClick {
            openPhoto(holder.itemView.context, imagePaths[position])
        }

        // The click listener keeps the position from bind time, so it is rebuilt on every bind.
        holder.itemView.setOnClickListener(
            ThrottledClickListener(
                holder.itemView,
                this,
                holder,
                position
            )
        )
    }

    fun addImages(images: List<String>) {
        val positionStart = imagePaths.size
        // Read before addAll so that the old layout is known. Example: 2 paths give an old count
        // of 3; adding 1 changes slot 2 and inserts 0 items.
        val oldCount = itemCount
        imagePaths.addAll(images)
        // An add slot at positionStart now shows the first new image; the rest follow it.
        if (oldCount > positionStart) notifyItemChanged(positionStart)
        notifyItemRangeInserted(oldCount, itemCount - oldCount)
    }

    /**
     * 取消最后一张图片
     */
    fun removeLastImage() {
        if (imagePaths.size > 0) {
            val oldCount = itemCount
            // Example: with 3 paths and 3 items, removing one leaves 2 paths but still 3 items, so
            // slot 2 is changed rather than removed.
            imagePaths.removeAt(imagePaths.lastIndex)
            // Below three images the grid shrinks; at three the add slot takes the image's place.
            if (itemCount < oldCount) notifyItemRemoved(imagePaths.size) else notifyItemChanged(imagePaths.size)
        }
    }

    /**
     * 替换某一张图片
     */
    fun replaceImage(position: Int, imagePath: String) {
        // The position must be below imagePaths.size, or the list throws
        // IndexOutOfBoundsException.
        imagePaths[position] = imagePath
        notifyItemChanged(position)
    }

    interface ImageActionListener {
        fun onAddClick()
        fun onImageClick(position: Int, clickImagePath: String)
    }

}
