package app.modules.common.event

import com.ralvavio.provider.bean.OrderBean

/** 再次发单：以该订单重新填写发货单 */
class OrderEvent(val bean: OrderBean) {
    val id: String get() = bean.id
}
