/*
 * Result screen shown after a settlement is submitted. The title-bar back action, the OK button
 * and the system back key all go through onBackPressed, which brings WayBillDetailsActivity
 * forward instead of simply finishing this screen.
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
 * 结算提交结果页
 *
 * 返回时回到运单详情页.
 */
class SettlementCommitResultActivity : BaseActivity(R.layout.activity_settlement_commit) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        findViewById<TitleBar1>(R.id.titleBar).setBackListener {
            onBackPressed()
        }

        findViewById<Button>(R.id.btnOk).setOnClickListener {
            onBackPressed()
        }
    }

    /**
     * super.onBackPressed is not called, so this screen is removed only when the flags below clear
     * it from the stack.
     */
    override fun onBackPressed() {
        val intent = intentFor<WayBillDetailsActivity>()
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        // With a WayBillDetailsActivity already in the task, CLEAR_TOP pops everything above it,
        // including this screen, and SINGLE_TOP reuses that instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
    }

}
