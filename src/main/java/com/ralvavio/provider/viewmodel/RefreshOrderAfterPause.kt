/*
 * Hands the id to getOrderDetails; pauseOrderFlow runs this after its pause request.
 */
package com.ralvavio.provider.viewmodel

internal suspend fun OrderDetailsViewModel.refreshOrderAfterPause(id: String) {
    getOrderDetails(id)
}
