/*
 * Makes two independent requests: one loads the waybill to show, the other submits the evaluation
 * form and publishes what the server saved. Nothing here makes createEvaluation wait for the
 * waybill to load, so any ordering is left to the caller.
 */
package com.ralvavio.provider.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.viewmodel.BaseViewModel
import app.repository.WayBillRepository
import com.ralvavio.baselibrary_android.net.RequestResult
import com.ralvavio.provider.bean.WayBillBean
import com.ralvavio.provider.bean.WaybillEvaluateBean
import com.ralvavio.provider.bean.form.WaybillEvaluateForm
import kotlinx.coroutines.launch

/** 评价运单：先加载运单，再提交对承运人（和司机）的评价 */
class WaybillEvaluateViewModel : BaseViewModel() {
    private val wayBillRepository by lazy { WayBillRepository() }
    private val _wayBill = MutableLiveData<WayBillBean>()
    val wayBill: LiveData<WayBillBean>
        get() = _wayBill
    private val _evaluateResult = MutableLiveData<WaybillEvaluateBean>()
    val evaluateResult: LiveData<WaybillEvaluateBean>
        get() = _evaluateResult

    fun getWayBillDetails(id: String) {
        viewModelScope.launch {
            val result = wayBillRepository.getWayBillDetails(id)
            executeBlock(result, { _wayBill.value = (result as RequestResult.Success).data.result })
        }
    }

    fun createEvaluation(form: WaybillEvaluateForm) {
        viewModelScope.launch {
            val result = wayBillRepository.createEvaluation(form)
            // Observers get the evaluation the server saved, so a new value signals that a
            // submission succeeded.
            executeBlock(result, { _evaluateResult.value = (result as RequestResult.Success).data.result })
        }
    }
}
