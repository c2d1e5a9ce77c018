/*
 * Shows a centered dialog that cannot be cancelled. It displays the system-computed deduction and
 * lets the user type a decimal amount and choose to subtract or add it. The switch index sets both
 * the sign shown and the type code sent out. Confirm passes the trimmed amount to
 * listener.onConfirm, with any trailing decimal point removed. Cancel calls onDismiss. Set
 * listener and systemLossTip before the view is created.
 */
package app.ordercenter.settlement

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import app.util.DecimalInputFilter
import app.util.KeyboardUtils
import com.ralvavio.provider.view.CellSwitchMultipleItemView
import com.ralvavio.y_ordercenter.R

class SettlementLossDialog : DialogFragment() {
    var listener: Listener? = null

    /**
     * Read only once, in onViewCreated. Changing it after the view exists does not update the
     * shown text.
     */
    var systemLossTip: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.UpdateAppDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_select_settlement_loss, container)
    }

    override fun onStart() {
        super.onStart()
        val window: Window? = dialog?.window
        if (window != null) {
            window.setGravity(Gravity.CENTER)
            val params = window.getAttributes()
            // The dialog is 72% of the screen width, so a 1080 px screen gives 777 px (777.6,
            // truncated by toInt).
            params.width = (requireContext().resources.displayMetrics.widthPixels * 0.72).toInt()
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            window.setAttributes(params)
            // Back press and outside touches cannot close the dialog, so only the cancel and
            // confirm buttons end it.
            dialog!!.setCancelable(false)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.tvSystemLoss).text =
            "系统计算扣钱金额${systemLossTip}元"

        // Posting with a 10 ms delay runs the focus and keyboard request after the rest of this
        // setup has finished.
        requireView().findViewById<EditText>(R.id.edContent).postDelayed({
            requireView().findViewById<EditText>(R.id.edContent).requestFocus();
            KeyboardUtils.showKeyboard(requireView().findViewById<EditText>(R.id.edContent))
        }, 10L)
        requireView().findViewById<EditText>(R.id.edContent).inputType =
            InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        // Assigning a new array replaces any filters already set on the field in the layout.
        requireView().findViewById<EditText>(R.id.edContent).filters = arrayOf<InputFilter>(
            DecimalInputFilter().apply {
                attachTo(requireView().findViewById<EditText>(R.id.edContent))
                setMaxValue(10000000)
            }
        )

        // Index 0 shows a minus sign and any other index shows a plus sign, matching the calcuType
        // choice below.
        requireView().findViewById<CellSwitchMultipleItemView>(R.id.cellSwitchModel).setListener { n ->
            if (n == 0) {
                requireView().findViewById<TextView>(R.id.tvSymbol).text = "－"
            } else {
                requireView().findViewById<TextView>(R.id.tvSymbol).text = "＋"
            }
        }

        requireView().findViewById<TextView>(R.id.tvCancel).setOnClickListener(View.OnClickListener { v ->
            listener?.onDismiss()
            dismiss()
        })

        requireView().findViewById<TextView>(R.id.tvConfirm).setOnClickListener(View.OnClickListener { v ->
            val edContent: EditText = requireView().findViewById(R.id.edContent)
            // Because the text is trimmed, input that is only whitespace counts as empty: a toast
            // appears and the dialog stays open.
            val length = edContent.text.trim().length
            if (length == 0) {
                Toast.makeText(requireActivity(), "请输入金额", Toast.LENGTH_SHORT).show()
            } else {
                var content = edContent.text.trim().toString()

                // Drop a trailing decimal point
                if (!TextUtils.isEmpty(content) && content.last().toString().equals(".")) {
                    content = content.substring(0, content.length - 1)
                }

                //如果是减法
                var calcuType = 1
                // The mapping is inverted: index 0 (minus) gives calcuType 1, and any other index
                // (plus) gives 0.
                if (requireView().findViewById<CellSwitchMultipleItemView>(R.id.cellSwitchModel).index == 0) {
                    calcuType = 1
                } else {
                    //如果是加法
                    calcuType = 0
                }

                // The amount is passed as unparsed text, so the listener must do any numeric
                // conversion.
                listener?.onConfirm(calcuType, content)
                edContent.setText("")
                dismiss()
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun newInstance(): SettlementLossDialog {
            return SettlementLossDialog()
        }

        interface Listener {
            /**
             * Receives 1 for subtract or 0 for add, plus the cleaned amount text.
             */
            fun onConfirm(calcuType: Int, content: String)
            /**
             * Called only from the cancel button, not when confirm dismisses the dialog.
             */
            fun onDismiss()
        }
    }
}
