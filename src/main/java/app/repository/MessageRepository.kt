package app.repository

import com.ralvavio.baselibrary_android.net.BaseData
import com.ralvavio.baselibrary_android.net.RequestResult
import com.ralvavio.provider.bean.MessageBean
import api.ApiClient
import app.base.repository.BaseRepository

/**
 * Every method suspends, so callers need a coroutine. Each API response passes through
 * parseResponse inside safeApiCall rather than being returned directly.
 */
class MessageRepository : BaseRepository() {

    suspend fun editMessage(body: MessageBean): RequestResult<BaseData<MessageBean>> = safeApiCall({ parseResponse(ApiClient.getMessageApi().editMessage(body))},"")

    suspend fun getMessageDetails(id: String): RequestResult<BaseData<MessageBean>> = safeApiCall({ parseResponse(ApiClient.getMessageApi().getMessageInfo(id)) },"获取消息详情失败")

    suspend fun getMessageList(page: Int, messageType: String): RequestResult<BaseData<List<MessageBean>>> =safeApiCall({ parseResponse(ApiClient.getMessageApi().getMessageList(page, messageType)) },"获取消息列表失败")
}
