package app.repository

import app.base.repository.BaseRepository
import app.util.ResourceUtils
import api.ApiClient
import com.ralvavio.baselibrary_android.net.BaseData
import com.ralvavio.baselibrary_android.net.RequestResult
import com.ralvavio.provider.bean.VersionBean

class VersionRepository  : BaseRepository() {
    /**
     * Sends the running build's version code from ResourceUtils, and safeApiCall gets an empty
     * second argument.
     */
    suspend fun findAppVersion(): RequestResult<BaseData<VersionBean>>? = safeApiCall({parseResponse(ApiClient.getVersionService().getAppVersion(ResourceUtils.getVersionCode()))},"")
}
