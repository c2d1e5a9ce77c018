/*
 * Builds a form row by inflating view_edit_cell into itself and applying the cell_* attributes
 * once, during construction. After that, each setter and getter finds its child view by id on
 * every call, so text set in XML can later be read back or replaced.
 */
package com.ralvavio.provider.view

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ralvavio.provider.R

/**
 * 输入行：左侧标题、中间输入框、右侧单位文字。cell_editable 为 false 时输入框只显示内容，
 * 点击交给整行（选择类的行）。
 */
class CellEditView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * All attributes are read in one pass before recycle(), so any new attribute must be read
     * above that line.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.view_edit_cell, this)
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CellEditView)
        val edit = findViewById<EditText>(R.id.edCenterContent)
        findViewById<ImageView>(R.id.tvRequired).visibility =
            if (typedArray.getBoolean(R.styleable.CellEditView_cell_isRequired, false)) VISIBLE else GONE
        findViewById<TextView>(R.id.tvLeftTitle).text = typedArray.getString(R.styleable.CellEditView_cell_leftTitle)
        edit.hint = typedArray.getString(R.styleable.CellEditView_cell_editHintText)
        // A missing right text becomes an empty string.
        setRightConent(typedArray.getString(R.styleable.CellEditView_cell_rightContent) ?: "")
        // This replaces the input type outright with a number keyboard that allows a decimal
        // point.
        if (typedArray.getBoolean(R.styleable.CellEditView_cell_inPutTypeNumberFlagDecimal, false)) {
            edit.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        }
        // When the row is not editable, the field cannot take focus or open its long-press menu. A
        // tap on it runs the row's own click listener, so one listener on the row handles the
        // whole picker row.
        if (!typedArray.getBoolean(R.styleable.CellEditView_cell_editable, true)) {
            edit.isFocusable = false
            edit.isClickable = false
            edit.isLongClickable = false
            edit.setOnClickListener { performClick() }
        }
        typedArray.recycle()
    }

    fun setLeftTitle(msg: String) {
        findViewById<TextView>(R.id.tvLeftTitle).text = msg
    }

    fun setCenterConent(msg: String) {
        findViewById<EditText>(R.id.edCenterContent).setText(msg)
    }

    /** 输入框内容（去掉首尾空白） */
    val centerContent: String get() = findViewById<EditText>(R.id.edCenterContent).text.toString().trim()

    fun setRightConent(msg: String) {
        findViewById<TextView>(R.id.tvRightContent).text = msg
    }

    val rightContent: String get() = findViewById<TextView>(R.id.tvRightContent).text.toString()
}
