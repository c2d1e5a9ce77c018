// Stand-in for androidx.viewbinding:viewbinding (ViewBinding; not served here),
// with only the members the app calls.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

/** A generated view binding: gives access to the root view of the layout it was inflated from. */
public interface ViewBinding {
    /** The outermost view of the bound layout. */
    @NonNull
    View getRoot();
}
