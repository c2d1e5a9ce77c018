// Stand-in for XPopup (com.lxj.xpopup; not served here): the options a popup is shown with,
// limited to what the app's builder calls set.
package com.lxj.xpopup.core;

/** Options set through XPopup.Builder. */
public class PopupInfo {
    /** A tap outside the content dismisses the popup. */
    public boolean isDismissOnTouchOutside = true;
    /** The first EditText of the popup is focused and the keyboard opened on show. */
    public boolean autoOpenSoftInput = false;
}
