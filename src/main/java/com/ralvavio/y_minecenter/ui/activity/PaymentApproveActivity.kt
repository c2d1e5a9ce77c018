/*
 * Shows two PaymentApplyFragment pages, created with the arguments "0" and "9", in a ViewPager
 * controlled from the title bar's left and right titles. Tapping a title jumps to its page, and
 * swiping keeps the left title selected only on page 0.
 */
package com.ralvavio.y_minecenter.ui.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.base.activity.BaseActivity
import app.suggest.PaymentApplyFragment
import com.ralvavio.y_minecenter.R
import androidx.fragment.app.FragmentPagerAdapter
import kotlinx.android.synthetic.main.activity_pay_approve.*

class PaymentApproveActivity : BaseActivity(R.layout.activity_pay_approve) {

    // initFragments fills this list, and the adapter reads it by index, so it must be set before
    // the adapter is attached or the lateinit access throws.
    private lateinit var fragments: MutableList<Fragment>

    private fun initListeners() {
        titleBar.setBackListener { onBackPressed() }
        viewPager.adapter = PageAdapter()
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(i: Int) {
                super.onPageSelected(i)
                // Page 0 selects the left title and page 1 deselects it.
                titleBar.setCenterLeftTitleSelected(i == 0)
            }
        })
        titleBar.setBackListener { onBackPressed() }
        titleBar.setCenterLeftTitleClickListener { viewPager.currentItem = 0 }
        titleBar.setCenterRightTitleClickListener { viewPager.currentItem = 1 }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initFragments()
        initListeners()
    }

    private fun initFragments() {
        fragments = ArrayList()
        fragments.add(PaymentApplyFragment.newInstance("0"))
        fragments.add(PaymentApplyFragment.newInstance("9"))
    }

    inner class PageAdapter : FragmentPagerAdapter(supportFragmentManager) {

        /**
         * With two fragments, position 0 gives the "0" page and position 1 gives the "9" page, in
         * insertion order.
         */
        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }
    }
}
