/*
 * Loads the frequently used goods sources page by page, and loads a single entry by id. The page
 * counter and the isRefresh flag are only updated inside the success block, so a failed request
 * leaves both as they were.
 */
package com.ralvavio.provider.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.viewmodel.BaseViewModel
import app.repository.GoodsSourceRepository
import com.ralvavio.baselibrary_android.net.RequestResult
import com.ralvavio.provider.bean.GoodsSourceBean
import kotlinx.coroutines.launch

/** 常发货源：分页列表与详情 */
class GoodsSourceViewModel : BaseViewModel() {
    private val goodsSourceRepository by lazy { GoodsSourceRepository() }
    private val _goodsSource = MutableLiveData<GoodsSourceBean>()
    val goodsSource: LiveData<GoodsSourceBean> get() = _goodsSource
    private val _goodsSourceList = MutableLiveData<List<GoodsSourceBean>>()
    val goodsSourceList: LiveData<List<GoodsSourceBean>> get() = _goodsSourceList

    /** 最近一次列表请求是否为刷新 */
    var isRefresh = true
    private var page = 1

    fun getGoodsSourceList(isRefresh: Boolean) {
        // Example: after page 3 has loaded, a load-more asks for page 4. If that fails, page stays
        // 3 and the next attempt asks for 4 again.
        val nextPage = if (isRefresh) 1 else page + 1
        viewModelScope.launch {
            val result = goodsSourceRepository.getGoodsSourceList(nextPage)
            executeBlock(result, {
                page = nextPage
                // Set together with the list, so an observer reading isRefresh sees the flag that
                // belongs to the list it just received.
                this@GoodsSourceViewModel.isRefresh = isRefresh
                _goodsSourceList.value = (result as RequestResult.Success).data.result
            })
        }
    }

    fun getGoodsSourceDetails(id: String) {
        viewModelScope.launch {
            val result = goodsSourceRepository.getGoodsSourceDetails(id)
            executeBlock(result, { _goodsSource.value = (result as RequestResult.Success).data.result })
        }
    }
}
