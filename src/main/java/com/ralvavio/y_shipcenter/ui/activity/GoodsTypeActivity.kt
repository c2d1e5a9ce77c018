package com.ralvavio.y_shipcenter.ui.activity

import android.content.Intent
import android.graphics.Point
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.BaseViewModelActivity
import app.ui.keyboard.SpaceItemDecoration
import app.util.DensityUtils
import app.util.ResourceUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralvavio.provider.bean.GoodsTypeBean
import com.ralvavio.provider.view.TitleBar1
import com.ralvavio.provider.viewmodel.GoodsViewModel
import com.ralvavio.y_shipcenter.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

/**
 * Screen that lists goods types from GoodsViewModel in a grid and hands the tapped one back to the
 * caller as its result.
 */
class GoodsTypeActivity : BaseViewModelActivity<GoodsViewModel>(R.layout.activity_goods_type) {

    private val adapter: GoodsTypeAdapter by lazy {
        GoodsTypeAdapter()
    }

    override fun initViews() {
        viewModel.run {
            goodsTypeList.observe(this@GoodsTypeActivity){
                // Each emission replaces the whole list; toMutableList passes a copy because
                // setList takes a mutable list.
                adapter.setList(it.toMutableList())
            }

        }
    }

    override fun createViewModel(): GoodsViewModel {
        return ViewModelProvider(this).get(GoodsViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The RecyclerView and listeners are set up before the request, so the adapter is attached
        // and clickable by the time the list arrives.
        initRecyclerView()
        initListeners()
        viewModel.requestGoodsTypeList()
    }

    private fun initRecyclerView(){
        findViewById<RecyclerView>(R.id.recyclerView).run {
            val decoration = SpaceItemDecoration(DensityUtils.dpToPx(24f))
            // The 12dp spacing set here matches the 12dp gaps assumed in the adapter's item width.
            decoration.setSpace(DensityUtils.dpToPx(12f))
            addItemDecoration(decoration)
            adapter = this@GoodsTypeActivity.adapter
        }
    }

    private fun initListeners() {
        adapter.animationEnable = false
        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Return the picked goods type to the caller
                val intent = Intent()
                // The caller reads the chosen GoodsTypeBean from the "bean" extra, so that key
                // must match on both sides.
                intent.putExtra("bean", this@GoodsTypeActivity.adapter.data[position])
                setResult(RESULT_OK, intent)
                finish()
            }
        })
        findViewById<TitleBar1>(R.id.titleBar).run {
            setBackListener {
                onBackPressed()
            }
        }
    }

    inner class GoodsTypeAdapter : BaseQuickAdapter<GoodsTypeBean, BaseViewHolder>(R.layout.item_grid_goods_type) {
        private val point = Point()
        /**
         * Computed once, when the adapter is created, so it does not follow later changes in
         * screen size.
         */
        private var itemWidth = 0

        init {
            // Two columns across the screen width, minus three 12dp gaps
            windowManager.defaultDisplay.getSize(point)
            // Example: a 1080px wide screen at density 3 makes 12dp 36px, so (1080 - 108) / 2 =
            // 486px per cell.
            itemWidth = (point.x - DensityUtils.dpToPx(12f) * 3) / 2
        }

        override fun convert(holder: BaseViewHolder, item: GoodsTypeBean) {

            holder.getView<TextView>(R.id.tvTitle).run {
                // Every cell gets the same fixed width and 40dp height, and the params are
                // replaced on each bind.
                layoutParams = ViewGroup.LayoutParams(itemWidth, DensityUtils.dpToPx(40f))
                text = item.dicValue
                // Colour and background are set on every bind, so recycled cells always show the
                // unselected look.
                setTextColor(ResourceUtils.getColor(this@GoodsTypeActivity, R.color.Black_333333))
                background = ResourceUtils.getDrawable(this@GoodsTypeActivity, R.drawable.bg_goods_type_btn_unselected)
            }
        }
    }
}
