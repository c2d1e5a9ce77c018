/*
 * Fetches order details, then passes the result and a block derived from it to executeBlock.
 */
package com.ralvavio.provider.viewmodel

internal suspend fun OrderDetailsViewModel.fetchOrderDetails(orderId: String) {
    val requestResult = orderRepository.getOrderDetails(orderId)
    val block = orderResultBlock(requestResult)
    executeBlock(requestResult, block)
}
