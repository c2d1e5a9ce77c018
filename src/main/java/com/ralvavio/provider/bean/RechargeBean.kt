/*
 * Recharge payee account: branch office name, then bank, opening branch and account number.
 */
package com.ralvavio.provider.bean

/** 充值（转账）收款账户：所属分公司及其开票信息 */
data class RechargeBean(val branchOfficeVo: BranchOfficeVo) {
    data class BranchOfficeVo(val officeName: String?, val invoiceInfoVo: InvoiceInfoVo)
    data class InvoiceInfoVo(val bankName: String?, val openingBank: String?, val bankAccount: String?)
}
