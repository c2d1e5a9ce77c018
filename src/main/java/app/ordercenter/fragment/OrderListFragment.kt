/*
 * Shows a paged, pull-to-refresh order list backed by OrderListViewModel. initData sets up the
 * swipe layout and recycler view, attaches listeners, then starts the first refresh. initView
 * observes the view model's list, replacing the adapter data after a refresh or appending after a
 * load-more. The parent fragment can call refreshOrders or filterOrders to reload.
 */
package app.ordercenter.fragment

import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ordercenter.adapter.OrderProcessingAdapter
import app.ui.base2.BaseVmFragment
import app.ext.colorOf
import app.util.ResourceUtils
import com.ralvavio.provider.view.view.adapter.AdapterEmptyView
import com.ralvavio.provider.viewmodel.OrderListViewModel
import com.ralvavio.y_ordercenter.R
import com.ralvavio.y_ordercenter.ui.activity.GoodsSourceQrCodeActivity
import com.ralvavio.y_ordercenter.ui.activity.OrderDetailsActivity
import kotlinx.android.synthetic.main.fragment_refresh_list.*
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.startActivity

class OrderListFragment : BaseVmFragment<OrderListViewModel>(R.layout.fragment_refresh_list), SwipeRefreshLayout.OnRefreshListener {

    companion object {
        fun newInstance(): OrderListFragment = OrderListFragment()
    }

    private val adapter: OrderProcessingAdapter by lazy { OrderProcessingAdapter() }

    private fun fetchOrders(isRefresh: Boolean, pageSize: Int = 10) {
        viewModel.getOrderList(0, isRefresh, pageSize)
    }

    private fun initViews() {
        refreshLayout.setColorSchemeColors(colorOf(R.color.colorPrimary))
        refreshLayout.setOnRefreshListener(this)
        ResourceUtils.setupRecyclerView(recyclerView, 10, false, false)
        recyclerView.adapter = adapter
        // Calling onRefresh directly does not show the spinner, so it is switched on here.
        refreshLayout.isRefreshing = true
        onRefresh()
    }

    private fun setListeners() {
        adapter.setOnItemClickListener { _, _, position ->
            val fragment = requireParentFragment()
            // Started from the parent fragment, so the parent receives the result for request code
            // 10001.
            fragment.startActivityForResult(fragment.requireActivity().intentFor<OrderDetailsActivity>("id" to adapter.data[position].id), 10001)
        }
        adapter.loadMoreModule.setOnLoadMoreListener {
            fetchOrders(false)
        }
        adapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.imgQrCode -> requireActivity().startActivity<GoodsSourceQrCodeActivity>("bean" to adapter.data[position])
            }
        }
    }

    override fun createViewModel(): OrderListViewModel = ViewModelProvider(this)[OrderListViewModel::class.java]

    fun refreshOrders() {
        refreshLayout.isRefreshing = true
        // Reloads at least as many rows as are shown, so the list keeps its length: with 23 rows
        // loaded, the page size is 23; with 4, it is 10.
        fetchOrders(true, maxOf(adapter.data.size, 10))
    }

    fun filterOrders(orderMode: String, isMyOrder: String) {
        viewModel.setOrderFilterParams(orderMode, isMyOrder = isMyOrder)
        // The filter is stored before the refresh, so the new request uses it.
        onRefresh()
    }

    override fun initView() {
        viewModel.getOrderList().observe(this) { list ->
            if (refreshLayout.isRefreshing) {
                refreshLayout.isRefreshing = false
            }
            // The view model's flag decides whether the data is replaced or appended.
            if (viewModel.isRefresh) {
                if (list.isEmpty()) {
                    adapter.setEmptyView(AdapterEmptyView(requireContext()).apply {
                        setViewData("暂时没有数据")
                    })
                }
                adapter.setNewData(list.toMutableList())
            } else {
                adapter.addData(list.toMutableList())
                adapter.loadMoreModule.loadMoreComplete()
            }
            // Fewer than 10 items marks the last page and stops further load-more calls.
            if (list.size < 10) adapter.loadMoreModule.loadMoreEnd(false)
        }
    }

    override fun initData() {
        initViews()
        setListeners()
    }

    override fun handleError(code: Int, msg: String) {
        super.handleError(code, msg)
        // Without this, a failed request would leave the spinner running.
        if (refreshLayout.isRefreshing) {
            refreshLayout.isRefreshing = false
        }
    }

    override fun onRefresh() {
        fetchOrders(true)
    }
}
