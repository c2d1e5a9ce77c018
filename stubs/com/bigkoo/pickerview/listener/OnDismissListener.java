// Stand-in for Android-PickerView (com.bigkoo.pickerview; not served here),
// with only the members the app calls.
package com.bigkoo.pickerview.listener;

/** Told when a picker closes, by submit, cancel or a tap outside. */
public interface OnDismissListener {
    /** {@code o} is the picker that closed. */
    void onDismiss(Object o);
}
