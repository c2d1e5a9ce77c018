/*
 * Fetches a waybill's track from ApiClient.trackApi(), parsing the response inside safeApiCall.
 */
package app.repository

import api.ApiClient
import app.base.repository.BaseRepository

class TrackRepository:BaseRepository() {

    suspend fun getTrackList(waybillId: String) = safeApiCall(
        {
            val res = ApiClient.trackApi().getWaybillTrack(waybillId)
            parseResponse(res)
        }, "查询轨迹失败"
    )

}
