/*
 * Shows a paged, pull-to-refresh list of wallet transactions grouped into dated sections, where
 * each section header carries that period's income and spending totals. onCreate builds the list
 * and starts the first refresh. Swipe refresh and load-more both ask WalletViewModel for records
 * along with the rows already shown. The observer in initViews either replaces the list or appends
 * to it, and showError clears the spinner and marks a pending page as failed. Tapping a record row
 * opens its detail screen with the record's id and trade type.
 */
package com.ralvavio.y_minecenter.ui.activity.wallet

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralvavio.provider.bean.TransactionHeaderBean
import com.ralvavio.provider.bean.TransactionHistoryBean
import com.ralvavio.provider.bean.TransactionRecordBean
import com.ralvavio.provider.view.TitleBar1
import com.ralvavio.provider.view.view.adapter.AdapterEmptyView
import com.ralvavio.provider.viewmodel.WalletViewModel
import com.ralvavio.y_minecenter.R
import kotlinx.android.synthetic.main.activity_list_refresh.*
import app.ui.base.BaseViewModelActivity
import app.ext.getCompatColor
import app.ext.linearLayoutManager
import org.jetbrains.anko.startActivity

class TransactionHistoryActivity :
    BaseViewModelActivity<WalletViewModel>(R.layout.activity_list_refresh),
    SwipeRefreshLayout.OnRefreshListener {

    private val adapter: TransactionHistoryAdapter by lazy { TransactionHistoryAdapter() }

    override fun createViewModel(): WalletViewModel {
        return ViewModelProvider(this).get(WalletViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titleBar.setTitle(getString(R.string.title_transactionHistory))
        setupViews()
        // Turning the spinner on before the first request makes the initial load look like a
        // pull-down, and the observer and showError clear it only when it is showing.
        refreshLayout.isRefreshing = true
        onRefresh()
    }

    override fun onRefresh() {
        // Passing true asks for the first page; load-more passes false with the same adapter rows.
        viewModel.getTransactionRecordList(true, adapter.data)
    }

    private fun setupViews() {
        recyclerView.linearLayoutManager(1)
        recyclerView.adapter = adapter
        titleBar.setBackListener {
            onBackPressed()
        }
        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setColorSchemeColors(getCompatColor(R.color.colorPrimary))
        // Header rows hold a TransactionHeaderBean in t, so the type check lets only record rows
        // open details, and rows with a null t are ignored.
        adapter.setOnItemClickListener { _, _, position ->
            adapter.data[position].t?.let {
                if (it is TransactionRecordBean) {
                    startActivity<TransactionDetailsActivity>("id" to it.id, "type" to it.tradeType)
                }
            }
        }
        adapter.loadMoreModule.setOnLoadMoreListener {
            viewModel.getTransactionRecordList(false, adapter.data)
        }
    }

    override fun initViews() {
        viewModel.transactionRecordList.observe(this, {
            if (refreshLayout.isRefreshing) {
                refreshLayout.isRefreshing = false
            }
            // isRefresh tells whether the delivered page answers a refresh, which decides between
            // replacing the rows and appending them.
            if (viewModel.isRefresh()) {
                // The empty view is set before setList, so an empty refresh shows the placeholder
                // instead of a blank list.
                if (it.isEmpty()) adapter.setEmptyView(AdapterEmptyView(this@TransactionHistoryActivity).apply {
                    setViewData("暂时没有数据")
                    setListener(EmptyViewAction("暂时没有数据"))
                })
                adapter.setList(it.toMutableList())
            } else {
                adapter.addData(it.toMutableList())
                adapter.loadMoreModule.loadMoreComplete()
            }
            // Fewer items than a full page means there is nothing more to load.
            if (it.size < 10) adapter.loadMoreModule.isEnableLoadMore = false
        })
    }

    override fun showError(code: Int, msg: String) {
        super.showError(code, msg)
        if (refreshLayout.isRefreshing) {
            refreshLayout.isRefreshing = false
        }
        // A failed page leaves load-more retryable (the view model has stepped the page back).
        if (adapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.Loading) adapter.loadMoreModule.loadMoreFail()
    }


    inner class TransactionHistoryAdapter : BaseSectionQuickAdapter<TransactionHistoryBean<Any>, BaseViewHolder>(
        R.layout.item_list_transaction_history_title,
        R.layout.item_list_transaction_history_content
    ), LoadMoreModule {

        override fun convert(holder: BaseViewHolder, item: TransactionHistoryBean<Any>) {
            // convert handles content rows only, so t must be a TransactionRecordBean; any other
            // type here throws a ClassCastException.
            val bound = item.t as TransactionRecordBean
            holder.setText(R.id.tvTransactionType, bound.tradeTypeValue)
            holder.setText(R.id.tvTime, bound.createDate)
            when (bound.tradeType) {
                "1" -> {
                    holder.setText(R.id.tvCircleTransactionType, "充值")
                }
                "2" -> {
                    holder.setText(R.id.tvCircleTransactionType, "运费")
                }
                else -> holder.setText(R.id.tvCircleTransactionType, "")
            }
            // Only trade type "1" gets a plus sign, and every other type, including unknown ones,
            // gets a minus; for example, tradeMoney 50 with type "2" reads "-50".
            val sign = if (bound.tradeType == "1") "+" else "-"
            holder.setText(R.id.tvMoney, "$sign${bound.tradeMoney}")
            val cashNoticeId = R.id.tvWithDrawStatus
            // Holders are recycled, so the status view is first made visible and hidden again only
            // when remitStatus is null; otherwise a reused row could keep a hidden or shown state
            // from an earlier record.
            holder.setGone(cashNoticeId, false)
            if (bound.remitStatus == null) {
                holder.setGone(cashNoticeId, true)
            }
            holder.setText(cashNoticeId, bound.remitStatusValue)
        }

        override fun convertHeader(helper: BaseViewHolder, item: TransactionHistoryBean<Any>) {
            val bound = item.t as TransactionHeaderBean
            // The raw statisticalDate is formatted through the view model before display.
            helper.setText(R.id.tvDate, viewModel.dateFormat(bound.statisticalDate))
            helper.setText(R.id.tvInComeMoney, "收入 ¥${bound.income}")
            helper.setText(R.id.tvExpensesMoney, "支出 ¥${bound.spending}")
        }
    }

    /**
     * As a function object, EmptyViewAction can be handed to the empty view as its click callback,
     * and invoke forwards each call to onClick.
     */
    class EmptyViewAction(private val text: String) : () -> Unit {

        override fun invoke() {
            onClick()
        }

        // Tapping the empty view does nothing.
        fun onClick() {
        }
    }
}
