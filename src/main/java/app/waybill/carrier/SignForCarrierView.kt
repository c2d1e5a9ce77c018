/*
 * Shows a waybill's carrier, driver, plate and payee, with two toggle views for choosing between
 * the main and backup payee. initView inflates and binds the layout. setData fills the texts and
 * attaches click handlers to the toggles. setListener stores the callback those handlers invoke
 * with the chosen payee and name. Since the handlers read the listener field at click time,
 * setListener may be called before or after setData.
 */
package app.waybill.carrier

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import app.util.ResourceUtils
import app.order.binding.WidgetSignForSettlementCarrierInfoBinding
import com.ralvavio.provider.bean.WayBillBean
import com.ralvavio.y_ordercenter.R

@SuppressLint("ViewConstructor")
class SignForCarrierView(
    context: Context,
    title: String
) : BaseInfoView(context, title) {

    private lateinit var binding: WidgetSignForSettlementCarrierInfoBinding
    /**
     * Receives the chosen payee and payee name. While it is null, a click only restyles the
     * toggles.
     */
    private var listener: ((String, String) -> Unit)? = null
    override fun initView() {
        val view = layoutInflater.inflate(R.layout.widget_sign_for_settlement_carrier_info, null)
        addView(view)
        binding = WidgetSignForSettlementCarrierInfoBinding.bind(view)
    }

    fun setData(waybillBean: WayBillBean) {
        binding.tvCarrier.text = waybillBean.carrierName  //承运人信息
        binding.tvDriver.text = waybillBean.driverName  //司机
        binding.tvPlateNumberColon.text = waybillBean.vehicleNumber  //车牌号

        // Only the plain payee text is shown, and both toggles are hidden here, yet their click
        // handlers are still attached below.
        binding.tvCollectMoneyPeople.visibility = View.VISIBLE
        binding.tvCollectMoneyPeople1.visibility = View.GONE
        binding.tvCollectMoneyPeople2.visibility = View.GONE
        binding.tvCollectMoneyPeople.text = waybillBean.payeeName
        // Marks the left toggle checked and the right unchecked, then reports the main payee,
        // passing "无" when its name is null.
        binding.tvCollectMoneyPeople1.setOnClickListener {
            binding.tvCollectMoneyPeople1.setTextColor(ResourceUtils.getColor(context, R.color.colorPrimary))
            binding.tvCollectMoneyPeople2.setTextColor(ResourceUtils.getColor(context, R.color.Black_333333))
            binding.tvCollectMoneyPeople1.background = ResourceUtils.getDrawable(context, R.drawable.btn_selector_collect_money_people_left_checked)
            binding.tvCollectMoneyPeople2.background = ResourceUtils.getDrawable(context, R.drawable.btn_selector_collect_money_people_right_unchecked)
            listener?.invoke(waybillBean.payee, waybillBean.payeeName ?: "无")
        }
        // Mirrors the left handler with the colours and backgrounds swapped. A null backup payee
        // or backup name is passed as an empty string.
        binding.tvCollectMoneyPeople2.setOnClickListener {
            binding.tvCollectMoneyPeople1.setTextColor(ResourceUtils.getColor(context, R.color.Black_333333))
            binding.tvCollectMoneyPeople2.setTextColor(ResourceUtils.getColor(context, R.color.colorPrimary))
            binding.tvCollectMoneyPeople1.background = ResourceUtils.getDrawable(context, R.drawable.btn_selector_collect_money_people_left_unchecked)
            binding.tvCollectMoneyPeople2.background = ResourceUtils.getDrawable(context, R.drawable.btn_selector_collect_money_people_right_checked)
            listener?.invoke(waybillBean.backupPayee ?: "", waybillBean.backupPayeeName ?: "")
        }

    }
    /**
     * Replaces any earlier callback, and existing handlers use the new one on their next click.
     */
    fun setListener(listener: (String, String) -> Unit) {
        this.listener = listener
    }
}
