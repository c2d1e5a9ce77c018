package com.ralvavio.provider.viewmodel

import kotlinx.coroutines.CoroutineScope

internal suspend fun OrderDetailsViewModel.pauseOrderFlow(id: String, status: String) {
    // The pause call returns before executeBlock, and the same id drives the reload.
    val requestResult = orderRepository.pauseOrder(id, status)
    // Reload the order once the pause request has been handled
    val block: suspend CoroutineScope.() -> Unit = { refreshOrderAfterPause(id) }
    executeBlock(requestResult, block)
}
