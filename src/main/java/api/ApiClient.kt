/*
 * Builds one Retrofit instance for every service interface and hands out cached service proxies
 * from it. All calls share one lazily built OkHttp client with 15-second connect and read
 * timeouts. Its interceptor adds a bearer Authorization header whenever UserSession holds a token.
 * Assigning baseUrl drops the current Retrofit, so the next service request builds a new one and
 * empties the proxy cache; proxies fetched earlier keep using the old host.
 */
package api

import app.session.UserSession
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * 所有接口共用的 Retrofit。接口路径以 / 开头，只用到 baseUrl 的协议和主机；
 * baseUrl 取系统属性 shipper.baseUrl，登录后的请求带上 token
 */
object ApiClient {
    var baseUrl: String = System.getProperty("shipper.baseUrl") ?: "http://127.0.0.1:8080/"
        set(value) {
            field = value
            // Clearing it makes the next create build a fresh Retrofit with the new URL and clear
            // the service cache.
            retrofit = null
        }

    private var retrofit: Retrofit? = null
    /**
     * Holds one proxy per service interface, valid only for the current Retrofit.
     */
    private val services = HashMap<Class<*>, Any>()

    private val client by lazy {
        OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .addInterceptor { chain ->
                val token = UserSession.getToken()
                // With no token the request goes out unchanged, as before login; otherwise a copy
                // carries "Authorization: Bearer <token>".
                val request = if (token.isEmpty()) chain.request()
                else chain.request().newBuilder().header("Authorization", "Bearer $token").build()
                chain.proceed(request)
            }
            .build()
    }

    @Synchronized
    @Suppress("UNCHECKED_CAST")
    private fun <T> create(service: Class<T>): T {
        val current = retrofit ?: Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .also {
                retrofit = it
                services.clear()
            }
        return services.getOrPut(service) { current.create(service) as Any } as T
    }

    fun loginService(): LoginService = create(LoginService::class.java)
    fun userApi(): UserApi = create(UserApi::class.java)
    fun authApi(): AuthApi = create(AuthApi::class.java)
    fun getVerifyCodeApi(): VerifyCodeApi = create(VerifyCodeApi::class.java)
    fun getVersionService(): VersionService = create(VersionService::class.java)
    fun getAccountApi(): AccountApi = create(AccountApi::class.java)
    fun getStatisticsApi(): StatisticsApi = create(StatisticsApi::class.java)
    fun getMessageApi(): MessageApi = create(MessageApi::class.java)
    fun paymentApplyApi(): PaymentApplyApi = create(PaymentApplyApi::class.java)
    fun walletApi(): WalletApi = create(WalletApi::class.java)
    fun complaintApi(): ComplaintApi = create(ComplaintApi::class.java)
    fun getWayBillService(): WaybillApi = create(WaybillApi::class.java)
    fun trackApi(): TrackApi = create(TrackApi::class.java)
    fun lookupApi(): LookupApi = create(LookupApi::class.java)
    fun orderApi(): OrderApi = create(OrderApi::class.java)
    fun goodsSourceService(): GoodsSourceService = create(GoodsSourceService::class.java)
}
