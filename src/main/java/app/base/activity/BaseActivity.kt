/*
 * Base activity that inflates the layout given to its constructor and adds shared behaviour around
 * the lifecycle. onCreate applies the immersive bar, registers with EventBusUtils when the class
 * has an AutoRegister annotation with isRegister true, and adds itself to ActivityStackManager.
 * onDestroy undoes that registration and removes the activity from the stack. Touch handling hides
 * the soft keyboard, and subclasses can switch this off through isHideKeyboardOnTouch.
 */
package app.base.activity

import android.animation.ValueAnimator
import android.content.Context
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import app.util.activity.ActivityStackManager
import app.util.marker.AutoRegister
import app.util.marker.EventBusUtils
import com.gyf.immersionbar.ImmersionBar
import com.ralvavio.baselibrary_android.R
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity

/**
 * app.base.activity
 *
 * 一些基础封装
 * 主要包含
 * 1. 按注解注册与反注册
 * 2. 沉浸式状态栏
 * 3. 点击输入框外部时隐藏键盘
 */
abstract class BaseActivity(
        @LayoutRes layout: Int
) : AppCompatActivity(layout) {

    /**
     * Records whether onCreate registered with EventBusUtils, so onDestroy unregisters only an
     * activity that was registered.
     */
    private var isRegister = false

    // 判断点击位置是否在当前获得焦点的输入框之外，用于关闭键盘
    private fun isTouchOutsideEditText(view: View?, event: MotionEvent): Boolean {
        if (view == null)
            return false

        // Compares the EditText's window position with the event's x and y, and edges count as
        // outside. For example, with left 100 and width 200, x=100 or x=300 is outside. A focused
        // view that is not an EditText gives false, so the keyboard stays.
        if (view is EditText) {
            val l = intArrayOf(0, 0)
            view.getLocationInWindow(l)
            val left = l[0]
            val top = l[1]
            val bottom = top + view.getHeight()
            val right = left + view.getWidth()
            return !(event.x > left && event.x < right
                    && event.y > top && event.y < bottom)
        }

        return false

    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev == null) {
            super.dispatchTouchEvent(ev)
        }
        // Only ACTION_DOWN is checked, so the keyboard is hidden at most once, at the start of a
        // gesture. The event is then dispatched as usual, so the tap still reaches its target.
        if (ev!!.action == MotionEvent.ACTION_DOWN) {
            if (isHideKeyboardOnTouch() && isTouchOutsideEditText(currentFocus, ev)) {
                val manager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                manager.hideSoftInputFromWindow(currentFocus!!.windowToken, 0)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Created on first access, so initImmersionBar and any subclass share one ImmersionBar for
     * this activity.
     */
    val mImmersionBar : ImmersionBar by lazy {
        ImmersionBar.with(this)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 沉浸式状态栏
        if (isImmersionEnabled()) {
            initImmersionBar()
        }
        // The annotation is read from the runtime class, so the annotation on the concrete
        // subclass decides whether the activity registers.
        val annotation = javaClass.getAnnotation(AutoRegister::class.java)
        if (annotation != null && annotation.isRegister) {
            isRegister = true
            EventBusUtils.register(this)
        }

        ActivityStackManager.getInstance()
                .addActivity(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (isRegister) {
            EventBusUtils.unregister(this)
        }
        ActivityStackManager.getInstance()
                .removeActivity(this)
    }

    open fun isHideKeyboardOnTouch(): Boolean = true

    /**
     * This receives touches that no view consumed. While a view has focus, it hides the keyboard
     * and returns that call's result in place of the default handling.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (currentFocus != null && isHideKeyboardOnTouch()) {
            val manager = getSystemService(
                    Context.INPUT_METHOD_SERVICE
            ) as InputMethodManager
            return manager.hideSoftInputFromWindow(
                    currentFocus!!.windowToken, 0
            )
        }
        return super.onTouchEvent(event)
    }

    open fun isImmersionEnabled() : Boolean = true

    /**
     * Runs only when isImmersionEnabled returns true. Subclasses can override it to change the bar
     * styling.
     */
    open fun initImmersionBar() {
        mImmersionBar
                .statusBarDarkFont(false, 0.2f)//状态栏字体不使用深色
                .fitsSystemWindows(true)//布局适应系统窗口
                .barColor(R.color.colorAccent)//状态栏颜色
                .navigationBarColor(android.R.color.black)//导航栏颜色
                .init()//应用以上配置
    }

    /**
     * * 窗口透明度渐变动画
     * */

    fun animateAlpha(from: Float, to: Float) {
        val animator = ValueAnimator.ofFloat(from, to)
        // On each frame the window attributes are copied, alpha is set to the current animated
        // value, and they are written back. Reassigning the attributes is what applies the change.
        // For example, animateAlpha(1f, 0.5f) dims the window to half.
        animator.addUpdateListener { animation ->
            val lp = this@BaseActivity.window.attributes
            lp.alpha = animation.animatedValue as Float
            this@BaseActivity.window.attributes = lp
        }
        animator.start()
    }
}
