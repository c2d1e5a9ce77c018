/*
 * Suspending calls to the account and statistics APIs, each response passed through parseResponse
 * inside safeApiCall together with a failure message.
 */
package app.repository

import com.ralvavio.baselibrary_android.net.BaseData
import com.ralvavio.baselibrary_android.net.RequestResult
import com.ralvavio.provider.bean.MineUserBean
import com.ralvavio.provider.bean.StatisticsBean
import api.ApiClient
import app.base.repository.BaseRepository

class MineRepository : BaseRepository() {
    /**
     * Sends the whole MineUserBean to editUserLogo; the message means "failed to modify user
     * info".
     */
    suspend fun editUserLogo(body: MineUserBean): RequestResult<BaseData<MineUserBean>> = safeApiCall({ parseResponse(ApiClient.getAccountApi().editUserLogo(body)) },"修改用户信息失败")

    suspend fun getMineCenterUserInfo(): RequestResult<BaseData<MineUserBean>> = safeApiCall({parseResponse(ApiClient.getAccountApi().getUserInfo()) },"获取用户信息失败")

    /**
     * Uses the statistics API and passes an empty failure message.
     */
    suspend fun getStatisticsInfo(): RequestResult<BaseData<StatisticsBean>> = safeApiCall({ parseResponse(ApiClient.getStatisticsApi().getStatisticsInfo())},"")
}
