/*
 * A form row that shows a title, an optional required marker, an editable text field and two end
 * buttons acting as a left/right toggle. XML attributes are read once in init to fill these
 * children, and then the click and text listeners are bound. Clicking either button routes through
 * applyCheckState, which stores the choice in leftChecked and restyles both buttons, and only then
 * notifies the registered switch listener. The field's typeface follows one rule everywhere: bold
 * only when centerContentBold is set and the text is non-empty.
 */
package com.ralvavio.provider.view

import android.content.Context
import android.graphics.Typeface
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ralvavio.provider.R
import app.ext.getColorCompat
import app.ext.getDrawableCompat
import app.listener.SimpleTextWatcher

class CellEditViewEndCheckBtnView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Inflating with this as the parent attaches the layout's children to this view, which every
     * later findViewById lookup relies on.
     */
    private val rootView =
        LayoutInflater.from(context).inflate(R.layout.view_edit_cell_end_check_btn, this)

    /***************************** Attribute ******************************/
    /**
     * 输入框内容是否加粗
     */
    private var centerContentBold: Boolean = false

    /**
     * 左右选择默认：左 true：左，false：右
     */
    private var leftChecked: Boolean = true

    /**
     * 记录当前左右选择开关的监听回调
     */
    private var checkBtnSwitchListener: ((Boolean) -> Unit)? = null

    /**
     * applyCheckState is not called here, so the starting button colors and backgrounds come from
     * the layout while leftChecked starts as true.
     */
    init {
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.CellEditViewEndCheckBtnView)
        // Only attributes actually set in XML are visited, so any unset ones, such as
        // cell_isRequired, leave the layout's own defaults in place.
        for (i in 0 until typedArray.indexCount) {
            when (val attrIndex = typedArray.getIndex(i)) {
                R.styleable.CellEditViewEndCheckBtnView_cell_isRequired -> {
                    if (typedArray.getBoolean(attrIndex, false)) {
                        findViewById<ImageView>(R.id.tvRequired).visibility = VISIBLE
                    } else {
                        findViewById<ImageView>(R.id.tvRequired).visibility = GONE
                    }
                }
                R.styleable.CellEditViewEndCheckBtnView_cell_leftTitle -> {
                    setLeftTitle(typedArray.getString(attrIndex) ?: "")
                }
                R.styleable.CellEditViewEndCheckBtnView_cell_editHintText -> {
                    val hint = typedArray.getString(attrIndex) ?: ""
                    findViewById<EditText>(R.id.edCenterContent).hint = hint
                }
                R.styleable.CellEditViewEndCheckBtnView_cell_centerContentIsBold -> {
                    centerContentBold = typedArray.getBoolean(attrIndex, false)
                }
                // If this attribute is read before cell_centerContentIsBold, centerContentBold is
                // still false and the text stays normal until it next changes.
                R.styleable.CellEditViewEndCheckBtnView_cell_centerContent -> {
                    setCenterConent(typedArray.getString(attrIndex) ?: "")
                }
                R.styleable.CellEditViewEndCheckBtnView_cell_leftEndBtnText -> {
                    findViewById<TextView>(R.id.tvEndBtnLeft).text = typedArray.getString(attrIndex)
                }
                R.styleable.CellEditViewEndCheckBtnView_cell_rightEndBtnText -> {
                    findViewById<TextView>(R.id.tvEndBtnRight).text = typedArray.getString(attrIndex)
                }
                R.styleable.CellEditViewEndCheckBtnView_cell_inPutTypeNumberFlagDecimal -> {
                    if (typedArray.getBoolean(attrIndex, false)) {
                        findViewById<EditText>(R.id.edCenterContent).inputType =
                            InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
                    }
                }
            }
        }
        // The TypedArray is released here and must not be read after this point.
        typedArray.recycle()
        // Listeners are bound after the attribute loop, so text set from cell_centerContent does
        // not pass through the watcher, and setCenterConent sets the typeface itself.
        bindListeners()
    }

    /**
     * 绑定View事件
     */
    private fun bindListeners() {
        //左侧按钮点击
        findViewById<TextView>(R.id.tvEndBtnLeft).setOnClickListener {
            // State and styling are updated before the callback, so isLeftChecked() called inside
            // the listener already returns true.
            applyCheckState(1)
            checkBtnSwitchListener?.invoke(true)
        }
        //右侧按钮点击
        findViewById<TextView>(R.id.tvEndBtnRight).setOnClickListener {
            applyCheckState(2)
            checkBtnSwitchListener?.invoke(false)
        }
        // 输入框内容改变
        findViewById<EditText>(R.id.edCenterContent).addTextChangedListener(object :
            SimpleTextWatcher() {
            // Runs on every edit. Clearing the field to empty switches a bold field back to
            // normal, and typing the first character makes it bold again.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                if (centerContentBold) {
                    findViewById<EditText>(R.id.edCenterContent).typeface =
                        if (findViewById<EditText>(R.id.edCenterContent).text.isNotEmpty()) {
                            Typeface.defaultFromStyle(Typeface.BOLD)
                        } else {
                            Typeface.defaultFromStyle(Typeface.NORMAL)
                        }
                } else {
                    findViewById<EditText>(R.id.edCenterContent).typeface =
                        Typeface.defaultFromStyle(Typeface.NORMAL)
                }
            }
        })
    }

    /**
     * 是否左侧被选中
     */
    fun isLeftChecked() = leftChecked

    /**
     * 根据参数设置左侧或者右侧选中
     */
    fun setCheckBtnSelect(isLeftUpdate: Boolean) {
        // Only changes state and styling; unlike a click, this does not invoke
        // checkBtnSwitchListener.
        if (isLeftUpdate) {
            applyCheckState(1)
        } else {
            applyCheckState(2)
        }
    }

    /**
     * 设置输入过滤器
     */
    fun setInputFilter(inputFilter: InputFilter) {
        // Replaces every existing filter on the field with this single one.
        findViewById<EditText>(R.id.edCenterContent).filters = arrayOf(inputFilter)
    }

    /**
     * 左侧选中或者右侧选中
     * @param index 1为左侧选中，其他为右侧选中
     */
    private fun applyCheckState(index: Int) {
        // Any value other than 1 selects the right side, so 0 or 3 behave like 2.
        if (index == 1) {
            //左侧选中
            leftChecked = true
            findViewById<TextView>(R.id.tvEndBtnLeft).setTextColor(context.getColorCompat(R.color.colorPrimary))
            findViewById<TextView>(R.id.tvEndBtnRight).setTextColor(context.getColorCompat(R.color.gray_666666))
            findViewById<TextView>(R.id.tvEndBtnLeft).background =
                context.getDrawableCompat(R.drawable.btn_selector_collect_money_people_left_checked)
            findViewById<TextView>(R.id.tvEndBtnRight).background =
                context.getDrawableCompat(R.drawable.btn_selector_collect_money_people_right_unchecked)
        } else {
            //右侧选中
            leftChecked = false
            findViewById<TextView>(R.id.tvEndBtnRight).setTextColor(context.getColorCompat(R.color.colorPrimary))
            findViewById<TextView>(R.id.tvEndBtnLeft).setTextColor(context.getColorCompat(R.color.gray_666666))
            findViewById<TextView>(R.id.tvEndBtnRight).background =
                context.getDrawableCompat(R.drawable.btn_selector_collect_money_people_right_checked)
            findViewById<TextView>(R.id.tvEndBtnLeft).background =
                context.getDrawableCompat(R.drawable.btn_selector_collect_money_people_left_unchecked)
        }
    }

    /**
     * 设置右侧点击按钮样式
     */
    private fun setupEndButtons() {
        findViewById<TextView>(R.id.tvEndBtnRight).visibility = View.GONE
        findViewById<TextView>(R.id.tvEndBtnLeft).background = null
        findViewById<TextView>(R.id.tvEndBtnLeft).setTextColor(context.getColorCompat(R.color.Black_333333))
        findViewById<TextView>(R.id.tvEndBtnLeft).isClickable = false
        findViewById<TextView>(R.id.tvEndBtnLeft).minEms = -1
    }

    /**
     * 获取中间EditText里面输入框预览字符串
     */
    val editHintText get() = findViewById<EditText>(R.id.edCenterContent).hint.toString()

    /**
     * 提供选择左右回调的方法
     */
    fun setCheckBtnSwitchListener(listener: ((Boolean) -> Unit)) {
        // Only one listener is kept; a later call replaces the earlier one.
        checkBtnSwitchListener = listener
    }

    /**
     * 设置左侧标题文字
     */
    fun setLeftTitle(msg: String) {
        findViewById<TextView>(R.id.tvLeftTitle).text = msg
    }

    /**
     * 设置编辑输入框内容
     */
    fun setCenterConent(msg: String) {
        // Once listeners are bound, setText also fires the watcher, which applies the same bold
        // rule. The block below covers calls made during init before the watcher exists.
        findViewById<EditText>(R.id.edCenterContent).setText(msg)
        if (centerContentBold) {
            // Matches the watcher's rule: for example, "12" with the bold flag set gives BOLD, and
            // "" gives NORMAL.
            findViewById<EditText>(R.id.edCenterContent).typeface = if (msg != "") {
                Typeface.defaultFromStyle(Typeface.BOLD)
            } else {
                Typeface.defaultFromStyle(Typeface.NORMAL)
            }
        } else {
            findViewById<EditText>(R.id.edCenterContent).typeface =
                Typeface.defaultFromStyle(Typeface.NORMAL)
        }
    }

    /**
     * 获取编辑输入框内容
     */
    fun getEditText(): String {
        // Returns the field's current text, or an empty string when nothing has been entered.
        return findViewById<EditText>(R.id.edCenterContent).text.toString()
    }
}
