package com.ralvavio.provider.view

import android.content.Context
import android.util.AttributeSet

/** 订单详情头部的文字 Cell：与 CellTextView 同样的 cell_* 属性与方法 */
class CellTextView2 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    CellTextView(context, attrs, defStyleAttr)
