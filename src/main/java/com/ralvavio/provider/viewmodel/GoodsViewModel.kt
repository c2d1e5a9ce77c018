/*
 * Fetches the goods type list and republishes it in full each time. Every successful call replaces
 * the previous list, and observers receive it only from executeBlock's success block.
 */
package com.ralvavio.provider.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.viewmodel.BaseViewModel
import app.repository.ShipRepository
import com.ralvavio.baselibrary_android.net.RequestResult
import com.ralvavio.provider.bean.GoodsTypeBean
import kotlinx.coroutines.launch

/** 货物类型（字典 goods_classification） */
class GoodsViewModel : BaseViewModel() {
    private val shipRepository by lazy { ShipRepository() }

    private val _goodsTypeList = MutableLiveData<List<GoodsTypeBean>>()
    val goodsTypeList: LiveData<List<GoodsTypeBean>> get() = _goodsTypeList

    fun requestGoodsTypeList() {
        viewModelScope.launch {
            val result = shipRepository.getGoodsTypeList()
            executeBlock(result) {
                _goodsTypeList.value = (result as RequestResult.Success).data.result
            }
        }
    }
}
