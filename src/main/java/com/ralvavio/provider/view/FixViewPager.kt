package com.ralvavio.provider.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

/** 放在滚动容器里的 ViewPager：高度取最高的页面；多指触摸时 ViewPager 抛出的越界异常被吞掉 */
class FixViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var height = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
            height = maxOf(height, child.measuredHeight, listHeight(child, widthMeasureSpec))
        }
        super.onMeasure(widthMeasureSpec, if (height > 0) MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY) else heightMeasureSpec)
    }

    /** 页面的列表在 SwipeRefreshLayout 里：它只按给定的高度量，不按列表内容，所以单独量列表的高度 */
    private fun listHeight(view: View, widthMeasureSpec: Int): Int = when (view) {
        is RecyclerView -> {
            view.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
            view.measuredHeight
        }
        is ViewGroup -> (0 until view.childCount).maxOfOrNull { listHeight(view.getChildAt(it), widthMeasureSpec) } ?: 0
        else -> 0
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = try {
        super.onInterceptTouchEvent(ev)
    } catch (e: IllegalArgumentException) {
        false
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean = try {
        super.onTouchEvent(ev)
    } catch (e: IllegalArgumentException) {
        false
    }
}
