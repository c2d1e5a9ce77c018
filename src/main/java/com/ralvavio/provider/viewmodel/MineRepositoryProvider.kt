/*
 * Supplies a function object that creates a new MineRepository each time it is invoked.
 */
package com.ralvavio.provider.viewmodel

import app.repository.MineRepository

val mineRepositoryProvider = object : () -> MineRepository {
    override fun invoke(): MineRepository {
        return MineRepository()
    }
}
