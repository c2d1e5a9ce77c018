/*
 * Shows a pull-to-refresh, paged list of payment-apply records of one type, and lets the user
 * confirm payment on records of type "0". initData wires the views and starts a refresh. One
 * view-model LiveData feeds both refreshes and load-more pages, and isRefresh() decides whether
 * the adapter's list is replaced or appended to. A confirmed payment produces a result that
 * triggers a scroll to the top and a fresh first page, while errors stop the spinner and fail any
 * pending load-more.
 */
package app.suggest

import android.os.Bundle
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.util.ResourceUtils
import app.ui.base2.BaseVmFragment
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralvavio.baselibrary_android.utils.SpanUtils
import com.ralvavio.provider.bean.RemitApplyBean
import com.ralvavio.provider.view.view.adapter.AdapterEmptyView
import com.ralvavio.provider.viewmodel.PaymentApplyViewModel
import com.ralvavio.y_minecenter.R
import kotlinx.android.synthetic.main.fragment_refresh_list.*

class PaymentApplyFragment : BaseVmFragment<PaymentApplyViewModel>(R.layout.fragment_refresh_list),
    SwipeRefreshLayout.OnRefreshListener {

    companion object {
        /**
         * The type travels in the arguments and is read back by the type getter, which falls back
         * to "0" (the confirmable list) when no argument is present.
         */
        fun newInstance(type: String): PaymentApplyFragment {
            return PaymentApplyFragment().also {
                it.arguments = Bundle().apply { putString("type", type) }
            }
        }
    }

    // Lazy because the inner adapter reads the fragment's type and resources; it is first built
    // when setupViews attaches it.
    private val adapter by lazy {
        PaymentApplyAdapter()
    }

    // Kept in the fragment's arguments, so a fragment the system recreates lists the same type.
    private val type: String get() = arguments?.getString("type") ?: "0"


    private fun setupViews() {
        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setColorSchemeColors(ResourceUtils.getColor(this, R.color.colorPrimary))
        recyclerView.adapter = adapter

        ResourceUtils.setupRecyclerView(recyclerView, 10, false, false)

        // Opens the waybill detail route for the tapped row, passing an empty id when the row has
        // no waybillId.
        adapter.setOnItemClickListener { _, _, i ->
            ARouter.getInstance().build("/wayBill/details")
                .withString("id", adapter.data[i].waybillId ?: "")
                .navigation(requireContext())
        }

        // tvConfirmPay is registered as a child click view in the adapter's init, so this id check
        // is what routes its taps to paymentApproval.
        adapter.setOnItemChildClickListener { _, view, i ->
            if (view.id == R.id.tvConfirmPay) {
                viewModel.paymentApproval(adapter.data[i].id, 1)
            }
        }

        // Passes false so the view model fetches the next page instead of restarting at the first.
        adapter.loadMoreModule.setOnLoadMoreListener {
            viewModel.getPaymentApplyList(type, false)
        }
    }

    override fun createViewModel(): PaymentApplyViewModel = ViewModelProvider(this)
        .get(PaymentApplyViewModel::class.java)

    override fun initView() {
        // Each emission is one page, and viewModel.isRefresh() tells whether it answers onRefresh
        // or a load-more request.
        viewModel.getPaymentApplyList().observe(this, Observer {
            val items = it.toMutableList()
            if (refreshLayout.isRefreshing) {
                refreshLayout.setRefreshing(false)
            }
            if (viewModel.isRefresh()) {
                if (it.isEmpty()) {
                    // The empty view is only set when a refresh returns no rows; an empty
                    // load-more page just appends nothing.
                    adapter.setEmptyView(AdapterEmptyView(requireContext()).apply {
                        setViewData("暂时没有数据")
                    })
                }
                adapter.setList(items)
            } else {
                adapter.addData(items)
                adapter.loadMoreModule.loadMoreComplete()
            }

            // 返回数量不足一页
            if (it.size < 10) {
                // A short page, for example 7 rows, ends paging with the end footer shown. An
                // exactly full page of 10 keeps load-more on, so the next request returns the
                // shorter last page.
                adapter.loadMoreModule.loadMoreEnd(false)
            }
        })

        // After an approval, this reloads from page one so the approved row shows its new button
        // state.
        viewModel.getPaymentPassResult().observe(this, Observer {
            refreshLayout.setRefreshing(true)
            recyclerView.smoothScrollToPosition(0)
            onRefresh()
        })
    }

    override fun initData() {
        // Listeners and the adapter must be attached before the first request, because its result
        // is delivered into them.
        setupViews()
        refreshLayout.setRefreshing(true)
        onRefresh()
    }

    override fun handleError(code: Int, msg: String) {
        super.handleError(code, msg)
        if (refreshLayout.isRefreshing) {
            refreshLayout.setRefreshing(false)
        }
        // A failed page leaves load-more retryable (the view model has stepped the page back).
        if (adapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.Loading) adapter.loadMoreModule.loadMoreFail()
    }

    override fun onRefresh() {
        // true requests the first page and makes the next emission replace the list.
        viewModel.getPaymentApplyList(type, true)
    }

    // Declared inner so convert can read the fragment's type and pass the fragment to
    // ResourceUtils for colors and drawables.
    inner class PaymentApplyAdapter :
        BaseQuickAdapter<RemitApplyBean, BaseViewHolder>(R.layout.item_list_pay_waitting_approve),
        LoadMoreModule {

        init {
            addChildClickViewIds(R.id.tvConfirmPay)
        }

        override fun convert(holder: BaseViewHolder, item: RemitApplyBean) {
            holder.setText(R.id.tvOrderType, item.orderTypeValue)

            // Only "0", "1" and "-1" set the date label and date. For any other status both views
            // keep whatever a reused holder last showed.
            when (item.consignorPayAuditStatus) {
                "0" -> {
                    holder.setText(R.id.tvApplyDateTip, "申请付款时间：")
                    holder.setText(R.id.tvApplyDate, item.updateDate)
                }
                "1" -> {
                    holder.setText(R.id.tvApplyDateTip, "付款时间：")
                    holder.setText(R.id.tvApplyDate, item.updateDate)
                }
                "-1" -> {
                    holder.setText(R.id.tvApplyDateTip, "付款驳回时间：")
                    holder.setText(R.id.tvApplyDate, item.updateDate)
                }
            }

            // The text is built from the province and city joined together, a space, and then the
            // prefecture passed through ResourceUtils.safeText.
            holder.setText(
                R.id.tvLoadingCarAddress,
                "装：${item.loadingProvinceAddress}${item.loadingCityAddress} " +
                        ResourceUtils.safeText(item.loadingPrefectureAddress)
            )
            holder.setText(
                R.id.tvUnLoadingCarAddress,
                "卸：${item.unloadingProvinceAddress}${item.unloadingCityAddress} " +
                        ResourceUtils.safeText(item.unloadingPrefectureAddress)
            )
            holder.setText(R.id.tvCollectMoneyPeople, item.payeeName)
            val tvPaySettlementAmount = holder.getView<TextView>(R.id.tvSettlementAmount)
            val tvLossDeduction = holder.getView<TextView>(R.id.tvLossDeduction)
            val tvConfirmPay = holder.getView<TextView>(R.id.tvConfirmPay)

            // Any type other than "0" shows a disabled status button instead of the enabled
            // confirm button.
            if (type != "0") {
                tvConfirmPay.setTextColor(ResourceUtils.getColor(this@PaymentApplyFragment, R.color.Black_333333))
                tvConfirmPay.setBackground(
                    ResourceUtils.getDrawable(
                        this@PaymentApplyFragment,
                        R.drawable.btn_pay_approve_payed
                    )
                )
                tvConfirmPay.setEnabled(false)
                // A null, "0" or "-1" operation audit status always reads as in transit.
                // Otherwise, only remitStatus "1" shows as paid, and every other value, null
                // included, reads as in transit.
                if (item.operationPayAuditStatus == null || item.operationPayAuditStatus == "0" || item.operationPayAuditStatus == "-1") {
                    tvConfirmPay.setText("到账中")
                } else {
                    val confirmPayText = when (item.remitStatus ?: "") {
                        "0" -> "到账中"
                        "1" -> "已付款"
                        "2" -> "到账中"
                        "3" -> "到账中"
                        else -> "到账中"
                    }
                    tvConfirmPay.setText(confirmPayText)
                }
            } else {
                tvConfirmPay.setTextColor(ResourceUtils.getColor(this@PaymentApplyFragment, R.color.white))
                tvConfirmPay.setBackground(
                    ResourceUtils.getDrawable(
                        this@PaymentApplyFragment,
                        R.drawable.btn_selector_primary_enable
                    )
                )
                tvConfirmPay.setEnabled(true)
                tvConfirmPay.setText("确认付款")
            }



            // Only the amount takes the primary color; the appended unit keeps the view's default
            // color.
            SpanUtils.with(tvPaySettlementAmount).append(item.amountOfPayment)
                .setForegroundColor(ResourceUtils.getColor(this@PaymentApplyFragment, R.color.colorPrimary))
                .append("元").create()

            SpanUtils.with(tvLossDeduction).append(item.lossPrice)
                .setForegroundColor(ResourceUtils.getColor(this@PaymentApplyFragment, R.color.colorPrimary))
                .append("元").create()
        }
    }
}
