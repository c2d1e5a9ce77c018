/*
 * Builds a labelled row by inflating view_text_cell into this ConstraintLayout and setting up its
 * left title, center content, right content, required marker and right arrow. XML attributes from
 * the CellTextView styleable are applied once in init. After that, the public setters and getters
 * read and write the same child views by id. The center and right content setters also reset their
 * TextView's typeface, so calling them after init replaces any bold style the attributes chose.
 */
package com.ralvavio.provider.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.ralvavio.provider.R
import app.util.ResourceUtils

open class CellTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflating with this as the root attaches the layout's children directly to this cell, which
     * is why every findViewById call below finds them in this view's own tree.
     */
    private val view: View =
        LayoutInflater.from(context).inflate(R.layout.view_text_cell, this)
    private var centerContentIsBold: Boolean=false

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CellTextView)

        // Only attributes actually set in XML are visited, so the fallback values passed to the
        // getters below never take effect; an attribute that is not set leaves the layout's own
        // value in place.
        for (i in 0 until typedArray.indexCount) {
            when (val attr = typedArray.getIndex(i)) {
                R.styleable.CellTextView_cell_isRequired -> {
                    if (typedArray.getBoolean(attr, false)) {
                        findViewById<ImageView>(R.id.tvRequired).visibility = View.VISIBLE
                    } else {
                        findViewById<ImageView>(R.id.tvRequired).visibility = View.GONE
                    }
                }
                R.styleable.CellTextView_cell_leftTitle -> {
                    setLeftTitle(typedArray.getString(attr) ?: "")
                }
                R.styleable.CellTextView_cell_centerContent -> {
                    // setCenterConent also bolds any non-empty text, so a value such as "abc"
                    // shows bold while an empty value stays normal.
                    setCenterConent(typedArray.getString(attr) ?: "")


                }
                R.styleable.CellTextView_cell_rightContent -> {
                    setRightConent(typedArray.getString(attr) ?: "")
                }
                R.styleable.CellTextView_cell_isShowRightArrow -> {
                    if (typedArray.getBoolean(attr, false)) {
                        findViewById<ImageView>(R.id.imgRightArrow).visibility = View.VISIBLE
                    } else {
                        findViewById<ImageView>(R.id.imgRightArrow).visibility = View.GONE
                    }
                }
                R.styleable.CellTextView_cell_leftTitleIsBold -> {
                    if (typedArray.getBoolean(attr, false)) {
                        findViewById<TextView>(R.id.tvLeftTitle).typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                    } else {
                        findViewById<TextView>(R.id.tvLeftTitle).typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                    }
                }
                R.styleable.CellTextView_cell_centerContentIsBold -> {
                    // Only stored; nothing in this class reads this flag later.
                    centerContentIsBold =typedArray.getBoolean(attr, false)
                }

                R.styleable.CellTextView_cell_rightContentIsBold -> {
                    // The fallback here is true, unlike the other bold attributes, although it
                    // only matters if getBoolean cannot read the value.
                    if (typedArray.getBoolean(attr, true)) {
                        findViewById<TextView>(R.id.tvRightContent).typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                    } else {
                        findViewById<TextView>(R.id.tvRightContent).typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                    }
                }
                R.styleable.CellTextView_cell_rightHintContent -> {
                    var hint= typedArray.getString(attr)
                    findViewById<TextView>(R.id.tvRightContent).hint=hint
                }

                R.styleable.CellTextView_cell_rightHintContentColor -> {
                    var color=typedArray.getColor(attr, ResourceUtils.getColor(context,R.color.gray_999999))
                    findViewById<TextView>(R.id.tvRightContent).setHintTextColor(color)
                }
                R.styleable.CellTextView_cell_leftTitleTextSize -> {
                    // getDimension has already converted dp or sp to pixels, so the size is
                    // applied in pixel units; for example, 14sp at a font scale of 2.0 arrives as
                    // 28f.
                    val textSize = typedArray.getDimension(attr, 14f)
                    findViewById<TextView>(R.id.tvLeftTitle).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
                }
                R.styleable.CellTextView_cell_rightContentTextSize -> {
                    val textSize = typedArray.getDimension(attr, 14f)
                    findViewById<TextView>(R.id.tvRightContent).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
                }
                R.styleable.CellTextView_cell_rightContentColor -> {
                    findViewById<TextView>(R.id.tvRightContent).setTextColor(typedArray.getColor(attr, ResourceUtils.getColor(context, R.color.Black_333333)))
                }
                R.styleable.CellTextView_cell_centerContentColor -> {
                    findViewById<TextView>(R.id.tvCenterContent).setTextColor(typedArray.getColor(attr, ResourceUtils.getColor(context, R.color.Black_333333)))
                }
                R.styleable.CellTextView_cell_centerHintText -> {
                    findViewById<TextView>(R.id.tvCenterContent).hint= typedArray.getString(attr)
                }
                R.styleable.CellTextView_cell_goneStartMargin -> {
                  // toInt truncates, so 10.7px becomes 10, and zero or negative values skip the
                  // constraint change entirely.
                  val margin=  typedArray.getDimension(attr,0f).toInt()
                  if (margin>0){
                      // The cloned constraints are changed and then applied back to the same root
                      // layout. A gone margin is used only when the view that tvLeftTitle's start
                      // is constrained to is GONE.
                      val constraintSet = ConstraintSet()
                      constraintSet.clone(findViewById<ConstraintLayout>(R.id.clRootView))
                      constraintSet.setGoneMargin(
                          findViewById<TextView>(R.id.tvLeftTitle).id,
                          ConstraintSet.START,
                          margin
                      )
                      constraintSet.applyTo(findViewById<ConstraintLayout>(R.id.clRootView))
                  }
                }
                R.styleable.CellTextView_cell_leftTitleMinEms->{
                   val ems= typedArray.getInteger(attr,8)
                    // The title is made at least this many ems wide, so rows with titles of
                    // different lengths line up their content.
                    findViewById<TextView>(R.id.tvLeftTitle).minEms=ems
                }

            }



        }
        // Recycled only after the loop because values cannot be read from a recycled TypedArray.
        typedArray.recycle()
    }


    fun setLeftTitle(msg: String) {
        findViewById<TextView>(R.id.tvLeftTitle).text = msg
    }

    fun setCenterConent(msg: String) {
        findViewById<TextView>(R.id.tvCenterContent).apply {
            text = msg
            if (msg.length > 0) {
                typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            } else {
                typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            }
        }
    }
    fun setCenterContentColor(color: Int) {
        findViewById<TextView>(R.id.tvCenterContent).apply {
            // The value goes through ResourceUtils.getColor in the same way as the R.color
            // defaults above, so callers pass a color resource id, not a packed ARGB value.
            setTextColor( ResourceUtils.getColor(context,color))
        }
    }
    fun setRightConent(msg: String) {
        val rightContent = findViewById<TextView>(R.id.tvRightContent)
        rightContent.text = msg
        // Always bold, which overrides whatever cell_rightContentIsBold set earlier.
        rightContent.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
    }

    fun setRightContentColor(color: Int) {
        findViewById<TextView>(R.id.tvRightContent).apply {
            setTextColor( ResourceUtils.getColor(context,color))
        }
    }


    /**
     * Hiding the arrow also makes the whole cell non-clickable, so the arrow's visibility and the
     * clickable state change together.
     */
    fun hideRightArrow() {
        this.isClickable = false
        findViewById<ImageView>(R.id.imgRightArrow).visibility = View.GONE
    }

    /**
     * With no argument this hides the arrow like hideRightArrow; passing false shows it and makes
     * the cell clickable again.
     */
    fun setRightArrowGon(isGone: Boolean = true) {
        if (isGone) {
            this.isClickable = false
            findViewById<ImageView>(R.id.imgRightArrow).visibility = View.GONE
        } else {
            this.isClickable = true
            findViewById<ImageView>(R.id.imgRightArrow).visibility = View.VISIBLE

        }
    }

    /**
     * These getters read the live TextView each time, so they return text typed or set after init,
     * not a cached copy.
     */
    val rightContent: String
        get(){
            return findViewById<TextView>(R.id.tvRightContent).text.toString()
        }

    val centerContent: String
        get(){
            return findViewById<TextView>(R.id.tvCenterContent).text.toString()
        }

    val centerHintContent: String
        get(){
            return findViewById<TextView>(R.id.tvCenterContent).hint.toString()
        }
}
