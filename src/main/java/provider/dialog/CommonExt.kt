/*
 * Extension helpers build styled pickers and popups and attach an empty view to list adapters.
 * Each popup helper makes a new XPopup builder, creates a custom dialog, connects the dialog's
 * listener to the caller's lambda, and then shows it. Because each call builds its own builder and
 * dialog, calls share no state. The dismiss callbacks are empty, so callers only hear about
 * confirmation.
 */
package provider.dialog

import android.content.Context
import androidx.fragment.app.Fragment
import app.ui.dialog.ConfirmDialog
import app.ui.dialog.InputNumDialog
import app.ui.dialog.SingleButtonDialog
import app.util.ResourceUtils
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralvavio.provider.R
import com.ralvavio.provider.view.view.adapter.AdapterEmptyView
import com.lxj.xpopup.XPopup

/**
 * Returns a styled builder that has not been built, so the caller still supplies the data, then
 * builds and shows the picker; the listener gets only the first-column index, and the other
 * indices and the view are dropped.
 */
inline fun Context.optionsPickerBuilder(crossinline listener: (index: Int) -> Unit): OptionsPickerBuilder =
     OptionsPickerBuilder(this, OnOptionsSelectListener { index, _, _, _ ->
         listener.invoke(index)
    }).setSubmitText("完成")
        .setCancelText("取消")
        .setSubCalSize(13)
         .setTitleBgColor(ResourceUtils.getColor(this, R.color.gray_E2E2E2))
        .setSubmitColor(ResourceUtils.getColor(this, R.color.Black_4B4B4B))
        .setCancelColor(ResourceUtils.getColor(this, R.color.Black_4B4B4B))

        .setTextColorCenter(ResourceUtils.getColor(this, R.color.Black_333333))
        .setTextColorOut(ResourceUtils.getColor(this, R.color.gray_999999))
        .setContentTextSize(24)
    .setItemVisibleCount(4)

// Shows an empty view on the adapter; its action reports the given type back
inline fun <T, V : BaseViewHolder> BaseQuickAdapter<T, V>.setAdapterView(
    context: Context,
    type: String,
    crossinline callBack: ((type: String) -> Unit)
) {
    val mEmptyView = AdapterEmptyView(context)
    mEmptyView.setViewData(type)
    // The lambda captures type, so a tap reports the same value that was given to setViewData.
    mEmptyView.setListener {
        callBack.invoke(type)
    }
    setEmptyView(mEmptyView)

}

/**
 * crossinline is needed because the callback runs inside an anonymous listener object, where a
 * non-local return is not allowed.
 */
inline fun Context.shipCarNumChangeDialog(
    title: String, childTitle: String,
    content: String, unitStr: String, isInputFloat: Boolean = false,
    crossinline confirmCallBack: ((String) -> Unit)
) {
    // The soft keyboard opens automatically for entry, and tapping outside closes the popup.
    val mPopupBuilder = XPopup.Builder(this).autoOpenSoftInput(true).dismissOnTouchOutside(true)
    val inputNumDialog = InputNumDialog(
        context = this, title = title,
        childTitle = childTitle, num = content,
        unit = unitStr, isInputFloat = isInputFloat
    )
    inputNumDialog.listener = (object :
        InputNumDialog.Companion.InputListener {
        override fun onConfirm(content: String) {
            // The confirmed text is passed on unchanged; the callback does any parsing to a
            // number.
            confirmCallBack.invoke(content)
        }

        // Dismissal is not passed on, so closing without confirming does not reach the caller.
        override fun onDismiss() {}

    })
    mPopupBuilder.asCustom(inputNumDialog).show()
}

inline fun Context.titleDialogShow(
    title: String,
    leftBtn: String,
    rightBtn: String,
    crossinline confirmCallBack: (() -> Unit)
) {
    val mPopupBuilder = XPopup.Builder(this).dismissOnTouchOutside(true)
    val mConfirmDialog = ConfirmDialog(this, title, leftBtn, rightBtn)
    mConfirmDialog.setListener(object : ConfirmDialog.ConfirmDialogListener {
        override fun onConfirm() {
            confirmCallBack.invoke()
        }

        override fun onDismiss() {}
    })
    mPopupBuilder.asCustom(mConfirmDialog).show()
}

/**
 * Not inline, since the nullable listener is only passed along as a value and never called here.
 */
fun Context.titleSingleDialogShow(
    title: String, btnStr: String,
    listener: (() -> Unit)? = null
) {
    val mPopupBuilder = XPopup.Builder(this).dismissOnTouchOutside(true)
    val mConfirmDialog = SingleButtonDialog(
        this, title, btnStr,
        listener
    )
    mPopupBuilder.asCustom(mConfirmDialog).show()
}

fun Fragment.titleSingleDialogShow(
    title: String, btnStr: String,
    listener: (() -> Unit)? = null
) {
    // requireActivity() throws IllegalStateException when the fragment is not attached, so call
    // this only while it is attached.
    val mPopupBuilder = XPopup.Builder(requireActivity()).dismissOnTouchOutside(true)

    val mConfirmDialog = SingleButtonDialog(
        requireActivity(), title, btnStr,
        listener
    )
    mPopupBuilder.asCustom(mConfirmDialog).show()
}
