/*
 * Queries the newest app version and publishes it for the update check. Each call makes one
 * request, and a success overwrites the previous VersionBean, so repeated checks show only the
 * latest answer.
 */
package com.ralvavio.provider.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.viewmodel.BaseViewModel
import app.repository.VersionRepository
import com.ralvavio.baselibrary_android.net.RequestResult
import com.ralvavio.provider.bean.VersionBean
import kotlinx.coroutines.launch

/**
 * 版本更新：查询服务器上的最新版本
 */
class VersionViewModel : BaseViewModel() {
    private val versionRepository by lazy { VersionRepository() }

    private val _appNewVersionResult = MutableLiveData<VersionBean>()
    /**
     * Assigned once and typed as LiveData, so outside code can observe the value but not set it.
     */
    val appNewVersionResult: LiveData<VersionBean> = _appNewVersionResult

    fun findNewVersion() {
        viewModelScope.launch {
            val result = versionRepository.findAppVersion()
            executeBlock(result) {
                _appNewVersionResult.value = (result as RequestResult.Success).data.result
            }
        }
    }
}
