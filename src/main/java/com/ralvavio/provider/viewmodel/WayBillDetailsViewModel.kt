/*
 * Holds one waybill and the operations on it: paymentApproval, poundOrderReject, signReject,
 * cancelling, editing, changing the carrier and adding a backup payee. Most operations delegate to
 * coroutine extensions. cancelWayBill and addBackupPayee are written here, and on success each
 * calls getWayBillDetails so the page reloads. Evaluations are loaded separately into a LiveData
 * of their own.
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
import com.ralvavio.provider.bean.form.AddBackupPayeeForm
import com.ralvavio.provider.bean.form.CancelWayBillForm
import com.ralvavio.provider.bean.form.EditWaybillForm
import kotlinx.coroutines.launch

/**
 * 运单详情及运单上的操作；每个操作成功后重新加载运单（见同包的扩展函数）
 */
class WayBillDetailsViewModel : BaseViewModel() {
    /**
     * Not private, so code outside the class can reach the repository.
     */
    val wayBillRepository by lazy { WayBillRepository() }
    /**
     * Public and mutable, unlike the read-only wayBill below, so any writer outside the class
     * changes what observers see.
     */
    val _wayBill = MutableLiveData<WayBillBean>()
    val wayBill: LiveData<WayBillBean>
        get() = _wayBill
    private val _evaluations = MutableLiveData<List<WaybillEvaluateBean>>()
    /** 运单已有的评价（承运人、司机） */
    val evaluations: LiveData<List<WaybillEvaluateBean>>
        get() = _evaluations

    fun getWayBillDetails(id: String) {
        viewModelScope.launch { getWayBillDetailsCoroutine(id) }
    }

    fun paymentApproval(waybillId: String, ids: String, auditResult: Int) {
        // The coroutine takes ids, auditResult and waybillId, which is a different order from this
        // method's parameters.
        viewModelScope.launch { paymentApprovalCoroutine(ids, auditResult, waybillId) }
    }

    fun poundOrderReject(waybillId: String, orderId: String, remark: String) {
        viewModelScope.launch { poundOrderRejectCoroutine(waybillId, orderId, remark) }
    }

    fun signReject(waybillId: String, orderId: String, auditRejectType: Int, rejectReason: String, remark: String) {
        viewModelScope.launch { signRejectCoroutine(waybillId, orderId, auditRejectType, rejectReason, remark) }
    }

    fun cancelWayBill(id: String, reason: String) {
        viewModelScope.launch {
            val result = wayBillRepository.cancelWayBill(CancelWayBillForm(id, reason))
            // Reloads by id on success, so the page shows the waybill as it is after the
            // cancellation.
            executeBlock(result, { getWayBillDetails(id) })
        }
    }

    fun editWayBill(id: String, form: EditWaybillForm) {
        viewModelScope.launch { editWayBillCoroutine(id, form) }
    }

    fun editWayBillCarrier(form: EditWaybillForm) {
        viewModelScope.launch { editWayBillCarrierCoroutine(form) }
    }

    fun addBackupPayee(form: AddBackupPayeeForm) {
        viewModelScope.launch {
            val result = wayBillRepository.addBackupPayee(form)
            // Reloads using the waybillId carried in the form.
            executeBlock(result, { getWayBillDetails(form.waybillId) })
        }
    }

    /** evaluationType："1" 承运人，"2" 司机 */
    fun getEvaluation(waybillId: String, evaluationType: String) {
        viewModelScope.launch {
            val result = wayBillRepository.getEvaluationById(waybillId, evaluationType)
            executeBlock(result, { _evaluations.value = (result as RequestResult.Success).data.result })
        }
    }
}
