package com.ralvavio.provider.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.viewmodel.BaseViewModel
import com.ralvavio.baselibrary_android.net.RequestResult
import kotlinx.coroutines.launch

class ComplaintSuggestViewModel : BaseViewModel(){

    private val _complaintSuggestBean = MutableLiveData<ArrayList<ResultX>>()

    val complaintSuggestBean: LiveData<ArrayList<ResultX>>
        get() = _complaintSuggestBean

    private val _historyList = MutableLiveData<ArrayList<ResultX>>()

    val historyList: LiveData<ArrayList<ResultX>>
        get() = _historyList

    private var historyPage = 1

    fun getDetails(id: String) {
        viewModelScope.launch {
            val result = complaintSuggestRepository.getDetails(id)
            result.executeBlock({
                _complaintSuggestBean.value = (result as RequestResult.Success).data.result
            })
        }
    }

    fun getHistoryList(isRefresh: Boolean) {
        viewModelScope.launch {
            // Refresh restarts at page 1; otherwise the page advances before the request is sent.
            if (isRefresh) {
                historyPage = 1
            } else {
                historyPage++
            }
            val requestResult = complaintSuggestRepository.getHistoryList(historyPage)
            requestResult.executeBlock({
                // Each response replaces the value with that page's items only.
                _historyList.value = (requestResult as RequestResult.Success).data.result
            }, {
                // Undo the page advance so the next load-more asks for the same page again; page 1
                // is left alone, so the counter never drops below 1.
                if (historyPage != 1){
                    historyPage--
                }
            })
        }
    }
}
