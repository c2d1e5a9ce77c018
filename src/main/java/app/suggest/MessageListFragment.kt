/*
 * Shows one type of message as a paged list inside a swipe-to-refresh RecyclerView, backed by
 * MessageViewModel. Loads call getMessageList with a refresh flag. One observer on messageList
 * then replaces the adapter's list or appends to it, depending on viewModel.isRefresh(). Tapping
 * an unread message marks it read, both in the list and through editMessage, before opening its
 * details screen. Errors stop the spinner and turn a pending load-more into a failed one.
 */
package app.suggest

import android.os.Bundle
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.util.ResourceUtils
import app.ui.base2.BaseVmFragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralvavio.baselibrary_android.utils.SpanUtils
import com.ralvavio.provider.bean.MessageBean
import com.ralvavio.provider.view.view.adapter.AdapterEmptyView
import com.ralvavio.provider.viewmodel.MessageViewModel
import com.ralvavio.y_minecenter.R
import com.ralvavio.y_minecenter.ui.activity.MessageDetailsActivity
import kotlinx.android.synthetic.main.fragment_refresh_list.*
import org.jetbrains.anko.internals.AnkoInternals

/**
 * 说明: 消息列表Fragment
 */
class MessageListFragment : BaseVmFragment<MessageViewModel>(R.layout.fragment_refresh_list),
    SwipeRefreshLayout.OnRefreshListener {

    // Kept in the fragment's arguments, so a fragment the system recreates lists the same type.
    private val messageType: Int get() = arguments?.getInt("messageType") ?: 0

    inner class MessageAdapter : BaseQuickAdapter<MessageBean, BaseViewHolder>(R.layout.item_list_message), LoadMoreModule {

        /**
         * For type 1 only consignorContent is shown; other types show nodeName, a line break, then
         * the content, and the break is added only when content is non-empty.
         */
        override fun convert(holder: BaseViewHolder, item: MessageBean) {
            // the unread dot is shown only while the message is unread
            holder.setGone(R.id.imgPoint, item.mobileIsRead != "0")
            holder.setText(R.id.tvTime, item.updateDate)

            SpanUtils.with(holder.getView<TextView>(R.id.tvMessage)).run {
                if (messageType != 1) {
                    item.nodeName?.let { append(it) }
                    if (!item.consignorContent.isNullOrEmpty()) append("\n")
                }
                append(item.consignorContent ?: "")
            }.create()
        }
    }

    private val adapter by lazy { MessageAdapter() }

    override fun createViewModel() = ViewModelProvider(this).get(MessageViewModel::class.java)

    override fun initView() {
        viewModel.messageList.observe(this, Observer {
            // Clears the pull-to-refresh spinner for every result, whether it came from a refresh
            // or from load-more.
            refreshLayout.takeIf { it.isRefreshing }?.setRefreshing(false)
            if (viewModel.isRefresh()) {
                // The empty view is set only on a refresh, so an empty later page keeps the rows
                // already shown.
                if (it.isEmpty()) adapter.setEmptyView(AdapterEmptyView(requireContext()).apply {
                    setViewData("暂时没有数据")
                })
                // toMutableList hands the adapter a new list rather than the LiveData's own value.
                adapter.setList(it.toMutableList())
            } else {
                adapter.addData(it.toMutableList())
                adapter.loadMoreModule.loadMoreComplete()
            }
            // fewer than a full page means there is nothing more to load
            if (it.size < 10) adapter.loadMoreModule.loadMoreEnd(false)
        })
    }

    override fun initData() {
        recyclerView.run {
            ResourceUtils.setupRecyclerView(this, 1, true, false)
            adapter = this@MessageListFragment.adapter
        }

        setupListeners()

        // Setting isRefreshing from code shows the spinner but does not call onRefresh, so the
        // first page is requested explicitly by loadData.
        refreshLayout.isRefreshing = true
        loadData()
    }

    private fun setupListeners() {
        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setColorSchemeColors(ResourceUtils.getColor(this, R.color.colorPrimary))

        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.data[position]
            // Only unread items are sent to editMessage, so tapping the same message again does
            // not resend it. notifyItemChanged rebinds the row so its dot disappears.
            if (item.mobileIsRead == "0") {
                item.mobileIsRead = "1"
                viewModel.editMessage(item)
                adapter.notifyItemChanged(position)
            }
            AnkoInternals.internalStartActivity(
                requireActivity(),
                MessageDetailsActivity::class.java,
                arrayOf("id" to item.id, "messageType" to messageType)
            )
        }
        // Passing false makes the observer append the page and call loadMoreComplete instead of
        // replacing the list.
        adapter.loadMoreModule.setOnLoadMoreListener { viewModel.getMessageList(messageType.toString(), false) }
    }

    override fun handleError(code: Int, msg: String) {
        super.handleError(code, msg)
        refreshLayout.takeIf { it.isRefreshing }?.setRefreshing(false)
        // A failed page leaves load-more retryable (the view model has stepped the page back).
        if (adapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.Loading) adapter.loadMoreModule.loadMoreFail()
    }

    /**
     * Passing true asks the view model for a first page, which the observer treats as a
     * replacement.
     */
    override fun loadData() {
        viewModel.getMessageList(messageType.toString(), true)
    }

    /**
     * Pull-to-refresh takes the same path as the initial load.
     */
    override fun onRefresh() = loadData()

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        /**
         * messageType is 0 unless it is set here.
         */
        fun newInstance(type: Int) = MessageListFragment().apply { arguments = Bundle().apply { putInt("messageType", type) } }
    }
}
