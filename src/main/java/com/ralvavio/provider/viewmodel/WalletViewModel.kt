/*
 * Loads wallet data for the UI through WalletRepository and exposes it as LiveData: wallet info,
 * recharge info, transaction details and a paged transaction history. Each loader runs the
 * repository call in a coroutine and hands the result to executeBlock, whose block casts it to
 * RequestResult.Success and publishes the unwrapped result. The history loader keeps a page
 * counter that isRefresh also reads. It interleaves month header rows with record rows, comparing
 * months through dateFormat and the two yyyy-MM formats.
 */
package com.ralvavio.provider.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.repository.WalletRepository
import app.base.viewmodel.BaseViewModel
import com.ralvavio.baselibrary_android.net.BaseData
import com.ralvavio.baselibrary_android.net.RequestResult
import com.ralvavio.provider.bean.RechargeBean
import com.ralvavio.provider.bean.TransactionBean
import com.ralvavio.provider.bean.TransactionHeaderBean
import com.ralvavio.provider.bean.TransactionHistoryBean
import com.ralvavio.provider.bean.TransactionRecordBean
import com.ralvavio.provider.bean.TransactionRecordDetailsBean
import com.ralvavio.provider.bean.WalletBean
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.launch

class WalletViewModel : BaseViewModel() {

    /**
     * Created on first use, so the repository is built only when a loader first runs.
     */
    private val walletRepository: WalletRepository by lazy { WalletRepository() }

    private val _walletBean = MutableLiveData<WalletBean>()
    val walletBean: LiveData<WalletBean>
        get() = _walletBean

    /**
     * Parses incoming date strings, reading only the year-month prefix, so a value such as
     * 2024-05-17 10:00 still parses as May 2024.
     */
    private var dateFormat = SimpleDateFormat("yyyy-MM", Locale.getDefault())
    /**
     * Formats the parsed date back to year-month text, the key by which headers and records are
     * compared.
     */
    private val newDateFormat = SimpleDateFormat("yyyy-MM", Locale.getDefault())

    private val _transactionRecordList =
        MutableLiveData<MutableList<TransactionHistoryBean<Any>>>()
    val transactionRecordList: LiveData<MutableList<TransactionHistoryBean<Any>>>
        get() = _transactionRecordList

    fun getWalletInfo() {
        viewModelScope.launch {
            walletRepository.getWalletInfo().let {
                executeBlock(it) {
                    // The cast assumes executeBlock runs this block only for a successful result;
                    // the unwrapped wallet replaces any previous value.
                    _walletBean.value = (it as RequestResult.Success<BaseData<WalletBean>>).data.result
                }
            }
        }
    }

    /**
     * Each call builds a new LiveData and so issues its own request, which runs once that LiveData
     * gains an active observer.
     */
    fun getRechargeInfo(): LiveData<RechargeBean> = liveData {
        val result = walletRepository.getRechargeInfo()
        executeBlock(result) {
            emit((result as RequestResult.Success<BaseData<RechargeBean>>).data.result)
        }
    }

    /**
     * Last page requested; isRefresh reads it, and a failed load rolls it back.
     */
    private var page = 1
    fun getTransactionRecordList(
        isRefresh: Boolean,
        currentList: MutableList<TransactionHistoryBean<Any>>
    ) {
        // A refresh restarts at page 1; otherwise the counter moves to the next page before the
        // response arrives.
        if (isRefresh) page = 1
        else page++

        viewModelScope.launch {
            walletRepository.getTransactionRecordList(page).let {
                executeBlock(it, {
                    val transactionBean =
                        (it as RequestResult.Success<BaseData<TransactionBean>>).data.result

                    val statisticalList = transactionBean.statistical              //统计
                    val listResultList = transactionBean.listResult                //收支记录

                    // Holds rows for this page only; currentList is read but never changed, and
                    // the LiveData receives just these new rows.
                    val transactionRecordList = mutableListOf<TransactionHistoryBean<Any>>()
                    // For each month in statisticalList, that month's records are appended in
                    // listResult order. Example: a refresh with months May and April and records
                    // May 10, May 2 and April 20 yields header May, May 10, May 2, header April,
                    // April 20.
                    statisticalList.forEach { tb ->
                        val headerMonth = dateFormat(tb.statisticalDate)
                        listResultList.forEach { lr ->
                            val recordMonth = dateFormat(lr.createDate)
                            if (headerMonth == recordMonth) {
                                //收支记录数据为空，刷新状态时，加入标题头数据
                                if (transactionRecordList.isEmpty() && isRefresh) {
                                    // The first row of a refreshed list is always a header for its
                                    // month.
                                    transactionRecordList.add(
                                        TransactionHistoryBean(
                                            true,//是否是头部记录项
                                            t = tb//月份bean
                                        )
                                    )
                                } else {
                                    //收支记录数据不为空时，取出集合最后一条数据判断是否是同一月份
                                    val lastItem = if (transactionRecordList.isEmpty()) {
                                        // When this page has no rows yet, the last row already
                                        // shown decides, so currentList must be non-empty here or
                                        // the index lookup fails. Example: page 2 opens with an
                                        // April record after an April row, so no header is
                                        // repeated.
                                        val lastIndex = currentList.lastIndex
                                        currentList[lastIndex]
                                    } else {
                                        val lastIndex = transactionRecordList.lastIndex
                                        transactionRecordList[lastIndex]
                                    }
                                    //取出最后一条数据判断是否是标题头数据或列表数据
                                    val lastMonth = if (lastItem.t is TransactionHeaderBean) {
                                        // Header rows carry a statistical item and other rows
                                        // carry a TransactionRecordBean; either one yields the
                                        // month to compare.
                                        dateFormat((lastItem.t as TransactionHeaderBean).statisticalDate)
                                    } else {
                                        dateFormat((lastItem.t as TransactionRecordBean).createDate)
                                    }
                                    //判断两月份是否相同，false则添加标题头
                                    if (lastMonth != recordMonth) {
                                        // A month change since the last row starts a new header.
                                        transactionRecordList.add(
                                            TransactionHistoryBean(
                                                true, //是否是头部记录项
                                                t = tb    //月份bean
                                            )
                                        )
                                    }
                                }
                                //收支列表添加数据
                                transactionRecordList.add(
                                    TransactionHistoryBean(
                                        false, //是否是头部记录项
                                        t = lr    //收支记录bean
                                    )
                                )
                            }
                        }
                    }
                    // Published once, after all rows for the page are built.
                    _transactionRecordList.value = transactionRecordList
                }, {
                    // Undoes the increment so a retry asks for the same page; page 1 is left as
                    // is.
                    if (page > 1) page--
                })
            }
        }
    }

    /**
     * Normalises a date string to yyyy-MM by parsing with one format and formatting with the
     * other; returns empty text when parsing throws ParseException.
     */
    fun dateFormat(time: String): String {
        var strDate = ""
        try {
            strDate = newDateFormat.format(dateFormat.parse(time) ?: "")
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return strDate
    }

    /**
     * True after a refresh, and also after a failed page 2 load rolls the counter back to 1.
     */
    fun isRefresh(): Boolean {
        return (page == 1)
    }

    private val _transactionRecordBean = MutableLiveData<TransactionRecordDetailsBean>()
    val transactionRecordBean: LiveData<TransactionRecordDetailsBean>
        get() = _transactionRecordBean

    /**
     * 获取收支记录详情
     */
    fun getTransactionRecordDetails(id: String, type: String) {
        viewModelScope.launch {
            walletRepository.getTransactionRecordDetails(id, type).let {
                executeBlock(it) {
                    // Each successful call replaces the details; id and type are passed to the
                    // repository unchanged.
                    _transactionRecordBean.value =
                        (it as RequestResult.Success<BaseData<TransactionRecordDetailsBean>>).data.result
                }
            }
        }
    }
}
