/*
 * Shows the bank and payee details a user needs to top up a wallet. initViews observes the
 * recharge info from the view model and copies the bank name, opening bank, office name and
 * account number into text views, while onCreate only wires the back button.
 */
package com.ralvavio.y_minecenter.ui.activity.wallet

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import app.ui.base.BaseViewModelActivity
import com.ralvavio.provider.viewmodel.WalletViewModel
import com.ralvavio.y_minecenter.R
import kotlinx.android.synthetic.main.activity_top_up.*

class TopUpActivity : BaseViewModelActivity<WalletViewModel>(R.layout.activity_top_up) {

    private fun initTitleBar() {
        titleBar.setBackListener { onBackPressed() }
    }

    override fun initViews() {
        viewModel.getRechargeInfo().observe(this) {
            // Three of the four fields come from branchOfficeVo.invoiceInfoVo; only the payee
            // company name is read from branchOfficeVo directly.
            tvOpenBankNameOther.text = it.branchOfficeVo.invoiceInfoVo.bankName
            tvOpenBankName.text = it.branchOfficeVo.invoiceInfoVo.openingBank
            tvPayeeCompany.text = it.branchOfficeVo.officeName
            tvPayeeCompanyCardNum.text = it.branchOfficeVo.invoiceInfoVo.bankAccount
        }
    }

    override fun createViewModel(): WalletViewModel {
        return ViewModelProvider(this).get(WalletViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initTitleBar()
    }
}
