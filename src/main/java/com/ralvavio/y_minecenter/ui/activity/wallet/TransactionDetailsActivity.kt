/*
 * Fetches one wallet record using the id and type extras and fills the detail fields when the view
 * model publishes it. A record without a waybill number hides the waybill line.
 */
package com.ralvavio.y_minecenter.ui.activity.wallet

import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.ui.base.BaseViewModelActivity
import app.util.ResourceUtils
import com.ralvavio.baselibrary_android.utils.SpanUtils
import com.ralvavio.provider.viewmodel.WalletViewModel
import com.ralvavio.y_minecenter.R
import kotlinx.android.synthetic.main.activity_transaction_details.*

/**
 * 收支记录详情，extras：id、type（tradeType "1" 充值 / "2" 运费）
 */
class TransactionDetailsActivity : BaseViewModelActivity<WalletViewModel>(R.layout.activity_transaction_details) {

    override fun createViewModel(): WalletViewModel = ViewModelProvider(this).get(WalletViewModel::class.java)

    override fun initViews() {
        titleBar.setBackListener { onBackPressed() }
        viewModel.transactionRecordBean.observe(this) {
            tvTradeTypeValue.text = it.tradeTypeValue
            // Only tradeType "1" gets a plus sign; every other value, null included, gets a minus.
            // The bold and color calls follow the amount, so they style it, and the " 元" suffix is
            // appended after it.
            SpanUtils.with(tvTradeMoney).append(if (it.tradeType == "1") "+" else "-").append(it.tradeMoney)
                .setBold().setForegroundColor(ResourceUtils.getColor(this, R.color.colorPrimary)).append(" 元").create()
            tvCreateDate.text = it.createDate
            tvTradeNo.text = it.tradeNo
            tvRemitStatus.text = it.remitStatusValue
            // A null waybill number hides the line; the text below then becomes null.
            tvWaybillNumber.visibility = if (it.waybillNumber == null) View.GONE else View.VISIBLE
            tvWaybillNumber.text = it.waybillNumber?.let { no -> "运单号：$no" }
        }
        // Both extras default to an empty string when absent.
        viewModel.getTransactionRecordDetails(intent.getStringExtra("id") ?: "", intent.getStringExtra("type") ?: "")
    }
}
