package com.ralvavio.provider.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.viewmodel.BaseViewModel
import app.session.UserSession2
import com.ralvavio.baselibrary_android.net.RequestResult
import com.ralvavio.provider.bean.MineUserBean
import kotlinx.coroutines.launch

/**
 * 我的：账户信息
 */
class MineViewModel : BaseViewModel() {
    private val mineRepository by lazy { mineRepositoryProvider() }

    private val _mineUserBean = MutableLiveData<MineUserBean>()
    val mineUserBean: LiveData<MineUserBean> = _mineUserBean

    /**
     * 获取账户信息并缓存
     */
    fun getMineUserInfo() {
        viewModelScope.launch {
            val result = mineRepository.getMineCenterUserInfo()
            executeBlock(result) {
                val bean = (result as RequestResult.Success).data.result
                UserSession2.saveRealUserInfo(bean)
                _mineUserBean.value = bean
            }
        }
    }
}
