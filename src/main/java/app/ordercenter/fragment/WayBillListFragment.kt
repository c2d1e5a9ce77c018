/*
 * Shows a paged, pull-to-refresh list of waybills for one waybill type and order id, fed by the
 * view model's live list. initData sets up the swipe layout and recycler, attaches the listeners,
 * then starts the first load. Each emitted page either replaces the adapter data or is appended to
 * it, depending on viewModel.isRefresh. The size of the page decides whether load-more stays on.
 * Later resumes reload from the start, and errors stop the spinner.
 */
package app.ordercenter.fragment

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui.base2.BaseVmFragment
import app.util.ResourceUtils
import app.util.PhoneUtils
import app.ordercenter.adapter.WayBillAdapter
import com.ralvavio.provider.view.view.adapter.AdapterEmptyView
import com.ralvavio.provider.viewmodel.WayBillListViewModel
import com.ralvavio.y_ordercenter.R
import com.ralvavio.y_ordercenter.ui.activity.WayBillDetailsActivity
import org.jetbrains.anko.internals.AnkoInternals

class WayBillListFragment : BaseVmFragment<WayBillListViewModel>(R.layout.fragment_refresh_list),
    SwipeRefreshLayout.OnRefreshListener {

    companion object {
        /**
         * Sets the two filter values straight on the new fragment. Every getWayBillList call
         * passes them, and both stay empty if they are never set.
         */
        fun newInstance(wayBillType: String, orderId: String) = WayBillListFragment().apply {
            this.wayBillType = wayBillType
            this.orderId = orderId
        }
    }

    override fun createViewModel(): WayBillListViewModel {
        return ViewModelProvider(this).get(WayBillListViewModel::class.java)
    }

    private var wayBillType = ""
    private var orderId = ""
    private val adapter by lazy { WayBillAdapter() }
    // The first onResume comes right after the initial load, so it is skipped
    private var isFirst = true


    override fun initView() {
        // The fragment is the lifecycle owner here. isRefresh tells whether this page came from
        // onRefresh, which replaces the data, or from the load-more listener, which appends it.
        viewModel.wayBillList.observe(this) { items ->

            val refreshLayout = requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout)
            if (refreshLayout.isRefreshing) {
                requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing =
                    false
            }
            if (viewModel.isRefresh) {

                // The empty view is only attached when a refresh returns nothing. Appended pages
                // never set it.
                if (items.isEmpty()) {
                    // 设置空view
                    val emptyView =
                        AdapterEmptyView(requireActivity()).apply { setViewData("暂时没有数据") }
                    adapter.setEmptyView(emptyView)

                }
                adapter.replaceData(items.toMutableList())

            } else {
                adapter.addData(items.toMutableList())
                // Ends the loading state so that the next scroll to the end can fire the load-more
                // listener again.
                adapter.loadMoreModule.loadMoreComplete()
            }
            // A page with fewer than 10 items is taken as the last one, so load-more is switched
            // off; an empty page counts too. A full page (also after a refresh) switches it on.
            adapter.loadMoreModule.isEnableLoadMore = items.size >= 10
        }
    }

    override fun initData() {
        val swipeRefreshLayout = requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout)
        swipeRefreshLayout.setColorSchemeColors(
            ResourceUtils.getColor(
                this,
                R.color.colorPrimary
            )
        )
        swipeRefreshLayout.setOnRefreshListener(this)

        val view = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        ResourceUtils.setupRecyclerView(view, 10, fixedSize = true, hasDivider = true)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        initListeners()
        // Setting the spinner in code does not call the refresh listener, so onRefresh is called
        // directly to start the first load.
        requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing = true
        onRefresh()
    }

    private fun initListeners() {
        // Opens the details screen with this list's type as "type" and the clicked row's id as
        // "id".
        adapter.setOnItemClickListener { _, _, position ->
            AnkoInternals.internalStartActivity(
                requireActivity(), WayBillDetailsActivity::class.java,
                arrayOf(
                    "type" to wayBillType,
                    "id" to adapter.data[position].id
                )
            )

        }
        // Only clicks on the phone area are handled. They dial that row's carrier mobile number.
        adapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.llPhone) {
                PhoneUtils.dial(
                    requireContext(),
                    adapter.data[position].carrierMobile
                )
            }
        }
        // Asks for the next page with refresh false, so the observer appends it.
        adapter.loadMoreModule.setOnLoadMoreListener { viewModel.getWayBillList(wayBillType, orderId, false) }
    }

    override fun onResume() {
        super.onResume()
        if (isFirst) {
            isFirst = false
        } else {
            // Reloads from the first page each time the fragment comes back into view, such as
            // after returning from the details screen.
            onRefresh()
        }
    }

    override fun handleError(code: Int, msg: String) {
        // The base handling runs first, and then the spinner is cleared so it does not keep
        // spinning after a failed load.
        super.handleError(code, msg)
        val refreshLayout = requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout)
        if (refreshLayout.isRefreshing) {
            requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing  = false
        }
    }

    override fun onRefresh() {
        // The swipe gesture, initData and onResume all come here and reload with refresh true.
        viewModel.getWayBillList(wayBillType, orderId, true)
    }

}
