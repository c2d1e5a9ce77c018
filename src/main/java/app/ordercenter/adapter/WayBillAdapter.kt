/*
 * Binds each WayBillBean into an item_list_order_waybill row, showing pickup time, waybill number,
 * carrier, plate, driver and a status label. The label is derived from transportStatus, and in one
 * case from auditStatus as well. LoadMoreModule adds paged loading.
 */
package app.ordercenter.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralvavio.provider.bean.WayBillBean
import com.ralvavio.y_ordercenter.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule

class WayBillAdapter : BaseQuickAdapter<WayBillBean, BaseViewHolder>(R.layout.item_list_order_waybill),
    LoadMoreModule {
    init {
        // Only the phone area is registered, so it is the one view in this row that reports taps
        // to the child click listener.
        addChildClickViewIds(R.id.llPhone)
    }

    override fun convert(holder: BaseViewHolder, item: WayBillBean) {
        holder.setText(R.id.tvGetOrderTime, item.createDate)
        holder.setText(R.id.tvOrderNum, item.waybillNumber)
        holder.setText(R.id.tvCarrier, item.carrierName)
        holder.setText(R.id.tvPlateNum, item.vehicleNumber)
        holder.setText(R.id.tvDriver, item.driverName)

        when (item.transportStatus) {
            "0" -> {
                holder.setText(R.id.tvOrderStatus, "已取消")
            }
            "1" -> {
                holder.setText(R.id.tvOrderStatus, "待装车")
            }
            "-2" -> {
                holder.setText(R.id.tvOrderStatus, "装车驳回")
            }
            "2" -> {
                holder.setText(R.id.tvOrderStatus, "待送达")
            }
            "3" -> {
                // Status 3 depends on auditStatus. Only auditStatus 2 shows 待签收; any other value
                // shows 待送达, the same label as status 2.
                if (item.auditStatus == "2") {
                    holder.setText(R.id.tvOrderStatus, "待签收")
                } else {
                    holder.setText(R.id.tvOrderStatus, "待送达")
                }
            }
            "-4" -> {
                holder.setText(R.id.tvOrderStatus, "签收驳回")
            }
            "4" -> {
                holder.setText(R.id.tvOrderStatus, "待付款")
            }
            "5" -> {
                holder.setText(R.id.tvOrderStatus, "已完成")
            }
            "6" -> {
                holder.setText(R.id.tvOrderStatus, "待打款")
            }
            else -> {
                // An unknown or null status writes an empty string, so a reused row does not keep
                // the previous waybill's label.
                holder.setText(R.id.tvOrderStatus, "")
            }
        }
    }
}
