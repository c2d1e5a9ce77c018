/*
 * Shows the user's order history as a paged list in a swipe-to-refresh RecyclerView, with data
 * coming from OrderListViewModel. A refresh asks for the first page, and load-more asks for the
 * next one. The LiveData observer in initView reads viewModel.isRefresh to decide whether to
 * replace the list or append to it, and it ends load-more when a page has fewer than 10 items.
 * Buttons on each row save the order as a goods source, post an OrderEvent to resend it, or open
 * its QR code. initData attaches the adapter and listeners before it starts the first refresh, and
 * handleError clears the spinner and turns code 24001 into a simple dialog.
 */
package app.ordercenter.fragment

import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.modules.common.event.OrderEvent
import app.ordercenter.adapter.OrderHistoryAdapter
import app.ui.base2.BaseVmFragment
import app.ui.dialog.ConfirmDialog
import app.util.LoadingDialogHelper
import app.util.ResourceUtils
import app.util.marker.EventBusUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralvavio.provider.bean.form.GoodsSourceForm
import com.ralvavio.provider.view.view.adapter.AdapterEmptyView
import com.ralvavio.provider.viewmodel.OrderListViewModel
import com.ralvavio.y_ordercenter.R
import com.ralvavio.y_ordercenter.ui.activity.GoodSourceDetailActivity
import com.ralvavio.y_ordercenter.ui.activity.GoodsSourceQrCodeActivity
import com.ralvavio.y_ordercenter.ui.activity.OrderDetailsActivity
import org.jetbrains.anko.startActivity
import provider.dialog.titleSingleDialogShow
import com.lxj.xpopup.XPopup

/**
 * Also acts as the SwipeRefreshLayout listener, so a pull-down gesture calls onRefresh.
 */
class OrderHistoryFragment : BaseVmFragment<OrderListViewModel>(R.layout.fragment_refresh_list),
    SwipeRefreshLayout.OnRefreshListener {


    /***************★ internal property ★*****************/
    /*订单列表数据*/
    private val adapter: OrderHistoryAdapter by lazy {
        // Created on first access. The same instance is bound to the RecyclerView in initData and
        // read by every listener and observer.
        OrderHistoryAdapter()
    }

    /***************★ class method ★*****************/

    companion object {
        /**
         * Passes no arguments bundle, because the fragment needs no input to start loading.
         */
        fun newInstance(): OrderHistoryFragment {
            return OrderHistoryFragment()
        }
    }

    /***************★ private method ★*****************/

    //加载订单数据
    private fun loadOrders(isRefresh: Boolean, pageSize: Int = 10) {
        // Sends a fixed first argument of 1, the refresh flag and the page size. The default of 10
        // matches the threshold the observer uses to end load-more.
        viewModel.getOrderList(1, isRefresh, pageSize)
    }


    private fun setupListeners() {
        //设置点击响应
        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(quickAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // The clicked position indexes the adapter's current list directly, so only the
                // order's id is passed to the detail screen.
                val orderBean = adapter.data[position]
                //跳转到订单详情
                requireActivity().startActivity<OrderDetailsActivity>(Pair("id", orderBean.id))
            }
        })

        adapter.loadMoreModule.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore() {
                // Passes isRefresh false, so the observer appends the result and calls
                // loadMoreComplete.
                loadOrders(false)
            }
        })

        adapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(quickAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // 处理点击事件
                val orderBean = adapter.data[position]
                when (view.id) {

                    // Copies the order's sender, consignee, loading and unloading fields into the
                    // form, and a null consignee name or phone becomes an empty string.
                    R.id.btnSaveSource -> {
                        //保存货源
                        val goodsSourceForm = GoodsSourceForm(
                            goodsType = orderBean.goodsType,
                            senderName = orderBean.senderName,
                            consigneeName = orderBean.consigneeName ?: "",
                            senderPhone = orderBean.senderPhone,
                            consigneePhone = orderBean.consigneePhone ?: "",
                            placeOfLoading = orderBean.placeOfLoading,
                            loadingProvinceAddress = orderBean.loadingProvinceAddress,
                            loadingCityAddress = orderBean.loadingCityAddress,
                            loadingPrefectureAddress = orderBean.loadingPrefectureAddress,
                            loadingProvinceCode = orderBean.loadingProvinceCode,
                            loadingCityCode = orderBean.loadingCityCode,
                            loadingPrefectureCode = orderBean.loadingPrefectureCode,
                            goodsReceiptPlace = orderBean.goodsReceiptPlace,
                            unloadingProvinceAddress = orderBean.unloadingProvinceAddress,
                            unloadingCityAddress = orderBean.unloadingCityAddress,
                            unloadingPrefectureAddress = orderBean.unloadingPrefectureAddress,
                            unloadingProvinceCode = orderBean.unloadingProvinceCode,
                            unloadingCityCode = orderBean.unloadingCityCode,
                            unloadingPrefectureCode = orderBean.unloadingPrefectureCode
                        )
                        // This blocking loader is dismissed by the save-result observer, or by
                        // handleError when the code is 24001.
                        LoadingDialogHelper.getInstance().show(requireContext(), true)
                        viewModel.addGoodsSource(goodsSourceForm)
                    }

                    // The fragment does nothing else here, and subscribers to OrderEvent act on
                    // the posted order.
                    R.id.btnAgainSendOrder -> {
                        //再次发单
                        EventBusUtils.post(OrderEvent(orderBean))
                    }

                    // Hands the whole order bean to the QR screen under the "bean" extra, not just
                    // its id.
                    R.id.imgQrCode -> {
                        //二维码
                        requireActivity().startActivity<GoodsSourceQrCodeActivity>(Pair("bean", orderBean))
                    }
                }
            }

        })
    }

    /***************★ public method ★*****************/

    fun refreshData() {
        // Setting isRefreshing in code does not fire the refresh listener, so the spinner is shown
        // by hand before the load.
        requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout).apply {
            isRefreshing = true
        }
        // Reloads at least as many rows as are already shown. With 23 rows loaded it asks for 23,
        // and with 5 it asks for 10.
        loadOrders(true, if (adapter.data.size > 10) adapter.data.size else 10)
    }

    fun filterOrders(orderStatus: String, isMyOrder: String) {
        // Maps the filter codes: "1" is sent as "3", "2" stays "2", and any other value clears the
        // status filter with null.
        viewModel.setOrderFilterParams(
            orderStatus = when (orderStatus) {
                "1" -> "3"
                "2" -> "2"
                else -> null
            },
            isMyOrder = isMyOrder
        )
        // Reloads with the default page size of 10 and without showing the spinner.
        onRefresh()
    }

    /***************★ override method ★*****************/

    override fun initView() {
        //订单数据变化
        viewModel.getOrderList().observe(this@OrderHistoryFragment) {
            // Every delivery stops the spinner, whether it came from a refresh or a load-more.
            val refreshLayout = requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout)
            if (refreshLayout.isRefreshing) {
                requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout).apply {
                    isRefreshing = false
                }
            }
            // The flag is read when the data arrives, so it reflects the last request that was
            // sent.
            if (viewModel.isRefresh) {
                if (it.isEmpty()) {
                    // The empty view is set only when a refresh returns no orders.
                    adapter.setEmptyView(
                        AdapterEmptyView(requireActivity()).apply {
                            setViewData("暂时没有数据")
                        }
                    )
                }
                adapter.setList(it.toMutableList())
            } else {
                adapter.addData(it.toMutableList())
                adapter.loadMoreModule.loadMoreComplete()
            }
            // A short page means there are no more pages. With 7 items, loadMoreEnd(false) keeps
            // the end footer visible instead of hiding it.
            if (it.size < 10) {
                adapter.loadMoreModule.loadMoreEnd(false)
            }
        }

        //保存货源成功
        viewModel.getSaveGoodSourceResult().observe(this@OrderHistoryFragment) {
            // Closes the loader opened by the save button.
            LoadingDialogHelper.getInstance().dismiss()
            //提示用户已经成功存为常发货源
            val confirmDialog = ConfirmDialog(
                requireContext(),
                "存为常发货源成功",
                "确定",
                "去看看",
            )
            confirmDialog.setListener(object : ConfirmDialog.ConfirmDialogListener {
                override fun onConfirm() {
                    // "Go and see" opens the detail screen for the id of the saved goods source
                    // returned by the view model.
                    requireActivity().startActivity<GoodSourceDetailActivity>(Pair("id", it.id))
                }

                override fun onDismiss() {}

            })
            // Touching outside the dialog dismisses it.
            XPopup.Builder(requireContext())
                .dismissOnTouchOutside(true)
                .asCustom(confirmDialog)
                .show()
        }

    }

    override fun initData() {
        //设置刷新加载样式
        requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout).apply {
            setColorSchemeColors(
                ResourceUtils.getColor(
                    this@OrderHistoryFragment,
                    R.color.colorPrimary
                )
            )
            // Routes pull-down gestures to onRefresh.
            setOnRefreshListener(this@OrderHistoryFragment)
        }
        //设置列表数据样式
        requireView().findViewById<RecyclerView>(R.id.recyclerView).apply {
            ResourceUtils.setupRecyclerView(
                this,
                10,
                false,
                false
            )
            // Uses the fragment's lazy adapter, because the RecyclerView's own adapter property
            // shadows it inside apply.
            this.adapter = this@OrderHistoryFragment.adapter
        }
        // Listeners are attached before the first request, so load-more and row clicks work on the
        // first page.
        setupListeners()
        //请求接口
        requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout).apply {
            isRefreshing = true
        }
        // Goes through onRefresh instead of refreshData because the adapter is still empty.
        onRefresh()
    }

    override fun handleError(code: Int, msg: String) {
        //1.隐藏指示器
        //2.处理错误响应
        // 隐藏指示器
        requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout).apply {
            if (this.isRefreshing) {
                // Stops the spinner for any error, so a failed load does not leave it spinning.
                isRefreshing = false
            }
        }
        // 只有当code不等于24001时才调用父类的handleError方法
        if (code == 24001) {
            // For this code only, the save loader is dismissed and the message is shown in a
            // single-button dialog, and the base handling is skipped.
            LoadingDialogHelper.getInstance().dismiss()
            requireContext().titleSingleDialogShow(msg, "确定")
        } else {
            // Every other code goes to the base fragment's handling.
            super.handleError(code, msg)
        }


    }

    override fun onRefresh() {
        // Both the swipe gesture and filterOrders reset to the first page with 10 items.
        loadOrders(true)
    }

    override fun createViewModel(): OrderListViewModel {
        // Scoped to this fragment, so the view model and its filter parameters last as long as the
        // fragment does.
        return ViewModelProvider(this)
            .get(OrderListViewModel::class.java)
    }
}
