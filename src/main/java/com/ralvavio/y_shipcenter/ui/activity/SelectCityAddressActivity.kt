/*
 * Shows the city level of the address picker for the province passed in as a Parcelable extra,
 * listing the results of AddressViewModel.findCity. Choosing a city opens
 * SelectAreaAddressActivity with both beans. A province with no cities ends the selection: an
 * AddressSelectEvent is posted with only the province set, and control returns to AddressActivity.
 */
package com.ralvavio.y_shipcenter.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.ui.base.BaseViewModelActivity
import app.ui.click.address.adapter.AddressAdapter
import app.ui.keyboard.SpaceItemDecoration
import app.util.DensityUtils
import app.util.marker.EventBusUtils
import com.ralvavio.provider.bean.AddressBean
import com.ralvavio.provider.event.AddressSelectEvent
import com.ralvavio.provider.viewmodel.AddressViewModel
import com.ralvavio.y_shipcenter.R
import kotlinx.android.synthetic.main.activity_select_address.*
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.startActivity

class SelectCityAddressActivity : BaseViewModelActivity<AddressViewModel>(R.layout.activity_select_address) {

    private lateinit var adapter: AddressAdapter
    private var provinceBean: AddressBean? = null

    override fun createViewModel(): AddressViewModel {
        return ViewModelProvider(this).get(AddressViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        provinceBean = intent.getParcelableExtra("provinceBean")
        // A missing extra closes the screen; onCreate still continues, but the let block below
        // keeps the query from running without a province.
        if (provinceBean == null) {
            finish()
        }
        adapter = AddressAdapter()
        recyclerView.addItemDecoration(SpaceItemDecoration(DensityUtils.dpToPx(24f)).apply { setSpacing(DensityUtils.dpToPx(12f)) })
        recyclerView.adapter = adapter
        initListeners()
        provinceBean?.let {
            titleBar.setTitle(it.areaName)

            // The province's id goes to the same findCity call the area screen uses with a city
            // id; an empty or null result means there is no city level.
            viewModel
                .findCity(it.id)
                .observe(this, Observer<List<AddressBean>> { data ->
                    if (data == null || data.isEmpty()) {
                        // No deeper level: the selection is complete, go back to the address screen
                        EventBusUtils.post(AddressSelectEvent(provinceBean!!, null, null))
                        // The flag pair brings back the AddressActivity already in the task rather
                        // than opening a new one.
                        intentFor<AddressActivity>().run {
                            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                            startActivity(this)
                        }
                    } else {
                        adapter.setList(data.toMutableList())
                    }
                })
        }
    }

    override fun initViews() {
    }

    private fun initListeners() {
        titleBar.setBackListener {
            finish()
        }
        // The province and the tapped city are passed under the keys SelectAreaAddressActivity
        // reads in onCreate; no event is posted at this step.
        adapter.setOnItemClickListener { _, _, position ->
            startActivity<SelectAreaAddressActivity>(
                "provinceBean" to provinceBean,
                "cityBean" to adapter.data[position]
            )
        }
    }
}
