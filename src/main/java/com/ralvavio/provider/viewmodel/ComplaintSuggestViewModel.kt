/*
 * Exposes complaint and suggestion data to the UI through LiveData. create, edit and getDetails
 * each launch a repository call in viewModelScope and publish the returned bean to
 * complaintSuggestBean. getHistoryList pages through the history into historyList, and historyPage
 * holds the paging state it shares with isRefreshHistoryList. Each result passes through the
 * inherited executeBlock before a LiveData value is set.
 */
package com.ralvavio.provider.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.viewmodel.BaseViewModel
import app.repository.ComplaintSuggestRepository
import com.ralvavio.baselibrary_android.net.RequestResult
import com.ralvavio.provider.bean.ComplaintSuggestBean
import com.ralvavio.provider.bean.form.ComplaintSuggestCreateForm
import kotlinx.coroutines.launch

class ComplaintSuggestViewModel : BaseViewModel(){

    private val complaintSuggestRepository by lazy { ComplaintSuggestRepository() }

    private val _complaintSuggestBean = MutableLiveData<ComplaintSuggestBean>()

    val complaintSuggestBean: LiveData<ComplaintSuggestBean>
        get() = _complaintSuggestBean

    private val _historyList = MutableLiveData<List<ComplaintSuggestBean>>()

    val historyList: LiveData<List<ComplaintSuggestBean>>
        get() = _historyList

    /**
     * Page of the last history request, starting at 1; a refresh resets it and a load-more raises
     * it before the request is made.
     */
    private var historyPage = 1

    /** 最近一次历史记录请求是否为第一页 */
    val isRefreshHistoryList: Boolean
        get() = historyPage == 1

    /** 新建投诉或建议，成功后 complaintSuggestBean 为新建的一条 */
    fun create(form: ComplaintSuggestCreateForm) {
        viewModelScope.launch {
            val result = complaintSuggestRepository.create(form)
            executeBlock(result, {
                // All three single-bean calls write to this same LiveData, so the call that
                // finishes last decides its value.
                _complaintSuggestBean.value = (result as RequestResult.Success).data.result
            })
        }
    }

    /** 修改（撤销）投诉，成功后 complaintSuggestBean 为修改后的一条 */
    fun edit(bean: ComplaintSuggestBean) {
        viewModelScope.launch {
            val result = complaintSuggestRepository.edit(bean)
            executeBlock(result, {
                _complaintSuggestBean.value = (result as RequestResult.Success).data.result
            })
        }
    }

    fun getDetails(id: String) {
        viewModelScope.launch {
            val result = complaintSuggestRepository.getDetails(id)
            executeBlock(result, {
                _complaintSuggestBean.value = (result as RequestResult.Success).data.result
            })
        }
    }

    /**
     * For example, from page 2 a load-more requests page 3; if executeBlock then runs the second
     * block, the page drops back to 2.
     */
    fun getHistoryList(isRefresh: Boolean) {
        viewModelScope.launch {
            if (isRefresh) {
                historyPage = 1
            } else {
                historyPage++
            }
            val requestResult = complaintSuggestRepository.getHistoryList(historyPage)
            executeBlock(requestResult, {
                _historyList.value = (requestResult as RequestResult.Success).data.result
            }, {
                // Page 1 is never rolled back, so historyPage stays at 1 or above.
                if (historyPage != 1){
                    historyPage--
                }
            })
        }
    }
}
