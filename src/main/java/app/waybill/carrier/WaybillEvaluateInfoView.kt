/*
 * Shows one evaluation under a fixed title and hides the whole block when setData gets null.
 * initView inflates the layout, makes the rating bar read-only and sets a three-column grid. Each
 * setData call fills the text views and replaces the picture adapter.
 */
package app.waybill.carrier

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.order.binding.WidgetWaybillEvaluateBinding
import app.util.ImageLoader
import com.ralvavio.provider.bean.WaybillEvaluateBean
import com.ralvavio.y_ordercenter.R

/** 运单已有的评价：星级、评语、时间和图片；没有评价时隐藏 */
@SuppressLint("ViewConstructor")
class WaybillEvaluateInfoView(context: Context) : BaseInfoView(context, "评价信息") {
    private lateinit var binding: WidgetWaybillEvaluateBinding

    override fun initView() {
        binding = WidgetWaybillEvaluateBinding.inflate(layoutInflater, this, true)
        binding.ratingBar.setIsIndicator(true)
        binding.recyclerView.layoutManager = GridLayoutManager(context, 3)
    }

    fun setData(bean: WaybillEvaluateBean?) {
        // Visibility is set before the null check, so a block that showed an earlier evaluation is
        // hidden when the data goes away.
        visibility = if (bean == null) View.GONE else View.VISIBLE
        bean ?: return
        // A score that is not a number shows zero stars, while tvNumXing still shows the raw text.
        binding.ratingBar.rating = bean.score.toFloatOrNull() ?: 0f
        binding.tvNumXing.text = "${bean.score}星"
        binding.tvContent.text = bean.comments ?: ""
        binding.tvDate.text = bean.createDate
        // evaluationPicture is a comma-separated list: "a.jpg,,b.jpg" gives two pictures, and null
        // or blank gives none, which hides the grid.
        val pictures = bean.evaluationPicture.orEmpty().split(",").filter { it.isNotBlank() }
        binding.recyclerView.visibility = if (pictures.isEmpty()) View.GONE else View.VISIBLE
        binding.recyclerView.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = pictures.size
            // Each cell is a 240x240 pixel center-cropped ImageView built in code.
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
                ImageView(parent.context).apply { layoutParams = ViewGroup.LayoutParams(240, 240); scaleType = ImageView.ScaleType.CENTER_CROP }) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
                ImageLoader.loadResourceWithPlaceholder(holder.itemView as ImageView, pictures[position], R.mipmap.ic_image_loading_fail)
        }
    }
}
