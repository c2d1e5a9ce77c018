/*
 * Shows a waybill's carrier, driver, fare, loss, fee and payee details and wires the clicks that
 * let the user change them. initView inflates the layout and attaches the backup-payee and
 * upload-address-requirement clicks, so it must run before setData, bindCarrierClick or
 * clearFields. setData copies a WayBillBean into the cells, choosing which fare rows and units to
 * show from its sign-up and dispatch-mode flags. Carrier and backup-payee clicks open the same
 * selection route for a result on the host activity. A picker choice is passed back by index to
 * the callback given to setListener.
 */
package app.waybill.carrier

import android.annotation.SuppressLint
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import app.ui.dialog.UploadAddressRequiredPicker
import com.ralvavio.core.listener.ItemSelectListener
import com.ralvavio.provider.bean.UploadAddressRequiredBean
import com.ralvavio.provider.bean.WayBillBean
import com.ralvavio.y_ordercenter.R
import app.order.binding.WaybillCarrierInfoBinding
import androidx.appcompat.app.AppCompatActivity
import com.lxj.xpopup.XPopup

// 运单的承运人、司机的视图

@SuppressLint("ViewConstructor")
class WayBillCarrierView constructor(private val activity: AppCompatActivity, title: String)
    : BaseInfoView(activity, title) {
    /**
     * Set by initView(); every other method touches it, so calling them before inflation throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: WaybillCarrierInfoBinding
    /**
     * Stored by setData and read by bindPayeeInfo; stays null until setData runs.
     */
    private var wayBillBean: WayBillBean? = null
    /**
     * Receives the index picked in the upload-address-requirement popup; while null, a selection
     * is dropped.
     */
    private var listener: ((Int) -> Unit)? = null

    @SuppressLint("InflateParams")
    override fun initView() {
        // 加载布局文件
        val view = layoutInflater.inflate(R.layout.widget_waybill_carrier_info, null)
        // binding must be assigned before bindClickListeners runs on the next lines, because that
        // method reads it.
        binding = WaybillCarrierInfoBinding.bind(view)
        addView(view)
        bindClickListeners()
    }

    // 绑定备用收款人、磅单上传地址要求的点击事件
    private fun bindClickListeners() {
        // 备用收款人
        binding.cellCollectMoneyPeople2.setOnClickListener(CollectPayeeClickListener(binding.cellCollectMoneyPeople2, this))
        // 磅单上传地址要求
        binding.cellPoundBillUploadAddressRequired.setOnClickListener {
            // Each click builds a new picker and popup, so no picker state carries over between
            // clicks.
            XPopup.Builder(context)
                    .asCustom(UploadAddressRequiredPicker(context).also {
                        it.setListener(object : ItemSelectListener<UploadAddressRequiredBean> {
                            override fun onCancel() {
                            }

                            override fun onItemSelected(item: UploadAddressRequiredBean, index: Int) {
                                // Only the index is forwarded, not the item, so the callback must
                                // map the index back to an option itself.
                                listener?.invoke(index)
                            }
                        })
                    }).show()
        }
    }

    // 绑定承运人的点击事件
    fun bindCarrierClick() {
        // 承运人点击事件
        binding.cellCarrier.setOnClickListener(CarrierClickListener(binding.cellCarrier, this))

        // The arrow only appears once this method is called, marking the carrier cell as editable.
        binding.imgCarrier.visibility = View.VISIBLE
    }

    // 显示收款人信息，隐藏备用收款人
    private fun bindPayeeInfo() {
        binding.cellCollectMoneyPeople1.visibility = View.VISIBLE
        binding.cellCollectMoneyPeople2.visibility = View.GONE
        binding.cellCollectMoneyPeople1.setLeftTitle("收款人：")
        binding.cellCollectMoneyPeople1.setCenterConent(wayBillBean?.payeeName ?: "")
        binding.cellPhone.setCenterConent(wayBillBean?.payeeMobile ?: "无")
    }

    // 清除备用收款人，隐藏右侧箭头
    fun clearFields() {
        // Only the arrows and the backup payee's text change; the click listeners set in
        // bindClickListeners stay attached.
        binding.cellCollectMoneyPeople2.hideRightArrow()
        binding.cellCollectMoneyPeople2.setRightConent("")
        binding.cellPoundBillUploadAddressRequired.hideRightArrow()
    }

    /**
     * Each call overwrites every cell and toggles the fare, settlement and badge rows, so the view
     * can be refilled with another bean.
     */
    fun setData(wayBillBean: WayBillBean) {
        this.wayBillBean = wayBillBean
        // 运类
        binding.cellOrderType.setCenterConent(wayBillBean.orderTypeValue)
        // 车牌号
        binding.cellPlateNumberColon.setCenterConent(wayBillBean.vehicleNumber ?: "无")
        // 承运人
        binding.tvCarrier.text = wayBillBean.carrierName
        // 承运人电话
        binding.tvCarrierMobile.text = wayBillBean.carrierMobile
        // A null isUpdated or any value other than "1" hides the updated marker.
        if (wayBillBean.isUpdated.equals("1")) {
            binding.tvIsUpdated.visibility = View.VISIBLE
        } else {
            binding.tvIsUpdated.visibility = View.GONE
        }
        // 司机
        binding.tvDriver.text = wayBillBean.driverName
        // 司机电话
        binding.tvDriverMobile.text = wayBillBean.driverMobile ?: ""

        // 运费(签约货主显示预使用运费和实际使用运费)
        when (wayBillBean.isSignUpCustomer) {
            // 签约货主
            1 -> {
                // 预使用运费
                binding.cellPreUseFare.visibility = View.VISIBLE
                // 实际使用运费
                binding.cellRealUseFare.visibility = View.VISIBLE
                // 运费
                binding.cellFare.visibility = View.GONE
                // Unit follows dispatchMode: with preMonetaryAmount 100, mode 1 gives "100元/吨" and
                // any other mode gives "100元/车".
                binding.cellPreUseFare.setCenterConent(StringBuilder()
                        .append(wayBillBean.preMonetaryAmount)
                        .append("元/")
                        .append(if (wayBillBean.dispatchMode != 1) "车" else "吨").toString())
                binding.cellRealUseFare.setCenterConent(StringBuilder()
                        .append(wayBillBean.realMonetaryAmount)
                        .append("元/")
                        .append(if (wayBillBean.dispatchMode != 1) "车" else "吨").toString())
            }
            // 非签约货主显示运费
            else -> {
                // 预使用运费
                binding.cellPreUseFare.visibility = View.GONE
                // 实际使用运费
                binding.cellRealUseFare.visibility = View.GONE
                // 运费
                binding.cellFare.visibility = View.VISIBLE
                binding.cellFare.setCenterConent(StringBuilder()
                        .append(wayBillBean.monetaryAmount)
                        .append("元/")
                        .append(if (wayBillBean.dispatchMode != 1) "车" else "吨").toString())
            }
        }

        // 运费结算 派车方式为1时才显示
        if (wayBillBean.dispatchMode == 1) {
            // Settlement is shown under the same dispatchMode 1 condition that switches the fare
            // unit to per ton.
            binding.cellFareSettlement.visibility = View.VISIBLE
            binding.cellFareSettlement.setCenterConent(wayBillBean.clearModeValue)
        } else {
            binding.cellFareSettlement.visibility = View.GONE
        }

        // 合理损耗(合理损耗添加单位)
        var reasonUnit = if (wayBillBean.lossWay == "1") {
            "‰/车"
        } else {
            "kg/车"
        }
        // lossWay "1" with reasonableLoss "2" shows "2‰/车", and any other lossWay shows "2kg/车"; a
        // null loss shows "无" with no unit.
        if (wayBillBean.reasonableLoss == null) {
            binding.cellReasonableLoss.setCenterConent("无")
        } else {
            binding.cellReasonableLoss.setCenterConent(StringBuilder()
                    .append(wayBillBean.reasonableLoss ?: "0.00")
                    .append(reasonUnit).toString())
        }

        // 信息费
        binding.cellInfoMoney.setCenterConent(if (wayBillBean.informationFee == null) "无" else wayBillBean.informationFee + "元/车")
        // 油气费
        binding.cellOliFare.setCenterConent(if (wayBillBean.oilGasValueOfWaybill == null) "无" else wayBillBean.oilGasValueOfWaybill + "元/车")
        // 装车费
        binding.cellLoadingCarMoney.setCenterConent(if (wayBillBean.loadingCharge == null) "无" else wayBillBean.loadingCharge + "元/车")
        // 卸车费
        binding.cellUnLoadingCarMoney.setCenterConent(if (wayBillBean.unloadingCharge == null) "无" else wayBillBean.unloadingCharge + "元/车")

        /**
         * 显示收款人和收款人手机号
         */
        binding.cellCollectMoneyPeople1.setLeftTitle("收款人：")
        // A missing payee mobile or name is shown as "无".
        binding.cellPhone.setCenterConent(wayBillBean.payeeMobile ?: "无")
        binding.cellCollectMoneyPeople1.setCenterConent(wayBillBean.payeeName ?: "无")

        // 定位要求
        binding.cellPoundBillUploadAddressRequired.setCenterConent(wayBillBean.listDistanceValue)
    }

    /**
     * Only one callback is kept; a later call replaces the earlier one.
     */
    fun setListener(poundBillUpRequiredChangeListener: (Int) -> Unit) {
        this.listener = poundBillUpRequiredChangeListener
    }

    class CarrierClickListener constructor(private val clickView: View,
                                           private val carrierView: WayBillCarrierView
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            // The tag holds the time of the last accepted click; an untagged view counts as 0, so
            // the first click always passes. The tag must be a Long or unset for the cast below.
            val lastModifyTime = v.tag ?: 0L
            val curTime = System.currentTimeMillis()
            // Clicks at 10000 and then 11000 ms differ by 1000 and the second is ignored; a click
            // at 11600 passes.
            if (curTime - (lastModifyTime as Long) < 1500) return
            // The result returns to the host activity's onActivityResult under request code 10001.
            ARouter.getInstance().build("/ship/selectCarrier")
                    .withString("title", "修改承运人")
                    .navigation(carrierView.activity, 10001)
            // Written only after navigation is started, so ignored clicks never push the window
            // forward; clickView and v are the same cell as wired in bindCarrierClick.
            clickView.tag = curTime
        }
    }

    /**
     * Attached in bindClickListeners to the backup payee cell.
     */
    class CollectPayeeClickListener constructor(private val clickView: View,
                                                private val carrierView: WayBillCarrierView
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            val lastModifyTime = v.tag ?: 0L
            val curTime = System.currentTimeMillis()
            // The same 1500 ms debounce as CarrierClickListener, keyed on this view's own tag; its own
            // request code 10002 tells the host a backup payee came back, not a carrier.
            if (curTime - (lastModifyTime as Long) < 1500) return
            // Same route as the carrier picker; only the title and request code differ.
            ARouter.getInstance().build("/ship/selectCarrier")
                    .withString("title", "备用收款人")
                    .navigation(carrierView.activity, 10002)
            // Recording the time on the clicked cell lets the next click's check read it from v.
            clickView.tag = curTime
        }
    }
}
