/*
 * Loads order lists using filters that persist between calls. setOrderFilterParams stores the
 * mode, the status and the mine-only flag, and every later getOrderList sends them. page and
 * isRefresh change only in the success block, so a failed load leaves both as they were.
 */
package com.ralvavio.provider.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.viewmodel.BaseViewModel
import app.repository.GoodsSourceRepository
import app.repository.OrderRepository
import com.ralvavio.baselibrary_android.net.RequestResult
import com.ralvavio.provider.bean.GoodsSourceBean
import com.ralvavio.provider.bean.OrderBean
import com.ralvavio.provider.bean.form.GoodsSourceForm
import kotlinx.coroutines.launch

/**
 * 订单列表（type 0 进行中，1 历史），按订单模式、订单状态、只看我的筛选，分页加载；
 * 存为常发货源
 */
class OrderListViewModel : BaseViewModel() {
    private val orderRepository by lazy { OrderRepository() }
    private val goodsSourceRepository by lazy { GoodsSourceRepository() }
    private val orderList = MutableLiveData<List<OrderBean>>()
    private val saveGoodSourceResult = MutableLiveData<GoodsSourceBean>()

    /** 最近一次请求是否为刷新 */
    var isRefresh = true

    /** 已加载到第几页（按每页 10 条计） */
    private var page = 1
    private var orderMode: String? = null
    private var orderStatus: String? = null
    /**
     * "0" is the value sent when no filter has been set.
     */
    private var isMyOrder = "0"

    fun getOrderList(): LiveData<List<OrderBean>> = orderList

    fun getSaveGoodSourceResult(): LiveData<GoodsSourceBean> = saveGoodSourceResult

    /**
     * The new filters apply from the next request; the current list is not reloaded here.
     */
    fun setOrderFilterParams(orderMode: String? = null, orderStatus: String? = null, isMyOrder: String) {
        this.orderMode = orderMode
        this.orderStatus = orderStatus
        this.isMyOrder = isMyOrder
    }

    /** 刷新取第 1 页（pageSize 可大于 10，以保留已显示的条数），加载更多取下一页 */
    fun getOrderList(type: Int, isRefresh: Boolean, pageSize: Int) {
        // nextPage counts in units of the pageSize passed now, not in units of 10.
        val nextPage = if (isRefresh) 1 else page + 1
        viewModelScope.launch {
            val result = orderRepository.getOrderList(type.toString(), orderMode, orderStatus, isMyOrder, nextPage, pageSize)
            executeBlock(result, {
                // Converts the position to 10-item pages. Example: a refresh with pageSize 30
                // gives page 1*30/10 = 3, so a following load-more with pageSize 10 asks for page
                // 4, which holds items 31 to 40.
                page = nextPage * pageSize / 10
                this@OrderListViewModel.isRefresh = isRefresh
                orderList.value = (result as RequestResult.Success).data.result
            })
        }
    }

    fun addGoodsSource(form: GoodsSourceForm) {
        viewModelScope.launch {
            val result = goodsSourceRepository.addGoodsSource(form)
            executeBlock(result, {
                saveGoodSourceResult.value = (result as RequestResult.Success).data.result
            })
        }
    }
}
