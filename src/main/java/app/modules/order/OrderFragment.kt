/*
 * Hosts the ongoing and history order lists in a two-page ViewPager driven by the title bar tabs,
 * plus one filter popup shared by both pages. The popup's two grids show the current page's
 * options. Choices are kept per page in selected and are only committed on confirm, where they are
 * turned into values and pushed to that page's child fragments. refresh and the 10001 result
 * reload both pages; only child fragments whose views exist receive calls.
 */
package app.modules.order

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager.widget.ViewPager
import app.ext.colorOf
import app.order.binding.GridOrderFilterBinding
import app.order.binding.OrderFragmentBinding
import app.order.binding.PopOrderFilterBinding
import app.ordercenter.fragment.OrderHistoryFragment
import app.ordercenter.fragment.OrderListFragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralvavio.y_ordercenter.R

/**
 * 订单页：标题栏两个标签切换“进行中”“历史”两页；“筛选”弹出筛选框（进行中按订单模式，历史按订单状态，
 * 都可只看我的）。订单详情返回（10001）或发单成功后刷新两页
 */
class OrderFragment : Fragment(R.layout.fragment_order) {

    companion object {
        fun newInstance(): OrderFragment = OrderFragment()
    }

    private lateinit var binding: OrderFragmentBinding
    lateinit var filterBinding: PopOrderFilterBinding
    private lateinit var filterPop: PopupWindow
    private val modeAdapter = FilterAdapter()
    private val mineAdapter = FilterAdapter()

    /** 每页的筛选项：进行中为订单模式，历史为订单状态（0 全部，1 已完成，2 已取消） */
    private val modeItems = listOf(listOf("全部", "抢单", "二维码"), listOf("全部", "已完成", "已取消"))
    /**
     * Runs parallel to modeItems, so the same index gives the value to send; page 1, index 2 (已取消)
     * sends "2".
     */
    private val modeValues = listOf(listOf("", "1", "2"), listOf("0", "1", "2"))

    /** 每页已选的 [订单模式/状态, 只看我的] 序号 */
    private val selected = arrayOf(intArrayOf(0, 0), intArrayOf(0, 0))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = OrderFragmentBinding.bind(view)
        binding.titleBar.findViewById<View>(R.id.imgBack).visibility = View.GONE
        binding.titleBar.findViewById<View>(R.id.tvBack).visibility = View.GONE
        // Only the visible page is resumed, and getItem runs only for pages the child manager does
        // not already hold.
        binding.viewPager.adapter = object : FragmentPagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount() = 2
            override fun getItem(position: Int): Fragment =
                if (position == 0) OrderListFragment.newInstance() else OrderHistoryFragment.newInstance()
        }
        binding.viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            // Keeps the title tab highlight in step with swipes; tab clicks go the other way,
            // through currentItem.
            override fun onPageSelected(position: Int) = binding.titleBar.setCenterLeftTitleSelected(position == 0)
        })
        binding.titleBar.setCenterLeftTitleClickListener { binding.viewPager.currentItem = 0 }
        binding.titleBar.setCenterRightTitleClickListener { binding.viewPager.currentItem = 1 }
        binding.titleBar.setRightActionClickListener { showFilter() }
        initFilter()
    }

    private fun initFilter() {
        filterBinding = PopOrderFilterBinding.inflate(layoutInflater)
        filterBinding.recyclerOrderModel.layoutManager = GridLayoutManager(requireContext(), 3)
        filterBinding.recyclerOrderModel.adapter = modeAdapter
        filterBinding.recyclerOrderOnlySeeMy.layoutManager = GridLayoutManager(requireContext(), 3)
        filterBinding.recyclerOrderOnlySeeMy.adapter = mineAdapter
        mineAdapter.setList(listOf("全部", "只看我的"))
        // Grid taps only move the highlight; nothing is stored until confirm.
        modeAdapter.setOnItemClickListener { _, _, position -> modeAdapter.select(position) }
        mineAdapter.setOnItemClickListener { _, _, position -> mineAdapter.select(position) }
        filterPop = PopupWindow(filterBinding.root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        // Hides the dim overlay however the popup closes.
        filterPop.setOnDismissListener { binding.alphaView.visibility = View.GONE }
        filterBinding.tvConfirm.setOnClickListener {
            // Filters apply to the page that is visible when confirm is pressed.
            val page = binding.viewPager.currentItem
            selected[page][0] = modeAdapter.selected
            selected[page][1] = mineAdapter.selected
            filterPop.dismiss()
            val mode = modeValues[page][modeAdapter.selected]
            // The only-mine index is sent as text: "0" for 全部 and "1" for 只看我的.
            val isMyOrder = mineAdapter.selected.toString()
            if (page == 0) children<OrderListFragment>().forEach { it.filterOrders(mode, isMyOrder) }
            else children<OrderHistoryFragment>().forEach { it.filterOrders(mode, isMyOrder) }
        }
    }

    private fun showFilter() {
        val page = binding.viewPager.currentItem
        filterBinding.tvOrderMode.text = if (page == 0) "订单模式" else "订单状态"
        modeAdapter.setList(modeItems[page])
        // The page's list is set before its index is restored, so switching pages shows that
        // page's own choices.
        modeAdapter.select(selected[page][0])
        mineAdapter.select(selected[page][1])
        binding.alphaView.visibility = View.VISIBLE
        filterPop.showAsDropDown(binding.titleBar)
    }

    private inline fun <reified T : Fragment> children() =
        childFragmentManager.fragments.filterIsInstance<T>().filter { it.view != null }

    /** 重新加载两页订单 */
    fun refresh() {
        // childFragmentManager cannot be used before the fragment is attached, so a call before
        // then does nothing.
        if (!isAdded) return
        children<OrderListFragment>().forEach { it.refreshOrders() }
        children<OrderHistoryFragment>().forEach { it.refreshData() }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 10001) refresh()
    }

    /** 筛选项网格，选中项为主题色 */
    private inner class FilterAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_grid_order_filter) {
        var selected = 0

        fun select(position: Int) {
            selected = position
            // Redraws every cell so the old highlight is cleared.
            notifyDataSetChanged()
        }

        override fun convert(holder: BaseViewHolder, item: String) {
            // Selection is matched by the label's first position in data, which works because each
            // list's labels are distinct.
            val checked = data.indexOf(item) == selected
            GridOrderFilterBinding.bind(holder.itemView).title.apply {
                text = item
                isSelected = checked
                setTextColor(colorOf(if (checked) R.color.colorPrimary else R.color.Black_333333))
            }
        }
    }
}
