/*
 * Forwards a visibility flag, as a function call or a direct call, to the wrapped
 * SettlementVisibilityCallback.
 */
package app.ui.click

class SettlementVisibilityBridge(private val callback: SettlementVisibilityCallback) :
    ((Boolean) -> Unit) {
    /**
     * 调用内部方法
     */
    override fun invoke(visible: Boolean) {
        setSettlementVisible(visible)
    }

    /**
     * 设置为可见与不可见
     */
    fun setSettlementVisible(visible: Boolean) {
        callback.setSettlementVisible(visible)
    }
}
