/*
 * Drives login and the registered-mobile check on top of the verify-code base class. A successful
 * login stores the token in UserSession before publishing it, so an observer reacting to the token
 * finds it already stored. The mobile-check result is published as it is returned: untyped and
 * possibly null.
 */
package com.ralvavio.provider.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.repository.LoginRepository
import app.session.UserSession
import com.ralvavio.baselibrary_android.net.RequestResult
import com.ralvavio.provider.bean.form.LoginForm
import kotlinx.coroutines.launch

/**
 * 登录：密码或验证码登录，发送验证码前校验手机号是否已注册
 */
class LoginViewModel : VerifyCodeViewModel() {
    private val loginRepository by lazy { LoginRepository() }

    private val _resultToken = MutableLiveData<String>()
    private val _isExistMobileResult = MutableLiveData<Any?>()

    fun getResultToken(): LiveData<String> = _resultToken

    fun isExistMobileResult(): LiveData<Any?> = _isExistMobileResult

    fun login(form: LoginForm) {
        viewModelScope.launch {
            val result = loginRepository.login(form)
            executeBlock(result) {
                val token = (result as RequestResult.Success).data.result
                UserSession.saveToken(token)
                _resultToken.value = token
            }
        }
    }

    fun isExistMobile(mobile: String) {
        viewModelScope.launch {
            val result = loginRepository.isExistMobile(mobile)
            executeBlock(result) {
                // A null result is published as it is, so observers are still notified when the
                // server returns no value.
                _isExistMobileResult.value = (result as RequestResult.Success).data.result
            }
        }
    }
}
