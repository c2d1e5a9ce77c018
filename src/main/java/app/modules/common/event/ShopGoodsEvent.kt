package app.modules.common.event

/** 发单成功，id 为新订单 */
class ShopGoodsEvent(val id: String)
