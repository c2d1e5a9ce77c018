/*
 * Supplies a new OrderRepository on each call, as a zero-argument function object.
 */
package com.ralvavio.provider.viewmodel

import app.repository.OrderRepository

object OrderRepositoryFactory : () -> OrderRepository {
    override fun invoke(): OrderRepository = OrderRepository()
}
