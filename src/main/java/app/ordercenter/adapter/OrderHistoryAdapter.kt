/*
 * Binds each OrderBean of the order history list into an item_list_order_history row, writing
 * creation date, status, order type, loading and unloading route, goods summary and freight text.
 * BaseQuickAdapter calls convert on every bind, and rows are reused, so each item-dependent view
 * is written on each call, including the empty-text and hidden cases. LoadMoreModule adds paged
 * loading at the end of the list.
 */
package app.ordercenter.adapter

import android.annotation.SuppressLint

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralvavio.provider.bean.OrderBean
import com.ralvavio.y_ordercenter.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule

import app.util.ResourceUtils

class OrderHistoryAdapter :
    BaseQuickAdapter<OrderBean, BaseViewHolder>(R.layout.item_list_order_history), LoadMoreModule {
    /**
     * Taps on these three views reach the adapter's child click listener only because their ids
     * are registered here.
     */
    init {
        addChildClickViewIds(R.id.btnSaveSource, R.id.btnAgainSendOrder, R.id.imgQrCode)
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, item: OrderBean) {
        holder.setText(R.id.tvReleaseDate, item.createDate)

        // 订单状态
        when (item.orderStatus) {
            "2" -> {
                holder.setText(R.id.tvOrderStatus, "已取消")
            }
            "3" -> {
                holder.setText(R.id.tvOrderStatus, "已完成")
            }
            else -> {
                // Statuses other than 2 (cancelled) and 3 (completed) get an empty string, so a
                // reused row does not keep the previous item's label.
                holder.setText(R.id.tvOrderStatus, "")
            }
        }
        // 订单类型
        holder.setText(R.id.tvOrderType, item.orderTypeValue)

        //装车地址
        holder.setText(
            R.id.tvLoadingCarAddress,
            "装：" + item.loadingProvinceAddress +  item.loadingCityAddress + " " + ResourceUtils.safeText(item.loadingPrefectureAddress)
        )
        //卸车地址
        holder.setText(
            R.id.tvUnLoadingCarAddress,
            "卸：" + item.unloadingProvinceAddress + item.unloadingCityAddress + " " + ResourceUtils.safeText(item.unloadingPrefectureAddress)
        )
        //货物信息：1、货物类型，2、派车数量
        holder.setText(
            R.id.tvGoodsName,
            item.goodsTypeValue + "：" + item.vehicleCount + "车"
        )
        // 判断是否是注册客户：1、是
        if (item.isSignUpCustomer == 1) {
            //隐藏  运费
            holder.setGone(R.id.tvFreight, true)
            //显示 预运费、实运费
            holder.setVisible(R.id.tbPreFreight, true)
            // Registered customers see estimated and actual prices in place of the single price.
            // Both branches set the visibility of all three views, because a reused row may still
            // hold the other branch's state.
            holder.setVisible(R.id.tbRealFreight, true)
            // dispatchMode 1 prices per ton and any other value per vehicle. For example,
            // preMonetaryAmount 120 with dispatchMode 2 gives 预运价：120元/车.
            holder.setText(
                R.id.tbPreFreight,
                "预运价：" + item.preMonetaryAmount + "元/" + if (item.dispatchMode == 1) "吨" else "车"
            )
            holder.setText(
                R.id.tbRealFreight,
                "实运价：" + item.realMonetaryAmount + "元/" + if (item.dispatchMode == 1) "吨" else "车"
            )
        } else {
            // 显示 运费
            holder.setVisible(R.id.tvFreight, true)
            // 隐藏 预运费、实运费
            holder.setGone(R.id.tbPreFreight, true)
            // The single price uses monetaryAmount with the same ton-or-vehicle unit rule as the
            // two prices above.
            holder.setGone(R.id.tbRealFreight, true)

            holder.setText(
                R.id.tvFreight,
                "运价" + item.monetaryAmount + "元/" + if (item.dispatchMode == 1) "吨" else "车"
            )
        }
    }
}
