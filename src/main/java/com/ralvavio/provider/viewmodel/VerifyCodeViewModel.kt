/*
 * Requests SMS verification codes and checks codes or phone numbers through a repository,
 * reporting outcomes to observers through LiveData. Each request runs in a coroutine and passes
 * its RequestResult to executeBlock, whose block casts the result to RequestResult.Success, so it
 * expects to be run only for a success. A successful code request posts the server message as a
 * toast and to getVerifyCodeResult, then starts a countdown in remainderTime.
 */
package com.ralvavio.provider.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.base.viewmodel.BaseViewModel
import app.repository.VerifyCodeRepository
import com.ralvavio.baselibrary_android.net.RequestResult
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 验证码模块ViewModel
 */
open class VerifyCodeViewModel : BaseViewModel() {
    /**
     * Created on first use, so the repository is built only once a request is made.
     */
    private val verifyCodeRepository by lazy { VerifyCodeRepository() }

    private val _remainderTime = MutableLiveData<Int>()
    val remainderTime: LiveData<Int>
        get() = _remainderTime

    private val _getVerifyCodeResult = MutableLiveData<String>()
    val getVerifyCodeResult: LiveData<String>
        get() = _getVerifyCodeResult

    /**
     * 获取验证码
     */
    fun getVerifyCode(mobile: String, messageTemplate: String = "userLogin") {
        viewModelScope.launch {
            val result = verifyCodeRepository.getVerifyCode(mobile, messageTemplate)
            executeBlock(result) {
                toastMessage.postValue((result as RequestResult.Success).data.result)
                _getVerifyCodeResult.postValue(result.data.result)
                startCountdown()
            }
        }
    }

    /**
     * 开始验证码倒计时
     */
    private fun startCountdown() {
        viewModelScope.launch {
            // Posts 60 values, 59 down to 0, one second apart, so 0 arrives about 59 seconds after
            // the start; the loop stops when viewModelScope is cancelled as the ViewModel is
            // cleared.
            for (i in 59 downTo 0) {
                _remainderTime.postValue(i)
                delay(1000)
            }
        }
    }

    /**
     * 修改手机号时，校验新手机
     */
    fun checkPhoneInChangePhone(mobile: String) = liveData {
        val result = verifyCodeRepository.checkPhoneInChangePhone(mobile)
        executeBlock(result) {
            toastMessage.postValue((result as RequestResult.Success).data.result)
            emit(result.data.result)
        }
    }

    /**
     * 修改密码，校验验证码
     */
    fun checkVerifyCodeInChangePass(mobile: String, verifyCode: String) {
        viewModelScope.launch {
            val result = verifyCodeRepository.checkVerifyCodeInChangePass(mobile, verifyCode)
            executeBlock(result) {
                // Observers get only the fixed string "true", not the server's data.
                _checkPassVerifyCodeResult.postValue("true")
            }
        }
    }

    /**
     * 修改手机号，校验验证码
     */
    fun checkVerifyCodeInChangePhone(mobile: String, verifyCode: String) {
        viewModelScope.launch {
            val result = verifyCodeRepository.checkVerifyCodeInChangePhone(mobile, verifyCode)
            executeBlock(result) {
                _checkPhoneVerifyCodeResult.postValue("true")
            }
        }
    }

    /**
     * Although declared below the methods that use them, these fields are set during construction,
     * before any of those methods can be called.
     */
    private val _checkPassVerifyCodeResult = MutableLiveData<String>()
    val checkPassVerifyCodeResult: LiveData<String>
        get() = _checkPassVerifyCodeResult

    private val _checkPhoneVerifyCodeResult = MutableLiveData<String>()
    val checkPhoneVerifyCodeResult: LiveData<String>
        get() = _checkPhoneVerifyCodeResult
}
