/*
 * Hosts two MessageListFragment pages in a ViewPager under a title bar whose left and right center
 * titles switch pages. onCreate must build the fragment list before initListeners attaches
 * TabPagerAdapter, because the adapter reads that list directly. Page 0 holds the fragment created
 * with 1, and page 1 holds the one created with 0.
 */
package com.ralvavio.y_minecenter.ui.activity

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import app.base.activity.BaseActivity

import app.suggest.MessageListFragment

import com.ralvavio.y_minecenter.R

import androidx.fragment.app.FragmentPagerAdapter

import kotlinx.android.synthetic.main.activity_message.*

/**
 * 消息
 */
class MessageActivity : BaseActivity(R.layout.activity_message) {
    // Being lateinit, this throws if it is read before initFragments assigns it.
    private lateinit var fragments: MutableList<Fragment>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initFragments()
        initListeners()
    }

    /**
     * 消息列表  fragment 初始化
     *
     */
    private fun initFragments() {
        fragments = mutableListOf()
        fragments.run {
            add(MessageListFragment.newInstance(1))
            add(MessageListFragment.newInstance(0))
        }
    }

    /**
     * 初始化监听
     *
     */
    private fun initListeners() {
        titleBar.setBackListener { onBackPressed() }
        titleBar.setCenterLeftTitleClickListener {
            // A left-title tap shows page 0, which holds the fragment created with 1.
            viewPager.currentItem = 0
        }
        titleBar.setCenterRightTitleClickListener {
            viewPager.currentItem = 1
        }
        viewPager.adapter = TabPagerAdapter()

        // Keeps the title highlight in step with swipes as well as title taps.
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Only the left title's state is set here: position 0 selects it and position 1
                // clears it.
                titleBar.setCenterLeftTitleSelected(position == 0)

            }
        })
        titleBar.setBackListener { onBackPressed() }
    }


    /**
     * 消息列表适配器
     */
    inner class TabPagerAdapter : FragmentPagerAdapter(supportFragmentManager) {
        /**
         * Index i maps straight to the list order set in initFragments.
         */
        override fun getItem(i: Int): Fragment = fragments[i]

        override fun getCount(): Int = fragments.size
    }

}
