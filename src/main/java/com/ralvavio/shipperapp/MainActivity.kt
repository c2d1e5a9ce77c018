/*
 * Hosts the app's three bottom tabs, keeping one fragment per tab in fragmentList and showing one
 * at a time with hide and show transactions. onCreate first runs super.onCreate, during which
 * onAttachFragment puts fragments restored by the system in place of the new ones. It then calls
 * setupFragments to add the first tab and wire the bottom bar, and asks the view model for a newer
 * version. The observer in initViews shows an update dialog unless the stored ignore choice still
 * covers that version. Main-thread EventBus handlers pick a tab through the bottom bar, which goes
 * through onNavigationItemSelected to switchFragment, then refresh or reload the target fragment.
 */
package com.ralvavio.shipperapp

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.modules.common.service.ServiceUtils
import app.modules.common.event.OneMoreOrderEvent
import app.modules.common.event.OrderEvent
import app.modules.common.event.ShipGoodsEvent
import app.modules.order.OrderFragment
import app.ui.base.BaseViewModelActivity
import app.ui.click.OrderFormFragment
import app.modules.common.ui.dialog.UpdateDialogFragment
import app.util.PrefStore
import app.util.marker.AutoRegister
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.gyf.immersionbar.ImmersionBar
import com.ralvavio.provider.viewmodel.VersionViewModel
import com.ralvavio.y_minecenter.service.DownloadService
import com.ralvavio.y_ordercenter.ui.activity.OrderDetailsActivity
import mine.fragment.MineFragment
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity

@AutoRegister
@Route(path = "/app/main")
class MainActivity : BaseViewModelActivity<VersionViewModel>(R.layout.activity_main),
    BottomNavigationView.OnNavigationItemSelectedListener {
    // Built with the screen: restored fragments take their places in onAttachFragment, which runs
    // during super.onCreate, before setupFragments.
    private val fragmentList: ArrayList<Fragment> =
        arrayListOf(OrderFragment.newInstance(), OrderFormFragment.newInstance(), MineFragment.newInstance())
    /**
     * Time in milliseconds of the last back press that showed the exit toast; 0 means the first
     * press always shows it.
     */
    private var pressTime: Long = 0
    /**
     * Must be set in setupFragments before switchFragment reads it, because switchFragment hides
     * this fragment.
     */
    private lateinit var currentFragment: Fragment//当前显示的fragment
    private lateinit var updateDialogFragment: UpdateDialogFragment
    /**
     * The pattern keeps only the day, so formatting a date and parsing it back drops the time of
     * day, and the observer compares calendar days.
     */
    @SuppressLint("SimpleDateFormat")
    var format = SimpleDateFormat("yyyy-MM-dd")

    /**
     * Renders the date as a day string in the default time zone.
     */
    private fun formatDate(date: Date): String {
        return format.format(date) ?: ""
    }

    override fun initViews() {
        // Shows the dialog only for a non-null version whose versionCode is above 12: a
        // versionCode of 13 passes, 12 or a missing code (read as "0") does not.
        viewModel.appNewVersionResult.observe(this, Observer { versionBean ->
            if (versionBean.version != null && (versionBean.versionCode ?: "0").toInt() != 0 &&
                (versionBean.versionCode ?: "0").toInt() > 12
            ) {
                // The stored value is read as "<millis>_<versionCode>", the moment the ignore was
                // chosen and the version that was ignored.
                val ignoreVersionInfo = PrefStore.getString("appVersionIgnoreInfo")
                if (ignoreVersionInfo.isNotEmpty() && ignoreVersionInfo.contains("_")) {
                    val ignoreVersionInfoList =
                        (ignoreVersionInfo.split("_")).toTypedArray()
                    val now = formatDate(Date())
                    val ignoreDate = formatDate(Date(ignoreVersionInfoList[0].toLong()))
                    //忽略日期不早于当前日期时继续忽略
                    if (ignoreVersionInfoList[1].toInt() <= (versionBean.versionCode ?: "0").toInt()) {
                        val nowDate = format.parse(now)
                        val ignoreDateValue = format.parse(ignoreDate)
                        // Not before today means the ignore was stored today or later, so the
                        // dialog is skipped; from the next day on it shows again.
                        if (nowDate != null && ignoreDateValue != null && !ignoreDateValue.before(nowDate)) {
                            return@Observer
                        }
                    }
                }
                // A fresh instance is built for each result, replacing the field; a dialog restored
                // with the screen (the result is delivered again) is removed first.
                updateDialogFragment = UpdateDialogFragment.newInstance(versionBean)
                supportFragmentManager.findFragmentByTag(updateDialogFragment.javaClass.simpleName)?.let {
                    supportFragmentManager.beginTransaction().remove(it).commit()
                }
                updateDialogFragment.show(
                    supportFragmentManager,
                    updateDialogFragment.javaClass.simpleName
                )
            }
        })
    }

    /**
     * ViewModelProvider scoped to the activity keeps the same VersionViewModel across recreation,
     * so its LiveData hands the last result to the new observer again.
     */
    override fun createViewModel(): VersionViewModel {
        return ViewModelProvider(this).get(VersionViewModel::class.java)
    }

    /**
     * Indexes must match the order of fragmentList: 0 order, 1 order form, 2 mine.
     */
    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)
        if (fragment is OrderFragment) {
            fragmentList[0] = fragment
        } else if (fragment is OrderFormFragment) {
            fragmentList[1] = fragment
        } else if (fragment is MineFragment) {
            fragmentList[2] = fragment
        }
    }

    /**
     * 设置fragmnent
     */
    private fun setupFragments() {
        // fragmentList's order defines the positions used by switchFragment, onNavigationItemSelected
        // and the event handlers.
        val beginTransaction = supportFragmentManager.beginTransaction()
        //默认显示第一个fragment；恢复时fragment已添加，保持恢复前显示的那个
        if (!fragmentList[0].isAdded) {
            // A fresh start adds and shows tab 0; after restore, the restored fragment is already
            // added and keeps its hidden state.
            beginTransaction.add(R.id.content, fragmentList[0])
            beginTransaction.show(fragmentList[0])
        }
        beginTransaction.commit()
        // Example: if the user was on tab 2 before restore, that fragment is added and not hidden,
        // so it becomes current; otherwise tab 0 is current.
        currentFragment = fragmentList.firstOrNull { it.isAdded && !it.isHidden } ?: fragmentList[0]
        val bottomAppBar = findViewById<BottomNavigationView>(R.id.bottomView)
        bottomAppBar.setOnNavigationItemSelectedListener(this)
    }

    /**
     * position must be 0, 1 or 2. Picking the current tab commits an empty transaction but still
     * reapplies the bar style.
     */
    private fun switchFragment(position: Int) {
        val beginTransaction = supportFragmentManager.beginTransaction()
        if (currentFragment != fragmentList[position]) {
            if (!fragmentList[position].isAdded) { // 先判断是否被add过
                beginTransaction.hide(currentFragment) // 隐藏当前的fragment
                // A newly added fragment is visible by default, so no show call is needed on this
                // branch.
                beginTransaction.add(
                    R.id.content,
                    fragmentList[position]
                ) // 把需要显示的fragment添加到Activity中
            } else {
                beginTransaction.hide(currentFragment) // 隐藏当前的fragment
                beginTransaction.show(fragmentList[position]) // 把需要显示的fragment显示出来
            }
        }
        // Events switch tabs while another screen covers this one (stopped, state saved)
        beginTransaction.commitAllowingStateLoss()
        //赋值并显示当前的fragment
        currentFragment = fragmentList[position]
        //修改沉浸式状态
        if (position != 2) {
            // Tabs 0 and 1 get a colored status bar with content fitted below it; tab 2 gets a
            // transparent bar and draws under it.
            ImmersionBar.with(this)
                .statusBarDarkFont(false, 0.2f)
                .fitsSystemWindows(true)
                .barColor(R.color.colorAccent)
                .navigationBarColor(android.R.color.black)
                .init()
        } else {
            ImmersionBar.with(this)
                .statusBarDarkFont(false, 0.2f)
                .fitsSystemWindows(false)
                .barColor(android.R.color.transparent)
                .navigationBarColor(android.R.color.black)
                .init()
        }
    }

    /**
     * Maps menu ids to fragmentList positions: order to 0, ship to 1, mine to 2. An unknown id
     * returns false, so that item is not selected.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.tab_mine -> {
                switchFragment(2)
                return true
            }
            R.id.tab_order -> {
                switchFragment(0)
                return true
            }
            R.id.tab_ship -> {
                switchFragment(1)
                return true
            }
        }
        return false
    }

    override fun onBackPressed() {
        val now = System.currentTimeMillis()
        // Two presses within 2000 ms close the screen: a press at 0 ms shows the toast, one at
        // 1500 ms finishes, and one at 2500 ms would show the toast again.
        if (now - pressTime > 2000) {
            val toast = Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT)
            toast.show()
            pressTime = now
        } else {
            // finish is called without super.onBackPressed, so the default back handling is
            // skipped.
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // super.onCreate must come first so that restored fragments are attached and swapped into
        // fragmentList before setupFragments checks isAdded.
        super.onCreate(savedInstanceState)
        setupFragments()
        viewModel.findNewVersion()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the download service, looked up by its class name, when it is still running as
        // this screen is destroyed.
        if (ServiceUtils.isServiceRunning(
                this,
                "com.ralvavio.y_minecenter.service.DownloadService"
            )
        ) {
            val stopIntent = Intent(this, DownloadService::class.java)
            stopService(stopIntent)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShipGoodsSuccess(event: ShipGoodsEvent) {
        // Opens the shipped order's details, then setting selectedItemId fires
        // onNavigationItemSelected, which switches to tab 0.
        startActivity<OrderDetailsActivity>("id" to event.id)
        val bottomAppBar = findViewById<BottomNavigationView>(R.id.bottomView)
        bottomAppBar.selectedItemId = R.id.tab_order
        val orderFragment = fragmentList[0] as OrderFragment
        // The refresh is skipped when the order fragment has not reached CREATED yet.
        if (orderFragment.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
            orderFragment.refresh()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun oneMoreOrder(event: OrderEvent) {
        val bottomAppBar = findViewById<BottomNavigationView>(R.id.bottomView)
        // Selecting the ship tab switches to position 1 through the listener before the reload is
        // handed over.
        bottomAppBar.selectedItemId = R.id.tab_ship
        val orderFormFragment = fragmentList[1] as OrderFormFragment
        // A fragment that is not yet created gets the id through queueReloadOrder instead of
        // reloading at once.
        if (orderFormFragment.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
            orderFormFragment.reloadOrder(event.id)
        } else {
            orderFormFragment.queueReloadOrder(event.id)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun oneMoreOrderFromGoodsSource(event: OneMoreOrderEvent) {
        val bottomAppBar = findViewById<BottomNavigationView>(R.id.bottomView)
        // Works like oneMoreOrder, but passes the event id to the goods-source reload methods.
        bottomAppBar.selectedItemId = R.id.tab_ship
        val orderFormFragment = fragmentList[1] as OrderFormFragment
        if (orderFormFragment.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
            orderFormFragment.reloadGoodsSource(event.id)
        } else {
            orderFormFragment.queueReloadGoodsSource(event.id)
        }
    }
}
