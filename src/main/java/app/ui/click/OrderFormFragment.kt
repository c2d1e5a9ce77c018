package app.ui.click

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.base.BaseFragment
import app.ext.showToast
import app.session.UserSession2
import com.ralvavio.provider.bean.GoodsTypeBean
import com.ralvavio.provider.bean.OrderBean
import com.ralvavio.provider.bean.form.AddOrderForm
import com.ralvavio.provider.event.AddressSelectEvent
import com.ralvavio.provider.view.CellEditView
import com.ralvavio.y_shipcenter.R
import kotlinx.android.synthetic.main.fragment_order_form.*

/**
 * 发货页：填写发单表单，下一步进入抢单要求
 */
class OrderFormFragment : BaseFragment(R.layout.fragment_order_form) {

    companion object {
        /** 运费结算方式，clearMode 为下标加一 */
        val settlementTypeList = arrayListOf("按装货吨数结算", "按卸货吨数结算", "按装卸较小吨数结算")

        fun newInstance() = OrderFormFragment()
    }

    var addressBean: AddressSelectEvent? = null
    var unloadAddressBean: AddressSelectEvent? = null
    val addressRequestCode = 1001
    val unloadAddressRequestCode = 1002
    val goodsTypeRequestCode = 1003

    /** 合理损耗单位：1 为 ‰/车，0 为 kg/车 */
    var unitType = 1
    val pickerDialog: ShipDatePickerDialog by lazy { ShipDatePickerDialog() }
    var orderBean: OrderBean? = null
    private var goodsType: GoodsTypeBean? = null
    private var beginDate = ""
    private var endDate = ""
    private val isSignUpCustomer get() = UserSession2.getUserInfo()?.isSignUpCustomer == "1"

    override fun initFragment(savedInstanceState: Bundle?) {
        cellSendTime.setOnClickListener(PickerDialogClickListener(cellSendTime, this))
        cellLoadingAddress.setOnClickListener(AddressPickClickListener(cellLoadingAddress, this))
        cellUnloadingAddress.setOnClickListener(AddressPickWithTitleClickListener(cellUnloadingAddress, this))
        cellGoodsType.setOnClickListener(GoodsTypePickClickListener(cellGoodsType, this))
        cellSettlementType.setOnClickListener(SettlementPickerClickListener(cellSettlementType, this))
        tvUnitThousandRatio.setOnClickListener(ThousandRatioUnitClickListener(tvUnitThousandRatio, this))
        tvUnitFixedValue.setOnClickListener(FixedValueUnitClickListener(tvUnitFixedValue, this))
        btnNext.setOnClickListener(OrderRequirementsClickListener(btnNext, this))
        cellFare.setCheckBtnSwitchListener(SettlementVisibilityBridge(SettlementVisibilityCallback(this)))
        // 签约客户填预付和实付运费
        if (isSignUpCustomer) {
            cellFare.setLeftTitle("预付运费")
            cellRealUseFare.visibility = View.VISIBLE
        }
    }

    /** 日历选定的发货日期（"y-M-d"） */
    fun onDateRangeSelected(begin: String, end: String) {
        beginDate = begin
        endDate = end
        cellSendTime.setCenterConent("$begin 至 $end")
    }

    private fun showAddress(cell: CellEditView, event: AddressSelectEvent) {
        cell.setCenterConent(
            event.province.areaName + (event.city?.areaName ?: "") + (event.district?.areaName ?: "") + (event.detail ?: "")
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK || data == null) return
        when (requestCode) {
            addressRequestCode -> data.getParcelableExtra<AddressSelectEvent>("addressBean")?.let {
                addressBean = it
                showAddress(cellLoadingAddress, it)
            }
            unloadAddressRequestCode -> data.getParcelableExtra<AddressSelectEvent>("addressBean")?.let {
                unloadAddressBean = it
                showAddress(cellUnloadingAddress, it)
            }
            goodsTypeRequestCode -> data.getParcelableExtra<GoodsTypeBean>("bean")?.let {
                goodsType = it
                cellGoodsType.setCenterConent(it.dicValue)
            }
        }
    }

    /** 逐项检查必填项，提示第一项缺少的内容 */
    fun isFormValid(): Boolean {
        val missing = when {
            beginDate.isEmpty() -> "请选择发货日期"
            addressBean == null -> "请选择装货地址"
            unloadAddressBean == null -> "请选择卸货地址"
            cellFare.getEditText().isBlank() -> if (isSignUpCustomer) "请输入预付运费" else "请输入运费"
            isSignUpCustomer && cellRealUseFare.centerContent.isEmpty() -> "请输入实付运费"
            cellSendCarNum.centerContent.isEmpty() -> "请输入发车数量"
            goodsType == null -> "请选择货物类型"
            cellGoodsMoney.centerContent.isEmpty() -> "请输入货物单价"
            cellSettlementType.visibility == View.VISIBLE && cellSettlementType.centerContent.isEmpty() -> "请选择运费结算方式"
            else -> return true
        }
        showToast(missing)
        return false
    }

    fun buildAddOrderForm(): AddOrderForm {
        val loading = addressBean!!
        val unloading = unloadAddressBean!!
        val fare = cellFare.getEditText().trim()
        val settlement = settlementTypeList.indexOf(cellSettlementType.centerContent)
        return AddOrderForm(
            orderTypeValue = cellOrderType.centerContent,
            despatchActualBeginDateTime = beginDate,
            despatchActualEndDateTime = endDate,
            loadingProvinceAddress = loading.province.areaName,
            loadingCityAddress = loading.city?.areaName ?: "",
            loadingPrefectureAddress = loading.district?.areaName ?: "",
            loadingProvinceCode = loading.province.id,
            loadingCityCode = loading.city?.id ?: "",
            loadingPrefectureCode = loading.district?.id ?: "",
            placeOfLoading = loading.detail ?: "",
            unloadingProvinceAddress = unloading.province.areaName,
            unloadingCityAddress = unloading.city?.areaName ?: "",
            unloadingPrefectureAddress = unloading.district?.areaName ?: "",
            unloadingProvinceCode = unloading.province.id,
            unloadingCityCode = unloading.city?.id ?: "",
            unloadingPrefectureCode = unloading.district?.id ?: "",
            goodsReceiptPlace = unloading.detail ?: "",
            dispatchMode = if (cellFare.isLeftChecked()) 1 else 2,
            monetaryAmount = if (isSignUpCustomer) "" else fare,
            preMonetaryAmount = if (isSignUpCustomer) fare else "",
            realMonetaryAmount = if (isSignUpCustomer) cellRealUseFare.centerContent else "",
            vehicleCount = cellSendCarNum.centerContent,
            goodsType = goodsType!!.dicCode,
            goodsValue = goodsType!!.dicValue,
            unitPrice = cellGoodsMoney.centerContent,
            clearMode = if (cellFare.isLeftChecked() && settlement >= 0) (settlement + 1).toString() else null,
            reasonableLoss = cellReasonableLossValue.centerContent.ifEmpty { null },
            lossWay = unitType,
            orderPayeeName = cellCollectMoneyPeople.centerContent,
            senderName = cellShipPeople.centerContent,
            senderPhone = cellShipPeoplePhone.centerContent,
            consigneeName = cellReceiptPeople.centerContent,
            consigneePhone = cellReceiptPeoplePhone.centerContent,
            remark = cellRemark.centerContent
        )
    }
}
