/*
 * Loads a waybill settlement, submits a settlement application and saves edited loss amounts
 * through a lazily created repository, exposing results as read-only LiveData. Each call launches
 * a coroutine in viewModelScope and passes the repository result to executeBlock, whose success
 * block casts it to RequestResult.Success. Details and edits both write settlementBean, so
 * whichever succeeds last wins.
 */
package com.ralvavio.provider.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ralvavio.baselibrary_android.net.RequestResult
import com.ralvavio.provider.bean.SettlementBean
import com.ralvavio.provider.bean.form.ApplySettlementForm
import com.ralvavio.provider.bean.form.EditSettlementForm
import app.base.viewmodel.BaseViewModel
import app.repository.WayBillRepository
import kotlinx.coroutines.launch

class WayBillSettlementDetailsViewModel : BaseViewModel() {
    private val wayBillRepository: WayBillRepository by lazy { WayBillRepository() }
    private val _settlementBean = MutableLiveData<SettlementBean>()
    /**
     * Set to the string "true" after a successful application and never set on failure, so
     * observers only ever see successes.
     */
    private val _applyResult = MutableLiveData<String>()

    fun getSettlementDetails(id: String) {
        viewModelScope.launch {
            val result = wayBillRepository.getSettlementDetails(id)
            // postValue hands the value to the main thread later, unlike the direct value
            // assignment in editLossMoney.
            executeBlock(result, successBlock = {
                _settlementBean.postValue((result as RequestResult.Success).data.result)
            })
        }
    }

    /**
     *申请结算
     */
    fun applySettlement( body: ApplySettlementForm) {
        viewModelScope.launch {
            val result = wayBillRepository.applySettlement(body)
            executeBlock(result, successBlock =  {
                _applyResult.postValue("true")
            })
        }
    }

    /**
     *结算编辑保存
     */
    fun editLossMoney( body: EditSettlementForm) {
        // The recalculated settlement replaces settlementBean, only when the request succeeds.
        viewModelScope.launch {
            val result = wayBillRepository.editLossMoney(body)
            executeBlock(result, successBlock =  {
                _settlementBean.value = (result as RequestResult.Success).data.result
            })
        }
    }

    /**
     * The getters expose the mutable holders as LiveData, so observers cannot write to them.
     */
    val settlementBean: LiveData<SettlementBean>
        get() = _settlementBean
    val applyResult: LiveData<String>
        get() = _applyResult
}
