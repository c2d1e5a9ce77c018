package com.ralvavio.y_ordercenter.ui.activity

import android.text.Editable
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.listener.SimpleTextWatcher
import app.order.binding.WaybillCreditScoreBinding
import app.ui.base.BaseViewModelActivity
import app.util.LoadingDialogHelper
import com.ralvavio.provider.bean.WayBillBean
import com.ralvavio.provider.viewmodel.WaybillEvaluateViewModel
import com.ralvavio.y_ordercenter.R
import org.jetbrains.anko.startActivity

/**
 * 评价运单：给承运人打分、写评语；司机与承运人不是同一人时也评价司机。
 * 评价图片（selectedImages）要经图片上传（BaseImageUploadFragment / Luban / OssUploader），未接入前为空
 */
class WaybillEvaluateActivity : BaseViewModelActivity<WaybillEvaluateViewModel>(R.layout.activity_waybill_credit_score) {
    var currentWayBill: WayBillBean? = null
    val selectedImages: List<String> = emptyList()
    private lateinit var binding: WaybillCreditScoreBinding

    override fun createViewModel(): WaybillEvaluateViewModel =
        ViewModelProvider(this).get(WaybillEvaluateViewModel::class.java)

    override fun initViews() {
        binding = WaybillCreditScoreBinding.bind(findViewById<View>(R.id.titleBar).parent as View)
        binding.titleBar.setBackListener { finish() }
        binding.recyclerView.visibility = View.GONE
        counter(binding.carrierContentEdit, binding.contentNumText)
        counter(binding.driverContentEdit, binding.contentDriverNumText)
        binding.commitButton.setOnClickListener(SubmitEvaluationClickListener(binding.commitButton, this))
        viewModel.wayBill.observe(this) {
            LoadingDialogHelper.getInstance().dismiss()
            currentWayBill = it
            binding.companyNameText.text = it.carrierName
            binding.carDriverText.text = it.driverName
            binding.carNumberText.text = it.vehicleNumber ?: "无"
            binding.sendTimeText.text = it.createDate
            binding.goodsTypeText.text = it.orderTypeValue
            binding.fareText.text = "${it.monetaryAmount}元"
            binding.preFareText.text = "${it.preMonetaryAmount}元"
            binding.realFareText.text = "${it.realMonetaryAmount}元"
            binding.driverLayout.visibility = if (it.driverId != null && it.driverId != it.carrierId) View.VISIBLE else View.GONE
        }
        viewModel.evaluateResult.observe(this) {
            LoadingDialogHelper.getInstance().dismiss()
            startActivity<WaybillEvaluateResultActivity>()
            finish()
        }
        LoadingDialogHelper.getInstance().show(this, true)
        viewModel.getWayBillDetails(intent.getStringExtra("waybillId").orEmpty())
    }

    private fun counter(edit: android.widget.EditText, count: android.widget.TextView) {
        edit.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                count.text = "${s?.length ?: 0}/200"
            }
        })
    }
}
