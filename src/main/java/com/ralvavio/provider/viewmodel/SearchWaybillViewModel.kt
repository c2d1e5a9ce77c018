/*
 * Searches waybills by key, one page per call. page moves before the request and steps back on
 * failure, so the isRefresh property reflects the page most recently requested.
 */
package com.ralvavio.provider.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.viewmodel.BaseViewModel
import app.repository.ComplaintSuggestRepository
import com.ralvavio.baselibrary_android.net.RequestResult
import com.ralvavio.provider.bean.SearchWayBillBean
import kotlinx.coroutines.launch

/**
 * 按运单号查找本公司运单（分页），供投诉选择运单
 */
class SearchWaybillViewModel : BaseViewModel() {

    private val complaintSuggestRepository by lazy { ComplaintSuggestRepository() }

    private val _waybillList = MutableLiveData<List<SearchWayBillBean>>()
    val waybillList: LiveData<List<SearchWayBillBean>> get() = _waybillList

    private var page = 1

    /** 最近一次请求是否为第一页 */
    val isRefresh: Boolean
        get() = page == 1

    /**
     * isRefresh 为 true 时从第一页查起，否则查下一页；失败时页码退回
     */
    fun searchWaybillList(key: String, isRefresh: Boolean) {
        // A refresh restarts at page 1. A load-more requests page+1 with whatever key is passed,
        // so callers must pass the same key to continue the same search.
        if (isRefresh) page = 1 else page++
        viewModelScope.launch {
            val result = complaintSuggestRepository.searchWaybillList(key, page)
            executeBlock(result, {
                _waybillList.value = (result as RequestResult.Success).data.result
            }, {
                if (page > 1) page--
            })
        }
    }
}
