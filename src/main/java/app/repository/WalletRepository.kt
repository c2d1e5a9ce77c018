/*
 * Fetches wallet info, paged transaction records, one record's details and recharge info from the
 * wallet API as suspend calls, each returning a RequestResult wrapping BaseData of the matching
 * bean.
 */
package app.repository

import api.ApiClient
import app.base.repository.BaseRepository
import com.ralvavio.baselibrary_android.net.BaseData
import com.ralvavio.baselibrary_android.net.RequestResult
import com.ralvavio.provider.bean.RechargeBean
import com.ralvavio.provider.bean.TransactionBean
import com.ralvavio.provider.bean.TransactionRecordDetailsBean
import com.ralvavio.provider.bean.WalletBean

/**
 * Each method sends its walletApi call through parseResponse inside safeApiCall, so callers
 * receive a RequestResult rather than the raw response.
 */
class WalletRepository : BaseRepository() {
    /**
     * ApiClient.walletApi() is called inside the lambda, so getting the API and sending the
     * request both happen only when safeApiCall runs the block.
     */
    suspend fun getWalletInfo(): RequestResult<BaseData<WalletBean>> = safeApiCall({ parseResponse(ApiClient.walletApi().getWalletByUserId()) }, "")
    /**
     * page is forwarded unchanged with no range check, so page numbering follows whatever
     * getTransactionRecordList expects.
     */
    suspend fun getTransactionRecordList(page: Int): RequestResult<BaseData<TransactionBean>> = safeApiCall({ parseResponse(ApiClient.walletApi().getTransactionRecordList(page)) }, "")
    /**
     * id and tradeType are passed through as given, in that order.
     */
    suspend fun getTransactionRecordDetails(id: String, tradeType: String): RequestResult<BaseData<TransactionRecordDetailsBean>> = safeApiCall({ parseResponse(ApiClient.walletApi().getTransactionRecordDetails(id, tradeType)) }, "")
    suspend fun getRechargeInfo(): RequestResult<BaseData<RechargeBean>> = safeApiCall({ parseResponse(ApiClient.walletApi().getRechargeInfo()) }, "")
}
