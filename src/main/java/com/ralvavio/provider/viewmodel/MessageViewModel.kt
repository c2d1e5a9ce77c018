/*
 * Pages through the messages of one type, sends a single message through editMessage, and loads a
 * single message. The page counter moves before the request is sent, so isRefresh() reports
 * whether the latest request was for page 1. The failure block steps the counter back.
 */
package com.ralvavio.provider.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.viewmodel.BaseViewModel
import app.repository.MessageRepository
import com.ralvavio.baselibrary_android.net.BaseData
import com.ralvavio.baselibrary_android.net.RequestResult
import com.ralvavio.provider.bean.MessageBean
import kotlinx.coroutines.launch

/**
 * 消息列表（分页）、标记已读、消息详情
 */
class MessageViewModel : BaseViewModel() {

    private val messageRepository by lazy { MessageRepository() }

    private val _messageList = MutableLiveData<List<MessageBean>>()
    val messageList: LiveData<List<MessageBean>> get() = _messageList

    private val _messageDetails = MutableLiveData<MessageBean>()
    val messageDetails: LiveData<MessageBean> get() = _messageDetails

    private var page = 1

    /**
     * Also true after a failed load-more from page 2: for example, page drops from 2 back to 1 and
     * this then returns true.
     */
    fun isRefresh(): Boolean = page == 1

    /**
     * isRefresh 为 true 时从第一页开始，否则加载下一页；失败时页码退回
     */
    fun getMessageList(messageType: String, isRefresh: Boolean) {
        // Example: with page 2 loaded, a load-more sets page to 3 and requests it; on failure it
        // drops back to 2.
        if (isRefresh) page = 1 else page++
        viewModelScope.launch {
            val result = messageRepository.getMessageList(page, messageType)
            executeBlock(result, {
                _messageList.value = (result as RequestResult.Success<BaseData<List<MessageBean>>>).data.result
            }, {
                if (page > 1) page--
            })
        }
    }

    fun editMessage(bean: MessageBean) {
        viewModelScope.launch {
            // The success block is empty, so nothing is published and the list is not reloaded by
            // this call.
            executeBlock(messageRepository.editMessage(bean)) {}
        }
    }

    fun getMessageDetails(id: String) {
        viewModelScope.launch {
            val result = messageRepository.getMessageDetails(id)
            executeBlock(result) {
                _messageDetails.value = (result as RequestResult.Success<BaseData<MessageBean>>).data.result
            }
        }
    }
}
