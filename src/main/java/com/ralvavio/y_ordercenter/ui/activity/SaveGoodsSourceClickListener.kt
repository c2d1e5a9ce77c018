/*
 * Copies the current order's goods type, sender and consignee contacts, and its loading and
 * unloading places, addresses and region codes into a goods-source form. It then asks the view
 * model to add that form as a goods source. A 1500 ms click guard keeps a double tap from sending
 * the request twice.
 */
package com.ralvavio.y_ordercenter.ui.activity

import android.view.View
import app.util.LoadingDialogHelper
import com.ralvavio.provider.bean.OrderBean
import com.ralvavio.provider.bean.form.GoodsSourceForm

/**
 * @des 点击事件
 */
class SaveGoodsSourceClickListener(
    private val view: View,
    private val activity: OrderDetailsActivity,
) : View.OnClickListener {
    override fun onClick(v: View) {
        val lastClickTime = v.getTag() ?: 0L
        val time = System.currentTimeMillis()
        if (time - lastClickTime as Long >= 1500) {
            val bean: OrderBean? = OrderDetailsActivity.getOrderBean(activity)
            if (bean != null) {

                // Consignee name and phone may be null on the bean and fall back to empty strings;
                // the other fields are passed unchanged.
                val form = GoodsSourceForm(
                    bean.goodsType,
                    bean.senderName,
                    bean.consigneeName ?: "",
                    bean.senderPhone,
                    bean.consigneePhone ?: "",
                    bean.placeOfLoading,
                    bean.loadingProvinceAddress,
                    bean.loadingCityAddress,
                    bean.loadingPrefectureAddress,
                    bean.loadingProvinceCode,
                    bean.loadingCityCode,
                    bean.loadingPrefectureCode,
                    bean.goodsReceiptPlace,
                    bean.unloadingProvinceAddress,
                    bean.unloadingCityAddress,
                    bean.unloadingPrefectureAddress,
                    bean.unloadingProvinceCode,
                    bean.unloadingCityCode,
                    bean.unloadingPrefectureCode
                )
                // The loading dialog is shown before the request starts.
                LoadingDialogHelper.getInstance().show(activity, true)
                activity.viewModel.addGoodsSource(form)
            }
            // The click time is recorded even when the bean is null and no request was sent.
            view.tag = time
        }
    }
}
