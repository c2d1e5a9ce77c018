/*
 * Lets the user choose a province, city and district region and type a detailed address, then
 * returns both to the caller as an activity result. The region can come from the launching intent
 * or from an AddressSelectEvent received over EventBus. It can also come from the view model,
 * which resolves the adcode of a tapped suggestion. Typing in edAddress sends AMap Inputtips
 * queries with currentCity as the city hint. Their results arrive in onGetInputtips and fill
 * NearbyAddressAdapter, whose panel is sized to the space above the keyboard. selectedEvent is the
 * shared state that every region source writes and the save action reads.
 */
package com.ralvavio.y_shipcenter.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast

import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider

import com.amap.api.services.help.Tip
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gyf.immersionbar.ImmersionBar
import com.ralvavio.provider.bean.AddressBean
import com.ralvavio.provider.bean.AreaBean
import com.ralvavio.provider.event.AddressSelectEvent
import com.ralvavio.provider.viewmodel.AddressViewModel
import com.ralvavio.y_shipcenter.R

import app.util.ResourceUtils
import app.listener.SimpleTextWatcher
import app.util.AppLogger
import app.util.marker.AutoRegister
import app.ui.base.BaseViewModelActivity
import app.ui.dialog.ConfirmDialog
import com.google.gson.Gson
import com.amap.api.services.help.Inputtips
import com.amap.api.services.help.InputtipsQuery
import com.lxj.xpopup.XPopup

import kotlinx.android.synthetic.main.activity_address_edit.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@AutoRegister
class AddressActivity : BaseViewModelActivity<AddressViewModel>(R.layout.activity_address_edit),
    Inputtips.InputtipsListener {

    /**
     * Region picked so far; the typed detail is copied in only at save time. It stays null until
     * some source supplies a region, and save refuses while it is null.
     */
    private var selectedEvent: AddressSelectEvent? = null
    /**
     * City hint for Inputtips, or empty when no city is known. Only onCreate and addressEvent set
     * it; showSelectedArea leaves it unchanged.
     */
    private var currentCity: String = ""

    private val adapter: NearbyAddressAdapter by lazy {
        NearbyAddressAdapter()
    }

    override fun isHideKeyboardOnTouch(): Boolean {
        return false
    }

    private fun initListeners() {
        titleBar.setBackListener {
            finish()
        }
        // Save checks the region first, then the detail text. It writes the detail into the event
        // and returns the event under ADDRESS_RESULT with RESULT_OK.
        titleBar.setRightActionListener {
            if (selectedEvent == null) {
                Toast.makeText(this, "所在地区不能为空", Toast.LENGTH_SHORT).show()
                return@setRightActionListener
            }
            if (edAddress.text.isEmpty()) {
                Toast.makeText(this, "详细地址不能为空", Toast.LENGTH_SHORT).show()
                return@setRightActionListener
            }
            selectedEvent?.detail = edAddress.text.toString()
            val intent = Intent()
            intent.putExtra(ADDRESS_RESULT, selectedEvent)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        // Clearing the tips here keeps stale suggestions from reappearing the next time the
        // keyboard opens.
        inputAwareLayout.setOnKeyboardHiddenListener {
            llNearbyAddress.isGone = true
            adapter.setNewData(emptyList<Tip>().toMutableList())
        }
        inputAwareLayout.setOnKeyboardShownListener {
            if (edAddress.text.isNotEmpty()) {
                llNearbyAddress.isVisible = true
                searchNearby()
            }
            // Panel height is layoutContent height minus keyboard height plus navigation bar
            // height, for example 1800 - 700 + 120 = 1220 px.
            llNearbyAddress.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                layoutContent.measuredHeight - inputAwareLayout.getKeyboardHeight() + ImmersionBar.getNavigationBarHeight(
                    this
                )
            )
        }
        // The tag holds the last accepted click time, and a null tag counts as 0, so the first
        // click always passes. If a click at t is accepted, a click at t+1000 is ignored and one
        // at t+1600 opens the picker.
        cellSelectAddress.setOnClickListener {
            // Ignore repeated clicks within 1.5 seconds
            val lastTime: Long = (it.tag ?: 0L) as Long
            val currentTime = System.currentTimeMillis()
            if (currentTime - lastTime >= 1500) {
                startActivity(Intent(this, SelectProvinceAddressActivity::class.java))
                llNearbyAddress.isGone = true
                adapter.setNewData(emptyList<Tip>().toMutableList())
                it.tag = currentTime
            }
        }
        edAddress.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                super.onTextChanged(s, start, before, count)
                // Empty text switches back to normal weight and skips the search. Non-empty text
                // turns bold and sends a new query on every change.
                if (edAddress.length() == 0) {
                    edAddress.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                } else {
                    edAddress.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                    searchNearby()
                }
            }
        })
        // The tapped tip's address replaces the text with the cursor at the end. Its adcode is
        // then resolved by the view model, and the answer comes back through searchCodeResult.
        adapter.setOnItemClickListener { _, _, position ->
            edAddress.setText(adapter.data[position].address)
            edAddress.setSelection(edAddress.length())
            viewModel.findProvinceCityDistrictCode(adapter.data[position].adcode)
        }
    }

    private fun initRecyclerView() {
        recyclerView.adapter = adapter
    }

    /**
     * Each call starts a separate asynchronous request, and this activity receives every response
     * in onGetInputtips.
     */
    private fun searchNearby() {
        val nearbyQuery = InputtipsQuery(edAddress.text.toString(), currentCity)
        nearbyQuery.setCityLimit(false)
        val nearbySearch = Inputtips(this, nearbyQuery)
        nearbySearch.setInputtipsListener(this)
        nearbySearch.requestInputtipsAsyn()
    }

    /**
     * Maps fi* fields to the province, se* fields to the city, and id/areaName to the district.
     * The detail is left for save to fill.
     */
    private fun showSelectedArea(bean: AreaBean) {
        val selected = AddressSelectEvent(
            AddressBean(bean.fiId, bean.fiName),
            AddressBean(bean.seId, bean.seName),
            AddressBean(
                bean.id,
                bean.areaName
            )
        )
        selectedEvent = selected
        cellSelectAddress.setCenterConent(
            selected.province.areaName + (selected.city?.areaName ?: "") + (selected.district?.areaName
                ?: "")
        )
    }

    override fun initViews() {
        // With no region chosen yet, the resolved one is adopted silently. With a region already
        // set, a district-level result (areaLevel 3) whose province, city or district id differs
        // prompts before replacing it. Any other result is ignored.
        viewModel.searchCodeResult.observe(this) {
            if (it == null) {
                return@observe
            }
            if (selectedEvent == null) {
                showSelectedArea(it)
            } else if (it.areaLevel == 3 && (selectedEvent!!.province.id != it.fiId || selectedEvent!!.city?.id != it.seId || selectedEvent!!.district?.id != it.id)
            ) {
                XPopup.Builder(this)
                    .dismissOnTouchOutside(true)
                    .asCustom(
                        ConfirmDialog(
                            this@AddressActivity,
                            "所选地址与选择的省市区不相符，是否切换省市区？",
                            "取消",
                            "确定"
                        ).apply {
                            setListener(
                                object : ConfirmDialog.ConfirmDialogListener {
                                    override fun onConfirm() {
                                        showSelectedArea(it)
                                    }

                                    override fun onDismiss() {

                                    }
                                }
                            )
                        }
                    ).show()
            }
        }
    }

    override fun createViewModel(): AddressViewModel {
        return ViewModelProvider(this).get(AddressViewModel::class.java)
    }

    /**
     * Replaces the whole selection on the main thread, including any detail held by the old event,
     * and updates the city hint for later searches.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun addressEvent(event: AddressSelectEvent) {
        currentCity = event.city?.areaName ?: ""
        selectedEvent = event
        cellSelectAddress.setCenterConent(
            event.province.areaName + (event.city?.areaName ?: "") + (event.district?.areaName
                ?: "")
        )
    }

    override fun onGetInputtips(tipList: MutableList<Tip>?, code: Int) {
        // Only result code 1000 is handled; any other code leaves the panel and list as they are.
        if (code == 1000) {
            AppLogger.log("请求结果----" + Gson().toJson(tipList))
            // Visibility is decided before filtering, so the panel can show an empty list when
            // every tip is dropped.
            if (tipList.isNullOrEmpty()) {
                llNearbyAddress.isGone = true
            } else {
                llNearbyAddress.isVisible = true
            }
            // Drop tips that have no location or no POI id
            val expired = tipList?.filter { it.point == null || it.poiID.isNullOrEmpty() }
            if (expired != null) {
                tipList?.removeAll(expired)
            }
            adapter.setNewData(tipList)
        }

    }

    class NearbyAddressAdapter :
        BaseQuickAdapter<Tip, BaseViewHolder>(R.layout.item_list_nearby_address) {
        /**
         * The first line shows the tip name followed by its formatted district, and the second
         * line shows its address.
         */
        override fun convert(holder: BaseViewHolder, item: Tip) {
            holder.setText(
                R.id.tvTitle1,
                item.name + ResourceUtils.formatDistrict(item.district)
            )
            holder.setText(
                R.id.tvTitle2,
                item.address
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The title changes only when the extra exists; a null value falls back to the default
        // title.
        if (intent?.hasExtra(PAGE_TITLE) == true) {
            titleBar.setTitle(intent.getStringExtra(PAGE_TITLE) ?: "添加地址")
        }
        // When an existing address is passed in, its region, city hint and detail are prefilled,
        // with the detail shown bold.
        selectedEvent = intent?.getParcelableExtra(ADDRESS_RESULT)
        if (selectedEvent != null) {
            currentCity = selectedEvent?.city?.areaName ?: ""
            cellSelectAddress.setCenterConent(
                selectedEvent!!.province.areaName + (selectedEvent!!.city?.areaName
                    ?: "") + (selectedEvent!!.district?.areaName ?: "")
            )
            edAddress.setText(selectedEvent?.detail)
            edAddress.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        }
        // Listeners are attached after the prefill, so setting the initial text does not fire the
        // watcher or start a search.
        initListeners()
        initRecyclerView()
    }

    /**
     * ADDRESS_RESULT is the key both for the address passed in and for the result returned.
     */
    companion object {
        const val PAGE_TITLE = "pageTitle"
        const val ADDRESS_RESULT = "addressBean"
    }
}
