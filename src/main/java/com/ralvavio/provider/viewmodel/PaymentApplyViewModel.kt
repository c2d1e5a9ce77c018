/*
 * Pages through payment applications in one approval state and submits approvals. The page counter
 * moves before each list request, and the failure block steps it back. An approval goes through a
 * waybill repository created for that call and publishes a result that is never null.
 */
package com.ralvavio.provider.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.viewmodel.BaseViewModel
import app.repository.PaymentApplyRepository
import app.repository.WayBillRepository
import com.ralvavio.provider.bean.form.PaymentApprovalForm
import com.ralvavio.baselibrary_android.net.BaseData
import com.ralvavio.baselibrary_android.net.RequestResult
import com.ralvavio.provider.bean.RemitApplyBean
import kotlinx.coroutines.launch

/**
 * 付款申请列表（按审批状态分页）与审批
 */
class PaymentApplyViewModel : BaseViewModel() {

    private val paymentApplyRepository by lazy { PaymentApplyRepository() }

    private val paymentApplyList = MutableLiveData<List<RemitApplyBean>>()
    private val paymentPassResult = MutableLiveData<Any>()

    private var page = 1

    fun getPaymentApplyList(): LiveData<List<RemitApplyBean>> = paymentApplyList

    fun getPaymentPassResult(): LiveData<Any> = paymentPassResult

    /**
     * Example: if loading page 2 fails, page drops back to 1 and this then reports true.
     */
    fun isRefresh(): Boolean = page == 1

    /**
     * @param type "0" 待审批 / "9" 已审批；isRefresh 为 true 时从第一页开始，失败时页码退回
     */
    fun getPaymentApplyList(type: String, isRefresh: Boolean) {
        // Example: with page 2 shown, a load-more requests page 3; on failure it returns to 2.
        if (isRefresh) page = 1 else page++
        viewModelScope.launch {
            val result = paymentApplyRepository.getPaymentApplyList(type, page)
            executeBlock(result, {
                paymentApplyList.value = (result as RequestResult.Success<BaseData<List<RemitApplyBean>>>).data.result
            }, {
                if (page > 1) page--
            })
        }
    }

    /**
     * @param auditResult 1 通过 / -1 驳回
     */
    fun paymentApproval(id: String, auditResult: Int) {
        viewModelScope.launch {
            // A new WayBillRepository is created on each call, unlike the lazily created list
            // repository.
            val result = WayBillRepository().paymentApproval(PaymentApprovalForm(id, auditResult))
            executeBlock(result) {
                // When the server result is null, the auditResult that was sent is published
                // instead; for example, passing 1 with a null result gives observers 1.
                paymentPassResult.value = (result as RequestResult.Success<BaseData<Any>>).data.result ?: auditResult
            }
        }
    }
}
