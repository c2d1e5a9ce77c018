/*
 * Shows one message's details: the type label comes from the launching intent, and the content and
 * time come from MessageViewModel. initView shows a loading dialog and asks the view model for the
 * details by the intent's id. The observer registered in initViews dismisses the dialog and fills
 * the text views when messageDetails emits.
 */
package com.ralvavio.y_minecenter.ui.activity

import android.os.Bundle

import com.ralvavio.provider.viewmodel.MessageViewModel

import app.ui.base.BaseViewModelActivity
import app.util.LoadingDialogHelper

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.ralvavio.y_minecenter.R

import kotlinx.android.synthetic.main.activity_message_details.*

/**
 * 消息详情
 */
class MessageDetailsActivity :
    BaseViewModelActivity<MessageViewModel>(R.layout.activity_message_details) {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initTitleBar()
        analysisIntent()
        initView()
    }

    private fun initTitleBar() {
        titleBar.setBackListener { onBackPressed() }
    }

    private fun analysisIntent() {
        // 0 labels a system message and 1 an order message; the -1 default or any other value
        // leaves the label as the layout set it.
        when (intent.getIntExtra("messageType", -1)) {
            0 -> {
                tvMessageType.text = "系统消息"
            }
            1 -> {
                tvMessageType.text = "订单消息"
            }
        }
    }

    private fun initView() {

        LoadingDialogHelper.getInstance().show(this, true)
        // A missing id extra is sent as an empty string rather than null.
        viewModel.getMessageDetails(intent.getStringExtra("id") ?: "")
    }


    /**
     * 初始化  viewModel
     *
     */
    override fun createViewModel(): MessageViewModel {
        // ViewModelProvider(this) scopes the view model to this activity, so it survives
        // configuration changes.
        return ViewModelProvider(this).get(MessageViewModel::class.java)

    }

    /**
     * 初始化   监听
     *
     */
    override fun initViews() {
        // The observer is bound to this activity's lifecycle, so updates stop once the activity is
        // destroyed.
        viewModel.messageDetails.observe(this, Observer {
            LoadingDialogHelper.getInstance().dismiss()
            tvContent.text = it.consignorContent
            tvTime.text = it.createDate
        })
    }
}
