package app.modules.common.event

/** 按常发货源发货，id 为货源 */
class OneMoreOrderEvent(val id: String)
