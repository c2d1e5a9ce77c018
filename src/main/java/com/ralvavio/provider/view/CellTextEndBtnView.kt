/*
 * A compound row made of a left title, a center text, and an end button with an arrow, all
 * inflated from one layout. In init the XML attributes are first gathered into fields and then
 * pushed to the child views once by updateViews. After that, the public methods read or change the
 * center text directly, hide the button and arrow, or hand out the button view.
 */
package com.ralvavio.provider.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.ralvavio.provider.R
import kotlinx.android.synthetic.main.view_text_cell_end_btn.view.*
import app.util.ResourceUtils

/**
 * 功能：有文字 并且带操作按钮的组合Cell
 */
class CellTextEndBtnView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val rootView: View
    /**
     * These fields hold the attribute values only until updateViews runs. They stay empty when the
     * attribute is not set.
     */
    private var leftTitle = ""; private var centerContent = ""; private var endBtnContent = ""
    /**
     * This colour is used for the center text when cell_centerContentColor is not set.
     */
    private var centerContentColor = ResourceUtils.getColor(context, R.color.Black_333333)
    init {
        rootView = LayoutInflater.from(context).inflate(R.layout.view_text_cell_end_btn, this)
        context.obtainStyledAttributes(attrs, R.styleable.CellTextEndBtnView).also { typedArray ->
            val indexCount = typedArray.indexCount
            for (i in 0 until indexCount) {
                val attr = typedArray.getIndex(i)
                if (attr == R.styleable.CellTextEndBtnView_cell_leftTitle) {
                    leftTitle = typedArray.getString(attr) ?: ""
                } else if (attr == R.styleable.CellTextEndBtnView_cell_centerContent) {
                    centerContent = typedArray.getString(attr) ?: ""
                } else if (attr == R.styleable.CellTextEndBtnView_cell_endBtnContent) {
                    endBtnContent = typedArray.getString(attr) ?: ""
                }else if (attr == R.styleable.CellTextEndBtnView_cell_centerContentColor) {
                    centerContentColor = typedArray.getColor(attr,ResourceUtils.getColor(context,R.color.Black_333333))
                }else if (attr == R.styleable.CellTextEndBtnView_cell_leftTitleMinEms){
                    val minEms = typedArray.getInteger(attr,8)
                    // Min ems goes straight to the view instead of being stored, so it does not
                    // wait for updateViews.
                    tvLeftTitle.setMinEms(minEms)
                }
            }
            typedArray.recycle()
            // The values are applied only after the loop, so the order of the attributes does not
            // matter.
            updateViews()
        }
    }

    private fun updateViews() {
        tvLeftTitle.text = leftTitle
        tvCenterContent.text = centerContent
        tvEndBtn.text = endBtnContent
        tvCenterContent.setTextColor(centerContentColor)
    }

    /**
     * The button and the arrow are hidden together, and GONE frees their space in the layout.
     */
    fun hideEndButton() {
        tvEndBtn.visibility = View.GONE
        imgRightArrow.visibility = View.GONE
    }

    /**
     * This reads the view's own text, so it reflects the latest setCenterContent call or else the
     * XML value.
     */
    fun getCenterContent(): String{
        return tvCenterContent.text.toString()
    }

    /**
     * The button view is returned so that callers can attach click handlers or change it.
     */
    fun getEndBtn() = tvEndBtn

    fun setCenterContent(content: String){
        tvCenterContent.text = content
    }
}
