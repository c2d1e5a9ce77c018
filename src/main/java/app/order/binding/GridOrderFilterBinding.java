/*
 * Wraps a list-item layout whose root is a FrameLayout holding one required title text view, and
 * gives typed access to both. The inflate overloads build the view tree and pass it to bind. bind
 * is the one place that casts the root and looks up the child, so every instance holds views that
 * were checked to exist.
 */
package app.order.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralvavio.y_ordercenter.R;

public final class GridOrderFilterBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final FrameLayout rootLayout;
    @NonNull
    public final TextView title;

    private GridOrderFilterBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout rootLayout,
                                   @NonNull TextView title) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.title = title;
    }

    @NonNull
    public static GridOrderFilterBinding bind(@NonNull View rootView) {
        // The root is cast before any lookup, so a root that is not a FrameLayout fails here with
        // ClassCastException rather than with the missing-view error below.
        final FrameLayout rootLayout = (FrameLayout) rootView;
        int id = R.id.tvTitle;

        final TextView title = rootView.findViewById(id);
        if (title == null) {
            // getResourceName turns the integer id into its package-qualified resource name, so
            // the message identifies tvTitle instead of showing a bare number.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root is passed twice, as the private rootView and as the public rootLayout.
        return new GridOrderFilterBinding(rootLayout, rootLayout, title);
    }

    @NonNull
    public static GridOrderFilterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GridOrderFilterBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build matching layout params. Attaching is
        // done by hand below, so attachToParent true requires a non-null parent.
        final View root = inflater.inflate(R.layout.item_grid_order_filter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
