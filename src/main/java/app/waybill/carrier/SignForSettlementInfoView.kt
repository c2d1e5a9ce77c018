/*
 * Shows a waybill's settlement details in a titled info view. The layout is inflated and bound in
 * initView, which must run before bindWaybill, since binding is lateinit. bindWaybill fills the
 * fare, fee, weight and loss fields from WayBillBean and SettlementBean. The callback stored by
 * setListener is read only when the loss-edit button is clicked, and it receives the bean's
 * lossPrice.
 */
package app.waybill.carrier

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.TextView
import app.order.binding.SettlementInfoBinding
import com.ralvavio.baselibrary_android.utils.SpanUtils
import com.ralvavio.provider.bean.SettlementBean
import com.ralvavio.provider.bean.WayBillBean
import com.ralvavio.y_ordercenter.R
import java.math.BigDecimal

@SuppressLint("ViewConstructor")
class SignForSettlementInfoView(
    context: Context,
    title: String
) : BaseInfoView(context, title) {
    private lateinit var binding: SettlementInfoBinding
    private var listener: ((String) -> Unit)? = null
    override fun initView() {
        val view = layoutInflater.inflate(
            R.layout.widget_sign_for_settlement_settlement_info,
            null
        )
        addView(view)
        binding = SettlementInfoBinding.bind(view)
    }

    fun setListener(listener: (String) -> Unit) {
        this.listener = listener
    }

    @SuppressLint("SetTextI18n")
    fun bindWaybill(waybillBean: WayBillBean, bean: SettlementBean) {
        // These outer values feed the weight and clearing-mode lines below, so weights are always
        // shown in tons. The w and s declared inside the branches only set the fare units.
        val w = "吨"
        val s = "无"
        // Signed-up customers (value 1) see both a pre-fare and a real fare; any other value shows
        // only monetaryAmount. In either branch, a dispatchMode of 1 means a per-ton unit, and
        // anything else means per vehicle.
        if(waybillBean.isSignUpCustomer==1){
            var s = "车"
            if(waybillBean.dispatchMode==1){
                s = "吨"
            }
            binding.tvPreFareTip.visibility=View.VISIBLE
            binding.tvPreFare.visibility=View.VISIBLE
            binding.tvPreFare.text="${waybillBean.preMonetaryAmount}元/${s}"
            binding.tvFareTip.text="实运价："
            var w = "车"
            if(waybillBean.dispatchMode==1){
                w = "吨"
            }
            binding.tvFare.text="${waybillBean.realMonetaryAmount}元/${w}"

        }else{
            binding.tvPreFareTip.visibility=View.GONE
            binding.tvPreFare.visibility=View.GONE
            binding.tvFareTip.text="运价："
            var w = "车"
            if(waybillBean.dispatchMode==1){
                w = "吨"
            }
            binding.tvFare.text="${waybillBean.monetaryAmount}元/${w}"
        }


        binding.tvGoodsMoney.text = "${waybillBean.unitPrice}元/吨"
        binding.tvInfoMoney.text = "${bean.informationFee}元/车"
        binding.tvLoadingCarMoney.text = "${waybillBean.loadingCharge}元/车"
        binding.tvUnLoadingCarMoney.text = "${waybillBean.unloadingCharge}元/车"
        binding.tvOriginalWeight.text = if (waybillBean.goodsItemGrossWeight == null) s else "${waybillBean.goodsItemGrossWeight}${w}"
        binding.tvActuallWeight.text = if (waybillBean.goodsRealityWeight == null) s else "${waybillBean.goodsRealityWeight}${w}"
        binding.tvFareSettlement.text = waybillBean.clearModeValue ?: s
        binding.tvSettlementFareComputeWay.text = bean.consignorClearFormula
        SpanUtils.with(binding.tvNoOtherMoney).append("${bean.noOtherMonetaryAmount}元").setBold()
            .append(" (运费-损耗)")
            .create()
        SpanUtils.with(binding.tvConsignorPayFee).append("${bean.consignorPayFee}元").setBold()
            .append(" (运费+其它费用)")
            .create()
        val su = SpanUtils.with(binding.tvRealityLoss)
            .append(bean.realityLoss)
            .append("kg")
        // Only the exact string "0" counts as no deduction; any other value, null included, takes
        // the deduction branch.
        if (bean.lossStatus == "0") {
            binding.tvIsHaveLoss.text = "无扣损"
            su.append(" <= 合理损耗").create()
        } else {
            binding.tvIsHaveLoss.text = "有扣损"
            su.append(" > 合理损耗").create()
        }
        binding.tvOtherMoney.text = "${bean.otherMonetaryAmount}元"

        var sign = ""
        // compareTo ignores scale, so "0.00" counts as zero, where equals would not. The
        // BigDecimal constructor throws if modifiedLossFee is not numeric text. For example,
        // "12.5" with calculateType "1" shows "-12.5元"; a calculateType other than "0" or "1"
        // shows no sign.
        if (BigDecimal(bean.modifiedLossFee).compareTo(BigDecimal("0")) != 0) {
            if (bean.calculateType == "1") {
                sign = "-"
            }
            if (bean.calculateType == "0") {
                sign = "+"
            }
        }
        binding.tvOtherMoney.text = "${bean.otherMonetaryAmount}元"
        SpanUtils.with(binding.tvLossAmount).append("${sign}${bean.modifiedLossFee}元").setBold()
            .create()
        // The ID is looked up in this view's hierarchy rather than through the binding.
        val tvSystemLoss = findViewById<TextView>(R.id.tvSystemLoss)
        tvSystemLoss.text = "系统计算扣损金额${bean.lossPrice}元"
        binding.tvLossAmountEdit
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // ignore repeated clicks within 1.5 seconds
                    val tag = view.tag ?: 0L
                    val t1 = tag as Long
                    val currentTimeMillis = System.currentTimeMillis()
                    if (currentTimeMillis - t1 >= 1500L) {
                        // This passes the system-computed lossPrice, not modifiedLossFee.
                        listener?.invoke(bean.lossPrice)
                        binding.tvLossAmountEdit
                            .setTag(currentTimeMillis)
                    }
                }
            })
    }
}
