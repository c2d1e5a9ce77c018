package app.config.event

/** 发单成功，id 为新订单 */
class OrderCreatedEvent(val id: String)
