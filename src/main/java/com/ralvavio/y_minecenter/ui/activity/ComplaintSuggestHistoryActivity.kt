/*
 * Shows a paged, pull-to-refresh list of the user's past complaints and suggestions and opens a
 * result screen when one is tapped. Each request goes through `getHistoryList(refresh)` on the
 * view model. Its `historyList` emissions come back to one observer, which replaces or appends
 * data by reading `isRefreshHistoryList`. Errors arrive through `showError`, which stops the
 * spinner and lets load-more be retried. Returning from a result screen always reloads from the
 * first page.
 */
package com.ralvavio.y_minecenter.ui.activity

import android.content.Intent
import android.graphics.Point
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralvavio.provider.bean.ComplaintSuggestBean
import com.ralvavio.provider.view.TitleBar1
import com.ralvavio.provider.view.view.adapter.AdapterEmptyView
import com.ralvavio.provider.viewmodel.ComplaintSuggestViewModel
import com.ralvavio.y_minecenter.R
import app.ui.base.BaseViewModelActivity
import provider.complaint.image.ImageGridAdapter
import app.util.ResourceUtils
import app.util.DensityUtils
import kotlinx.android.synthetic.main.activity_list_refresh.*
import org.jetbrains.anko.startActivityForResult

class ComplaintSuggestHistoryActivity : BaseViewModelActivity<ComplaintSuggestViewModel>(R.layout.activity_list_refresh), SwipeRefreshLayout.OnRefreshListener  {

    /**
     * Set in `initRecyclerView`; the observer, listeners and `showError` all read it, so they must
     * not run before that.
     */
    private lateinit var adapter: HistoryAdapter

    override fun initViews() {

        // Each emission is one page. The refresh flag, set by the view model for the request,
        // decides whether it replaces the list or extends it.
        viewModel.historyList.observe(this) {

            if (refreshLayout.isRefreshing) {
                refreshLayout.isRefreshing = false
            }

            if (viewModel.isRefreshHistoryList) {
                if (it.isEmpty()) {
                    val emptyView = AdapterEmptyView(this)
                    emptyView.setViewData("暂时没有数据")
                    adapter.setEmptyView(emptyView)
                }
                adapter.setNewInstance(it.toMutableList())
            } else {
                // Appending and then calling `loadMoreComplete` re-arms the load-more trigger for
                // the next page.
                adapter.addData(it.toMutableList())
                adapter.loadMoreModule.loadMoreComplete()
            }

            // fewer than 10 items means there is nothing more to load
            if (it.size < 10) {
                adapter.loadMoreModule.loadMoreEnd(false)
            }
        }
    }

    override fun createViewModel() = ViewModelProvider(this).get(ComplaintSuggestViewModel::class.java)

    /**
     * Passing `true` asks for the first page; the observer then replaces the whole list.
     */
    override fun onRefresh() {
        viewModel.getHistoryList(true)
    }

    /**
     * Any return from a started screen triggers a full reload, whatever the request or result
     * code. A complaint or suggestion changed there then shows its new state.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        onRefresh()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        titleBar.setTitle("历史记录")

        // Must run before `initListeners`, which reads the lateinit adapter. Otherwise the access
        // throws.
        initRecyclerView()
        initListeners()
        // Shows the spinner by hand for the first load, because `setRefreshing` does not fire the
        // listener itself.
        refreshLayout.isRefreshing = true
        onRefresh()
    }

    override fun showError(code: Int, msg: String) {
        super.showError(code, msg)
        if (refreshLayout.isRefreshing) {
            refreshLayout.isRefreshing = false
        }
        // A failed page leaves load-more retryable (the view model has stepped the page back).
        if (adapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.Loading) adapter.loadMoreModule.loadMoreFail()
    }

    private fun initListeners() {
        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setColorSchemeColors(ResourceUtils.getColor(this, R.color.colorPrimary))
        titleBar.setBackListener { onBackPressed() }
        // Scrolling to the end asks for the next page with `false`, so the result is appended.
        adapter.loadMoreModule.setOnLoadMoreListener {
            viewModel.getHistoryList(false)
        }

        // The result screens are chosen by the type code. Items of any other type ignore the
        // click. Both screens use request 10001, so `onActivityResult` reloads when they close.
        adapter.setOnItemClickListener { _, _, position ->
            val data = adapter.data[position]
            if (data.type == "0") {
                startActivityForResult<ComplaintResultActivity>(10001, "id" to data.id)
            }

            if (data.type == "1") {
                startActivityForResult<SuggestResultActivity>(10001, "id" to data.id)
            }

        }

    }

    private fun initRecyclerView() {
        ResourceUtils.setupRecyclerView(recyclerView, 10, true, false)
        adapter = HistoryAdapter()
        recyclerView.adapter = adapter
    }

    /**
     * Binds two row layouts, complaint (type 0) and suggestion (type 1), and adds an optional grid
     * of attached images.
     */
    inner class HistoryAdapter: BaseMultiItemQuickAdapter<ComplaintSuggestBean, BaseViewHolder>(), LoadMoreModule {

        private var itemWidth = 0

        init {
            val point = Point()
            windowManager.defaultDisplay.getSize(point)
            // width of one image cell, three per row after the side and gap spacing
            itemWidth = (point.x - DensityUtils.dpToPx(12f) * 2 - DensityUtils.dpToPx(10f) * 2) / 3
            addItemType(0, R.layout.item_list_conplaint_suggest_history)
            addItemType(1, R.layout.item_list_suggest_history)
        }

        override fun convert(holder: BaseViewHolder, item: ComplaintSuggestBean) {

            when(item.type) {
                "0" -> {
                    holder.setText(R.id.tvConplaintNum, item.oprNo)
                    // Respondent and status codes outside those listed set no text on those views.
                    when(item.respondent) {
                        "0" -> holder.setText(R.id.tvConplaintObjec, "承运人")
                        "1" -> holder.setText(R.id.tvConplaintObjec, "托运人")
                        "2" -> holder.setText(R.id.tvConplaintObjec, "示例服务商")
                    }

                    when(item.status) {
                        "0" -> holder.setText(R.id.tvConplaintStatus, "待处理")
                        "1" -> holder.setText(R.id.tvConplaintStatus, "已处理")
                        "2" -> holder.setText(R.id.tvConplaintStatus, "已撤销")
                    }

                    holder.setText(R.id.tvOrderNum, item.waybillNumber)
                }

                "1" -> {
                    holder.setText(R.id.tvSuggestNum, item.oprNo)
                    holder.setText(R.id.tvSuggestType, item.suggestType)
                }
            }

            holder.setText(R.id.tvDetailedDes, item.content)
            holder.setText(R.id.tvCommitTime, item.updateDate)

            val picRecyclerView = holder.getView<RecyclerView>(R.id.recyclerView)
            // A null voucher is treated as empty, which hides the image grid.
            val oprVoucher: String = item.oprVoucher ?: ""
            if (oprVoucher.isNotEmpty()) {
                // The voucher holds comma-separated image paths, so "a,b" gives two cells. A new
                // grid adapter is built on every bind.
                val imgArr = oprVoucher.split(",")
                picRecyclerView.visibility = View.VISIBLE
                val picAdapter = ImageGridAdapter(itemWidth, false, false)
                picAdapter.imagePaths = imgArr.toMutableList()
                picRecyclerView.adapter = picAdapter
            } else {
                picRecyclerView.visibility = View.GONE
            }
        }

    }
}
