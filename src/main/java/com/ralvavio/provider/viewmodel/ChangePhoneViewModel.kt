/*
 * Keeps an old phone number that observers can read and runs a countdown that puts 59 down to 0
 * into remainderTime, one value per second.
 */
package com.ralvavio.provider.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.viewmodel.BaseViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ChangePhoneViewModel : BaseViewModel() {
    private val _remainderTime = MutableLiveData<Int>()
    private var _oldPhone = MutableLiveData<String>()
    val oldPhone get() = _oldPhone

    fun saveOldPhone(phone: String) {
        _oldPhone.value = phone
    }

    val remainderTime: LiveData<Int> get() = _remainderTime

    fun startCountdown() {
        viewModelScope.launch {
            (59 downTo 0).forEach {
                _remainderTime.value = it
                delay(1000)
            }
        }
    }

}
