/*
 * Shows a credit meter with a randomly drawn score, an update-time label and a vertical history
 * list built by an inner BaseQuickAdapter; onCreate sets the back button to finish and then fills
 * these views.
 */
package com.ralvavio.y_minecenter.ui.activity

import android.os.Bundle

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import app.base.activity.BaseActivity
import app.ext.linearLayoutManager

import com.ralvavio.y_minecenter.R

import kotlinx.android.synthetic.main.activity_credit_score.*

/**
 * 信用评分
 */
class CreditScoreActivity : BaseActivity(R.layout.activity_credit_score) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initTitleBar()
        initView()
    }

    private fun initTitleBar() {
        titleBar.setBackListener { finish() }
    }

    private fun initView() {
        creditMeter
            .setScore((Math.random() * 100).toInt())
        tvUpdateDate.text = "最新更新时间：2020-07-15 12:25:35"

        recyclerView.run {
            // Inside run, a bare adapter would mean the RecyclerView's own property, so the
            // activity's lazy HistoryAdapter is named explicitly.
            adapter = this@CreditScoreActivity.adapter
            linearLayoutManager(RecyclerView.VERTICAL)
        }
        // Each of these twelve strings yields one row.
        adapter.setList(mutableListOf("", "", "", "", "", "", "", "", "", "", "", ""))
    }

    private val adapter: HistoryAdapter by lazy { HistoryAdapter() }

    inner class HistoryAdapter :
        BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_list_credit_score_history) {
        /**
         * Every row gets the same month and score text, because the item string is never read.
         */
        override fun convert(holder: BaseViewHolder, item: String) {
            holder.setText(R.id.tvYearMonth, "2002-04")
            holder.setText(R.id.tvFraction, "564分数")
        }

    }
}
