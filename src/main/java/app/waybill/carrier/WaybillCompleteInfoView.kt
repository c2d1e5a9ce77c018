/*
 * Shows a waybill's number, a status label picked from its transport status code, and a timeline
 * of its operation flow entries. initView inflates the layout and binds it. setData fills the
 * number, calls setWayBillStatus, then rebuilds the timeline, so it can only run after initView
 * has set the binding.
 */
package app.waybill.carrier

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.TextView
import app.order.binding.WaybillCompleteInfoBinding
import com.ralvavio.provider.bean.WayBillBean
import com.ralvavio.provider.bean.WayBillFlow
import com.ralvavio.y_ordercenter.R

@SuppressLint("ViewConstructor")
class WaybillCompleteInfoView(context: Context, title: String) : BaseInfoView(context, title) {

    /**
     * Set only in initView; because it is lateinit, reading it before then throws.
     */
    private  lateinit var binding:WaybillCompleteInfoBinding
    private fun setWayBillStatus(bean:WayBillBean) {
        // Both cells are cleared first, so a label left by a previous bean is removed when the new
        // code sets only the centre or matches no branch.
        binding.cellOrderStatus.setCenterConent("")
        binding.cellOrderStatus.setRightConent("")
        // A code with no branch, including null, leaves both cells empty.
        when (bean.transportStatus) {
            "0" -> {
                //已取消
                binding.cellOrderStatus.setCenterConent("已取消")
            }

            "1" -> {
                binding.cellOrderStatus.setCenterConent("待装车")
            }

            "2" -> {
                binding.cellOrderStatus.setCenterConent("待送达")
            }

            "3" -> {
                // Example: transportStatus "3" with auditStatus "1" shows pending delivery with an
                // unloaded note on the right; with auditStatus "2" it shows awaiting sign-off
                // only.
                if (bean.auditStatus != "2") {
                    binding.cellOrderStatus.setCenterConent("待送达")
                    binding.cellOrderStatus.setRightConent("已卸车")
                } else {
                    binding.cellOrderStatus.setCenterConent("待签收")
                }
            }

            "4" -> {
                //待付款
                binding.cellOrderStatus.setCenterConent("待付款")
            }

            "5" -> {
                //已完成
                binding.cellOrderStatus.setCenterConent("已完成")
            }

            "6" -> {
                //待打款
                binding.cellOrderStatus.setCenterConent("待打款")
            }

            "-4" -> {
                //签收驳回
                binding.cellOrderStatus.setCenterConent("签收驳回")
            }

            "-2" -> {
                //装车驳回
                binding.cellOrderStatus.setCenterConent("装车驳回")
            }
        }

    }

    override fun initView() {
        val view: View = layoutInflater.inflate(R.layout.widget_waybill_complete_info, null)
        addView(view)
        binding = WaybillCompleteInfoBinding.bind(view)
    }

    @SuppressLint("SetTextI18n")
    fun setData(bean: WayBillBean) {
        // Clearing first stops rows from stacking up when setData is called again.
        binding.llOrderTimeLine.removeAllViews()
        binding.cellWayBillOrderNumber.setCenterConent(bean.waybillNumber)
        setWayBillStatus( bean)
        // Adds one row per flow entry in list order; an empty list leaves the timeline empty.
        for (flow in bean.flowList) {
            val view: View = layoutInflater.inflate(R.layout.layout_waybill_opeation_flow, null)
            val textHandle = view.findViewById<TextView>(R.id.tvTitle)
            val textTime = view.findViewById<TextView>(R.id.tvTime)
            val textName = view.findViewById<TextView>(R.id.tvName)
            // Example: a task named X is labelled "X时间：", the task name followed by a time suffix.
            textHandle.text = flow.taskDefineName + "时间："
            textTime.text = flow.createDate
            textName.text = flow.userName
            binding.llOrderTimeLine.addView(view)
        }
    }
}
