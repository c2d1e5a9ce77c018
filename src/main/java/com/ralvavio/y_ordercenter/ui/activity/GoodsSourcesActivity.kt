/*
 * Pages through the user's saved goods sources with pull-to-refresh and load-more, and opens the
 * detail screen for a tapped row. Refresh calls getGoodsSourceList(true) and load-more calls it
 * with false. The single observer reads the view model's isRefresh flag to decide whether a page
 * replaces the list or is appended. A page shorter than ten rows ends load-more. Errors reported
 * through showError also stop the refresh spinner.
 */
package com.ralvavio.y_ordercenter.ui.activity

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui.base.BaseViewModelActivity
import app.util.ResourceUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralvavio.provider.bean.GoodsSourceBean
import com.ralvavio.provider.view.view.adapter.AdapterEmptyView
import com.ralvavio.provider.viewmodel.GoodsSourceViewModel
import com.ralvavio.y_ordercenter.R
import kotlinx.android.synthetic.main.activity_list_refresh.*
import org.jetbrains.anko.startActivity

/** 我的常发货源：分页列表，点一行看货源详情 */
@Route(path = "/order/commonShipSource")
class GoodsSourcesActivity : BaseViewModelActivity<GoodsSourceViewModel>(R.layout.activity_list_refresh),
    SwipeRefreshLayout.OnRefreshListener {

    /**
     * Created with the activity, so the load-more and item-click listeners can be attached in
     * onCreate.
     */
    private val adapter = GoodsSourceAdapter()

    override fun createViewModel() = ViewModelProvider(this).get(GoodsSourceViewModel::class.java)

    override fun initViews() {
        viewModel.goodsSourceList.observe(this) {
            refreshLayout.isRefreshing = false
            // The branch depends on the flag the view model kept from the latest
            // getGoodsSourceList call, not on which gesture is on screen.
            if (viewModel.isRefresh) {
                // An empty first page installs the empty-state view, and setList then clears the
                // old rows.
                if (it.isEmpty()) adapter.setEmptyView(AdapterEmptyView(this).apply { setViewData("暂时没有数据") })
                adapter.setList(it)
            } else {
                adapter.addData(it)
                adapter.loadMoreModule.loadMoreComplete()
            }
            // Ten is taken as the page size. For example, a page of 7 ends load-more, while
            // exactly 10 leaves it open, so one more request follows and returns nothing when the
            // total is a multiple of ten. Passing false keeps the end footer visible.
            if (it.size < 10) adapter.loadMoreModule.loadMoreEnd(false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titleBar.setTitle("常发货源")
        titleBar.setBackListener { onBackPressed() }
        ResourceUtils.setupRecyclerView(recyclerView, 10, false, false)
        recyclerView.adapter = adapter
        refreshLayout.setColorSchemeColors(ResourceUtils.getColor(this, R.color.colorPrimary))
        refreshLayout.setOnRefreshListener(this)
        adapter.loadMoreModule.setOnLoadMoreListener { viewModel.getGoodsSourceList(false) }
        // The tapped row's id goes to the detail screen as the "id" extra.
        adapter.setOnItemClickListener { _, _, position -> startActivity<GoodSourceDetailActivity>("id" to adapter.data[position].id) }
        // Calling onRefresh directly does not show the layout's indicator, so the spinner is
        // switched on by hand first.
        refreshLayout.isRefreshing = true
        onRefresh()
    }

    override fun showError(code: Int, msg: String) {
        super.showError(code, msg)
        refreshLayout.isRefreshing = false
    }

    override fun onRefresh() = viewModel.getGoodsSourceList(true)

    /**
     * Row binder. LoadMoreModule provides the loadMoreModule used above. The address lines join
     * province, city and prefecture with no separator.
     */
    class GoodsSourceAdapter : BaseQuickAdapter<GoodsSourceBean, BaseViewHolder>(R.layout.item_list_goods_source), LoadMoreModule {
        override fun convert(holder: BaseViewHolder, item: GoodsSourceBean) {
            holder.setText(R.id.tvGoodsSourceOrderNum, item.goodsSorceCode)
            holder.setText(R.id.tvLine, item.lineName)
            holder.setText(R.id.tvGoodsType, item.goodsTypeValue)
            holder.setText(R.id.tvLoadingCarAddress, "装：" + item.loadingProvinceAddress + item.loadingCityAddress + item.loadingPrefectureAddress)
            holder.setText(R.id.tvUnLoadingCarAddress, "卸：" + item.unloadingProvinceAddress + item.unloadingCityAddress + item.unloadingPrefectureAddress)
        }
    }
}
