/*
 * Binds each in-progress OrderBean into an item_list_order_processing row. It labels the order as
 * directed, grab mode or QR mode and toggles the QR image, then writes the route and goods text.
 * It fills four OrderNumberCell counters and shows freight in one of two layouts, depending on
 * whether the customer is registered. BaseQuickAdapter calls convert on each bind of a reused row,
 * and LoadMoreModule supplies paged loading.
 */
package app.ordercenter.adapter

import android.annotation.SuppressLint

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralvavio.provider.bean.OrderBean
import com.ralvavio.provider.view.OrderNumberCell
import com.ralvavio.y_ordercenter.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule

import app.util.ResourceUtils

class OrderProcessingAdapter :
    BaseQuickAdapter<OrderBean, BaseViewHolder>(R.layout.item_list_order_processing), LoadMoreModule {
    init {
        // Only the QR code image is registered for child clicks in this list, so no other view in
        // the row reports taps to the child click listener.
        addChildClickViewIds(R.id.imgQrCode)
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, item: OrderBean) {
        holder.setText(R.id.tvReleaseDate, item.createDate)
        // 订单类型
        holder.setText(R.id.tvOrderType, item.orderTypeValue)
        //判断是否是定向单
        if (!item.carrierId.isNullOrEmpty() || !item.carrierList.isNullOrEmpty())
            // An order counts as directed when it has a non-empty carrierId or a non-empty
            // carrierList, whatever its mode.
            holder.setText(R.id.tvGrabOrderType, "定向单")
        // 订单模式，1-抢单，2-二维码
        // 订单抢单类型：普通或者定向
        if (item.orderMode == "1") {
            // This condition is the exact negation of the directed check above, so the mode label
            // is written only for undirected orders and never overwrites 定向单.
            if (item.carrierId.isNullOrEmpty() && item.carrierList.isNullOrEmpty())
                holder.setText(R.id.tvGrabOrderType, "抢单模式")
            // Grab mode hides the QR image and QR mode shows it. For any orderMode other than 1 or
            // 2, this block sets neither the label nor the image.
            holder.setGone(R.id.imgQrCode, true)
        } else if (item.orderMode == "2") {
            if (item.carrierId.isNullOrEmpty() && item.carrierList.isNullOrEmpty())
                holder.setText(R.id.tvGrabOrderType, "二维码模式")
            holder.setGone(R.id.imgQrCode, false)
        }
        //装车地址
        holder.setText(
            R.id.tvLoadingCarAddress,
            "装：" + item.loadingProvinceAddress +  item.loadingCityAddress + " " + ResourceUtils.safeText(item.loadingPrefectureAddress)
        )
        //卸车地址
        holder.setText(
            R.id.tvUnLoadingCarAddress,
            "卸：" + item.unloadingProvinceAddress +  item.unloadingCityAddress + " " + ResourceUtils.safeText(item.unloadingPrefectureAddress)
        )
        //货物信息：1、货物类型，2、派车数量
        holder.setText(
            R.id.tvGoodsName,
            item.goodsTypeValue + "：" + item.vehicleCount + "车"
        )
        // 订单状态信息
        holder.getView<OrderNumberCell>(R.id.cellOrderReceived).setNum(item.receivingNum ?: 0)
        // Each of the four counters maps a null field to 0 through the elvis operator, so every
        // cell receives a number.
        holder.getView<OrderNumberCell>(R.id.cellWaitingLoading).setNum(item.truckNum ?: 0)
        holder.getView<OrderNumberCell>(R.id.cellWaitingSignFor).setNum(item.signforNum ?: 0)
        holder.getView<OrderNumberCell>(R.id.cellWaitingPay).setNum(item.paymentNum ?: 0)

        // 判断是否是注册客户：1、是
        if (item.isSignUpCustomer == 1) {
            //隐藏  运费
            holder.setGone(R.id.tvFreight, true)
            //显示 预运费、实运费
            holder.setVisible(R.id.tbPreFreight, true)
            // A registered customer (isSignUpCustomer 1) sees the estimated and actual prices, and
            // the single price is hidden. Every branch writes all three views because rows are
            // reused.
            holder.setVisible(R.id.tbRealFreight, true)
            // The unit comes from dispatchMode: 1 gives per ton and anything else per vehicle. For
            // example, realMonetaryAmount 80 with dispatchMode 1 gives 实运价：80元/吨.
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
            // Unregistered customers see only the single freight price, with the same unit rule.
            holder.setGone(R.id.tbRealFreight, true)

            holder.setText(
                R.id.tvFreight,
                "运价" + item.monetaryAmount + "元/" + if (item.dispatchMode == 1) "吨" else "车"
            )
        }

    }
}
