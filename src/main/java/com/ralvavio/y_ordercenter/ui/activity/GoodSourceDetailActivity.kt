/*
 * Shows the details of one goods source and lets the user start a new order from it. onCreate
 * wires the buttons, shows a loading dialog and asks GoodsSourceViewModel for the details by the
 * "id" extra. The observer set up in initViews stores the result in goodsSourceBean, closes the
 * dialog and fills the text views. The ship button reads that stored bean, so it does nothing
 * until the details have arrived.
 */
package com.ralvavio.y_ordercenter.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.ralvavio.provider.bean.GoodsSourceBean
import com.ralvavio.provider.view.TitleBar1
import com.ralvavio.provider.viewmodel.GoodsSourceViewModel
import com.ralvavio.y_ordercenter.R

import com.alibaba.android.arouter.launcher.ARouter
import app.util.ResourceUtils
import app.util.LoadingDialogHelper
import app.util.marker.EventBusUtils
import app.modules.common.event.OneMoreOrderEvent
import app.ui.base.BaseViewModelActivity

/**
 * ClassName :GoodSourceDetailActivity
 */
class GoodSourceDetailActivity :
    BaseViewModelActivity<GoodsSourceViewModel>(R.layout.activity_my_ship_goods_source_detail) {
    /**
     * Last goods source delivered by the view model; it stays null until the first result arrives,
     * which keeps the ship button inert.
     */
    private var goodsSourceBean: GoodsSourceBean? = null

    override fun initViews() {
        // Each emission replaces the stored bean and redraws the text views, so a later refresh
        // also changes what the ship button sends.
        viewModel.goodsSource.observe(this, Observer { goodsSourceBean1 ->
            goodsSourceBean = goodsSourceBean1
            LoadingDialogHelper.getInstance().dismiss()
            showDetails(goodsSourceBean1)
        })
    }

    override fun createViewModel(): GoodsSourceViewModel {
        return ViewModelProvider(this).get(
            GoodsSourceViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupListeners()

        // A missing extra becomes an empty id, and that empty id is still requested.
        val id = intent.getStringExtra("id") ?: ""
        LoadingDialogHelper.getInstance().showLoading(this, true)
        viewModel.getGoodsSourceDetails(id)
    }

    private fun setupListeners() {
        val titleBar = findViewById<TitleBar1>(R.id.titleBar)
        titleBar.setBackListener { onBackPressed() }

        val btnShip = findViewById<Button>(R.id.btnShip)
        btnShip.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The view's tag holds the time of the last accepted click; with no tag yet it
                // counts as 0, so the first click always passes.
                val lastTime = v?.tag as Long? ?: 0L
                val nowTime = System.currentTimeMillis()
                // Clicks within 1500 ms of the last accepted one are dropped, e.g. last 10000 and
                // now 11200 gives 1200, which returns early.
                if (nowTime - lastTime < 1500) {
                    return
                }
                val bean = goodsSourceBean
                if (bean != null) {
                    // Brings the existing main screen back to the top, clearing the activities
                    // above it, then posts the bean in a OneMoreOrderEvent on the event bus.
                    ARouter.getInstance().build("/app/main").withFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TOP
                                or Intent.FLAG_ACTIVITY_SINGLE_TOP
                    ).navigation(this@GoodSourceDetailActivity);
                    EventBusUtils.post(OneMoreOrderEvent(bean))
                }
                // The timestamp is stored even when no bean was loaded, so that click also starts
                // a 1500 ms window.
                btnShip.tag = nowTime
            }
        })

    }


    @SuppressLint("SetTextI18n")
    private fun showDetails(bean: GoodsSourceBean) {
        findViewById<TextView>(R.id.tvGoodsSourceOrderNum).text = bean.goodsSorceCode
        // Province, city and prefecture are joined with no separator, and the detailed address
        // goes on a second line; only the prefecture passes through ResourceUtils.safeText.
        findViewById<TextView>(R.id.tvLoadingCarAddress).text =
            bean.loadingProvinceAddress + bean.loadingCityAddress + ResourceUtils.safeText(bean.loadingPrefectureAddress) + "\n" + bean.loadingAddress

        findViewById<TextView>(R.id.tvUnLoadingCarAddress).text =
            bean.unloadingProvinceAddress + bean.unloadingCityAddress + ResourceUtils.safeText(bean.unloadingPrefectureAddress) + "\n" + bean.unloadingAddress

        findViewById<TextView>(R.id.tvGoodsType).text = bean.goodsTypeValue
        findViewById<TextView>(R.id.tvShipPeopleName).text = bean.loadingContact
        findViewById<TextView>(R.id.tvShipPeoplePhone).text = bean.loadingPhone

        findViewById<TextView>(R.id.tvReceiptPeopleName).text = bean.unloadingContact
        findViewById<TextView>(R.id.tvReceiptPeoplePhone).text = bean.unloadingPhone
        findViewById<TextView>(R.id.tvLine).text = bean.lineName
    }
}
