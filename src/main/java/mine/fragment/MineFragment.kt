/*
 * Shows the signed-in user's profile page, made of a header with name, role, company and logo,
 * cells for statistics, wallet balance and app-version status, and a logout button. The data comes
 * from a MineViewModel held at activity scope. loadData asks that view model for fresh data and a
 * version check, and the results come back through LiveData observers registered in initView,
 * which fill in the cells. initData lays out the header, wires the listeners, shows the refresh
 * spinner and starts the first load. Later loads happen on pull-to-refresh and on every resume
 * after the first. Logout goes from a confirm dialog through UserViewModel, whose logout event
 * then clears the session.
 */
package mine.fragment

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.session.UserSession
import app.ui.dialog.ConfirmDialog
import app.ui.base2.BaseVmFragment
import app.ext.appVersionCode
import app.ext.colorOf
import app.util.DensityUtils
import app.util.ImageLoader
import app.common.core.utils.LogoutManager

import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.gyf.immersionbar.ImmersionBar
import com.ralvavio.provider.bean.MineUserBean
import com.ralvavio.provider.bean.StatisticsBean
import com.ralvavio.provider.bean.VersionBean
import com.ralvavio.provider.viewmodel.MineViewModel
import com.ralvavio.provider.viewmodel.UserViewModel
import com.ralvavio.y_minecenter.R
import com.ralvavio.y_minecenter.ui.activity.AppVersionActivity
import com.ralvavio.y_minecenter.ui.activity.ComplaintAndSuggestActivity
import com.ralvavio.y_minecenter.ui.activity.CreditScoreActivity
import com.ralvavio.y_minecenter.ui.activity.MessageActivity
import com.ralvavio.y_minecenter.ui.activity.MySelfInfoActivity
import com.ralvavio.y_minecenter.ui.activity.PaymentApproveActivity
import com.ralvavio.y_minecenter.ui.activity.SettingActivity
import com.ralvavio.y_minecenter.ui.activity.WebActivity
import com.ralvavio.y_minecenter.ui.activity.wallet.MyWalletActivity

import kotlinx.android.synthetic.main.fragment_mine.*

import org.jetbrains.anko.startActivity
import com.lxj.xpopup.XPopup

/**
 * Acts as its own pull-to-refresh listener, which initViews registers on refreshLayout, so a user
 * pull ends up in onRefresh.
 */
class MineFragment :
    BaseVmFragment<MineViewModel>(R.layout.fragment_mine),
    SwipeRefreshLayout.OnRefreshListener {

    companion object {
        fun newInstance() = MineFragment()
    }

    /**
     * True until the first onResume, which only clears it and skips loadData; every later resume
     * reloads.
     */
    private var isFirst = true

    // 与Activity共享的UserViewModel
    private val userViewModel by lazy {
        // Resolved from requireActivity(), so the first access needs an attached fragment; the
        // lazy delegate returns the same instance to the logout observer, the dialog's onConfirm
        // and createViewModel.
        ViewModelProvider(requireActivity()).get(UserViewModel::class.java)
    }



    override fun initView() {
        // 监听UserViewModel的logout事件
        userViewModel.logout.observe(this, Observer<String> { flag ->
            LogoutManager.getInstance().onLoggedOut()
            UserSession.logout(requireContext())
        })

        // Of the three data observers, only this one turns off the pull-to-refresh spinner on
        // success.
        viewModel.mineUserBean.observe(this, Observer<MineUserBean> {
            //下拉刷新完成
            if (refreshLayout.isRefreshing) refreshLayout.isRefreshing = false

            tvName.text = it.realName
            tvJob.text = it.roleName
            tvCompany.text = it.consignorName

            // A null logo is passed as an empty string rather than skipping the call, with
            // ic_default_avatar given as the placeholder.
            ImageLoader.loadResourceWithPlaceholder(
                imgAvatar,
                it.companyLogo ?: "",
                R.mipmap.ic_default_avatar
            )
        })
        //获取统计数据
        viewModel.statisticsBean.observe(this, Observer<StatisticsBean> {
            //支付审批
            if (it.paymentNum.toInt() > 0) {
                // Any count above zero, e.g. 3, gives the red pending text; 0 gives the gray one.
                cellPayApprove.setRightConent("有待审批的运单")
                cellPayApprove.setRightContentColor(R.color.red_CB1313)
            } else {
                cellPayApprove.setRightConent("没有待审批的运单")
                cellPayApprove.setRightContentColor(R.color.gray_999999)
            }

            //我的货源
            cellMyShipGoodsSources.setRightConent("${it.goodsSourceNum}条")

            //我的余额
            cellWallet.setRightConent(it.balance ?: "0.00")

            //处理消息提醒
            if (it.messageNum.toInt() > 0) {
                // The red dot on the message icon follows messageNum: shown above zero, removed
                // from layout otherwise.
                imgMessageRedPoint.visibility = View.VISIBLE
            } else {
                imgMessageRedPoint.visibility = View.GONE
            }
        })
        // The cell is left unchanged unless version is non-null and versionCode parses to a
        // nonzero number; a null versionCode counts as "0" and so is skipped.
        viewModel.appNewVersionResult.observe(this, Observer<VersionBean> {
            //  获取最新版本
            if (it.version != null && (it.versionCode ?: "0").toInt() != 0) {
                it.versionCode?.let {
                    // Compares against the installed build: e.g. server "105" vs installed 104
                    // shows the red new-version text, while "104" or lower shows the gray
                    // up-to-date text.
                    if (it.toInt() > appVersionCode()) {
                        cellAppVersion.setRightConent("发现新版本")
                        cellAppVersion.setRightContentColor(R.color.red_CB1313)
                    } else {
                        cellAppVersion.setRightConent("当前已是最新版本")
                        cellAppVersion.setRightContentColor(R.color.gray_999999)
                    }
                }
            }
        })
    }


    /**
     * Header margins and click listeners are set before the spinner is shown and the first load
     * starts. When UserSession has no user info, cellWallet keeps its layout visibility.
     */
    override fun initData() {
        ImmersionBar.setTitleBar(this, toolBar)
        setupInfoViewLayout()
        initViews()
        //是否启用我的钱包模块
        val userBean = UserSession.getUserInfo()
        userBean?.let {
            if (it.isHaveWalletPermission) {
                cellWallet.visibility = View.VISIBLE
            } else {
                cellWallet.visibility = View.GONE
            }
        }
        // Setting isRefreshing in code only shows the spinner without calling onRefresh, so
        // loadData is called directly next.
        refreshLayout.isRefreshing = true
        loadData()
    }

    private fun initViews() {
        refreshLayout.setColorSchemeColors(colorOf(R.color.colorPrimary))
        refreshLayout.setOnRefreshListener(this)
        //AppBarLayout的位置变化监听器，AppBar未完全展开时禁用refreshLayout
        appBar.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener{
            override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
                // The offset is 0 when the app bar is fully expanded and negative while it
                // collapses, so a pull only refreshes with the bar fully open.
                refreshLayout.isEnabled = (verticalOffset >= 0)
            }

        })

        //动态判断退出按钮的位置：当退出按钮底部与NestedScrollView底部的间距不小于20dp时，取消AppBar首个子View的滚动标志
        coordinatorLayout.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener{
            override fun onGlobalLayout() {
                // Removes itself on the first callback, so the check runs once after the first
                // layout and is not repeated on later layout passes.
                coordinatorLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)

                val nestedScrollViewLocation = intArrayOf(0,0)
                scrollView.getLocationOnScreen(nestedScrollViewLocation)
                val btnLogoutLocation = intArrayOf(0,0)
                btnLogout.getLocationOnScreen(btnLogoutLocation)

                // getGlobalVisibleRect is true only if some part of the button is on screen; an
                // off-screen button skips the gap check.
                if (btnLogout.getGlobalVisibleRect(Rect())) {
                    // Example: scrollView top 300 plus height 1500 gives bottom 1800; button top
                    // 1600 plus height 120 gives bottom 1720; the gap of 80px passes if 20dp
                    // converts to 60px.
                    if ((nestedScrollViewLocation[1] + scrollView.measuredHeight) - (btnLogoutLocation[1] + btnLogout.measuredHeight) >= DensityUtils.dpToPx(20f)) {
                        val header = appBar.getChildAt(0)
                        val lp = header.layoutParams as AppBarLayout.LayoutParams
                        // With no scroll flags, the header no longer scrolls off, so the app bar
                        // stays expanded when the content already fits with room below the button.
                        lp.scrollFlags = 0
                    }
                }
            }

        })

        // 各点击事件用View的tag记录上次点击时间，1500ms内的重复点击不处理
        //消息
        imgMessage.setOnClickListener { view ->
            val lastClickTime = (view.tag ?: 0L) as Long
            val currentTime = System.currentTimeMillis()
            // The tag starts null and is read as 0L, so the first click always passes. If a click
            // at 10000ms is accepted, one at 11200ms is ignored and one at 11500ms passes; only
            // accepted clicks update the tag.
            if (currentTime - lastClickTime >= 1500) {
                requireActivity().startActivity<MessageActivity>()
                view.tag = currentTime
            }
        }
        //账户信息
        clInfoView.setOnClickListener { view ->
            val lastClickTime = (view.tag ?: 0L) as Long
            val currentTime = System.currentTimeMillis()
            if (currentTime - lastClickTime >= 1500) {
                requireActivity().startActivity<MySelfInfoActivity>()
                view.tag = currentTime
            }
        }

        //支付审批
        cellPayApprove.setOnClickListener { view ->
            val lastClickTime = (view.tag ?: 0L) as Long
            val currentTime = System.currentTimeMillis()
            if (currentTime - lastClickTime >= 1500) {
                requireActivity().startActivity<PaymentApproveActivity>()
                view.tag = currentTime
            }
        }

        //我的货源
        cellMyShipGoodsSources.setOnClickListener { view ->
            val lastClickTime = (view.tag ?: 0L) as Long
            val currentTime = System.currentTimeMillis()
            if (currentTime - lastClickTime >= 1500) {
                // Opens the ship-source screen by its ARouter path instead of by class.
                ARouter.getInstance().build("/order/commonShipSource").navigation(requireContext())
                view.tag = currentTime
            }
        }

        //我的钱包
        cellWallet.setOnClickListener { view ->
            val lastClickTime = (view.tag ?: 0L) as Long
            val currentTime = System.currentTimeMillis()
            if (currentTime - lastClickTime >= 1500) {
                requireActivity().startActivity<MyWalletActivity>()
                view.tag = currentTime
            }
        }

        // 信用分
        cellCreditScore.setOnClickListener { view ->
            val lastClickTime = (view.tag ?: 0L) as Long
            val currentTime = System.currentTimeMillis()
            if (currentTime - lastClickTime >= 1500) {
                requireActivity().startActivity<CreditScoreActivity>()
                view.tag = currentTime
            }
        }

        // 协议
        cellAgreement.setOnClickListener { view ->
            val lastClickTime = (view.tag ?: 0L) as Long
            val currentTime = System.currentTimeMillis()
            if (currentTime - lastClickTime >= 1500) {
                // Hands WebActivity a page bundled in the app's assets, under the extra key
                // "loadUrl".
                requireActivity().startActivity<WebActivity>("loadUrl" to "file:///android_asset/agreement.html")
                view.tag = currentTime
            }
        }

        // App版本
        cellAppVersion.setOnClickListener { view ->
            val lastClickTime = (view.tag ?: 0L) as Long
            val currentTime = System.currentTimeMillis()
            if (currentTime - lastClickTime >= 1500) {
                requireActivity().startActivity<AppVersionActivity>()
                view.tag = currentTime
            }
        }

        // 投诉建议
        cellSuggest.setOnClickListener { view ->
            val lastClickTime = (view.tag ?: 0L) as Long
            val currentTime = System.currentTimeMillis()
            if (currentTime - lastClickTime >= 1500) {
                requireActivity().startActivity<ComplaintAndSuggestActivity>()
                view.tag = currentTime
            }
        }

        // 设置
        cellSetting.setOnClickListener { view ->
            val lastClickTime = (view.tag ?: 0L) as Long
            val currentTime = System.currentTimeMillis()
            if (currentTime - lastClickTime >= 1500) {
                requireActivity().startActivity<SettingActivity>()
                view.tag = currentTime
            }
        }

        // 退出登录
        btnLogout.setOnClickListener { view ->
            val lastClickTime = (view.tag ?: 0L) as Long
            val currentTime = System.currentTimeMillis()
            if (currentTime - lastClickTime >= 1500) {
                val context = requireContext()
                val popupBuilder = XPopup.Builder(context).dismissOnTouchOutside(true)
                // Arguments are the message, then the cancel label, then the confirm label.
                val confirmDialog = ConfirmDialog(context, "确定退出登录？", "取消", "确定")
                confirmDialog.setListener(object : ConfirmDialog.ConfirmDialogListener {
                    override fun onConfirm() {
                        // prepareLogout runs first, then userViewModel.logout() fires the event
                        // that the initView observer handles to finish logging out.
                        LogoutManager.getInstance().prepareLogout(requireContext())
                        // 通过UserViewModel退出登录
                        userViewModel.logout()
                    }
                    // Closing or cancelling the dialog does nothing further.
                    override fun onDismiss() {
                    }
                })
                popupBuilder.asCustom(confirmDialog).show()
                // The tag is set when the dialog opens, not when it is confirmed, so a second tap
                // within 1500ms does not open a second dialog.
                view.tag = currentTime
            }
        }
    }

    /**
     * Replaces the header's layout params. The top margin is status bar plus action bar plus 12dp,
     * e.g. 72 + 168 + 36 = 276px, which keeps the info block below the title bar area.
     */
    private fun setupInfoViewLayout() {
        val infoLayout = CollapsingToolbarLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        )
        infoLayout.topMargin =
                ImmersionBar.getStatusBarHeight(this) + ImmersionBar.getActionBarHeight(this) + DensityUtils.dpToPx(
                        12f
                )
        infoLayout.bottomMargin = DensityUtils.dpToPx(12f)
        clInfoView.layoutParams = infoLayout
    }

    /**
     * Starts both requests without waiting; their results reach the screen only through the
     * observers set up in initView.
     */
    override fun loadData() {
        viewModel.refreshData()
        viewModel.findNewVersion()
    }

    /**
     * Reloads everything. The spinner the user pulled stays until the profile observer or
     * handleError clears it.
     */
    override fun onRefresh() {
        loadData()
    }

    override fun onResume() {
        super.onResume()
        if (isFirst) {
            isFirst = false
        } else {
            loadData()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Registers userViewModel with the base class via addViewModel, which also creates it here.
     * MineViewModel comes from the activity's store, so fragments of the same activity share it.
     */
    override fun createViewModel(): MineViewModel {
        addViewModel(userViewModel)
        return ViewModelProvider(requireActivity()).get(MineViewModel::class.java)
    }

    override fun handleError(code: Int, msg: String) {
        super.handleError(code, msg)
        // Ends the spinner on any reported error, since failed requests never reach the profile
        // observer that would otherwise stop it.
        if (refreshLayout.isRefreshing) refreshLayout.isRefreshing = false
    }
}
