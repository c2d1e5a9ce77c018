/*
 * Drives the shipping order form. initFragment wires the cells and buttons to click listeners that
 * are given their view and this fragment, then replays any prefill that was queued before the
 * views existed. reloadOrder and reloadGoodsSource fetch data in lifecycleScope and write it into
 * the cells and into the address, goods-type and orderBean fields, sharing fillAddresses for
 * addresses, goods type and contacts. Picked addresses and goods types come back through
 * onActivityResult, and dates come back through onDateRangeSelected. isFormValid has to pass
 * before buildAddOrderForm turns the cells into an AddOrderForm.
 */
package app.ui.click

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.base.BaseFragment
import app.ext.showToast
import app.repository.GoodsSourceRepository
import app.repository.OrderRepository
import app.session.UserSession
import com.ralvavio.baselibrary_android.net.RequestResult
import com.ralvavio.provider.bean.AddressBean
import com.ralvavio.provider.bean.GoodsSourceBean
import com.ralvavio.provider.bean.GoodsTypeBean
import com.ralvavio.provider.bean.OrderBean
import com.ralvavio.provider.bean.form.AddOrderForm
import com.ralvavio.provider.event.AddressSelectEvent
import com.ralvavio.provider.view.CellEditView
import com.ralvavio.y_shipcenter.R
import com.ralvavio.y_shipcenter.ui.activity.AddressActivity
import kotlinx.android.synthetic.main.fragment_order_form.*
import kotlinx.coroutines.launch

/**
 * 发货页：填写发单表单，下一步进入抢单要求
 */
class OrderFormFragment : BaseFragment(R.layout.fragment_order_form) {

    companion object {
        /** 运费结算方式，clearMode 为下标加一 */
        val settlementTypeList = arrayListOf("按装货吨数结算", "按卸货吨数结算", "按装卸较小吨数结算")

        fun newInstance() = OrderFormFragment()
    }

    /**
     * Null until an address is picked or fillAddresses runs; isFormValid reports the null, and
     * buildAddOrderForm reads it with !!.
     */
    var addressBean: AddressSelectEvent? = null
    var unloadAddressBean: AddressSelectEvent? = null
    /**
     * Request codes that onActivityResult uses to tell which picker returned: loading address,
     * unloading address, or goods type.
     */
    val addressRequestCode = 1001
    val unloadAddressRequestCode = 1002
    val goodsTypeRequestCode = 1003

    /** 合理损耗单位：1 为 ‰/车，0 为 kg/车 */
    var unitType = 1
    /**
     * Created on first access, and the same dialog instance is returned on every later access.
     */
    val pickerDialog: ShipDatePickerDialog by lazy { ShipDatePickerDialog() }
    /**
     * Stays null unless reloadOrder has loaded an order.
     */
    var orderBean: OrderBean? = null
    /**
     * Set by fillAddresses or the goods-type picker, and read with !! in buildAddOrderForm.
     */
    private var goodsType: GoodsTypeBean? = null
    /**
     * Filled only by onDateRangeSelected; an empty beginDate is how isFormValid detects that no
     * date was chosen.
     */
    private var beginDate = ""
    private var endDate = ""
    /**
     * Re-read from UserSession on every access instead of being cached; it is true only when the
     * stored flag equals the string "1", and false when no user is stored.
     */
    private val isSignUpCustomer get() = UserSession.getUserInfo()?.isSignUpCustomer == "1"
    /** 页面建好前收到的再次发单（订单 id）或按货源发货（货源 id） */
    private var queuedOrderId: String? = null
    private var queuedGoodsSourceId: String? = null

    /**
     * Listeners are attached before a queued reload is replayed, because reloadOrder clicks the
     * fare and loss-unit buttons and relies on their listeners reacting.
     */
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
        // If both ids were queued, both requests launch, and each writes addresses and contacts,
        // so whichever reply arrives last decides those cells.
        queuedOrderId?.let { reloadOrder(it) }
        queuedGoodsSourceId?.let { reloadGoodsSource(it) }
        // Cleared so that a later initFragment does not load the same data again.
        queuedOrderId = null
        queuedGoodsSourceId = null
    }

    /**
     * For callers that may run before the view is built; the id waits until initFragment picks it
     * up.
     */
    fun queueReloadOrder(id: String) {
        queuedOrderId = id
    }

    fun queueReloadGoodsSource(id: String) {
        queuedGoodsSourceId = id
    }

    /** 再次发单：取订单填入表单（发货日期重新选择），抢单要求随 orderBean 带到下一步 */
    fun reloadOrder(id: String) {
        // The coroutine is tied to the fragment's lifecycle, so it is cancelled if the fragment is
        // destroyed before the reply arrives.
        lifecycleScope.launch {
            val result = OrderRepository().getOrderDetails(id)
            // On failure the exception message, or a fixed fallback text, is shown as a toast, and
            // the form is left unchanged.
            if (result !is RequestResult.Success) return@launch showToast((result as RequestResult.Error).exception.message ?: "获取订单详情失败")
            // A success with a null result stops silently and leaves orderBean unchanged.
            val order = result.data.result ?: return@launch
            orderBean = order
            // The order's fields are mapped onto a GoodsSourceBean so that the same fillAddresses
            // path fills the form. goodsValue is preferred over goodsTypeValue, and missing
            // consignee name or phone become empty strings.
            fillAddresses(GoodsSourceBean(
                loadingProvinceAddress = order.loadingProvinceAddress, loadingCityAddress = order.loadingCityAddress,
                loadingPrefectureAddress = order.loadingPrefectureAddress, loadingProvinceCode = order.loadingProvinceCode,
                loadingCityCode = order.loadingCityCode, loadingPrefectureCode = order.loadingPrefectureCode,
                loadingAddress = order.placeOfLoading, unloadingProvinceAddress = order.unloadingProvinceAddress,
                unloadingCityAddress = order.unloadingCityAddress, unloadingPrefectureAddress = order.unloadingPrefectureAddress,
                unloadingProvinceCode = order.unloadingProvinceCode, unloadingCityCode = order.unloadingCityCode,
                unloadingPrefectureCode = order.unloadingPrefectureCode, unloadingAddress = order.goodsReceiptPlace,
                goodsType = order.goodsType, goodsTypeValue = order.goodsValue ?: order.goodsTypeValue,
                loadingContact = order.senderName, loadingPhone = order.senderPhone,
                unloadingContact = order.consigneeName ?: "", unloadingPhone = order.consigneePhone ?: ""
            ))
            // 与点按 元/吨、元/车 一样，结算方式随之显示或隐藏
            cellFare.findViewById<View>(if (order.dispatchMode == 1) R.id.tvEndBtnLeft else R.id.tvEndBtnRight).performClick()
            // Sign-up customers see the prepaid amount in this cell and other users see the plain
            // amount, matching the fields that buildAddOrderForm writes back.
            cellFare.setCenterConent((if (isSignUpCustomer) order.preMonetaryAmount else order.monetaryAmount) ?: "")
            cellRealUseFare.setCenterConent(order.realMonetaryAmount ?: "")
            cellSendCarNum.setCenterConent(order.vehicleCount ?: "")
            cellGoodsMoney.setCenterConent(order.unitPrice ?: "")
            // clearMode counts from 1: "2" gives index 1, the second entry. A null, non-numeric or
            // out-of-range value gives an empty cell.
            cellSettlementType.setCenterConent(settlementTypeList.getOrNull((order.clearMode?.toIntOrNull() ?: 0) - 1) ?: "")
            cellReasonableLossValue.setCenterConent(order.reasonableLoss ?: "")
            (if (order.lossWay == 1) tvUnitThousandRatio else tvUnitFixedValue).performClick()
            cellCollectMoneyPeople.setCenterConent(order.orderPayeeName ?: "")
            cellOrderType.setCenterConent(order.orderTypeValue)
            cellRemark.setCenterConent(order.remark ?: "")
        }
    }

    /** 按常发货源发货：取货源填入装卸地址、货物类型和联系人 */
    fun reloadGoodsSource(id: String) {
        lifecycleScope.launch {
            val result = GoodsSourceRepository().getGoodsSourceDetails(id)
            if (result !is RequestResult.Success) return@launch showToast((result as RequestResult.Error).exception.message ?: "获取常发货源详情失败")
            // A success with a null result is ignored without any message.
            result.data.result?.let { fillAddresses(it) }
        }
    }

    /**
     * Stores both addresses so that isFormValid and buildAddOrderForm treat them as chosen, then
     * shows them and fills goods type and contacts.
     */
    private fun fillAddresses(source: GoodsSourceBean) = with(source) {
        addressBean = AddressSelectEvent(AddressBean(loadingProvinceCode, loadingProvinceAddress),
            AddressBean(loadingCityCode, loadingCityAddress), AddressBean(loadingPrefectureCode, loadingPrefectureAddress), loadingAddress)
        unloadAddressBean = AddressSelectEvent(AddressBean(unloadingProvinceCode, unloadingProvinceAddress),
            AddressBean(unloadingCityCode, unloadingCityAddress), AddressBean(unloadingPrefectureCode, unloadingPrefectureAddress), unloadingAddress)
        // The !! cannot throw here because both fields were assigned just above.
        showAddress(cellLoadingAddress, addressBean!!)
        showAddress(cellUnloadingAddress, unloadAddressBean!!)
        // The name is qualified because inside with(source) a bare goodsType would mean the
        // source's code string; a null code becomes an empty dicCode.
        this@OrderFormFragment.goodsType = GoodsTypeBean(dicCode = goodsType ?: "", dicValue = goodsTypeValue)
        cellGoodsType.setCenterConent(goodsTypeValue)
        cellShipPeople.setCenterConent(loadingContact)
        cellShipPeoplePhone.setCenterConent(loadingPhone)
        cellReceiptPeople.setCenterConent(unloadingContact)
        cellReceiptPeoplePhone.setCenterConent(unloadingPhone)
    }

    /** 日历选定的发货日期（"y-M-d"） */
    fun onDateRangeSelected(begin: String, end: String) {
        // Both strings are stored as given and later sent unchanged as the dispatch begin and end
        // times.
        beginDate = begin
        endDate = end
        cellSendTime.setCenterConent("$begin 至 $end")
    }

    /**
     * Joins province, city, district and detail with no separators and skips null parts; for
     * example, province A, no city, district C and detail D show as ACD.
     */
    private fun showAddress(cell: CellEditView, event: AddressSelectEvent) {
        cell.setCenterConent(
            event.province.areaName + (event.city?.areaName ?: "") + (event.district?.areaName ?: "") + (event.detail ?: "")
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker or a missing result intent changes nothing.
        if (resultCode != Activity.RESULT_OK || data == null) return
        when (requestCode) {
            // Both address requests read the same extra key and differ only in which field and
            // which cell they update.
            addressRequestCode -> data.getParcelableExtra<AddressSelectEvent>(AddressActivity.ADDRESS_RESULT)?.let {
                addressBean = it
                showAddress(cellLoadingAddress, it)
            }
            unloadAddressRequestCode -> data.getParcelableExtra<AddressSelectEvent>(AddressActivity.ADDRESS_RESULT)?.let {
                unloadAddressBean = it
                showAddress(cellUnloadingAddress, it)
            }
            // A result without the bean extra leaves goodsType unchanged.
            goodsTypeRequestCode -> data.getParcelableExtra<GoodsTypeBean>("bean")?.let {
                goodsType = it
                cellGoodsType.setCenterConent(it.dicValue)
            }
        }
    }

    /** 逐项检查必填项，提示第一项缺少的内容 */
    fun isFormValid(): Boolean {
        // The else branch returns true from isFormValid itself, so the toast below runs only when
        // one of the conditions matched.
        val missing = when {
            beginDate.isEmpty() -> "请选择发货日期"
            addressBean == null -> "请选择装货地址"
            unloadAddressBean == null -> "请选择卸货地址"
            // The fare is read from its edit text and tested with isBlank, so spaces alone count
            // as missing; the other cells test centerContent with isEmpty.
            cellFare.getEditText().isBlank() -> if (isSignUpCustomer) "请输入预付运费" else "请输入运费"
            // Only sign-up customers must enter the real fare, and they are the only users for
            // whom initFragment shows this cell.
            isSignUpCustomer && cellRealUseFare.centerContent.isEmpty() -> "请输入实付运费"
            cellSendCarNum.centerContent.isEmpty() -> "请输入发车数量"
            goodsType == null -> "请选择货物类型"
            cellGoodsMoney.centerContent.isEmpty() -> "请输入货物单价"
            // A settlement type is required only while its cell is visible.
            cellSettlementType.visibility == View.VISIBLE && cellSettlementType.centerContent.isEmpty() -> "请选择运费结算方式"
            else -> return true
        }
        showToast(missing)
        return false
    }

    /**
     * Requires isFormValid to have returned true; otherwise the !! reads of either address or of
     * goodsType throw.
     */
    fun buildAddOrderForm(): AddOrderForm {
        val loading = addressBean!!
        val unloading = unloadAddressBean!!
        val fare = cellFare.getEditText().trim()
        // Position of the chosen text in settlementTypeList, or -1 when the cell holds text that
        // is not in the list.
        val settlement = settlementTypeList.indexOf(cellSettlementType.centerContent)
        // dispatchMode is 1 when the left fare option is checked and 2 otherwise, and clearMode is
        // sent only in the first case with a listed text: the third entry gives "3", while the
        // right option or an unlisted text gives null. A sign-up customer's fare goes to
        // preMonetaryAmount and anyone else's to monetaryAmount, with the other field left empty.
        // An empty loss value is sent as null.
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
