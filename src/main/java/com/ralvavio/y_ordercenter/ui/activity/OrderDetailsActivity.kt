/*
 * Shows one order: header, loading and unloading addresses, terms, and a paged list of its
 * waybills by status. For orders still open, it sends edits. The sections are inflated into one
 * content container in fixed order. Most buttons get a click listener class built with the view
 * and this activity. The companion exposes orderBean, orderId and the dialog helpers as static
 * functions for those classes; SaveGoodsSourceClickListener, for example, reads getOrderBean.
 * Order data always arrives through viewModel.order, which closes the loading dialog, stops the
 * refresh spinner and rebinds the whole screen.
 */
package com.ralvavio.y_ordercenter.ui.activity

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import app.base.common.ui.dialog.ReasonDialog
import app.order.binding.LoadingCarAddressBinding
import app.order.binding.OrderDetailsBinding
import app.order.binding.OrderDetailsFormBinding
import app.order.binding.OrderDetailsHeaderBinding
import app.order.binding.SimpleCountBadgeBinding
import app.order.binding.UnloadingCarAddressBinding
import app.order.binding.WaybillListBinding
import app.ordercenter.fragment.WayBillListFragment
import app.ui.base.BaseViewModelActivity
import app.ui.dialog.UploadAddressRequiredPicker
import app.util.LoadingDialogHelper
import app.util.ResourceUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.lxj.xpopup.XPopup
import com.ralvavio.core.listener.ItemSelectListener
import com.ralvavio.provider.bean.OrderBean
import com.ralvavio.provider.bean.UploadAddressRequiredBean
import com.ralvavio.provider.bean.form.EditOrderForm
import com.ralvavio.provider.viewmodel.OrderDetailsViewModel
import com.ralvavio.y_ordercenter.R
import org.jetbrains.anko.internals.AnkoInternals
import provider.dialog.optionsPickerBuilder
import provider.dialog.shipCarNumChangeDialog
import provider.dialog.titleDialogShow

/**
 * 订单详情（extra "id"）：订单信息、装卸地址、运单分状态列表；进行中/已暂停的订单可暂停或恢复接单、取消、修改运费等。
 * 改过订单后 setResult(RESULT_OK)，订单列表据此刷新。
 */
@Route(path = "/order/details")
class OrderDetailsActivity : BaseViewModelActivity<OrderDetailsViewModel>(R.layout.activity_orde_details) {

    /**
     * Filled from the "id" extra in initViews and used by every load, edit, waybill page and
     * carrier link. It is empty when the extra is absent.
     */
    private var orderId = ""
    /**
     * The last order bound. It is null until the first load, and isOpen treats null as closed, so
     * the edit helpers do nothing before data arrives.
     */
    private var orderBean: OrderBean? = null
    private lateinit var binding: OrderDetailsBinding
    private lateinit var header: OrderDetailsHeaderBinding
    private lateinit var loading: LoadingCarAddressBinding
    private lateinit var unloading: UnloadingCarAddressBinding
    private lateinit var form: OrderDetailsFormBinding
    private lateinit var waybills: WaybillListBinding

    /** 运单列表的状态页：标题、运单状态（空为全部）、该状态的运单数 */
    private val tabs = listOf<Triple<String, String, (OrderBean) -> Int?>>(
        Triple("全部", "", { null }), Triple("待装车", "1", { it.truckNum }),
        Triple("待签收", "3", { it.signforNum }), Triple("待付款", "4", { it.paymentNum }))

    /**
     * Static entry points that take the activity explicitly, so outside click listener classes can
     * reach its private order state, view model and dialogs.
     */
    companion object {
        @JvmStatic fun getOrderBean(a: OrderDetailsActivity): OrderBean? = a.orderBean
        @JvmStatic fun getOrderId(a: OrderDetailsActivity): String = a.orderId

        // The remark entered in the reason dialog is sent with the order id behind a loading
        // dialog. The cancel button lives in the bottom bar, which bindOrder shows only for open
        // orders; this helper does not check isOpen itself.
        @JvmStatic fun showCancelOrderDialog(a: OrderDetailsActivity) {
            XPopup.Builder(a).asCustom(ReasonDialog(a).apply {
                listener = { remark ->
                    LoadingDialogHelper.getInstance().show(a, true)
                    a.viewModel.cancelOrder(a.orderId, remark)
                }
            }).show()
        }

        // Each form carries only the edited field. For example, entering 350 yields
        // EditOrderForm(monetaryAmount = "350"). Freight and the prepaid and actual freight take
        // their unit from fareUnit; the oil and gas fee is always in yuan.
        @JvmStatic fun showChangeFareDialog(a: OrderDetailsActivity) =
            a.changeNumber("修改运费", "当前运费：", a.orderBean?.monetaryAmount, a.fareUnit()) { EditOrderForm(monetaryAmount = it) }

        @JvmStatic fun showChangeOliFareDialog(a: OrderDetailsActivity) =
            a.changeNumber("修改油气费", "当前油气费：", a.orderBean?.oilGasValue, "元") { EditOrderForm(oilGasValue = it) }

        @JvmStatic fun showChangePreUseFareDialog(a: OrderDetailsActivity) =
            a.changeNumber("修改预付运费", "当前预付运费：", a.orderBean?.preMonetaryAmount, a.fareUnit()) { EditOrderForm(preMonetaryAmount = it) }

        @JvmStatic fun showChangeRealUseFareDialog(a: OrderDetailsActivity) =
            a.changeNumber("修改实付运费", "当前实付运费：", a.orderBean?.realMonetaryAmount, a.fareUnit()) { EditOrderForm(realMonetaryAmount = it) }

        // Vehicle count is the only dialog that passes isFloat = false; the others keep the
        // default true.
        @JvmStatic fun showChangeSendCarNumDialog(a: OrderDetailsActivity) =
            a.changeNumber("修改发车数量", "当前发车数量：", a.orderBean?.vehicleCount, "车", false) { EditOrderForm(vehicleCount = it) }

        // Picker index 0 becomes orderMode "1" and index 1 becomes "2", matching bindOrder, where
        // "2" means scan-to-accept and shows the QR code.
        @JvmStatic fun showOrderWayPicker(a: OrderDetailsActivity) {
            if (!a.isOpen()) return
            a.optionsPickerBuilder { index -> a.edit(EditOrderForm(orderMode = (index + 1).toString())) }
                .build<String>().apply { setPicker(listOf("抢单", "扫码接单")) }.show()
        }

        // The selected index is sent unshifted as listDistance, starting at 0, unlike orderMode,
        // which adds one.
        @JvmStatic fun showUploadAddressPicker(a: OrderDetailsActivity) {
            if (!a.isOpen()) return
            XPopup.Builder(a).asCustom(UploadAddressRequiredPicker(a).apply {
                setListener(object : ItemSelectListener<UploadAddressRequiredBean> {
                    override fun onCancel() {}
                    override fun onItemSelected(item: UploadAddressRequiredBean, index: Int) =
                        a.edit(EditOrderForm(listDistance = index.toString()))
                })
            }).show()
        }
    }

    /** 进行中或已暂停的订单才能修改 */
    private fun isOpen() = orderBean?.orderStatus == "1" || orderBean?.orderStatus == "4"

    /**
     * dispatchMode 1 prices per ton. Any other value, including no order, prices per vehicle. The
     * same test picks the settlement label in bindOrder.
     */
    private fun fareUnit() = if (orderBean?.dispatchMode == 1) "元/吨" else "元/车"

    /**
     * Shared path for the numeric edit dialogs. It refuses closed orders, shows the current value
     * (or an empty field when null), and turns the entered text into a partial EditOrderForm
     * through the form lambda.
     */
    private fun changeNumber(title: String, childTitle: String, value: String?, unit: String, isFloat: Boolean = true, form: (String) -> EditOrderForm) {
        if (!isOpen()) return
        shipCarNumChangeDialog(title, childTitle, value ?: "", unit, isFloat) { edit(form(it)) }
    }

    /**
     * Opens the loading dialog that the order observer dismisses.
     */
    private fun edit(form: EditOrderForm) {
        LoadingDialogHelper.getInstance().show(this, true)
        viewModel.editOrder(orderId, form)
    }

    override fun createViewModel(): OrderDetailsViewModel = ViewModelProvider(this).get(OrderDetailsViewModel::class.java)

    override fun initViews() {
        orderId = intent.getStringExtra("id") ?: ""
        // The first child of the content frame is the inflated activity layout. The sections are
        // then appended into its llContent: header, loading, unloading, form, waybills, which is
        // their order on screen.
        binding = OrderDetailsBinding.bind(findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
        header = OrderDetailsHeaderBinding.inflate(layoutInflater, binding.llContent, true)
        loading = LoadingCarAddressBinding.inflate(layoutInflater, binding.llContent, true)
        unloading = UnloadingCarAddressBinding.inflate(layoutInflater, binding.llContent, true)
        form = OrderDetailsFormBinding.inflate(layoutInflater, binding.llContent, true)
        waybills = WaybillListBinding.inflate(layoutInflater, binding.llContent, true)
        binding.titleBar.setBackListener { finish() }
        // Pull-to-refresh reloads without the loading dialog; the order observer stops the
        // spinner.
        binding.refreshLayout.setOnRefreshListener { viewModel.getOrderDetails(orderId) }
        binding.tvCancelOrder.setOnClickListener(CancelOrderClickListener(binding.tvCancelOrder, this))
        binding.tvPauseOrder.setOnClickListener(PauseOrderClickListener(binding.tvPauseOrder, this))
        // The edit buttons are the cells' end buttons, which bindOrder hides for closed orders.
        form.cellFare.getEndBtn().let { it.setOnClickListener(ChangeFareClickListener(it, this)) }
        form.cellOliFare.getEndBtn().let { it.setOnClickListener(ChangeOliFareClickListener(it, this)) }
        form.cellPreUseFare.getEndBtn().let { it.setOnClickListener(ChangePreUseFareClickListener(it, this)) }
        form.cellRealUseFare.getEndBtn().let { it.setOnClickListener(ChangeRealUseFareClickListener(it, this)) }
        form.cellShipCarNumber.getEndBtn().let { it.setOnClickListener(ChangeSendCarNumClickListener(it, this)) }
        form.cellPoundBillUploadAddressRequired.setOnClickListener(UploadAddressClickListener(form.cellPoundBillUploadAddressRequired, this))
        header.ordersWayLayout.setOnClickListener(OrderWayPickerClickListener(header.ordersWayLayout, this))
        header.qrCode.setOnClickListener(QrCodeClickListener(header.qrCode, this))
        waybills.saveResource.setOnClickListener(SaveGoodsSourceClickListener(waybills.saveResource, this))
        waybills.shipGoodsAgain.setOnClickListener(FinishAndPostClickListener(waybills.shipGoodsAgain, this))
        // Does nothing before the first load. For a closed order, orderId is passed as an empty
        // string.
        header.cellDesignationDriver.setOnClickListener {
            val bean = orderBean ?: return@setOnClickListener
            AnkoInternals.internalStartActivity(this, CarrierListLookActivity::class.java, arrayOf(
                "carrierList" to ArrayList(bean.carrierList ?: emptyList()), "orderId" to if (isOpen()) orderId else ""))
        }
        // Run before any order arrives, so bindOrder later finds one TextView per tab in
        // tabIndicator to write counts into. orderId must already be set, because the pages are
        // built with it.
        setupWayBillTabs()

        viewModel.order.observe(this) {
            LoadingDialogHelper.getInstance().dismiss()
            binding.refreshLayout.isRefreshing = false
            // Once the view model marks a change, every later load sets RESULT_OK again, so the
            // caller gets it whenever the screen closes.
            if (viewModel.isChanged) setResult(RESULT_OK)
            bindOrder(it)
        }
        // After the order is saved as a common goods source, the dialog's confirm button opens
        // that source by its id.
        viewModel.saveGoodSourceResult.observe(this) { source ->
            LoadingDialogHelper.getInstance().dismiss()
            titleDialogShow("存为常发货源成功", "取消", "去看看") {
                AnkoInternals.internalStartActivity(this, GoodSourceDetailActivity::class.java, arrayOf("id" to source.id))
            }
        }
        LoadingDialogHelper.getInstance().show(this, true)
        viewModel.getOrderDetails(orderId)
    }

    /** 从承运人、二维码等页面回来时重新加载订单 */
    override fun onRestart() {
        super.onRestart()
        viewModel.getOrderDetails(orderId)
    }

    private fun setupWayBillTabs() {
        val viewPager = waybills.viewPager
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps only the visible page resumed. Each page is
        // a WayBillListFragment filtered by one tab's status for this order; the empty status is
        // the "all" tab.
        viewPager.adapter = object : FragmentPagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount() = tabs.size
            override fun getItem(position: Int): Fragment = WayBillListFragment.newInstance(tabs[position].second, orderId)
        }
        // Adds one badge TextView per tab in tab order, so a child's index equals its page index
        // in selectTab and bindOrder.
        tabs.forEachIndexed { index, tab ->
            SimpleCountBadgeBinding.inflate(layoutInflater, waybills.tabIndicator, true).root.apply {
                text = tab.first
                setOnClickListener { viewPager.currentItem = index }
            }
        }
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = selectTab(position)
        })
        // Page 0 is highlighted by hand because the page listener fires only on later changes.
        selectTab(0)
    }

    private fun selectTab(position: Int) {
        // Casts every child of tabIndicator to TextView, which holds because setupWayBillTabs adds
        // only those badges.
        for (i in 0 until waybills.tabIndicator.childCount) {
            (waybills.tabIndicator.getChildAt(i) as android.widget.TextView).setTextColor(
                ResourceUtils.getColor(this, if (i == position) R.color.colorPrimary else R.color.Black_333333))
        }
    }

    private fun bindOrder(bean: OrderBean) {
        // Stored first, so isOpen, fareUnit and the dialog helpers below see the new order.
        orderBean = bean
        val open = isOpen()
        // "1" (in progress) and "4" (paused) are the open states. "2" is cancelled and "3"
        // completed; any other code leaves the label blank.
        header.orderStatus.text = when (bean.orderStatus) {
            "1" -> "进行中"; "2" -> "已取消"; "3" -> "已完成"; "4" -> "已暂停接单"; else -> ""
        }
        header.cellOrderNum.setCenterConent(bean.id)
        header.cellOrderType.setCenterConent(bean.orderTypeValue)
        header.cellReleaseTime.setCenterConent(bean.createDate)
        header.cellSendGoodPeopleName.setCenterConent(bean.consignorName)
        header.getOrderWayText.text = if (bean.orderMode == "2") "扫码接单" else "抢单"
        header.qrCode.visibility = if (bean.orderMode == "2") View.VISIBLE else View.GONE
        header.getOrderWayArrow.visibility = if (open) View.VISIBLE else View.GONE
        // A null or empty carrier list shows the "not designated" label. Otherwise the mapped
        // driver names are joined with "、".
        header.cellDesignationDriver.setCenterConent(
            bean.carrierList.takeUnless { it.isNullOrEmpty() }?.joinToString("、", transform = DriverNameMapper) ?: "不指定")
        loading.loadingCarAddressText.text = bean.loadingProvinceAddress + bean.loadingCityAddress + bean.loadingPrefectureAddress + bean.placeOfLoading
        unloading.unloadingCarAddressText.text = bean.unloadingProvinceAddress + bean.unloadingCityAddress + bean.unloadingPrefectureAddress + bean.goodsReceiptPlace

        form.cellGoodsType.setCenterConent(bean.goodsTypeValue)
        // unitPrice is always labelled per ton, whatever dispatchMode is.
        form.cellGoodsMoney.setCenterConent(bean.unitPrice?.let { "${it}元/吨" } ?: "")
        form.cellShipPeople.setCenterConent(bean.senderName)
        form.cellShipPeoplePhone.setCenterConent(bean.senderPhone)
        form.cellReceiptPeople.setCenterConent(bean.consigneeName ?: "")
        form.cellReceiptPeoplePhone.setCenterConent(bean.consigneePhone ?: "")
        form.cellShipDate.setCenterConent("${bean.despatchActualBeginDateTime} 至 ${bean.despatchActualEndDateTime}")
        form.cellFare.setCenterContent("${bean.monetaryAmount ?: ""}${fareUnit()}")
        form.cellOliFare.setCenterContent("${bean.oilGasValue ?: "0"}元")
        form.cellPreUseFare.setCenterContent("${bean.preMonetaryAmount ?: ""}${fareUnit()}")
        form.cellRealUseFare.setCenterContent("${bean.realMonetaryAmount ?: ""}${fareUnit()}")
        form.cellShipCarNumber.setCenterContent("${bean.vehicleCount ?: ""}车")
        form.cellFareSettlement.setCenterConent(if (bean.dispatchMode == 1) "按吨结算" else "按车结算")
        // lossWay 1 shows the loss in per mille, and any other value shows it in tons. For
        // example, 3 with lossWay 1 reads 3‰. A null loss shows 0.
        form.cellReasonableLoss.setCenterConent("${bean.reasonableLoss ?: "0"}${if (bean.lossWay == 1) "‰" else "吨"}")
        form.cellPoundBillUploadAddressRequired.setCenterConent(bean.listDistanceValue)
        // Closed orders lose the arrow on the upload-distance cell. Its picker also refuses closed
        // orders.
        form.cellPoundBillUploadAddressRequired.setRightArrowGon(!open)
        form.cellRemark.setCenterConent(bean.remark ?: "")
        // These four cells are hidden on every load.
        listOf(form.cellReceiptCompany, form.cellInfoMoney, form.cellLoadingCarMoney, form.cellUnLoadingCarMoney).forEach { it.visibility = View.GONE }
        // Closed orders lose the edit buttons on the five editable amount cells.
        if (!open) listOf(form.cellFare, form.cellOliFare, form.cellPreUseFare, form.cellRealUseFare, form.cellShipCarNumber).forEach { it.hideEndButton() }

        binding.llOrderBottomView.visibility = if (open) View.VISIBLE else View.GONE
        // A paused order ("4") offers resuming; an in-progress one offers pausing.
        binding.tvPauseOrder.text = if (bean.orderStatus == "4") "恢复接单" else "暂停接单"
        // Tabs with a count show it in brackets, e.g. 待装车(2). The "all" tab and null counts show
        // the bare title.
        tabs.forEachIndexed { i, tab ->
            (waybills.tabIndicator.getChildAt(i) as android.widget.TextView).text = tab.third(bean)?.let { "${tab.first}($it)" } ?: tab.first
        }
    }
}
