/*
 * Declares the wallet calls: balance, a paged transaction record summary, one record's details and
 * the account used for recharges. Each call is a suspend function returning the raw Response, so
 * callers check the HTTP status before reading BaseData.
 */
package api

import com.ralvavio.baselibrary_android.net.BaseData
import com.ralvavio.provider.bean.RechargeBean
import com.ralvavio.provider.bean.TransactionBean
import com.ralvavio.provider.bean.TransactionRecordDetailsBean
import com.ralvavio.provider.bean.WalletBean
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * 钱包：余额、收支记录（按月统计）、记录详情、充值收款账户
 */
interface WalletApi {
    @GET("/api/shipperMobile/mobile/wallet/getWalletByUserId")
    suspend fun getWalletByUserId(): Response<BaseData<WalletBean>>

    /**
     * Answers a single TransactionBean per page rather than a list.
     */
    @GET("/api/shipperMobile/mobile/wallet/getTransactionRecordList")
    suspend fun getTransactionRecordList(
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int = 10
    ): Response<BaseData<TransactionBean>>

    /**
     * @param tradeType "1" 充值 / "2" 运费
     */
    @GET("/api/shipperMobile/mobile/wallet/getTransactionRecordDetails")
    suspend fun getTransactionRecordDetails(
        @Query("id") id: String,
        @Query("tradeType") tradeType: String
    ): Response<BaseData<TransactionRecordDetailsBean>>

    @GET("/api/shipperMobile/mobile/wallet/getRechargeInfo")
    suspend fun getRechargeInfo(): Response<BaseData<RechargeBean>>
}
