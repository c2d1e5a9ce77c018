/*
 * Base fragment that owns the main view model and fixes the start-up order: createViewModel,
 * addViewModel, initView, message observers, then initData. Every view model in the list at that
 * point gets its error stream routed to handleError and its toast stream shown as a toast.
 * handleError closes the shared loading dialog, then reacts by status code, possibly logging the
 * user out.
 */
package app.ui.base2

import android.os.Bundle
import android.widget.Toast
import androidx.annotation.LayoutRes
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.base.viewmodel.BaseViewModel
import app.ext.showToast
import app.session.UserSession
import app.util.LoadingDialogHelper
import com.ralvavio.provider.R
import com.ralvavio.provider.view.view.adapter.AdapterEmptyView

/**
 * 基础Fragment，持有ViewModel
 */
abstract class BaseVmFragment<V : BaseViewModel>(@LayoutRes layout: Int) : BaseFragment(layout) {
    /**
     * Set only in bindViewModels; reading it before initFragment runs throws, as with any unset
     * lateinit property.
     */
    lateinit var viewModel: V

    /**
     * Fragment中可能存在多个viewModel,利用一个List,保存一下，方便操作
     * 第一次调用viewModelList的时候才会执行lazy的代码
     */
    private val viewModelList: ArrayList<BaseViewModel> by lazy { ArrayList<BaseViewModel>() }

    override fun initFragment(savedInstanceState: Bundle?) {
        //第一步：ViewModel初始化，并初始化界面
        bindViewModels()
        //第二步：初始化数据
        initData()
    }

    /**
     * 创建viewModel，初始化界面，并监听各viewModel的错误和提示信息
     */
    private fun bindViewModels() {
        viewModel = createViewModel()
        addViewModel(viewModel)
        //初始化界面
        initView()

        // Only view models added by now, including any added inside initView, are observed; one
        // added later, such as in initData, gets no observers.
        for (model in viewModelList) {
            // Observers are tied to the view lifecycle, so they stop when the view is destroyed
            // and are attached again when the view is rebuilt.
            model.errorMessage.observe(viewLifecycleOwner, Observer {
                handleError(it.status, it.msg)
            })
            model.toastMessage.observe(viewLifecycleOwner, Observer {
                showToast(it)
            })
        }
    }

    /**
     * 创建viewModel
     */
    abstract fun createViewModel(): V


    /**
     * 初始化view
     */
    abstract fun initView()


    /**
     * 初始化数据
     */
    abstract fun initData()

    /**
     * 添加ViewModel
     */
     fun addViewModel(viewModel: BaseViewModel){
        // Duplicates are not checked: a model added twice before the loop gets two observers, so
        // each of its messages is handled twice.
        viewModelList.add(viewModel)
    }

    /**
     * 异常处理
     * 102：无权限，401 和 52028：需要重新登录
     */
    open fun handleError(code: Int, msg: String) {
        //加载失败，关闭loading
        LoadingDialogHelper.getInstance().dismiss()
        // For example, 401 inside a LoginActivity shows a short toast and returns, while 401
        // elsewhere shows a longer toast and logs out.
        when (code) {
            401 -> {
                // Only a fragment whose activity's simple class name is exactly "LoginActivity"
                // skips the logout. It shows a shorter message instead.
                if (requireActivity().javaClass.simpleName.equals("LoginActivity")) {
                    Toast.makeText(requireActivity(), "身份已失效", Toast.LENGTH_SHORT).show()
                    return
                }
                Toast.makeText(requireActivity(), "身份已失效，请重新登录", Toast.LENGTH_SHORT).show()
                UserSession.logout(requireContext())
            }
            102 -> {
                // The toast is shown first. A view with no view under this id gets nothing more.
                val recyclerView = view?.findViewById<RecyclerView>(R.id.recyclerView)
                Toast.makeText(requireActivity(), msg, Toast.LENGTH_SHORT).show()
                //将接口返回错误的异常信息写入RecyclerView
                if (recyclerView != null) {
                    val textView = AdapterEmptyView(requireContext())
                    textView.setViewData("暂无权限")
                    textView.setText(msg)
                    if (recyclerView.adapter is com.chad.library.adapter.base.BaseQuickAdapter<*, *>) {
                        val adapter = recyclerView.adapter as com.chad.library.adapter.base.BaseQuickAdapter<*, *>
                        adapter.setEmptyView(textView)
                    } else if (recyclerView.adapter is com.chad.library.adapter.base.BaseMultiItemQuickAdapter<*, *>) {
                        val adapter = recyclerView.adapter as com.chad.library.adapter.base.BaseMultiItemQuickAdapter<*, *>
                        adapter.setEmptyView(textView)
                    } else {
                        Toast.makeText(requireActivity(), msg, Toast.LENGTH_SHORT).show()
                    }
                }
            }
            // Unlike 401, the server's own message is shown before logging out.
            52028 -> {
                Toast.makeText(requireActivity(), msg, Toast.LENGTH_SHORT).show()
                UserSession.logout(requireContext())
            }
            else -> {
                // Any other code only shows the server's message.
                Toast.makeText(requireActivity(), msg, Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
