/*
 * Gives subclasses one hook, initFragment, which runs once the fragment's view exists; the
 * Fragment constructor inflates the view from the given layout id.
 */
package app.base

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

/**
 * 基础Fragment：布局由构造参数给出，视图创建后调用 initFragment
 */
abstract class BaseFragment(@LayoutRes layout: Int) : Fragment(layout) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initFragment(savedInstanceState)
    }

    abstract fun initFragment(savedInstanceState: Bundle?)

    /**
     * 加载数据
     */
    open fun loadData() {}
}
