package app.modules.common.event

/** 发单成功：打开该订单详情并刷新订单页 */
class ShipGoodsEvent(val id: String)
