/*
 * Loads the driver track for one waybill and publishes it from executeBlock's success block. Each
 * published track replaces the one from the previous call, with no check that it belongs to the
 * most recent waybillId.
 */
package com.ralvavio.provider.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.viewmodel.BaseViewModel
import app.repository.TrackRepository
import com.ralvavio.baselibrary_android.net.RequestResult
import com.ralvavio.provider.bean.TrackBean
import kotlinx.coroutines.launch

/** 运单的司机轨迹 */
class TrackViewModel : BaseViewModel() {
    private val trackRepository by lazy { TrackRepository() }
    private val _trackBeanResult = MutableLiveData<TrackBean>()
    val trackBeanResult: LiveData<TrackBean>
        get() = _trackBeanResult

    fun getTrackList(waybillId: String) {
        viewModelScope.launch {
            val result = trackRepository.getTrackList(waybillId)
            executeBlock(result, { _trackBeanResult.value = (result as RequestResult.Success).data.result })
        }
    }
}
