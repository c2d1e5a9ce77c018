/*
 * Shows one waybill's details in a stack of info views, and sets the bottom buttons, cancel
 * button, track icon and evaluation area from transportStatus and auditStatus. Every load goes
 * through loadData. The wayBill observer then stops the loading dialog and the refresh spinner,
 * stores the bean and calls showWayBill, which redraws everything on each reload. Reloads come
 * from pull-to-refresh, onNewIntent and onRestart. Carrier changes arrive through onActivityResult
 * and the carrier view's callback, and both go to the view model.
 */
package com.ralvavio.y_ordercenter.ui.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.order.binding.OrderWaybillDetailsBinding
import app.order.binding.WaitSettlementInfoBinding
import app.ui.base.BaseViewModelActivity
import app.util.LoadingDialogHelper
import app.waybill.carrier.SettlementInfoView
import app.waybill.carrier.WayBillCarrierView
import app.waybill.carrier.WaybillCompleteInfoView
import app.waybill.carrier.WaybillEvaluateInfoView
import app.waybill.carrier.WaybillLoadingCertificateView
import com.alibaba.android.arouter.facade.annotation.Route
import com.ralvavio.provider.bean.CarrierBean
import com.ralvavio.provider.bean.WayBillBean
import com.ralvavio.provider.bean.form.AddBackupPayeeForm
import com.ralvavio.provider.bean.form.EditWaybillForm
import com.ralvavio.provider.viewmodel.WayBillDetailsViewModel
import com.ralvavio.y_ordercenter.R
import org.jetbrains.anko.internals.AnkoInternals

/**
 * 运单详情：状态与时间线、承运人与费用、磅单、结算；底部按钮随运输状态变化。
 * 结算或评价完成后以 CLEAR_TOP|SINGLE_TOP 回到这里，onNewIntent 重新加载（运单 id 仍取自最初的 intent）
 */
@Route(path = "/wayBill/details")
class WayBillDetailsActivity : BaseViewModelActivity<WayBillDetailsViewModel>(R.layout.activity_order_waybill_details) {

    /**
     * Holds the bean last delivered by the observer; it is null until the first load arrives and
     * is replaced on every reload.
     */
    var wayBill: WayBillBean? = null
    /**
     * Read once, lazily, from the launch intent. onNewIntent never calls setIntent, so a later
     * intent does not change this id. A missing extra becomes an empty string and is still sent to
     * the view model.
     */
    val wayBillId: String by lazy { intent.getStringExtra("id").orEmpty() }

    private lateinit var binding: OrderWaybillDetailsBinding
    private val completeInfoView by lazy { WaybillCompleteInfoView(this, "运单信息") }
    private val carrierView by lazy { WayBillCarrierView(this, "承运信息") }
    private val certificateView by lazy { WaybillLoadingCertificateView(this, "装卸货凭证") }
    private val settlementInfoView by lazy { SettlementInfoView(this, "结算信息") }
    private val waitSettlement by lazy { WaitSettlementInfoBinding.inflate(layoutInflater) }
    private val evaluateView by lazy { WaybillEvaluateInfoView(this) }

    override fun createViewModel(): WayBillDetailsViewModel =
        ViewModelProvider(this).get(WayBillDetailsViewModel::class.java)

    override fun initViews() {
        // The binding is bound to the parent of refreshLayout, so that parent must be the layout's
        // root.
        binding = OrderWaybillDetailsBinding.bind(findViewById<View>(R.id.refreshLayout).parent as View)
        binding.titleBar.setBackListener { finish() }
        // The order of these addView calls is the on-screen order, top to bottom.
        binding.llContent.addView(completeInfoView)
        binding.llContent.addView(carrierView)
        binding.llContent.addView(certificateView)
        // waitSettlement is inflated without a parent, so only its root is added here.
        binding.llContent.addView(waitSettlement.root)
        binding.llContent.addView(settlementInfoView)
        binding.llContent.addView(evaluateView)
        carrierView.setListener { index ->
            LoadingDialogHelper.getInstance().show(this, true)
            // The picked index is sent as a string, for example index 2 becomes listDistance "2".
            // Within this class, only the wayBill observer dismisses the dialog shown just above.
            viewModel.editWayBill(wayBillId, EditWaybillForm(id = wayBillId, listDistance = index.toString()))
        }
        binding.refreshLayout.setOnRefreshListener { loadData() }
        binding.TvCancelWayBill.setOnClickListener(CancelBillClickListener(binding.TvCancelWayBill, this))
        binding.btnGotoEvaluate.setOnClickListener(EvaluateClickListener(binding.btnGotoEvaluate, this))
        binding.imgTrack.setOnClickListener {
            AnkoInternals.internalStartActivity(this, DriverTrackActivity::class.java, arrayOf("waybillId" to wayBillId))
        }

        // The only dismiss of the loading dialog in this class, used for both the initial load and
        // later reloads.
        viewModel.wayBill.observe(this) {
            LoadingDialogHelper.getInstance().dismiss()
            binding.refreshLayout.isRefreshing = false
            wayBill = it
            showWayBill(it)
        }
        viewModel.evaluations.observe(this) { list ->
            evaluateView.setData(list.firstOrNull())
            binding.btnGotoEvaluate.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
        }
        loadData()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Reloads using the id from the first intent, because wayBillId is lazy and the new intent
        // is never stored.
        loadData()
    }

    /** 从驳回、轨迹等页面回来时刷新 */
    override fun onRestart() {
        super.onRestart()
        loadData()
    }

    override fun showError(code: Int, msg: String) {
        // Stops the spinner before the base handling, so a failed pull-to-refresh does not keep
        // spinning.
        binding.refreshLayout.isRefreshing = false
        super.showError(code, msg)
    }

    private fun loadData() {
        viewModel.getWayBillDetails(wayBillId)
    }

    private fun showWayBill(bean: WayBillBean) {
        completeInfoView.setData(bean)
        carrierView.setData(bean)
        certificateView.setData(bean)
        val status = bean.transportStatus
        // Signing needs both values. For example, status "3" with auditStatus "2" shows the settle
        // buttons, while status "3" with auditStatus "1" falls to the else branch and hides both
        // buttons.
        val signing = status == "3" && bean.auditStatus == "2"
        // 装车前可换承运人；完成付款申请前可改备用收款人和定位要求
        if (status == "1") carrierView.bindCarrierClick()
        // Statuses outside this set, such as "4" or "5", clear the carrier fields.
        if (status !in arrayOf("1", "-2", "2", "3")) carrierView.clearFields()

        // If remitApplicationVo is null or its id is empty, the settlement view is hidden and left
        // unfilled.
        val hasRemit = !bean.remitApplicationVo?.id.isNullOrEmpty()
        settlementInfoView.visibility = if (hasRemit) View.VISIBLE else View.GONE
        if (hasRemit) settlementInfoView.setData(bean)
        waitSettlement.root.visibility = if (signing) View.VISIBLE else View.GONE
        // The text is filled even while the block is hidden. A customer with isSignUpCustomer == 1
        // sees realMonetaryAmount, for example "1200" gives "1200元". A null amount shows only "元".
        waitSettlement.waitSettlementFareView.setCenterConent(
            (if (bean.isSignUpCustomer == 1) bean.realMonetaryAmount else bean.monetaryAmount).orEmpty() + "元"
        )

        binding.TvCancelWayBill.visibility = if (status == "1" || status == "-2") View.VISIBLE else View.GONE
        // Both are reset on every reload; the evaluations observer may show the button again
        // afterwards.
        binding.btnGotoEvaluate.visibility = View.GONE
        evaluateView.visibility = View.GONE
        if (status == "5" || status == "6") viewModel.getEvaluation(bean.id, "1")
        binding.imgTrack.visibility = if (status == "0") View.GONE else View.VISIBLE

        // Both buttons are made visible first, then each branch hides what it does not use. Click
        // listeners are set again each time because the same buttons are reused across statuses.
        binding.tvLeftBtn.visibility = View.VISIBLE
        binding.tvRightBtn.visibility = View.VISIBLE
        when {
            status == "2" -> {
                binding.tvLeftBtn.text = "驳回装货磅单"
                binding.tvLeftBtn.setOnClickListener(RejectBillClickListener(binding.tvLeftBtn, this))
                binding.tvRightBtn.visibility = View.GONE
            }
            signing -> {
                binding.tvLeftBtn.text = "签收驳回"
                binding.tvLeftBtn.setOnClickListener(OpenPoundRejectClickListener(binding.tvLeftBtn, this))
                binding.tvRightBtn.text = "签收结算"
                binding.tvRightBtn.setOnClickListener {
                    AnkoInternals.internalStartActivity(this, SignForSettlementActivity::class.java, arrayOf("waybillId" to wayBillId))
                }
            }
            status == "4" -> {
                binding.tvLeftBtn.text = "拒绝付款"
                binding.tvLeftBtn.setOnClickListener(DisapproveClickListener(binding.tvLeftBtn, this))
                binding.tvRightBtn.text = "同意付款"
                binding.tvRightBtn.setOnClickListener(ApproveClickListener(binding.tvRightBtn, this))
            }
            else -> {
                binding.tvLeftBtn.visibility = View.GONE
                binding.tvRightBtn.visibility = View.GONE
            }
        }
    }

    /**
     * 10001 修改承运人，10002 添加备用收款人；两者都返回 "bean" = CarrierBean
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Nothing happens unless the result is OK and carries a "bean" CarrierBean, so the loading
        // dialog is not shown on a cancelled pick.
        if (resultCode != Activity.RESULT_OK) return
        val carrier = data?.getParcelableExtra<CarrierBean>("bean") ?: return
        LoadingDialogHelper.getInstance().show(this, true)
        when (requestCode) {
            10001 -> viewModel.editWayBillCarrier(EditWaybillForm(id = wayBillId, carrierId = carrier.id, carrierMobile = carrier.telephone))
            10002 -> viewModel.addBackupPayee(AddBackupPayeeForm(wayBillId, carrier.id, carrier.telephone))
        }
    }
}
