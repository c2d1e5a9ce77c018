/*
 * Provides a base activity that creates its ViewModel in onCreate and routes every registered view
 * model's error and toast messages to the screen. initViewModel creates and registers the main
 * view model, runs the subclass's initViews, and then observes all registered view models. Only
 * view models registered before that loop, including any registered inside initViews, get
 * observed. showError handles error codes: 401 and 52028 lead to logout, 102 shows a no-permission
 * empty view, and other codes show a toast.
 */
package app.ui.base

import android.os.Bundle
import android.widget.Toast
import androidx.annotation.LayoutRes
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.base.activity.BaseActivity
import app.base.viewmodel.BaseViewModel
import app.session.UserSession
import app.ui.dialog.ConfirmDialog
import app.util.LoadingDialogHelper
import com.ralvavio.provider.R
import com.ralvavio.provider.view.view.adapter.AdapterEmptyView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lxj.xpopup.XPopup

abstract class BaseViewModelActivity<V : BaseViewModel>(@LayoutRes layout: Int) : BaseActivity(layout){

    private val viewModelList by lazy {
        arrayListOf<BaseViewModel>()
    }

    /**
     * Set only in onCreate through initViewModel; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel : V

    private fun initViewModel(){
        viewModel = createViewModel()
        registerViewModel(viewModel)

        // Runs before the observer loop, so views exist before any error or toast is delivered.
        initViews()

        viewModelList.forEach{
            it.errorMessage.observe(this, Observer {
                errorException -> showError(errorException.status,errorException.msg)
            })

            it.toastMessage.observe(this, Observer {
                msg->
                Toast.makeText(this,msg,Toast.LENGTH_SHORT).show()
            })
        }

    }

    /**
     * The loading dialog is dismissed first, whatever the code, so an error never leaves a spinner
     * behind.
     */
    open fun showError(code: Int, msg: String) {
        LoadingDialogHelper.getInstance().dismiss()
        when (code) {
            401 -> {
                // Matches on the runtime class's simple name, so on the login screen a 401 only
                // shows a toast and does not log out again.
                if (javaClass.simpleName == "LoginActivity") {
                    Toast.makeText(this, "身份已失效", Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(this, "身份已失效，请重新登录", Toast.LENGTH_SHORT).show()
                    UserSession
                            .logout(this)
                }
            }

            // Logout happens only when the user confirms; cancelling or tapping outside keeps the
            // session.
            52028 -> {
                XPopup.Builder(this)
                        .dismissOnTouchOutside(java.lang.Boolean.TRUE)
                        .asCustom(ConfirmDialog(this, msg,"取消","确定").apply {
                            setListener(object : ConfirmDialog.ConfirmDialogListener {

                                override fun onConfirm() {
                                    UserSession
                                            .logout(this@BaseViewModelActivity);
                                }

                                override fun onDismiss() {
                                }
                            })
                        })
                        .show()
            }
            102 -> {
                // No permission: show the message as the list's empty view
                val recyclerView: RecyclerView? = this.findViewById(R.id.recyclerView)
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
                recyclerView?.let {
                    val emptyView = AdapterEmptyView(this)
                    emptyView.setViewData("暂无权限")
                    emptyView.setText(msg)
                    // The empty view is attached to the adapter, so it appears only while the list
                    // has no items.
                    when (it.adapter) {
                        is BaseQuickAdapter<*, *> -> {
                            (it.adapter as BaseQuickAdapter<*, *>).setEmptyView(emptyView)
                        }
                        is BaseMultiItemQuickAdapter<*, *> -> {
                            (it.adapter as BaseMultiItemQuickAdapter<*, *>).setEmptyView(emptyView)

                        }
                        else -> {
                            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
                        }
                    }

                }
            }
            else -> {
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
            }
        }
    }

    fun refresh(){}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViewModel()
    }

    /**
     * Registered view models are observed only if this runs before the loop in initViewModel.
     */
    fun registerViewModel(viewModel: BaseViewModel){
        viewModelList.add(viewModel)
    }

    abstract fun initViews()

    abstract fun createViewModel() : V

}
