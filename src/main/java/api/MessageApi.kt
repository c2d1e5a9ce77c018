/*
 * Declares suspend endpoints to page through messages, edit one and fetch its details; each must
 * run inside a coroutine and returns a Response wrapping BaseData.
 */
package api

import com.ralvavio.baselibrary_android.net.BaseData
import com.ralvavio.provider.bean.MessageBean
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Query

/**
 * getMessageList requests up to 10 messages per page unless pageSize is passed.
 */
interface MessageApi {
    /**
     * 获取消息列表
     * @param messageType 消息类型
     */
    @GET("/api/shipperMobile/mobile/message/list")
    suspend fun getMessageList(
        @Query("page") page: Int,
        @Query("messageType") messageType: String,
        @Query("pageSize") pageSize: Int = 10
    ): Response<BaseData<List<MessageBean>>>

    /**
     * 编辑消息
     */
    @PUT("/api/shipperMobile/mobile/message/edit")
    suspend fun editMessage(@Body body: MessageBean): Response<BaseData<MessageBean>>

    /**
     * 获取消息详情
     * @param id 消息id
     */
    @GET("/api/shipperMobile/mobile/message/getVoInfoById")
    suspend fun getMessageInfo(
        @Query("id") id: String
    ): Response<BaseData<MessageBean>>
}
