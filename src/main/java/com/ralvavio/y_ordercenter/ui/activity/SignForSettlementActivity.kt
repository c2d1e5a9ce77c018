/*
 * Shows a waybill's carrier details, loading and unloading certificates and settlement figures. It
 * lets the user choose the payee, adjust the loss deduction and submit a payment application. Two
 * view models work together: the waybill one is passed to registerViewModel in createViewModel and
 * supplies the waybill; the main one supplies the settlement, applies loss edits and submits. Both
 * loads start together. showSettlement renders only when both results are present, so whichever
 * arrives second draws the settlement view. payee starts from each waybill load and is replaced by
 * the carrier view's selection listener.
 */
package com.ralvavio.y_ordercenter.ui.activity

import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.order.binding.ActivitySignforSettlementBinding
import app.ordercenter.settlement.SettlementLossDialog
import app.ui.base.BaseViewModelActivity
import app.util.LoadingDialogHelper
import app.util.ResourceUtils
import app.waybill.carrier.SignForSettlementInfoView
import app.waybill.carrier.SignForCarrierView
import app.waybill.carrier.WaybillLoadingCertificateView
import com.ralvavio.provider.bean.SettlementBean
import com.ralvavio.provider.bean.WayBillBean
import com.ralvavio.provider.bean.form.ApplySettlementForm
import com.ralvavio.provider.bean.form.EditSettlementForm
import com.ralvavio.provider.viewmodel.WayBillDetailsViewModel
import com.ralvavio.provider.viewmodel.WayBillSettlementDetailsViewModel
import com.ralvavio.y_ordercenter.R
import org.jetbrains.anko.startActivity

/**
 * 签收结算：显示运单和结算单，选收款人（有备用收款人时可选），可调整扣损，签收后提交付款申请
 */
class SignForSettlementActivity : BaseViewModelActivity<WayBillSettlementDetailsViewModel>(R.layout.activity_signfor_settlement) {
    /**
     * Lazy, and first touched in createViewModel, where it is handed to registerViewModel.
     */
    private val wayBillViewModel by lazy { ViewModelProvider(this).get(WayBillDetailsViewModel::class.java) }
    /**
     * A missing extra gives an empty id, which is still used in every load and form.
     */
    private val waybillId by lazy { intent.getStringExtra("waybillId").orEmpty() }
    private lateinit var binding: ActivitySignforSettlementBinding
    private val carrierView by lazy { SignForCarrierView(this, "承运信息") }
    private val certificateView by lazy { WaybillLoadingCertificateView(this, "装卸货凭证") }
    private val settlementView by lazy { SignForSettlementInfoView(this, "结算信息") }
    private var wayBill: WayBillBean? = null
    private var settlement: SettlementBean? = null
    /**
     * Holds the chosen payee id. Submitting is refused while it is empty.
     */
    private var payee = ""
    private var payeeName = ""

    override fun createViewModel(): WayBillSettlementDetailsViewModel {
        // The waybill view model is created and registered before the main one is returned.
        registerViewModel(wayBillViewModel)
        return ViewModelProvider(this).get(WayBillSettlementDetailsViewModel::class.java)
    }

    override fun initViews() {
        // The binding root is found as the title bar's parent, so the title bar must stay a direct
        // child of the layout root.
        binding = ActivitySignforSettlementBinding.bind(findViewById<View>(R.id.titleBar).parent as View)
        binding.titleBar.setBackListener { finish() }
        binding.llContent.addView(carrierView)
        binding.llContent.addView(certificateView)
        binding.llContent.addView(settlementView)
        // Runs when a payee is chosen in the carrier view and overwrites the default taken from
        // the waybill.
        carrierView.setListener { id, name ->
            payee = id
            payeeName = name
        }
        // The tip from the settlement view goes into the loss dialog. On confirm, the chosen
        // calculation type and amount are sent through editLossMoney behind a loading dialog.
        settlementView.setListener { tip ->
            SettlementLossDialog.newInstance().apply {
                systemLossTip = tip
                listener = object : SettlementLossDialog.Companion.Listener {
                    override fun onConfirm(calcuType: Int, content: String) {
                        LoadingDialogHelper.getInstance().show(this@SignForSettlementActivity, true)
                        viewModel.editLossMoney(EditSettlementForm(waybillId, calcuType.toString(), content))
                    }

                    override fun onDismiss() {}
                }
            }.show(supportFragmentManager, "loss")
        }
        binding.btnSignFor.setOnClickListener {
            // Taps are ignored until the settlement has loaded.
            val s = settlement ?: return@setOnClickListener
            if (payee.isEmpty()) {
                ResourceUtils.showToast(this, "请选择收款人")
                return@setOnClickListener
            }
            LoadingDialogHelper.getInstance().show(this, true)
            // A null calculateType is sent as "1". modifiedLossFee comes from the latest
            // settlement the observer stored.
            viewModel.applySettlement(ApplySettlementForm(waybillId, payee, payeeName, s.calculateType ?: "1", s.modifiedLossFee))
        }
        wayBillViewModel.wayBill.observe(this) {
            wayBill = it
            carrierView.setData(it)
            certificateView.setData(it)
            // Every waybill load resets payee to the primary payee, replacing an earlier choice.
            payee = it.payee
            payeeName = it.payeeName ?: ""
            // 有备用收款人时显示二选一，默认选收款人
            if (!it.backupPayee.isNullOrEmpty()) {
                // Swaps the single payee label for two choices. The first is clicked in code so
                // its click handler runs just as a user tap would.
                carrierView.findViewById<View>(R.id.tvCollectMoneyPeople).visibility = View.GONE
                carrierView.findViewById<TextView>(R.id.tvCollectMoneyPeople1).apply { visibility = View.VISIBLE; text = it.payeeName }
                carrierView.findViewById<TextView>(R.id.tvCollectMoneyPeople2).apply { visibility = View.VISIBLE; text = it.backupPayeeName }
                carrierView.findViewById<View>(R.id.tvCollectMoneyPeople1).performClick()
            }
            // Called here and in the settlement observer because the two loads can finish in
            // either order.
            showSettlement()
        }
        viewModel.settlementBean.observe(this) {
            // The loading dialog opened before both loads is closed by the settlement response,
            // not by the waybill.
            LoadingDialogHelper.getInstance().dismiss()
            settlement = it
            showSettlement()
        }
        viewModel.applyResult.observe(this) {
            LoadingDialogHelper.getInstance().dismiss()
            // Only the exact string "true" opens the result screen. Any other value just closes
            // the loading dialog.
            if (it == "true") startActivity<SettlementCommitResultActivity>()
        }
        LoadingDialogHelper.getInstance().show(this, true)
        wayBillViewModel.getWayBillDetails(waybillId)
        viewModel.getSettlementDetails(waybillId)
    }

    private fun showSettlement() {
        // Draws nothing until both the waybill and the settlement have arrived.
        val w = wayBill ?: return
        val s = settlement ?: return
        settlementView.bindWaybill(w, s)
    }
}
