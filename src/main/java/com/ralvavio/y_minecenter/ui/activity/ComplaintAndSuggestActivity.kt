/*
 * Shows a complaint page and a suggestion page in a ViewPager and keeps the title bar's two center
 * titles in step with the visible page. onCreate fills the fragment list before wiring the pager,
 * because the adapter reads that list for its page count and items. Title bar clicks switch pages,
 * and the right action opens the history screen.
 */
package com.ralvavio.y_minecenter.ui.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.base.activity.BaseActivity
import app.core.feature.complaint.fragment.ComplaintFragment
import app.suggest.ComplaintSuggestFragment
import com.ralvavio.provider.view.TitleBar2
import com.ralvavio.y_minecenter.R
import androidx.fragment.app.FragmentPagerAdapter
import kotlinx.android.synthetic.main.activity_complaint_suggest.*
import org.jetbrains.anko.internals.AnkoInternals

/**
 * @description 一套的投诉和建议
 */
class ComplaintAndSuggestActivity : BaseActivity(R.layout.activity_complaint_suggest) {

    /**
     * Must be set by initFragments before the adapter is attached, or reading it throws.
     */
    private lateinit var fragments: MutableList<Fragment>

    private fun initFragments() {
        this.fragments = ArrayList()
        // Insertion order fixes page indices: 0 is the complaint page and 1 the suggestion page,
        // which the title click listeners rely on.
        this.fragments.add(ComplaintFragment())
        this.fragments.add(ComplaintSuggestFragment())
    }

    private fun setupViews() {
        viewPager.adapter = FragmentsAdapter()
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Swiping to position 1 gives false, so the left title is shown as unselected.
                val isFirst = position == 0
                titleBar.setCenterLeftTitleSelected(isFirst)
            }
        })
        titleBar.setBackListener {
            this.onBackPressed()
        }
        titleBar.setCenterLeftTitleClickListener {
            viewPager.currentItem = 0
        }
        titleBar.setCenterRightTitleClickListener {
            viewPager.currentItem = 1
        }
        titleBar.setRightActionClickListener {
            // The empty array passes no extras to the history screen.
            AnkoInternals.internalStartActivity(this@ComplaintAndSuggestActivity, ComplaintSuggestHistoryActivity::class.java, arrayOf())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before setupViews so the adapter sees both fragments.
        initFragments()
        setupViews()
    }

    inner class FragmentsAdapter : FragmentPagerAdapter(supportFragmentManager) {
        override fun getItem(position: Int): Fragment {
            // Returns the same instance made in initFragments for each position.
            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }

    }
}
