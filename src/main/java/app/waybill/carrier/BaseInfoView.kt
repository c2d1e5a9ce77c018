/*
 * An empty title skips the title row entirely. Subclasses assign lateinit views inside initView,
 * because lateinit declarations have no initializer that would run afterwards and reset them.
 */
package app.waybill.carrier

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.order.binding.WaybillTitleBinding

/**
 * 运单详情里的一个信息块：标题行（layout_waybill_title）在上，子类在 initView 里加入自己的内容。
 * initView 在构造时调用，子类属性的初始化代码此时尚未执行
 */
abstract class BaseInfoView(context: Context, title: String) : LinearLayout(context) {
    val layoutInflater: LayoutInflater = LayoutInflater.from(context)

    init {
        orientation = VERTICAL
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        if (title.isNotEmpty()) {
            WaybillTitleBinding.inflate(layoutInflater, this, true).titleView.text = title
        }
        initView()
    }

    abstract fun initView()
}
