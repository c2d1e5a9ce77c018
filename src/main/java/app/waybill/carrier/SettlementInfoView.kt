/*
 * Shows a waybill's settlement figures. initView inflates the layout into this view and binds it,
 * and setData then writes amounts from the WayBillBean into the bound text views, each amount
 * followed by a unit suffix. Because binding is only assigned in initView, setData needs initView
 * to have run first.
 */
package app.waybill.carrier

import android.annotation.SuppressLint
import android.content.Context
import app.util.ResourceUtils
import app.order.binding.WidgetWaybillSettlementInfoBinding
import com.ralvavio.baselibrary_android.utils.SpanUtils
import com.ralvavio.provider.bean.WayBillBean
import com.ralvavio.y_ordercenter.R
import java.math.BigDecimal

@SuppressLint("ViewConstructor")
class SettlementInfoView(
    context: Context,
    title: String
) : BaseInfoView(context, title) {
    private lateinit var binding: WidgetWaybillSettlementInfoBinding

    @SuppressLint("InflateParams")
    override fun initView() {
        // The view is inflated with no parent and then added by hand, so its root is attached to
        // this view before the binding wraps it.
        binding = WidgetWaybillSettlementInfoBinding.bind(
            layoutInflater.inflate(R.layout.widget_waybill_settlement_info, null).apply {
                addView(this)
            }
        )
    }

    @SuppressLint("SetTextI18n")
    fun setData(wayBillBean: WayBillBean) {
        SpanUtils.with(binding.tvActualSettlementFare)
            .append(wayBillBean.remitApplicationVo.amountOfPayment)
            .setForegroundColor(ResourceUtils.getColor(context, R.color.colorPrimary))
            .append("元")
            .create()

        // The sign stays empty when the fee is zero or calculateType is neither "1" nor "0", so
        // the fee then shows without a sign.
        var calculateSymbol = ""
        // compareTo ignores scale, so "0.00" counts as zero where equals would not. A non-numeric
        // fee string makes the BigDecimal constructor throw. For example, fee "12.50" with type
        // "1" shows as "-12.50元".
        if (BigDecimal(wayBillBean.remitApplicationVo.modifiedLossFee).compareTo(BigDecimal("0")) != 0) { // 不等于0
            if (wayBillBean.remitApplicationVo.calculateType == "1") {
                calculateSymbol = "-"
            }
            if (wayBillBean.remitApplicationVo.calculateType == "0") {
                calculateSymbol = "+"
            }
        }
        SpanUtils
            .with(binding.tvLossAmount)
            .append(calculateSymbol)
            .append(wayBillBean.remitApplicationVo.modifiedLossFee)
            .setForegroundColor(ResourceUtils.getColor(context, R.color.colorPrimary))
            .append("元")
            .create()
        // A null loading charge falls back to "0.00" so the line still reads as an amount. The
        // unloading charge below does the same.
        SpanUtils
            .with(binding.tvLoadingCarMoney)
            .append(wayBillBean.loadingCharge ?: "0.00")
            .setForegroundColor(ResourceUtils.getColor(context, R.color.colorPrimary))
            .append("元/车")
            .create()
        SpanUtils
            .with(binding.tvUnLoadingCarMoney)
            .append(wayBillBean.unloadingCharge ?: "0.00")
            .setForegroundColor(ResourceUtils.getColor(context, R.color.colorPrimary))
            .append("元/车")
            .create()

        // Unlike the loading and unloading charges, the information fee has no fallback value.
        SpanUtils
            .with(binding.tvInfoMoney)
            .append(wayBillBean.remitApplicationVo.informationFee)
            .setForegroundColor(ResourceUtils.getColor(context, R.color.colorPrimary))
            .append("元/车")
            .create()

        binding.tvCollectMoneyPeople.text = wayBillBean.remitApplicationVo.payeeName
    }

}
