/*
 * Shows the QR code of an order together with its shipper, date window and addresses, and marks
 * the code invalid when it can no longer be used. onCreate takes the OrderBean passed under
 * "bean". Only if there is one does it show a loading dialog and ask OrderDetailsViewModel for
 * fresh details by its id. The observer set up in initViews closes the dialog and hands each
 * loaded order to bindOrder, which fills the views, draws the QR code and decides whether to play
 * the invalid-stamp animation. The invalid button plays the same animation on demand, with a 1.5 s
 * debounce.
 */
package com.ralvavio.y_ordercenter.ui.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.ralvavio.provider.bean.OrderBean
import com.ralvavio.provider.view.TitleBar1
import com.ralvavio.provider.viewmodel.OrderDetailsViewModel
import com.ralvavio.y_ordercenter.R

import app.util.LoadingDialogHelper
import app.ui.base.BaseViewModelActivity

import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * ClassName :GoodsSourceQrCodeActivity
 */
class GoodsSourceQrCodeActivity : BaseViewModelActivity<OrderDetailsViewModel>(R.layout.activity_goods_source_qrcode) {

    /**
     * Order taken from the intent; it is used only for the id of the detail request, while the
     * views are filled from the loaded order.
     */
    private var orderBean: OrderBean? = null

    override fun initViews() {
        viewModel.order.observe(this, Observer {
            LoadingDialogHelper.getInstance().dismiss()
            bindOrder(it)
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        orderBean = intent.getParcelableExtra<OrderBean>("bean")
        setupListeners()
        // Without a bean no request is made, so the loading dialog never shows and the views stay
        // as laid out.
        if (orderBean != null) {
            LoadingDialogHelper.getInstance().show(this)
            viewModel.getOrderDetails(orderBean!!.id)
        }
    }

    override fun createViewModel(): OrderDetailsViewModel =
            ViewModelProvider(this).get(
                OrderDetailsViewModel::class.java)

    /**
     * Parser for the incoming times and formatter for the shown date; both use the device locale.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
    private val newDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    @SuppressLint("SetTextI18n", "SimpleDateFormat")
    private fun bindOrder(bean: OrderBean) {
        findViewById<TextView>(R.id.tvShipComplete).text = bean.consignorName
        // The status label is set to a fixed text, whatever the loaded order contains.
        findViewById<TextView>(R.id.tvStatus).text = "已认证"

        // Both times arrive as "yyyy-MM-dd HH:mm:ss" and are shown as date only, with the time
        // part dropped. A time that does not parse (empty or another format) is shown empty.
        findViewById<TextView>(R.id.tvCanGetOrderStartTime).text =
                dateFormat.parse(bean.despatchActualBeginDateTime, ParsePosition(0))?.let { newDateFormat.format(it) } ?: ""
        findViewById<TextView>(R.id.tvCanGetOrderEndTime).text =
                dateFormat.parse(bean.despatchActualEndDateTime, ParsePosition(0))?.let { newDateFormat.format(it) } ?: ""

        // Region parts are joined with no separator, and the street-level place goes into its own
        // view below.
        findViewById<TextView>(R.id.tvLoadingCarAddress).text =
                bean.loadingProvinceAddress + bean.loadingCityAddress + bean.loadingPrefectureAddress
        findViewById<TextView>(R.id.tvLoadingCarDetailsAddress).text =
                bean.placeOfLoading

        findViewById<TextView>(R.id.tvUnLoadingCarAddress).text =
                bean.unloadingProvinceAddress + bean.unloadingCityAddress + bean.unloadingPrefectureAddress
        findViewById<TextView>(R.id.tvUnLoadingCarDetailsAddress).text =
                bean.goodsReceiptPlace

        // The order's qrCode is the content carriers scan; it is drawn here as a QR code.
        bean.qrCode?.let { findViewById<ImageView>(R.id.imgQrCode).setImageBitmap(qrBitmap(it)) }
        //二维码是否有效
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val parseResult = simpleDateFormat.parse(bean.despatchActualEndDateTime, ParsePosition(0))
        // Status "2" or "3" always marks the code invalid; any other status is invalid only when
        // the end time is missing, unparseable or already earlier than now.
        if ((bean.orderStatus == "2" || bean.orderStatus == "3")) {
            playInvalidAnimation()
        } else {
            // For example, an end time one minute in the past makes before(now) true and plays the
            // animation; an end time in the future leaves the code shown as valid.
            if (parseResult == null || parseResult.before(Date(System.currentTimeMillis()))) {
                playInvalidAnimation()
            }
        }
    }

    private fun qrBitmap(content: String, size: Int = 400): Bitmap {
        // Encodes the content into a size-by-size bit matrix, 400 pixels per side by default.
        val matrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size)
        // Pixels are filled row by row: index it maps to column it % size and row it / size, so
        // with size 400 index 401 is (1, 1). Set bits become black and the others white.
        val pixels = IntArray(size * size) { if (matrix.get(it % size, it / size)) Color.BLACK else Color.WHITE }
        // RGB_565 holds opaque black and white at two bytes per pixel.
        return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.RGB_565)
    }

    private fun setupListeners() {
        findViewById<TitleBar1>(R.id.titleBar).setBackListener { onBackPressed() }

        val btnInvalid = findViewById<Button>(R.id.btnInvalid)
        btnInvalid.setOnClickListener { view: View? ->
            //防抖动 ，连续点击时间1.5s内不得生效
            val lastTime = (if (view !== null) view!!.getTag() else null) as Long? ?: 0L
            val nowTime = System.currentTimeMillis()
            if (nowTime - lastTime < 1500) {
                return@setOnClickListener
            }
            playInvalidAnimation();
            // Only accepted clicks update the stored time, so dropped clicks do not extend the 1.5
            // s window; a missing tag counts as 0, so the first click always plays.
            btnInvalid.tag = nowTime
        }

    }

    private fun playInvalidAnimation() {

        // The invalid stamp shrinks from three times its size down to normal on both axes.
        val scaleX = ObjectAnimator.ofFloat(this.findViewById<ImageView>(R.id.imgQrCodeInvalid), "scaleX", 3.0f, 1.0f)
        val scaleY =
                ObjectAnimator.ofFloat(this.findViewById<ImageView>(R.id.imgQrCodeInvalid), "scaleY", 3.0f, 1.0f)

        val set = AnimatorSet()
        set.playTogether(scaleX, scaleY)
        set.duration = 300
        // The duration and the accelerate interpolator apply to both animators, so they finish
        // together after 300 ms, speeding up toward the end.
        set.interpolator = AccelerateInterpolator()
        set.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator?) {
                super.onAnimationStart(animation)
                // The stamp becomes visible only once the animation starts, so it is first seen at
                // triple scale as it begins to shrink.
                findViewById<ImageView>(R.id.imgQrCodeInvalid).visibility = View.VISIBLE
            }
        })
        set.start()


    }
}
