/*
 * Wraps three goods-source service calls as suspend functions; each passes the raw response
 * through parseResponse inside safeApiCall with its own error message and returns a RequestResult
 * of BaseData. The methods share no state and may be called in any order.
 */
package app.repository

import api.ApiClient
import app.base.repository.BaseRepository
import com.ralvavio.baselibrary_android.net.BaseData
import com.ralvavio.baselibrary_android.net.RequestResult
import com.ralvavio.provider.bean.GoodsSourceBean
import com.ralvavio.provider.bean.form.GoodsSourceForm

class GoodsSourceRepository : BaseRepository() {
    suspend fun getGoodsSourceList(
        page: Int
    ): RequestResult<BaseData<List<GoodsSourceBean>>> {
        // The page number goes to the service unchanged; no bounds check is made here.
        return safeApiCall(call = { parseResponse(ApiClient.goodsSourceService().getGoodsSourceList(page)) },
            errorMsg = "获取常发货源列表失败")
    }

    suspend fun addGoodsSource(
        form: GoodsSourceForm
    ): RequestResult<BaseData<GoodsSourceBean>> {
        return safeApiCall(call = { parseResponse(ApiClient.goodsSourceService().addGoodsSource(form)) },
            errorMsg = "存为常发货源失败")
    }

    suspend fun getGoodsSourceDetails(
        id: String
    ): RequestResult<BaseData<GoodsSourceBean>> {
        return safeApiCall(call = { parseResponse(ApiClient.goodsSourceService().getGoodsSourceDetails(id)) },
            errorMsg = "获取常发货源详情失败")
    }
}
