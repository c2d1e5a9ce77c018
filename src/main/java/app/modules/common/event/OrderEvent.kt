/*
 * Carries an order; id is read straight from the wrapped bean.
 */
package app.modules.common.event

import com.ralvavio.provider.bean.OrderBean

/** 再次发单：发货页按订单 id 重新填表 */
class OrderEvent(val bean: OrderBean) {
    val id: String get() = bean.id
}
