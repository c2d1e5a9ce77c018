/*
 * Keeps the number of the last page that loaded successfully. The next page number is computed
 * from it but stored only in the success block, so a failed load-more retries the same page the
 * next time. type and orderId are sent on each call and are not kept.
 */
package com.ralvavio.provider.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.viewmodel.BaseViewModel
import app.repository.WayBillRepository
import com.ralvavio.baselibrary_android.net.RequestResult
import com.ralvavio.provider.bean.WayBillBean
import kotlinx.coroutines.launch

/**
 * 订单下某一运输状态的运单列表，分页加载；刷新从第 1 页开始，加载更多取下一页
 */
class WayBillListViewModel : BaseViewModel() {
    private val wayBillRepository by lazy { WayBillRepository() }
    private val _wayBillList = MutableLiveData<List<WayBillBean>>()
    val wayBillList: LiveData<List<WayBillBean>>
        get() = _wayBillList

    /** 最近一次请求是否为刷新 */
    var isRefresh = true
    private var page = 1

    fun getWayBillList(type: String, orderId: String, isRefresh: Boolean) {
        val nextPage = if (isRefresh) 1 else page + 1
        viewModelScope.launch {
            val result = wayBillRepository.getWayBillList(type, orderId, nextPage)
            executeBlock(result, {
                // Example: with page 2 loaded, a load-more requests page 3, and page becomes 3
                // only if that request succeeds.
                page = nextPage
                this@WayBillListViewModel.isRefresh = isRefresh
                _wayBillList.value = (result as RequestResult.Success).data.result
            })
        }
    }
}
