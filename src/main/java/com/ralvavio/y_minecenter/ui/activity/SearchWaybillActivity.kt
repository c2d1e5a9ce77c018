/*
 * Shows waybills matching a search key in a paged list and returns the one the user taps to the
 * caller. onCreate wires the list and listeners, shows a loading dialog and requests the first
 * page with an empty key. After that, the search button (through DebouncedSearchClickListener) and
 * the load-more listener call the view model again with searchKey. Each result list arrives at the
 * observer in initViews, which replaces or appends rows depending on the view model's isRefresh
 * flag.
 */
package com.ralvavio.y_minecenter.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.ui.base.BaseViewModelActivity
import app.util.LoadingDialogHelper
import app.util.PhoneUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralvavio.provider.bean.SearchWayBillBean
import com.ralvavio.provider.view.view.adapter.AdapterEmptyView
import com.ralvavio.provider.viewmodel.SearchWaybillViewModel
import com.ralvavio.y_minecenter.R
import app.util.ResourceUtils
import kotlinx.android.synthetic.main.activity_complaint_select_order.*

/**
 * 搜索并选择运单的页面
 */
class SearchWaybillActivity : BaseViewModelActivity<SearchWaybillViewModel>(R.layout.activity_complaint_select_order) {

    private val adapter: WaybillAdapter by lazy {
        WaybillAdapter()
    }
    // Written by DebouncedSearchClickListener when a search with a non-empty field runs; every
    // load-more request pages with this value.
    var searchKey = ""
    override fun initViews() {
        viewModel.waybillList.observe(this, Observer {
            LoadingDialogHelper.getInstance().dismiss()
            if (viewModel.isRefresh) {
                if (it.isEmpty()) {
                    // The empty view is set only here, on an empty refresh result; the adapter
                    // shows it while its list has no rows.
                    adapter.setEmptyView(AdapterEmptyView(this).apply {
                        setViewData("暂无搜索结果")
                    })
                }
                adapter.setList(it.toMutableList())
                // A new search may page again, whatever the last one ended with.
                adapter.loadMoreModule.isEnableLoadMore = true
            } else {
                // Load-more results go after the rows already shown, and the footer is then told
                // that the page finished.
                adapter.addData(it.toMutableList())
                adapter.loadMoreModule.loadMoreComplete()
            }
            // Pages are taken to hold 10 items. A short page, such as 7 rows, marks the end and
            // turns paging off, while a full page of 10 leaves it on. This check runs after the
            // refresh branch re-enables paging, so a short first page still ends paging.
            if (it.size < 10) {
                adapter.loadMoreModule.isEnableLoadMore = false
            }
        })
    }

    override fun createViewModel(): SearchWaybillViewModel {
        return ViewModelProvider(this)[SearchWaybillViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ResourceUtils.setupRecyclerView(recyclerView, 10, false, false)
        recyclerView.adapter = adapter
        initListeners()
        LoadingDialogHelper.getInstance().show(this,true)
        // Starts with an empty key and refresh set to true, so a first list loads before the user
        // searches.
        viewModel.searchWaybillList(searchKey, true)
    }

    private fun initListeners() {
        titleBar.setBackListener {
            onBackPressed()
        }
        adapter.setOnItemClickListener { _, _, position ->
            val intent = Intent()
            // The caller receives the bean under "bean".
            intent.putExtra("bean", adapter.data[position])
            setResult(RESULT_OK, intent)
            finish()
        }
        adapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.llPhone) {
                // Taps on llPhone reach this listener only because the adapter registers that id
                // in its init block.
                PhoneUtils.dial(this, adapter.data[position].carrierMobile)
            }
        }
        adapter.loadMoreModule.setOnLoadMoreListener {
            viewModel.searchWaybillList(searchKey, false)
        }

        tvSearch.setOnClickListener(DebouncedSearchClickListener(tvSearch, this))
    }

    inner class WaybillAdapter :
        BaseQuickAdapter<SearchWayBillBean, BaseViewHolder>(R.layout.item_list_select_order),
        LoadMoreModule {
        init {
            addChildClickViewIds(R.id.llPhone)
        }

        override fun convert(holder: BaseViewHolder, item: SearchWayBillBean) {
            holder.setText(R.id.tvGetOrderTime, item.receiveDate)
            holder.setText(R.id.tvOrderNum, item.waybillNumber)
            holder.setText(R.id.tvCarrier, item.carrierName)
            // A missing plate number shows a fixed placeholder text.
            holder.setText(R.id.tvPlateNum, item.vehicleNumber ?: "无")
            holder.setText(R.id.tvDriver, item.driverName)
            // Status codes map to fixed labels. Code 3 gets its own label only when auditStatus is
            // 2; otherwise it shows the same label as code 2.
            when (item.transportStatus) {
                "0" -> holder.setText(R.id.tvOrderStatus, "已取消")
                "1" -> holder.setText(R.id.tvOrderStatus, "待装车")
                "2" -> holder.setText(R.id.tvOrderStatus, "待送达")
                "3" -> {
                    if (item.auditStatus == "2") {
                        holder.setText(R.id.tvOrderStatus, "待签收")
                    } else {
                        holder.setText(R.id.tvOrderStatus, "待送达")
                    }

                }
                "4" -> holder.setText(R.id.tvOrderStatus, "待付款")
                "5" -> holder.setText(R.id.tvOrderStatus, "已完成")
                "-2" -> holder.setText(R.id.tvOrderStatus, "装车驳回")
                "-4" -> holder.setText(R.id.tvOrderStatus, "签收驳回")
                "6" -> holder.setText(R.id.tvOrderStatus, "待打款")
            }
        }
    }
}
