/*
 * Shows a waybill's gross weight, actual weight, cargo loss and weigh-slip images, with "无" for
 * any missing value. setData hides the unloading part, fills the loading part, and calls
 * showCertificate to reveal the unloading image only for transport status codes 3, 4, 5, 6 and -4.
 * Each image card has a click listener that opens LookPhotoActivity with the card's title text and
 * image URL, or shows a toast when the URL is null or empty. Both listeners ignore repeated taps
 * by keeping the last accepted click time in the card's tag.
 */
package app.waybill.carrier

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import app.util.ImageLoader
import app.util.ResourceUtils
import app.order.binding.WidgetWaybillLoadingAndUnloadingCertificateBinding
import com.ralvavio.provider.bean.WayBillBean
import com.ralvavio.provider.ui.activity.LookPhotoActivity
import com.ralvavio.y_ordercenter.R
import org.jetbrains.anko.startActivity

@SuppressLint("ViewConstructor")
class WaybillLoadingCertificateView(context: Context, title: String) : BaseInfoView(context, title) {

    /**
     * Bound in initView and read by setData and both listeners, so initView has to run first.
     */
    private lateinit var binding: WidgetWaybillLoadingAndUnloadingCertificateBinding

    override fun initView() {
        val view: View = layoutInflater.inflate(R.layout.widget_waybill_loading_and_unloading_certificate, null)
        addView(view)
        binding = WidgetWaybillLoadingAndUnloadingCertificateBinding.bind(view)
    }

    @SuppressLint("SetTextI18n")
    fun setData(wayBillBean: WayBillBean) {
        // Hiding first keeps a previous bean's unloading image from showing when the current
        // status does not qualify; the card is INVISIBLE, so it still holds its space.
        binding.groupCertificate.visibility = View.GONE
        binding.cardUnLoadingCarPoundBill.visibility = View.INVISIBLE
        // Example: "12.5" is shown as "12.5吨", while null or "" is shown as "无".
        binding.originalWeight.text = if (wayBillBean.goodsItemGrossWeight.isNullOrEmpty()) "无" else wayBillBean.goodsItemGrossWeight + "吨"
        ImageLoader.loadResourceWithPlaceholder(
            binding.imgLoadingCarPoundBill,
            wayBillBean.loadingPicUrl ?: ""
            , R.mipmap.ic_image_loading_fail
        )
        // Each call sets a new listener holding this bean, so taps always use the latest data.
        binding.cardLoadingCarPoundBill.setOnClickListener(LoadingPhotoClickListener(binding.cardLoadingCarPoundBill,this@WaybillLoadingCertificateView, wayBillBean))
 
        binding.actuallWeight.text = if (wayBillBean.goodsRealityWeight.isNullOrEmpty()) "无" else wayBillBean.goodsRealityWeight + "吨"
        // Loss is shown in kilograms, while both weights are in tonnes.
        binding.cargoDamage.text = if (wayBillBean.realityLoss.isNullOrEmpty()) "无" else wayBillBean.realityLoss + "kg"
        // Any other code, null included, keeps the unloading part hidden.
        when (wayBillBean.transportStatus) {
            "3", "4", "5", "6", "-4" -> {
                // 卸车
               showCertificate(wayBillBean)
            }
        }
    }

    private fun showCertificate(bean: WayBillBean) {
        // 显示卸车图片
        binding.groupCertificate.visibility = View.VISIBLE
        binding.cardUnLoadingCarPoundBill.visibility = View.VISIBLE
        ImageLoader.loadResourceWithPlaceholder(
            binding.imgUnloadingCarPoundBill,
            bean.unloadingPicUrl ?: ""
            , R.mipmap.ic_image_loading_fail
        )
        binding.cardUnLoadingCarPoundBill.setOnClickListener(UnloadingPhotoClickListener(binding.cardUnLoadingCarPoundBill,this@WaybillLoadingCertificateView, bean))
    }

  

    class LoadingPhotoClickListener(
        private val view: View,
        private val owner: WaybillLoadingCertificateView,
        private val bean: WayBillBean
    ) : OnClickListener {

        override fun onClick(v: View) {
            // 重复查看图片问题
            val lastClickTime = (v.tag ?: 0L) as Long
            val currentTimeMillis = System.currentTimeMillis()
            val controlTime = currentTimeMillis - lastClickTime
            // Example: taps at 10000 and 11200 ms are 1200 apart, so the second is ignored and the
            // tag stays 10000; a tap at 11600 passes.
            if (controlTime >= 1500) {
                val imagePath = bean.loadingPicUrl
                if (imagePath.isNullOrEmpty()) {
                    ResourceUtils.showToast(owner.context, "无装货磅单")
                } else {
                    owner.context.startActivity<LookPhotoActivity>(
                        Pair<String, Any>(LookPhotoActivity.IMAGE_TITLE,owner.binding.tvLoadingPoundBill.text.toString() ),
                        Pair<String, Any>(LookPhotoActivity.IMAGE_PATH, imagePath)
                    )
                }
                // 保存最后一次时间为当前时间
                view.tag = currentTimeMillis
            }
        }
    }

    class UnloadingPhotoClickListener(
        private val view: View,
        private val owner: WaybillLoadingCertificateView,
        private val bean: WayBillBean
    ) : OnClickListener {

        override fun onClick(v: View) {
            // 重复查看图片问题
            val lastClickTime = (v.tag ?: 0L) as Long
            val currentTimeMillis = System.currentTimeMillis()
            val controlTime = currentTimeMillis - lastClickTime
            // Uses the same 1500 ms gap as the loading listener, kept in the unloading card's own
            // tag.
            if (controlTime >= 1500) {
                // The URL is read when the card is tapped, from the bean captured when setData
                // ran.
                val imagePath = bean.unloadingPicUrl
                if (imagePath.isNullOrEmpty()) {
                    ResourceUtils.showToast(owner.context, "无卸货磅单")
                } else {
                    owner.context.startActivity<LookPhotoActivity>(
                        Pair<String, Any>(LookPhotoActivity.IMAGE_TITLE,owner.binding.tvUnLoadingPoundBill.text.toString()),
                        Pair<String, Any>(LookPhotoActivity.IMAGE_PATH, imagePath)
                    )
                }
                // 保存最后一次时间为当前时间
                view.tag = currentTimeMillis
            }
        }
    }
}
