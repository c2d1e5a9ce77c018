/*
 * Looks up a carrier by mobile number and returns the selected one to the caller. Search checks
 * the number with isPhoneNumber before calling findCarrier. The carrier observer stores the match
 * and shows its name and phone. OK returns the match unless its id is already in the "list" extra.
 * showError clears the stored match and hides the result, so OK cannot return a stale carrier
 * after a failed search.
 */
package com.ralvavio.y_shipcenter.ui.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.ext.isPhoneNumber
import app.ui.base.BaseViewModelActivity
import app.util.LoadingDialogHelper
import app.util.ResourceUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.ralvavio.provider.bean.CarrierBean
import com.ralvavio.provider.view.TitleBar1
import com.ralvavio.provider.viewmodel.ShipViewModel
import com.ralvavio.y_shipcenter.R

/**
 * 按手机号查找承运人；确定后以 RESULT_OK 返回 "bean" = CarrierBean。
 * extras：title 标题；list 已选的承运人（ArrayList<CarrierBean>，可无），已选的不能再选
 */
@Route(path = "/ship/selectCarrier")
class SelectCarrierActivity : BaseViewModelActivity<ShipViewModel>(R.layout.activity_select_carrier) {
    /**
     * The latest match. It is null before any search and after an error, and in those cases OK
     * does nothing.
     */
    private var carrier: CarrierBean? = null

    override fun createViewModel(): ShipViewModel = ViewModelProvider(this).get(ShipViewModel::class.java)

    override fun initViews() {
        val titleBar = findViewById<TitleBar1>(R.id.titleBar)
        titleBar.setTitle(intent.getStringExtra("title") ?: "承运人")
        titleBar.setBackListener { finish() }
        // A missing list becomes empty, so every carrier passes the duplicate check.
        val chosen = intent.getParcelableArrayListExtra<CarrierBean>("list").orEmpty()
        val edMobile = findViewById<EditText>(R.id.edMobile)
        val llResult = findViewById<View>(R.id.llResult)
        findViewById<Button>(R.id.btnSearch).setOnClickListener {
            // The input is trimmed first, so leading or trailing spaces do not fail the phone
            // check.
            val mobile = edMobile.text.toString().trim()
            if (!mobile.isPhoneNumber()) {
                ResourceUtils.showToast(this, "请输入正确的手机号")
                return@setOnClickListener
            }
            LoadingDialogHelper.getInstance().show(this, true)
            viewModel.findCarrier(mobile)
        }
        viewModel.carrier.observe(this) {
            LoadingDialogHelper.getInstance().dismiss()
            carrier = it
            llResult.visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvName).text = it.driverName
            findViewById<TextView>(R.id.tvMobile).text = it.telephone
        }
        findViewById<Button>(R.id.btnOk).setOnClickListener {
            val bean = carrier ?: return@setOnClickListener
            // Duplicates are matched by id only.
            if (chosen.any { it.id == bean.id }) {
                ResourceUtils.showToast(this, "该承运人已添加")
                return@setOnClickListener
            }
            setResult(Activity.RESULT_OK, Intent().putExtra("bean", bean))
            finish()
        }
    }

    override fun showError(code: Int, msg: String) {
        super.showError(code, msg)
        carrier = null
        findViewById<View>(R.id.llResult).visibility = View.GONE
    }
}
