/*
 * A start screen whose only button opens LoginActivity and then finishes, so pressing Back from
 * login does not return here.
 */
package com.ralvavio.y_usercenter.ui.activity

import android.os.Bundle
import app.base.activity.BaseActivity
import com.ralvavio.y_usercenter.R
import com.ralvavio.y_usercenter.ui.LoginActivity
import kotlinx.android.synthetic.main.activity_index.*
import org.jetbrains.anko.startActivity

/**
 * 首次启动的引导页，进入登录
 */
class IndexActivity : BaseActivity(R.layout.activity_index) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        btnStart.setOnClickListener {
            startActivity<LoginActivity>()
            finish()
        }
    }
}
