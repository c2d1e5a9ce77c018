/*
 * Shows five fixed rejection reasons in a three-column grid, takes a remark, and submits a
 * sign-for rejection for the waybill and order named by the extras. The grid adapter and the
 * submit button share the selected index. The reason's text and its number, one above its index,
 * are sent together. The screen closes when the view model publishes the reloaded waybill.
 */
package com.ralvavio.y_ordercenter.ui.activity

import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.order.binding.GridPoundBillRejectReasonBinding
import app.ui.base.BaseViewModelActivity
import app.util.LoadingDialogHelper
import app.util.ResourceUtils
import com.ralvavio.provider.view.TitleBar1
import com.ralvavio.provider.viewmodel.WayBillDetailsViewModel
import com.ralvavio.y_ordercenter.R

/**
 * 签收驳回：选一个驳回原因（auditRejectType 为其序号，从 1 起）并填写备注；成功后关闭
 */
class PoundBillRejectActivity : BaseViewModelActivity<WayBillDetailsViewModel>(R.layout.activity_pound_bill_reject) {
    private val reasons = listOf("磅单不清晰", "重量与磅单不符", "货物破损", "货物数量不符", "其他")
    /**
     * -1 means nothing is chosen. Otherwise it is the index of the highlighted reason.
     */
    private var selected = -1

    override fun createViewModel(): WayBillDetailsViewModel =
        ViewModelProvider(this).get(WayBillDetailsViewModel::class.java)

    override fun initViews() {
        findViewById<TitleBar1>(R.id.titleBar).setBackListener { finish() }
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = GridLayoutManager(this, 3)
        recyclerView.adapter = ReasonAdapter()
        findViewById<Button>(R.id.btnCommit).setOnClickListener {
            // Nothing is sent until a reason is picked.
            if (selected < 0) {
                ResourceUtils.showToast(this, "请选择驳回原因")
                return@setOnClickListener
            }
            LoadingDialogHelper.getInstance().show(this, true)
            // For example, picking 货物破损 at index 2 sends 3 with that text. The remark is trimmed
            // and may be empty, and missing extras become empty strings.
            viewModel.signReject(
                intent.getStringExtra("waybillId").orEmpty(), intent.getStringExtra("orderId").orEmpty(),
                selected + 1, reasons[selected], findViewById<EditText>(R.id.edRemark).text.toString().trim()
            )
        }
        // 驳回成功后运单会被重新加载
        viewModel.wayBill.observe(this) {
            LoadingDialogHelper.getInstance().dismiss()
            ResourceUtils.showToast(this, "已驳回")
            finish()
        }
    }

    /**
     * An inner class, so it can read and write the activity's selected index and reasons list.
     */
    private inner class ReasonAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = reasons.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(GridPoundBillRejectReasonBinding.inflate(layoutInflater, parent, false).root) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val binding = GridPoundBillRejectReasonBinding.bind(holder.itemView)
            binding.rejectReasonText.text = reasons[position]
            // The choice is shown only through the cell's selected state.
            binding.root.isSelected = position == selected
            binding.root.setOnClickListener {
                // The holder's current position is read at click time rather than the captured
                // one. notifyDataSetChanged rebinds every cell, so the previously chosen one is
                // drawn unselected.
                selected = holder.adapterPosition
                notifyDataSetChanged()
            }
        }
    }
}
