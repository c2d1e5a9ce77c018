/*
 * Reports the chosen item with its position, or a cancel.
 */
package com.ralvavio.core.listener

/** 列表选择框的回调：选中第 index 项，或取消 */
interface ItemSelectListener<T> {
    fun onCancel()
    fun onItemSelected(item: T, index: Int)
}
