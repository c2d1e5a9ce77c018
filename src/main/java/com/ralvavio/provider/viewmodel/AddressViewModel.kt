/*
 * Wraps area lookups from the shipping repository. A code lookup publishes to one shared LiveData,
 * while each child-area query gets a LiveData of its own. Results reach observers only through
 * executeBlock's success block, which casts the result to Success.
 */
package com.ralvavio.provider.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.viewmodel.BaseViewModel
import app.repository.ShipRepository
import com.ralvavio.baselibrary_android.net.RequestResult
import com.ralvavio.provider.bean.AddressBean
import com.ralvavio.provider.bean.AreaBean
import kotlinx.coroutines.launch

/** 省市区：按上级编码取下级，按地区编码查所属省市区 */
class AddressViewModel : BaseViewModel() {
    private val shipRepository by lazy { ShipRepository() }

    private val _searchCodeResult = MutableLiveData<AreaBean?>()
    val searchCodeResult: LiveData<AreaBean?> get() = _searchCodeResult

    /**
     * Repeated calls overwrite the same LiveData, so observers see only the latest lookup that
     * succeeded.
     */
    fun findProvinceCityDistrictCode(adcode: String) {
        viewModelScope.launch {
            val result = shipRepository.getAreaInfo(adcode)
            executeBlock(result) {
                _searchCodeResult.value = (result as RequestResult.Success).data.result
            }
        }
    }

    /** parentId 为 "0" 时是省列表 */
    fun findCity(parentId: String = "0"): LiveData<List<AddressBean>> {
        // A new LiveData is made for each call, so queries for different parents (for example a
        // province list and then a city list) never overwrite each other. It stays empty if the
        // request does not succeed.
        val data = MutableLiveData<List<AddressBean>>()
        viewModelScope.launch {
            val result = shipRepository.findCity(parentId)
            executeBlock(result) {
                data.value = (result as RequestResult.Success).data.result
            }
        }
        return data
    }
}
