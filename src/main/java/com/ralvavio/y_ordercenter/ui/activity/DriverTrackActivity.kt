/*
 * Shows a waybill's transport track on an AMap map. Creation passes the lifecycle on to the
 * MapView, reads the waybill id from the intent, shows a loading dialog and requests the waybill
 * details. The track list is requested only once those details arrive, so wayBillBean is set
 * before any track is shown. The track result dismisses the dialog and draws the loading and
 * unloading markers, the bottom panel and the latest vehicle marker. Then it either shows a toast
 * and closes the screen when there are no locations, or fits the camera to the route and draws a
 * textured polyline.
 */
package com.ralvavio.y_ordercenter.ui.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.PolylineOptions
import com.ralvavio.provider.bean.TrackBean
import com.ralvavio.provider.bean.TrackLocationBean
import com.ralvavio.provider.bean.WayBillBean
import com.ralvavio.provider.view.TitleBar1
import com.ralvavio.provider.viewmodel.TrackViewModel
import com.ralvavio.provider.viewmodel.WayBillDetailsViewModel
import com.ralvavio.y_ordercenter.R
import app.ui.base.BaseViewModelActivity
import app.util.DensityUtils
import app.util.LoadingDialogHelper
import app.util.ResourceUtils

/**
 * 轨迹界面
 */
class DriverTrackActivity : BaseViewModelActivity<TrackViewModel>(R.layout.activity_driver_track) {

    /**
     * 地图对象
     */
    private var aMap: AMap? = null

    /**
     * 运单详情ViewModel
     */
    private val wayBillDetailsViewModel by lazy {
        // Created lazily on first use. createViewModel registers this same instance next to the
        // TrackViewModel.
        ViewModelProvider(this).get(WayBillDetailsViewModel::class.java)
    }

    /**
     * 运单对象
     */
    private var wayBillBean: WayBillBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The MapView gets onCreate with the saved state before initMap reads its map object.
        findViewById<MapView>(R.id.mapView).onCreate(savedInstanceState)
        initMap()
        findViewById<TitleBar1>(R.id.titleBar).setBackListener {
            onBackPressed()
        }

        //初始化任务ID
        waybillId = intent.getStringExtra("waybillId").orEmpty()
        // The dialog is dismissed only in the trackBeanResult observer, so it stays up through
        // both the details request and the track request.
        LoadingDialogHelper.getInstance().show(this, true)
        wayBillDetailsViewModel.getWayBillDetails(waybillId)
    }

    override fun onDestroy() {
        super.onDestroy()
        findViewById<MapView>(R.id.mapView).onDestroy()
    }

    override fun onPause() {
        super.onPause()
        findViewById<MapView>(R.id.mapView).onPause()
    }

    override fun onResume() {
        super.onResume()
        findViewById<MapView>(R.id.mapView).onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        findViewById<MapView>(R.id.mapView).onSaveInstanceState(outState)
    }

    /**
     * 绑定轨迹
     */
    @SuppressLint("SetTextI18n")
    private fun showTrack(bean: TrackBean) {
        //绘制装货地
        if (bean.loadingLatitude != null && bean.loadingLongitude != null) {
            // Each endpoint marker is added only when both of its coordinates are non-null. A
            // missing latitude or longitude just leaves that marker out.
            aMap?.addMarker(
                MarkerOptions().position(
                    LatLng(
                        bean.loadingLatitude!!.toDouble(), bean.loadingLongitude!!.toDouble()
                    )
                ).icon(
                    BitmapDescriptorFactory.fromResource(R.mipmap.ic_track_loading_car)
                )
            )
        }

        //绘制卸货地
        if (bean.unloadingLatitude != null && bean.unloadingLongitude != null) {
            aMap?.addMarker(
                MarkerOptions().position(
                    LatLng(
                        bean.unloadingLatitude!!.toDouble(), bean.unloadingLongitude!!.toDouble()
                    )
                ).icon(
                    BitmapDescriptorFactory.fromResource(R.mipmap.ic_track_unloading_car)
                )
            )
        }

        //绘制车辆定位
        if (bean.locationVos.isNullOrEmpty()) {
            // On this path the bottomView is never made visible, and the observer in initViews
            // then shows a toast and finishes.
            findViewById<TextView>(R.id.tvLocation).text = "无"
            findViewById<TextView>(R.id.tvSpeed).text = "无"
            findViewById<TextView>(R.id.tvAltitude).text = "无"
            return
        }

        // 运输状态为 5 或 0 时不显示车辆定位
        if (wayBillBean!!.transportStatus == "5" || wayBillBean!!.transportStatus == "0") {
            // Status "5" or "0" returns before the panel and the vehicle marker are shown. The
            // observer still draws the route, because the list is not empty.
            return
        }

        //有轨迹再显示底部布局
        val bottomView = findViewById<ConstraintLayout>(R.id.bottomView)
        bottomView.visibility = View.VISIBLE
        val tvTime = findViewById<TextView>(R.id.tvTime)
        tvTime.text = bean.createDate ?: "无"
        val tvCarNumber = findViewById<TextView>(R.id.tvCarNumber)
        tvCarNumber.text = bean.vehicleNumber ?: "无"
        val tvLocation = findViewById<TextView>(R.id.tvLocation)
        // Every reading in the panel comes from the last entry of locationVos.
        tvLocation.text = bean.locationVos!!.last().position
        val tvSpeed = findViewById<TextView>(R.id.tvSpeed)
        // For example, a speed of 60 is shown as "60km/h".
        tvSpeed.text = "${bean.locationVos!!.last().speed}km/h"
        val tvAltitude = findViewById<TextView>(R.id.tvAltitude)
        // The null check makes a missing altitude show "无" instead of a value with "m" added.
        tvAltitude.text = if (bean.locationVos!!.last().altitude != null) {
            "${bean.locationVos!!.last().altitude}m"
        } else {
            "无"
        }

        val last = bean.locationVos!!.last()
        // The vehicle icon goes at the same last point whose readings fill the panel.
        aMap?.addMarker(
            MarkerOptions().position(
                LatLng(
                    last.latitude, last.longitude
                )
            ).icon(
                BitmapDescriptorFactory.fromResource(R.mipmap.ic_track_car)
            )
        )
    }

    //经纬度转换
    private fun List<TrackLocationBean>.toLatLngList(): List<LatLng> {
        // Makes one LatLng per entry and keeps the order, so the polyline joins the points in list
        // order.
        return this.map { item ->
            LatLng(item.latitude, item.longitude)
        }
    }

    /**
     * 地图初始化
     */
    private fun initMap() {
        // The map is fetched only once. Later calls only apply the zoom-control setting again.
        if (aMap == null) {
            aMap = findViewById<MapView>(R.id.mapView).map
        }
        aMap?.uiSettings?.isZoomControlsEnabled = false
    }

    /**
     * 线路绘制
     */
    private fun drawRoute(list: List<TrackLocationBean>) {
        //将经纬度转换
        val points = list.toLatLngList()
        // Without a map nothing is drawn and the camera does not move.
        if (aMap == null) return
        //先构建新的视角（包括该路线）
        val boundsBuilder = LatLngBounds.builder()
        // The bounds take in every point, and the 32dp padding keeps the route in from the map
        // edges.
        points.forEach { boundsBuilder.include(it) }
        val bounds = boundsBuilder.build()
        val update = CameraUpdateFactory.newLatLngBounds(bounds, DensityUtils.dpToPx(32f))
        aMap!!.animateCamera(update)

        // The line is 20dp wide and uses a custom texture bitmap. setUseTexture(true) turns that
        // texture on.
        val polyline = PolylineOptions()
            .addAll(points)
            .width(DensityUtils.dpToPx(20f).toFloat())
            .setCustomTexture(BitmapDescriptorFactory.fromResource(R.mipmap.ic_custtexture))
            .setUseTexture(true)
        aMap?.addPolyline(polyline)
    }


    override fun createViewModel(): TrackViewModel {
        // The details model goes to registerViewModel before the TrackViewModel is built and
        // returned as this activity's viewModel.
        registerViewModel(wayBillDetailsViewModel)
        return ViewModelProvider(this).get(TrackViewModel::class.java)
    }

    override fun initViews() {
        // wayBillBean is stored before getTrackList is called, so showTrack can read
        // transportStatus when the track arrives.
        wayBillDetailsViewModel.wayBill.observe(this) { response ->
            wayBillBean = response
            this.viewModel.getTrackList(waybillId)
        }

        this.viewModel.trackBeanResult.observe(this) { bean ->
            LoadingDialogHelper.getInstance().dismiss()
            showTrack(bean)
            // showTrack has already run by this point, so the endpoint markers and the "无"
            // readings are set before the screen closes.
            if (bean.locationVos.isNullOrEmpty()) {
                ResourceUtils.showToast(this, "暂无轨迹信息")
                finish()
            } else {
                drawRoute(bean.locationVos!!)
            }
        }
    }

    /**
     * 轨迹路线坐标列表
     */
    private fun getMockRoute(): List<LatLng> {
        // Returns a fixed list of coordinates, in the order a route would join them.
        val latLngList = listOf<LatLng>(
            LatLng(37.791639, 112.610823),
            LatLng(37.791757, 112.607939),
            LatLng(37.791282, 112.607510),
            LatLng(37.792079, 112.606480),
            LatLng(37.790859, 112.604748),
            LatLng(37.790439, 112.604233),
            LatLng(37.789604, 112.603165),
            LatLng(37.789078, 112.602366),
            LatLng(37.788591, 112.601438),
            LatLng(37.788438, 112.600660),
            LatLng(37.788429, 112.599265),
            LatLng(37.788434, 112.598412),
            LatLng(37.788438, 112.596674),
            LatLng(37.788434, 112.595902),
            LatLng(37.788345, 112.594764),
            LatLng(37.788408, 112.592216),
            LatLng(37.788374, 112.585189),
            LatLng(37.787493, 112.585178),
            LatLng(37.786317, 112.584781),
            LatLng(37.782925, 112.584373),
            LatLng(37.779813, 112.584191),
            LatLng(37.777142, 112.583139),
            LatLng(37.777142, 112.580511),
            LatLng(37.791639, 112.610823),
            LatLng(37.752812, 112.634395),
            LatLng(37.737609, 112.672160),
            LatLng(37.713713, 112.681430),
            LatLng(37.666984, 112.683146),
            LatLng(37.643064, 112.691043),
            LatLng(37.600915, 112.715419)
        )
        return latLngList
    }

    /**
     * 任务ID
     */
    private var waybillId: String = ""
}
