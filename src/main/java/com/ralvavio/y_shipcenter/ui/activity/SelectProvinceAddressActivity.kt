/*
 * Shows the province list from AddressViewModel in a spaced RecyclerView and opens
 * SelectCityAddressActivity for the tapped province. onCreate sets the adapter up first, then
 * wires clicks and observes the view model, which fills the adapter.
 */
package com.ralvavio.y_shipcenter.ui.activity

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.ui.click.address.adapter.AddressAdapter
import com.ralvavio.provider.viewmodel.AddressViewModel
import com.ralvavio.y_shipcenter.R
import app.ui.base.BaseViewModelActivity
import app.ui.keyboard.SpaceItemDecoration
import app.util.DensityUtils
import kotlinx.android.synthetic.main.activity_select_address.*
import org.jetbrains.anko.startActivity

class SelectProvinceAddressActivity : BaseViewModelActivity<AddressViewModel>(
    R.layout.activity_select_address
) {
    private lateinit var adapter: AddressAdapter

    override fun createViewModel(): AddressViewModel =
        ViewModelProvider(this)[AddressViewModel::class.java]

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must be set before setupListeners and the observer, since both use this lateinit field.
        adapter = AddressAdapter()
        recyclerView.addItemDecoration(SpaceItemDecoration(DensityUtils.dpToPx(12f)).apply {
            setSpace(DensityUtils.dpToPx(12f))
        })
        recyclerView.adapter = adapter
        setupListeners()
        // Each emission replaces the whole list with a mutable copy, so click positions always
        // index the latest data.
        viewModel.findCity().observe(this, Observer {
            adapter.setNewData(it.toMutableList())
        })
    }

    override fun initViews() {}

    private fun setupListeners() {
        titleBar.setBackListener { finish() }
        // The position indexes adapter.data, and that row is passed under the "provinceBean" key.
        adapter.setOnItemClickListener { _, _, position ->
            startActivity<SelectCityAddressActivity>("provinceBean" to adapter.data[position])
        }
    }

}
