/*
 * Collects the requirements for taking an order (a distance limit, one of two order modes and a
 * list of at most five carriers), writes them into the incoming form and opens
 * PreviewOrderActivity with it. onCreate reads the required "form" extra and wires the listeners.
 * If an "orderBean" extra is present, onCreate then restores the previous choices from it, and
 * only after that builds the lists. selectPosition, getOrderWay and carrierAdapter.data hold the
 * live choices; fillForm copies the first two into the form, and the carrier list is passed to the
 * preview next to it.
 */
package com.ralvavio.y_shipcenter.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Point
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.util.ResourceUtils
import app.base.activity.BaseActivity
import app.util.DensityUtils
import app.ui.keyboard.SpaceItemDecoration
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralvavio.provider.bean.CarrierBean
import com.ralvavio.provider.bean.GoodsTypeBean
import com.ralvavio.provider.bean.OrderBean
import com.ralvavio.provider.bean.form.AddOrderForm
import com.ralvavio.y_shipcenter.R
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import kotlinx.android.synthetic.main.activity_getorder_requirements.*
import org.jetbrains.anko.internals.AnkoInternals

/**
 * 抢单要求
 */
class GetOrderRequirementsActivity : BaseActivity(R.layout.activity_getorder_requirements) {
    /**
     * Index into list of the chosen distance. The form stores this index, not the label, and 0 is
     * the first, unrestricted entry.
     */
    private var selectPosition = 0
    private var form: AddOrderForm? = null
    private var orderBean: OrderBean? = null
    private val adapter by lazy { DistanceAdapter() }
    /**
     * Only 1 or 2 are used: 1 matches tvGrabOrderMode and 2 matches tvQrCodeMode. The two click
     * listeners only switch from the other value.
     */
    private var getOrderWay = 1 // 抢单方式
    private val carrierAdapter by lazy { CarrierAdapter() }
    /**
     * Labels for the distance grid. Their order defines the index stored in listDistance, so
     * reordering them changes the meaning of saved values.
     */
    private val list by lazy { arrayListOf("不限制", "1公里", "3公里", "5公里", "10公里", "20公里") }
    private fun initListeners() {
        adapter.animationEnable = false
        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Tapping the row that is already selected does nothing, so one row always stays
                // selected.
                if (selectPosition == position) {
                    return
                }
                // Clears the old row, marks the new one and refreshes only those two rows.
                // Example: with selectPosition 0, tapping row 3 clears row 0, marks row 3,
                // notifies rows 0 and 3, then sets selectPosition to 3.
                this@GetOrderRequirementsActivity.adapter.data[selectPosition].isSelect = false
                this@GetOrderRequirementsActivity.adapter.data[position].isSelect = true
                this@GetOrderRequirementsActivity.adapter.notifyItemChanged(selectPosition)
                this@GetOrderRequirementsActivity.adapter.notifyItemChanged(position)
                selectPosition = position
            }

        })

        carrierAdapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Fires for the tvDelete view registered in CarrierAdapter's init and drops that
                // carrier from the list that is later passed to the preview.
                carrierAdapter.removeAt(position)
                // Below 5 carriers again, so adding is possible again.
                tvAdd.visibility = View.VISIBLE
            }

        })

        titleBar.setBackListener {
            onBackPressed()
        }

        tvGrabOrderMode.setOnClickListener {
            // Restyles both buttons and sets the mode only when switching away from mode 2, so a
            // repeated tap keeps the current look.
            if (getOrderWay == 2) {
                tvGrabOrderMode.setTextColor(ResourceUtils.getColor(this, R.color.colorPrimary))
                this.tvQrCodeMode.setTextColor(ResourceUtils.getColor(this, R.color.gray_666666))
                this.tvGrabOrderMode.background = ResourceUtils.getDrawable(
                    this, R.drawable.btn_selector_collect_money_people_left_checked
                )
                this.tvQrCodeMode.background = ResourceUtils.getDrawable(
                    this, R.drawable.btn_selector_collect_money_people_right_unchecked
                )
                getOrderWay = 1;
            }
        }
        tvQrCodeMode.setOnClickListener {
            if (getOrderWay == 1) {
                tvGrabOrderMode.setTextColor(ResourceUtils.getColor(this, R.color.gray_666666))
                this.tvQrCodeMode.setTextColor(ResourceUtils.getColor(this, R.color.colorPrimary))
                this.tvGrabOrderMode.background = ResourceUtils.getDrawable(
                    this, R.drawable.btn_selector_collect_money_people_left_unchecked
                )
                this.tvQrCodeMode.background = ResourceUtils.getDrawable(
                    this, R.drawable.btn_selector_collect_money_people_right_checked
                )
                getOrderWay = 2
            }
        }
        tvAdd.setOnClickListener {
            // Request code 10001 is what onActivityResult matches. The carriers already chosen are
            // sent as "list", copied into a new ArrayList.
            ARouter.getInstance().build("/ship/selectCarrier")
                .withString("title", "承运人")
                .withParcelableArrayList("list", ArrayList(this.carrierAdapter.data))
                .navigation(this, 10001)
        }

        btnOk.setOnClickListener {
            // Must run before the start call so the form carries the current distance and mode.
            // The carriers travel separately as "carrierList".
            fillForm()

            AnkoInternals.internalStartActivity(
                this,
                PreviewOrderActivity::class.java,
                arrayOf("form" to form, "carrierList" to this.carrierAdapter.data)
            )
        }
    }

    private fun initViews() {
        val list1 = ArrayList<GoodsTypeBean>()
        list.forEachIndexed { index, s ->
            list1.add(GoodsTypeBean(index == selectPosition, "", s))
        }
        adapter.setList(list1)

        recyclerView.addItemDecoration(SpaceItemDecoration(DensityUtils.dpToPx(24f)).also {
            it.setSpacing(
                DensityUtils.dpToPx(12f)
            )
        })
        recyclerView.adapter = adapter

        ResourceUtils.setLinearLayoutManager(recyclerViewCarrier, 1, false, false)
        recyclerViewCarrier.adapter = carrierAdapter
    }

    private fun fillForm() {
        form?.run {
            // The index is written as text. For example, choosing the third entry stores "2".
            listDistance = selectPosition.toString()
            orderMode = getOrderWay
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK reply to request 10001 that carries a "bean" extra is used; any other
        // reply is ignored.
        when (resultCode) {
            Activity.RESULT_OK -> {
                when (requestCode) {
                    10001 -> {
                        data?.let {
                            val bean = data.getParcelableExtra<CarrierBean>("bean")
                            bean?.let {
                                carrierAdapter.addData(bean)
                                // Five is the cap. Reaching it hides the add button; below it the
                                // button stays visible.
                                if (carrierAdapter.data.size == 5) {
                                    tvAdd.visibility = View.GONE
                                } else {
                                    tvAdd.visibility = View.VISIBLE
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Every later step writes into this form. Without it the activity is closed.
        form = intent.getParcelableExtra("form")
        if (form == null) {
            finish()
        }
        initListeners()
        orderBean = intent.getParcelableExtra("orderBean")
        orderBean?.let {
            // listDistance must be numeric text, because toInt throws on anything else. It becomes
            // the preselected grid row.
            selectPosition = it.listDistance.toInt()
            // performClick goes through the listeners set just above, so the mode and the button
            // styles change together. This is why initListeners runs before the restore.
            if (it.orderMode == "1") {
                tvGrabOrderMode.performClick()
            }
            if (it.orderMode == "2") {
                tvQrCodeMode.performClick()
            }
            // Each restored carrier is rebuilt with only its id, driverName and telephone. A null
            // carrierList becomes an empty list below.
            val list = it.carrierList?.let {
                val list = ArrayList<CarrierBean>()
                it.forEach {
                    list.add(CarrierBean(id = it.id, driverName = it.driverName, telephone = it.telephone))
                }
                list
            }
            carrierAdapter.setList(list ?: ArrayList())
            // At most 5 carriers: a restored full list hides the add button too.
            tvAdd.visibility = if (carrierAdapter.data.size >= 5) View.GONE else View.VISIBLE
        }
        // Runs after the restore so the grid is built with the restored selectPosition already
        // marked.
        initViews()

    }

    inner class DistanceAdapter : BaseQuickAdapter<GoodsTypeBean, BaseViewHolder>(
        R.layout.item_grid_select_upload_addrss
    ) {
        /**
         * Filled once in init with the display size. Only its width is used.
         */
        private var point = Point()
        private var itemWidth = 0

        init {
            windowManager.defaultDisplay.getSize(point)
            // Three equal columns: screen width minus twice 12dp and twice 24dp, split three ways.
            // For example, with a width of 1080px, 12dp as 36px and 24dp as 72px, (1080 - 72 -
            // 144) / 3 = 288px.
            itemWidth =
                (point.x - DensityUtils.dpToPx(12f) * 2 - DensityUtils.dpToPx(24f) * 2) / 3

        }

        override fun convert(helper: BaseViewHolder, item: GoodsTypeBean) {
            helper.getView<TextView>(R.id.tvContent).run {
                // Replaces the cell's layout params with the computed width and a fixed 40dp
                // height.
                layoutParams = ViewGroup.LayoutParams(
                    itemWidth,
                    DensityUtils.dpToPx(40f)
                )
                text = item.dicValue
                // Compared with true, so a null isSelect is drawn as unselected.
                if (item.isSelect == true) {
                    this.setTextColor(
                        ResourceUtils.getColor(
                            this@GetOrderRequirementsActivity,
                            R.color.colorPrimary
                        )
                    )
                    background = ResourceUtils.getDrawable(
                        this@GetOrderRequirementsActivity,
                        R.drawable.bg_goods_type_btn_selected
                    )
                } else {
                    this.setTextColor(
                        ResourceUtils.getColor(
                            this@GetOrderRequirementsActivity,
                            R.color.Black_333333
                        )
                    )
                    background = ResourceUtils.getDrawable(
                        this@GetOrderRequirementsActivity,
                        R.drawable.bg_goods_type_btn_unselected
                    )
                }
            }

        }

    }

    /**
     * Nested rather than inner, since it needs nothing from the activity. Deletion is handled by
     * the activity's child-click listener.
     */
    class CarrierAdapter : BaseQuickAdapter<CarrierBean, BaseViewHolder>(
        R.layout.item_list_multiple_carrier
    ) {
        init {
            // Without this registration, taps on tvDelete would not reach onItemChildClick and
            // carriers could not be removed.
            addChildClickViewIds(R.id.tvDelete)
        }
        override fun convert(helper: BaseViewHolder, item: CarrierBean) {
            helper.setText(R.id.tvName, item.driverName)
            helper.setText(R.id.tvMobile, item.telephone)
        }

    }
}
