/*
 * Shows the wallet balance and opens the top-up and transaction history screens. The balance
 * observer is attached once in initViews, while the fetch runs in onResume, so the first display
 * and every return to this screen reload it. A missing balance shows 0.00.
 */
package com.ralvavio.y_minecenter.ui.activity.wallet

import androidx.lifecycle.ViewModelProvider
import app.ui.base.BaseViewModelActivity
import com.ralvavio.provider.viewmodel.WalletViewModel
import com.ralvavio.y_minecenter.R
import kotlinx.android.synthetic.main.activity_my_wallet.*
import org.jetbrains.anko.startActivity

/**
 * 我的钱包：余额，充值与收支明细入口
 */
class MyWalletActivity : BaseViewModelActivity<WalletViewModel>(R.layout.activity_my_wallet) {

    override fun createViewModel(): WalletViewModel = ViewModelProvider(this).get(WalletViewModel::class.java)

    override fun initViews() {
        titleBar.setBackListener { onBackPressed() }
        cellTopUp.setOnClickListener { startActivity<TopUpActivity>() }
        cellTransactionHistory.setOnClickListener { startActivity<TransactionHistoryActivity>() }
        viewModel.walletBean.observe(this) { tvBalance.text = it.balance ?: "0.00" }
    }

    override fun onResume() {
        super.onResume()
        // 充值或运费结算后回到本页时余额可能已变
        viewModel.getWalletInfo()
    }
}
