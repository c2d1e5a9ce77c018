/*
 * Settings screen reached through the /mine/setting route: it shows the saved login phone in
 * masked form and opens the change-phone and change-password screens by route. The masked number
 * is drawn in onCreate and again in onNewIntent.
 */
package com.ralvavio.y_minecenter.ui.activity

import android.content.Intent
import android.os.Bundle
import app.base.activity.BaseActivity
import app.util.PrefStore
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.ralvavio.y_minecenter.R
import app.util.ResourceUtils
import kotlinx.android.synthetic.main.activity_setting.*

@Route(path = "/mine/setting")
class SettingActivity : BaseActivity(R.layout.activity_setting) {

    private fun showMaskedPhone() {
        val mobile = PrefStore.getString("loginUserPhone")
        if (ResourceUtils.isNotEmpty(mobile)) {
            // Keeps the first three characters and everything from index 7 on, so 12345678901
            // becomes 123****8901; substring needs the stored value to have at least seven
            // characters.
            cellChangePhone.setRightConent(
                mobile!!.substring(0, 3) + "****" + mobile.substring(
                    7,
                    mobile.length
                )
            )
        }
    }

    private fun initListeners() {
        titleBar.setBackListener { onBackPressed() }
        cellChangePhone.setOnClickListener {
            ARouter.getInstance().build("/user/changeLoginPhone").navigation(this)
        }
        cellChangeLoginPass.setOnClickListener {
            ARouter.getInstance().build("/user/changeLoginPass").navigation(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showMaskedPhone()
        initListeners()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Rereads the stored phone, so an existing instance brought back with a new intent shows
        // the current value.
        showMaskedPhone()
    }
}
