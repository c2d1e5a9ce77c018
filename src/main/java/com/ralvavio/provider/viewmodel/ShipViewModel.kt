/*
 * Sends order creation and carrier lookup by mobile to ShipRepository inside viewModelScope
 * coroutines, and publishes each unwrapped result through read-only LiveData that observers watch.
 */
package com.ralvavio.provider.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.viewmodel.BaseViewModel
import app.repository.ShipRepository
import com.ralvavio.baselibrary_android.net.RequestResult
import com.ralvavio.provider.bean.CarrierBean
import com.ralvavio.provider.bean.OrderBean
import com.ralvavio.provider.bean.form.AddOrderForm
import kotlinx.coroutines.launch

class ShipViewModel : BaseViewModel() {
    /**
     * Built on the first addOrder or findCarrier call, not when the view model is created.
     */
    private val shipRepository: ShipRepository by lazy {
        ShipRepository()
    }

    private val _carrier = MutableLiveData<CarrierBean>()
    private val _shipResult = MutableLiveData<OrderBean>()
    /**
     * Exposes the backing field as read-only, so only this class can set values.
     */
    val carrier: LiveData<CarrierBean>
        get() = _carrier
    val shipResult: LiveData<OrderBean>
        get() = _shipResult

    fun addOrder(form: AddOrderForm) {
        viewModelScope.launch {
            val result = shipRepository.addOrder(form)
            executeBlock(result) {
                // The cast throws ClassCastException unless result is RequestResult.Success, so
                // this block may run only for successful results.
                _shipResult.value = (result as RequestResult.Success).data.result
            }
        }
    }

    fun findCarrier(mobile: String) {
        viewModelScope.launch {
            val result = shipRepository.findCarrier(mobile)
            executeBlock(result) {
                _carrier.value = (result as RequestResult.Success).data.result
            }
        }
    }
}
