package com.ralvavio.provider.view

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView

/** 订单详情的滚动容器（运单列表在其中随页面一起滚动） */
class OrderDetailsNestedScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    NestedScrollView(context, attrs, defStyleAttr)
