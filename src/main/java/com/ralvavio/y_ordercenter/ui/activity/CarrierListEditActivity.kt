/*
 * Lets the user edit the carriers attached to one order. onCreate turns the "carrierList" extra of
 * OrderCarrierBean into CarrierBean rows, fills the adapter, then wires the listeners. The add
 * button opens a selection screen with request code 10001, and onActivityResult appends the
 * returned bean. Delete taps remove rows. The confirm button sends the remaining ids through the
 * view model's editOrder, and the order observer registered in initViews closes the loading dialog
 * and finishes the activity.
 */
package com.ralvavio.y_ordercenter.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.util.ResourceUtils
import app.util.LoadingDialogHelper
import app.ui.base.BaseViewModelActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralvavio.provider.bean.CarrierBean
import com.ralvavio.provider.bean.OrderBean
import com.ralvavio.provider.bean.OrderCarrierBean
import com.ralvavio.provider.bean.form.EditOrderForm
import com.ralvavio.provider.view.TitleBar1
import com.ralvavio.provider.viewmodel.OrderDetailsViewModel
import com.ralvavio.y_ordercenter.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener

class CarrierListEditActivity :
    BaseViewModelActivity<OrderDetailsViewModel>(R.layout.activity_carrier_edit) {

    private lateinit var carrierList: List<CarrierBean>
    private val adapter by lazy { CarrierAdapter() }
    private var orderId = ""

    override fun initViews() {
        // The observer never inspects the emitted order. Any emission dismisses the dialog and
        // closes the screen.
        viewModel.order.observe(this, Observer<OrderBean> {
            LoadingDialogHelper.getInstance().dismiss()
            finish()
        })
    }


    override fun createViewModel(): OrderDetailsViewModel {
        return ViewModelProvider(this).get(OrderDetailsViewModel::class.java)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            // 10001 matches the request code passed to navigation in setupListeners. Results for
            // any other code are ignored.
            if (requestCode == 10001) {
                if (data != null) {
                    val parcelableExtra = data.getParcelableExtra<CarrierBean>("bean")
                    if (parcelableExtra != null) {
                        adapter.addData(parcelableExtra)
                        // At exactly five rows the add button is hidden. Any other count shows it
                        // again.
                        if (adapter.data.size == 5) {
                            findViewById<TextView>(R.id.tvAdd).visibility = View.GONE
                        } else {
                            findViewById<TextView>(R.id.tvAdd).visibility = View.VISIBLE
                        }
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        val arrayList =
            intent?.getParcelableArrayListExtra<OrderCarrierBean>("carrierList") ?: arrayListOf()
        orderId = intent?.getStringExtra("orderId") ?: ""

        // Only the id, driver name and telephone are carried over from each OrderCarrierBean.
        carrierList = if (arrayList.isNotEmpty()) {
            arrayList.map {
                CarrierBean(
                    id = it.id,
                    driverName = it.driverName,
                    telephone = it.telephone
                )
            }
        } else {
            mutableListOf()
        }


        setupRecyclerView()
        setupListeners()
    }

    private fun setupRecyclerView() {
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        ResourceUtils.setupRecyclerView(recyclerView, 1, false, false)
        // A mutable copy is handed over because addData and removeAt change the adapter's own
        // list.
        adapter.setList(carrierList.toMutableList())
        recyclerView.adapter = adapter
    }

    private fun setupListeners() {
        val tvAdd = findViewById<TextView>(R.id.tvAdd)
        tvAdd.setOnClickListener {
            // ignore repeated clicks within 1.5 seconds
            val lastClickTime = (it.tag ?: 0L) as Long
            val now = System.currentTimeMillis()
            // A missing tag counts as 0L, so the first click always passes. For example, a click
            // at t is accepted, a click at t+1000 is dropped (1000 < 1500), and a click at t+1600
            // is accepted.
            if (now - lastClickTime >= 1500) {
                // The current rows are sent as "list" so the selection screen can see what is
                // already chosen. The result comes back to onActivityResult.
                ARouter.getInstance().build("/ship/selectCarrier")
                    .withParcelableArrayList("list", adapter.data as ArrayList<CarrierBean>)
                    .withString("title", "承运人")
                    .navigation(this@CarrierListEditActivity, 10001)
                tvAdd.tag = now
            }
        }

        // The add button is hidden at 5 carriers (start and add) and shown again after a delete.
        if (carrierList.size >= 5) tvAdd.visibility = View.GONE
        adapter.setOnItemChildClickListener(OnItemChildClickListener { baseQuickAdapter, view, i ->
            adapter.removeAt(i)
            tvAdd.visibility = View.VISIBLE
        })

        findViewById<TitleBar1>(R.id.titleBar).setBackListener {
            finish()
        }


        val btnOk = findViewById<Button>(R.id.btnOk)
        btnOk.setOnClickListener {
            // ignore repeated clicks within 1.5 seconds
            val lastClickTime = (it.tag ?: 0L) as Long
            val now = System.currentTimeMillis()
            if (now - lastClickTime >= 1500) {
                // No rows gives an empty string. Two rows with ids a and b give "a,b".
                val ids = if (adapter.data.isNullOrEmpty()) {
                    ""
                } else {
                    adapter.data.map { it.id }.joinToString(",")
                }
                // The dialog stays open until the order observer in initViews dismisses it.
                LoadingDialogHelper.getInstance().show(this@CarrierListEditActivity, true)
                viewModel.editOrder(
                    orderId,
                    EditOrderForm(
                        vehicleIds = ids
                    )
                )
                btnOk.tag = now
            }
        }
    }


    class CarrierAdapter : BaseQuickAdapter<CarrierBean, BaseViewHolder>(R.layout.item_list_multiple_carrier) {

        init {
            // This registers the delete view so its taps reach the item child click listener set
            // in setupListeners.
            addChildClickViewIds(R.id.tvDelete)
        }

        /**
         * Each row shows only the driver name and the telephone.
         */
        override fun convert(baseViewHolder: BaseViewHolder, item: CarrierBean) {
            baseViewHolder.setText(R.id.tvName, item.driverName)
            baseViewHolder.setText(R.id.tvMobile, item.telephone)
        }
    }


}
