/*
 * Shows a read-only, numbered list of carriers received in the launching intent under
 * "carrierList", one row per carrier with driver name and telephone. onCreate must read that list
 * before setupRecyclerView hands it to the adapter. The edit action passes all of this screen's
 * extras on to CarrierListEditActivity.
 */
package com.ralvavio.y_ordercenter.ui.activity

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import app.base.activity.BaseActivity
import android.view.View
import android.widget.TextView
import app.util.ResourceUtils
import org.jetbrains.anko.internals.AnkoInternals
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralvavio.provider.bean.OrderCarrierBean
import com.ralvavio.provider.view.TitleBar1
import com.ralvavio.y_ordercenter.R

class CarrierListLookActivity :
    BaseActivity(R.layout.activity_carrier_look) {

    private val adapter by lazy {
        CarrierAdapter()
    }

    private lateinit var carrierList: List<OrderCarrierBean>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing extra or null intent falls back to an empty list, so the lateinit field is
        // always set before setup reads it.
        carrierList = intent?.getParcelableArrayListExtra<OrderCarrierBean>("carrierList") ?: arrayListOf()

        setupRecyclerView()
        setupTitleBar()
    }

    private fun setupRecyclerView() {
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        ResourceUtils.setupRecyclerView(recyclerView, 1, false, false)
        adapter.setList(carrierList.toMutableList())
        recyclerView.adapter = adapter
    }

    private fun setupTitleBar() {
        val titleBar = findViewById<TitleBar1>(R.id.titleBar)
        titleBar.setBackListener { finish() }
        // 编辑 shows only when the order can still change (the details screen passes its orderId then).
        val tvEdit = findViewById<TextView>(R.id.tvEdit)
        tvEdit.visibility = if (intent?.getStringExtra("orderId").isNullOrEmpty()) View.GONE else View.VISIBLE
        tvEdit.setOnClickListener {
            // putExtras(intent) forwards carrierList and orderId unchanged; finish() makes Back
            // from the edit screen skip this view.
            startActivity(AnkoInternals.createIntent(this, CarrierListEditActivity::class.java, arrayOf()).putExtras(intent))
            finish()
        }
    }

    class CarrierAdapter :
        BaseQuickAdapter<OrderCarrierBean, BaseViewHolder>(R.layout.item_list_multiple_carrier_sort) {
        override fun convert(holder: BaseViewHolder, item: OrderCarrierBean) {
            // The row number is the 1-based adapter position, so the first carrier shows "1".
            holder.setText(R.id.tvSortNumber, (holder.adapterPosition + 1).toString())
            holder.setText(R.id.tvName, item.driverName)
            holder.setText(R.id.tvMobile, item.telephone)
        }
    }
}
