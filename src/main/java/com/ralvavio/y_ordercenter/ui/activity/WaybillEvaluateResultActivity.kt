/*
 * Result screen shown after a waybill is evaluated. The title-bar back action, the system back key
 * and the back-to-order button all end in onBackPressed, which returns to WayBillDetailsActivity.
 */
package com.ralvavio.y_ordercenter.ui.activity

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import app.base.activity.BaseActivity
import com.ralvavio.provider.view.TitleBar1
import com.ralvavio.y_ordercenter.R
import org.jetbrains.anko.intentFor

/**
 * 评价运单结果页
 *
 * 返回时回到运单详情页
 */
class WaybillEvaluateResultActivity : BaseActivity(R.layout.activity_evaluate_result) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initListeners()
    }

    private fun initListeners() {
        findViewById<TitleBar1>(R.id.titleBar).setBackListener {
            onBackPressed()
        }

        // The button is both the tag holder and the click source, so the debounce reads and writes
        // the same view and drops repeat taps within 1500 ms.
        findViewById<Button>(R.id.btnBackOrder).let { btnBackOrder ->
            btnBackOrder.setOnClickListener(WaybillBackClickListener(btnBackOrder, this))
        }
    }

    /**
     * Without super, the screen leaves only if CLEAR_TOP finds an existing details page below it.
     */
    override fun onBackPressed() {
        val intent = intentFor<WayBillDetailsActivity>()
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
    }

}
