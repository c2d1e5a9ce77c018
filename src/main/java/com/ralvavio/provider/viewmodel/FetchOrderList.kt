package com.ralvavio.provider.viewmodel

internal suspend fun OrderDetailsViewModel.fetchOrderList(orderId: String) {
    val requestResult = orderRepository.getOrderDetails(orderId)
    // The handler is built from the same result that executeBlock then receives.
    val block = orderListResultBlock(requestResult)
    executeBlock(requestResult, block)
}
