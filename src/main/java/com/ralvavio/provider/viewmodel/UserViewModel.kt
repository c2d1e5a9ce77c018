/*
 * Exposes user account actions (password change, password reset, phone change, profile load and
 * logout) as LiveData for the UI, extending VerifyCodeViewModel. Each action launches a coroutine
 * in viewModelScope, calls UserRepository and passes the result to the inherited executeBlock.
 * Inside that block the result is cast to RequestResult.Success, and its data.result is posted to
 * a private MutableLiveData that is exposed as read-only LiveData. The inherited toastMessage and
 * errorMessage carry user-facing text and errors.
 */
package com.ralvavio.provider.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ralvavio.baselibrary_android.net.BaseData
import com.ralvavio.baselibrary_android.net.BaseException
import com.ralvavio.baselibrary_android.net.RequestResult
import com.ralvavio.provider.bean.TokenBean
import com.ralvavio.provider.bean.UserBean
import app.calendar.JwtDecoder
import app.util.AppLogger
import app.repository.UserRepository
import app.session.UserSession
import com.google.gson.Gson
import kotlinx.coroutines.launch

open class UserViewModel : VerifyCodeViewModel() {
    /**
     * Created on first use, so the repository is not built until an action is called.
     */
    private val userRepository by lazy { UserRepository() }
    private val _jwtDecodedResult = MutableLiveData<UserBean>()
    private val _logout = MutableLiveData<String>()
    private val _changePhoneResult = MutableLiveData<String>()
    /**
     * Both changePassword and forgetPassword post here, so observers cannot tell which flow
     * produced a value.
     */
    private val _changePasswordResult = MutableLiveData<String>()

    //修改密码
    fun changePassword(id:String,password:String,newPassword:String){
        // The coroutine is tied to viewModelScope, so it is cancelled when the ViewModel is
        // cleared.
        viewModelScope.launch {
            val result = userRepository.changePassword(id, password, newPassword)
            executeBlock(result) {
                toastMessage.value = "修改成功"
                _changePasswordResult.value =
                    (result as RequestResult.Success<BaseData<String>>).data.result
            }
        }
    }
    val changePasswordResult: LiveData<String> = _changePasswordResult
    // 修改手机号
    fun changePhone(id:String,phone:String){
        viewModelScope.launch {
            val result = userRepository.changePhone(id,phone)
            executeBlock(result){
                _changePhoneResult.value = (result as RequestResult.Success<BaseData<String>>).data.result
            }
        }
    }

    //忘记密码
    fun forgetPassword(mobile:String,password:String){
        viewModelScope.launch {
            val result = userRepository.forgetPassword(mobile, password)
            executeBlock(result) {
                toastMessage.value = "修改成功"
                // Reuses the change-password LiveData rather than a dedicated reset result.
                _changePasswordResult.value =
                    (result as RequestResult.Success<BaseData<String>>).data.result
            }
        }
    }

    val changePhoneResult: LiveData<String> = _changePhoneResult

    val jwtDecodedResult: LiveData<UserBean> = _jwtDecodedResult
    fun getUserInfo() {
        viewModelScope.launch {
            val result = userRepository.getUserInfo()
            executeBlock(result) {
                val tokenBean =
                    (result as RequestResult.Success<BaseData<TokenBean>>).data.result
                // Takes the access token's payload as a JSON string; an empty string is treated as
                // no user data.
                val  jwtPayloadJson = JwtDecoder.extractPayload(tokenBean.accessToken)
                if (jwtPayloadJson.isEmpty()) {
                    errorMessage.value = BaseException(-1, "用户信息为空")
                    // Ends only the lambda, so nothing is cached or published.
                    return@executeBlock
                }
                AppLogger.log("用户信息：$jwtPayloadJson")
                try {
                    val payloadBean = Gson().fromJson(
                        jwtPayloadJson, UserBean::class.java
                    )
                    //缓存用户信息
                    UserSession.saveUserInfo(payloadBean)
                    // Posted after caching, so observers can already read the saved user from
                    // UserSession.
                    _jwtDecodedResult.value = payloadBean
                } catch (e: Exception) {
                    errorMessage.value = BaseException(-1, "jwtToken解析失败")
                }
            }
        }
    }
    val logout: LiveData<String> = _logout
    fun logout() {
        viewModelScope.launch {
            val result = userRepository.logout()
            executeBlock(result) {
                _logout.value =
                    (result as RequestResult.Success<BaseData<String>>).data.result
            }
        }
    }
}
