/*
 * Infers soft-keyboard visibility from size changes, using the tallest height seen so far as the
 * reference. Listeners fire once per transition, and they are posted to the view's message queue
 * instead of being called inside onSizeChanged.
 */
package app.ui.keyboard

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * 感知软键盘的布局：窗口可见高度比布局最高时少出四分之一以上视为键盘弹出，
 * 少出的高度即键盘高度。
 */
class InputAwareLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    private var maxHeight = 0
    private var keyboardHeight = 0
    private var shown = false
    private var onShown: (() -> Unit)? = null
    private var onHidden: (() -> Unit)? = null

    fun setOnKeyboardShownListener(listener: () -> Unit) {
        onShown = listener
    }

    fun setOnKeyboardHiddenListener(listener: () -> Unit) {
        onHidden = listener
    }

    fun getKeyboardHeight(): Int = keyboardHeight

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (h > maxHeight) maxHeight = h
        val diff = maxHeight - h
        // Example: maxHeight 2000 and h 1400 give diff 600, which is above 500, so the keyboard
        // counts as shown with height 600. A later h of 1600 gives diff 400 and counts as hidden.
        if (diff > maxHeight / 4) {
            keyboardHeight = diff
            if (!shown) {
                shown = true
                post { onShown?.invoke() }
            }
        } else if (shown) {
            shown = false
            post { onHidden?.invoke() }
        }
    }
}
