/*
 * Loads account info, statistics and the latest app version for the mine screen. Account info is
 * saved to UserSession before it is published, both on load and after a logo change, so the cached
 * copy and the LiveData hold the same bean. refreshData starts the account request and the
 * statistics request as two independent coroutines, with no order between their results.
 */
package com.ralvavio.provider.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.viewmodel.BaseViewModel
import app.repository.VersionRepository
import app.session.UserSession
import com.ralvavio.baselibrary_android.net.RequestResult
import com.ralvavio.provider.bean.MineUserBean
import com.ralvavio.provider.bean.StatisticsBean
import com.ralvavio.provider.bean.VersionBean
import kotlinx.coroutines.launch

/**
 * 我的：账户信息、统计数据、最新版本
 */
class MineViewModel : BaseViewModel() {
    /**
     * Built lazily through mineRepositoryProvider on first use.
     */
    private val mineRepository by lazy { mineRepositoryProvider() }
    private val versionRepository by lazy { VersionRepository() }

    private val _mineUserBean = MutableLiveData<MineUserBean>()
    /**
     * Exposed only as LiveData, so outside code can observe the value but not set it.
     */
    val mineUserBean: LiveData<MineUserBean> = _mineUserBean

    private val _statisticsBean = MutableLiveData<StatisticsBean>()
    val statisticsBean: LiveData<StatisticsBean> = _statisticsBean

    private val _appNewVersionResult = MutableLiveData<VersionBean>()
    val appNewVersionResult: LiveData<VersionBean> = _appNewVersionResult

    /**
     * 获取账户信息并缓存
     */
    fun getMineUserInfo() {
        viewModelScope.launch {
            val result = mineRepository.getMineCenterUserInfo()
            executeBlock(result) {
                val bean = (result as RequestResult.Success).data.result
                UserSession.saveRealUserInfo(bean)
                _mineUserBean.value = bean
            }
        }
    }

    /**
     * 刷新账户信息和统计数据
     */
    fun refreshData() {
        // Runs in a coroutine of its own; the statistics request below does not wait for it.
        getMineUserInfo()
        viewModelScope.launch {
            val result = mineRepository.getStatisticsInfo()
            executeBlock(result) {
                _statisticsBean.value = (result as RequestResult.Success).data.result
            }
        }
    }

    /**
     * 修改公司头像，成功后更新缓存
     */
    fun editUserLogo(bean: MineUserBean) {
        viewModelScope.launch {
            val result = mineRepository.editUserLogo(bean)
            executeBlock(result) {
                val saved = (result as RequestResult.Success).data.result
                UserSession.saveRealUserInfo(saved)
                // toastMessage comes from BaseViewModel and is set before the new bean is
                // published.
                toastMessage.value = "修改成功"
                _mineUserBean.value = saved
            }
        }
    }

    /**
     * 查询最新版本
     */
    fun findNewVersion() {
        viewModelScope.launch {
            val result = versionRepository.findAppVersion()
            executeBlock(result) {
                // The same request as in VersionViewModel, but this copy publishes to this
                // screen's own LiveData.
                _appNewVersionResult.value = (result as RequestResult.Success).data.result
            }
        }
    }
}
