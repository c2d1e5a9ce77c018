/*
 * Shows a read-only summary of an order form handed over by the launching screen and submits it
 * through ShipViewModel when confirmed. onCreate reads the form and carrier list from the intent
 * extras "form" and "carrierList", wires the listeners, then fills every cell from the form. The
 * confirm button shows a loading dialog and sends a copy of the form with the carrier ids joined
 * in. The shipResult observer set up in initViews closes the dialog, routes back to "/app/main"
 * and posts a ShipGoodsEvent carrying the result id.
 */
package com.ralvavio.y_shipcenter.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.modules.common.event.ShipGoodsEvent
import app.session.UserSession
import app.ui.click.OrderFormFragment
import app.ui.base.BaseViewModelActivity
import app.util.LoadingDialogHelper
import app.util.marker.EventBusUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.ralvavio.provider.bean.CarrierBean
import com.ralvavio.provider.bean.form.AddOrderForm
import com.ralvavio.provider.view.CellTextView
import com.ralvavio.provider.view.TitleBar1
import com.ralvavio.provider.viewmodel.ShipViewModel
import com.ralvavio.y_shipcenter.R

class PreviewOrderActivity : BaseViewModelActivity<ShipViewModel>(R.layout.activity_preview_order) {

    /**
     * Set once in onCreate from the "form" extra and read by both the submit handler and
     * showOrderInfo.
     */
    private var form: AddOrderForm? = null
    /**
     * Assigned in onCreate before any listener can fire; falls back to an empty list when the
     * extra or the intent is absent.
     */
    private lateinit var carrierList: List<CarrierBean>


    /**
     * ViewModelProvider scoped to this activity hands back the same ShipViewModel across
     * configuration changes, so the shipResult observer keeps working after a rotation.
     */
    override fun createViewModel(): ShipViewModel {
        return ViewModelProvider(this).get(ShipViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        form = intent.getParcelableExtra("form")
        carrierList = intent?.getParcelableArrayListExtra<CarrierBean>("carrierList") ?: arrayListOf()
        // finish() only schedules the close, so the two calls below still run; showOrderInfo then
        // skips all filling because it reads the form through form?.run.
        if (form == null) {
            finish()
        }
        initListener()
        showOrderInfo()
    }

    private fun initListener() {
        findViewById<TitleBar1>(R.id.titleBar).setBackListener {
            finish()
        }

        // 确认发布
        findViewById<Button>(R.id.btnOk).setOnClickListener {
            // The dialog stays up until shipResult emits and the observer in initViews dismisses
            // it.
            LoadingDialogHelper.getInstance().show(this, true)

            viewModel.addOrder(form!!.copy().apply {
                // Carrier ids become one comma-separated field, for example ids 3 and 7 give
                // "3,7".
                this.carrierId = carrierList.map { it.id }.joinToString(",")

                // The form holds plain day strings for display. The suffixes stretch the range to
                // start at midnight and end at the last second of the end day. They go on a copy,
                // so a retry after a failed request does not add them twice.
                this.despatchActualBeginDateTime += " 00:00:00"
                this.despatchActualEndDateTime += " 23:59:59"
            })
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showOrderInfo() {
        form?.run {
            findViewById<CellTextView>(R.id.cellOrderType).setRightConent(this.orderTypeValue)
            findViewById<CellTextView>(R.id.cellSendTime)
                .setRightConent("${this.despatchActualBeginDateTime} - ${this.despatchActualEndDateTime}")

            findViewById<TextView>(R.id.tvLoadingGoodAddress).apply {
                text =
                    "${this@run.loadingProvinceAddress}${this@run.loadingCityAddress}${this@run.loadingPrefectureAddress}\n${this@run.placeOfLoading}"
            }

            findViewById<TextView>(R.id.tvUnLoadingGoodAddress).apply {
                text =
                    "${this@run.unloadingProvinceAddress}${this@run.unloadingCityAddress}${this@run.unloadingPrefectureAddress}\n${this@run.goodsReceiptPlace}"
            }

            // When there is no user info, neither branch runs and the three fare cells keep the
            // visibility set in the layout.
            UserSession.getUserInfo()?.let {

                // 是签约用户
                if (it.isSignUpCustomer == "1") {
                    findViewById<ViewGroup>(R.id.cellPreUseFare).visibility = View.VISIBLE
                    findViewById<ViewGroup>(R.id.cellRealUseFare).visibility = View.VISIBLE
                    findViewById<ViewGroup>(R.id.cellFare).visibility = View.GONE

                    findViewById<CellTextView>(R.id.cellPreUseFare).setRightConent("${this@run.preMonetaryAmount}元/${if (this@run.dispatchMode == 1) "吨" else "车"}")
                    findViewById<CellTextView>(R.id.cellRealUseFare).setRightConent("${this@run.realMonetaryAmount}元/${if (this@run.dispatchMode == 1) "吨" else "车"}")

                } else {
                    findViewById<ViewGroup>(R.id.cellPreUseFare).visibility = View.GONE
                    findViewById<ViewGroup>(R.id.cellRealUseFare).visibility = View.GONE
                    findViewById<ViewGroup>(R.id.cellFare).visibility = View.VISIBLE

                    findViewById<CellTextView>(R.id.cellFare).setRightConent("${this@run.monetaryAmount}元/${if (this@run.dispatchMode == 1) "吨" else "车"}")
                }
            }


            findViewById<CellTextView>(R.id.cellSendCarNum).setRightConent("${this.vehicleCount}车")

            findViewById<CellTextView>(R.id.cellGoodsType).setRightConent("${this.goodsValue}")

            // clearMode holds a 1-based position that is turned into a list index, so "2" reads
            // settlementTypeList[1]. When clearMode is null, the cell keeps its layout visibility.
            if (this.dispatchMode == 1) {
                this.clearMode?.let {
                    val index = it.toInt() - 1
                    findViewById<ViewGroup>(R.id.cellFareSettlementWay).visibility = View.VISIBLE
                    findViewById<CellTextView>(R.id.cellFareSettlementWay).setRightConent(
                        OrderFormFragment.settlementTypeList[index]
                    )
                }
            } else {
                findViewById<ViewGroup>(R.id.cellFareSettlementWay).visibility = View.GONE
            }

            findViewById<CellTextView>(R.id.cellGetOrderWay).apply {
                // orderMode 1 selects the first label and any other value selects the second.
                setRightConent(
                    if (this@run.orderMode == 1) {
                        "抢单模式"
                    } else {
                        "二维码模式"
                    }
                )
            }

            if (carrierList.isEmpty()) {
                findViewById<TextView>(R.id.tvCarrier).apply {
                    text = "无"
                }
            } else {
                // Each carrier becomes one line of the form "driverName / telephone".
                carrierList.joinToString("\n") { "${it.driverName} / ${it.telephone}" }
                    .let {
                        findViewById<TextView>(R.id.tvCarrier).apply {
                            text = it
                        }
                    }

            }

            findViewById<CellTextView>(R.id.cellCollectMoneyPeople).apply {
                // An empty payee name falls back to the same placeholder that is shown when there
                // are no carriers.
                this@run.orderPayeeName.takeIf { s -> s.isNotEmpty() }?.let {
                    this.setRightConent(it)
                } ?: this.setRightConent("无")
            }

            findViewById<CellTextView>(R.id.cellGoodsMoney).setRightConent("${this.unitPrice}元/吨")

            if (this.reasonableLoss == null) {
                findViewById<CellTextView>(R.id.cellReasonableLoss)
                    .setRightConent("无")
            } else {
                // lossWay 1 shows the loss in per mille per vehicle, and any other lossWay shows
                // it in kilograms per vehicle.
                this.takeIf { it.lossWay == 1 }?.run {
                    findViewById<CellTextView>(R.id.cellReasonableLoss)
                        .setRightConent("${reasonableLoss}‰/车")
                } ?: run {
                    findViewById<CellTextView>(R.id.cellReasonableLoss)
                        .setRightConent("${reasonableLoss}kg/车")
                }
            }
        }
    }

    override fun initViews() {

        viewModel.shipResult.observe(this) {
            LoadingDialogHelper.getInstance().dismiss()

            // CLEAR_TOP together with SINGLE_TOP brings an existing main activity forward and
            // finishes the activities above it, this screen included.
            ARouter.getInstance().build("/app/main")
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .navigation(this)

            // The event is posted after navigation starts, so anything subscribed to
            // ShipGoodsEvent receives the new order id.
            EventBusUtils.post(ShipGoodsEvent(it.id))
        }
    }

}
