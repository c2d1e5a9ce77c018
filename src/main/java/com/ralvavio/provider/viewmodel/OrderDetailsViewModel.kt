/*
 * Holds one order's details and the requests that change it. Loading, cancelling and editing all
 * end in orderResultBlock, which writes the server's order into the same LiveData. The page
 * therefore redraws from whichever order the latest successful request returned. The changing
 * calls set isChanged before they launch, whatever the outcome, and saving as a goods source
 * publishes separately.
 */
package com.ralvavio.provider.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.viewmodel.BaseViewModel
import app.repository.GoodsSourceRepository
import com.ralvavio.baselibrary_android.net.BaseData
import com.ralvavio.baselibrary_android.net.RequestResult
import com.ralvavio.provider.bean.GoodsSourceBean
import com.ralvavio.provider.bean.OrderBean
import com.ralvavio.provider.bean.form.EditOrderForm
import com.ralvavio.provider.bean.form.GoodsSourceForm
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 订单详情及订单上的操作（暂停/恢复接单、取消、修改、存为常发货源）；改过订单后 order 收到新的订单
 */
class OrderDetailsViewModel : BaseViewModel() {
    /**
     * Not private, because the fetchOrderDetails extension reads it. It is built through
     * OrderRepositoryFactory on first use.
     */
    val orderRepository by lazy { OrderRepositoryFactory() }
    private val goodsSourceRepository by lazy { GoodsSourceRepository() }
    private val _order = MutableLiveData<OrderBean>()
    val order: LiveData<OrderBean>
        get() = _order
    private val _saveGoodSourceResult = MutableLiveData<GoodsSourceBean>()
    val saveGoodSourceResult: LiveData<GoodsSourceBean>
        get() = _saveGoodSourceResult

    /** 本页发出过修改订单的请求（订单列表据此刷新） */
    var isChanged = false

    /** 加载订单详情 */
    fun getOrderDetails(id: String) {
        viewModelScope.launch { fetchOrderDetails(id) }
    }

    /**
     * The returned block casts result to Success, so it must only run for a successful result;
     * executeBlock receives it as its success block. fetchOrderDetails uses it in the same way.
     */
    fun orderResultBlock(result: RequestResult<BaseData<OrderBean>>): suspend CoroutineScope.() -> Unit = {
        _order.value = (result as RequestResult.Success).data.result
    }

    fun pauseOrder(id: String, status: String) {
        // Set before the request, so a pause that fails still marks the page as changed.
        isChanged = true
        viewModelScope.launch { pauseOrderFlow(id, status) }
    }

    fun cancelOrder(id: String, remark: String) {
        isChanged = true
        viewModelScope.launch {
            val result = orderRepository.cancelOrder(id, remark)
            executeBlock(result, orderResultBlock(result))
        }
    }

    fun editOrder(id: String, form: EditOrderForm) {
        isChanged = true
        viewModelScope.launch {
            val result = orderRepository.editOrder(id, form)
            executeBlock(result, orderResultBlock(result))
        }
    }

    fun addGoodsSource(form: GoodsSourceForm) {
        viewModelScope.launch {
            val result = goodsSourceRepository.addGoodsSource(form)
            executeBlock(result, { _saveGoodSourceResult.value = (result as RequestResult.Success).data.result })
        }
    }
}
