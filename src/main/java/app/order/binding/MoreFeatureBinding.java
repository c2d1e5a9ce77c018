/*
 * Wraps an already inflated LinearLayout as a view binding that exposes only its root, with no
 * child views looked up.
 */
package app.order.binding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** The order form's "more features" block (include id moreFeature): a plain container. */
public final class MoreFeatureBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private MoreFeatureBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MoreFeatureBinding bind(@NonNull View rootView) {
        // A root view that is not a LinearLayout fails this cast with ClassCastException.
        return new MoreFeatureBinding((LinearLayout) rootView);
    }
}
