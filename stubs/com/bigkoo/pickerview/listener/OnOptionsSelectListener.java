// Stand-in for Android-PickerView (com.bigkoo.pickerview; not served here),
// with only the members the app calls.
package com.bigkoo.pickerview.listener;

import android.view.View;

/** Receives the chosen indexes when the picker's submit button is pressed. */
public interface OnOptionsSelectListener {
    /** Indexes of the chosen item in each column (single-column pickers pass 0 for 2 and 3). */
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
