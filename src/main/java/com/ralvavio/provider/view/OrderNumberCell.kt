/*
 * Inflates view_order_number_cell into this LinearLayout and fills its count and label once from
 * the OrderNumberCell attributes; setNum can change the count later.
 */
package com.ralvavio.provider.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.ralvavio.provider.R

class OrderNumberCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {
    private val view: View =
        LayoutInflater.from(context).inflate(R.layout.view_order_number_cell, this)

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.OrderNumberCell)
        // A missing number shows "0" and a missing tabTypeStr shows empty text. The values are
        // copied out before the array is recycled.
        val num = typedArray.getInteger(R.styleable.OrderNumberCell_number, 0)
        val name = typedArray.getString(R.styleable.OrderNumberCell_tabTypeStr) ?: ""
        typedArray.recycle()
        setNum(num)
        findViewById<TextView>(R.id.tvName).text = name

    }

    fun setNum(num: Int){
        findViewById<TextView>(R.id.tvNum).text = num.toString()

    }


}
