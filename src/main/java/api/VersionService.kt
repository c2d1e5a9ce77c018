package api

import com.ralvavio.baselibrary_android.net.BaseData
import com.ralvavio.provider.bean.VersionBean
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Retrofit service for app updates.
 */
interface VersionService {
    /**
     * 获取最新版本
     * @param versionCode the running build's version code
     * @return the newest published version (its url downloads the APK, md5 is of that file)
     */
    @GET("/api/shipperMobile/mobile/version/getAppVersion")
    suspend fun getAppVersion(@Query("versionCode") versionCode: Int): Response<BaseData<VersionBean>>
}
