/*
 * Shows the area level of the address picker, using the province and city passed in as Parcelable
 * extras. It loads the city's children through AddressViewModel and lists them. Choosing an area,
 * or finding the city has none, posts an AddressSelectEvent with province, city and area (null
 * when none), then returns to AddressActivity.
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

class SelectAreaAddressActivity : BaseViewModelActivity<AddressViewModel>(R.layout.activity_select_address) {

    private lateinit var adapter: AddressAdapter
    /**
     * Both beans are read from the launching intent and forwarded unchanged in each
     * AddressSelectEvent this screen posts.
     */
    private var cityBean: AddressBean? = null
    private var provinceBean: AddressBean? = null

    override fun createViewModel(): AddressViewModel {
        return ViewModelProvider(this).get(AddressViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        cityBean = intent.getParcelableExtra("cityBean")
        provinceBean = intent.getParcelableExtra("provinceBean")
        // finish() only schedules closing, so onCreate keeps running; the let block below skips
        // the query when cityBean is null.
        if (provinceBean == null || cityBean == null) {
            finish()
        }
        adapter = AddressAdapter()
        recyclerView.addItemDecoration(SpaceItemDecoration(DensityUtils.dpToPx(24f)).apply { setSpacing(DensityUtils.dpToPx(12f)) })
        recyclerView.adapter = adapter
        initListeners()
        cityBean?.let {
            titleBar.setTitle(it.areaName)

            // findCity gets the city's id, so the list it returns is the level under the chosen
            // city; the observer is tied to this activity's lifecycle.
            viewModel
                .findCity(it.id)
                .observe(this, Observer<List<AddressBean>> { data ->
                    if (data == null || data.isEmpty()) {
                        // No deeper level: the selection is complete, go back to the address screen
                        EventBusUtils.post(AddressSelectEvent(provinceBean!!, cityBean!!, null))
                        // CLEAR_TOP with SINGLE_TOP returns to the AddressActivity already in the
                        // task and removes the picker screens above it, instead of stacking a new
                        // copy.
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
        // position indexes adapter.data, the list last set from findCity, so the tapped item
        // becomes the area value in the posted event.
        adapter.setOnItemClickListener { _, _, position ->
            EventBusUtils.post(
                AddressSelectEvent(
                    provinceBean!!,
                    cityBean!!,
                    adapter.data[position]
                )
            )
            intentFor<AddressActivity>().run {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                startActivity(this)
            }
        }
    }
}
