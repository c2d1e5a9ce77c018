/*
 * Function object that maps a carrier bean to its driver name, for places that take a lambda of
 * this type.
 */
package com.ralvavio.y_ordercenter.ui.activity

import com.ralvavio.provider.bean.OrderCarrierBean

object DriverNameMapper : (OrderCarrierBean) -> CharSequence {
    override fun invoke(it: OrderCarrierBean): CharSequence {
        return it.driverName
    }
}
