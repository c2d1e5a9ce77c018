/*
 * Carries a goods source; id is read straight from the wrapped bean.
 */
package app.modules.common.event

import com.ralvavio.provider.bean.GoodsSourceBean

/** 按常发货源发货：发货页按货源 id 填表 */
class OneMoreOrderEvent(val bean: GoodsSourceBean) {
    val id: String get() = bean.id
}
