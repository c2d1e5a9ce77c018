/*
 * Gives typed access to the fragment_order layout: a ConstraintLayout root holding alphaView, a
 * TitleBar2 and a ViewPager. Both inflate overloads inflate that layout and hand it to bind. bind
 * looks each child up by id and builds an instance only when all three exist; otherwise it throws,
 * naming the missing id. getRoot returns the root.
 */
package app.order.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.ralvavio.provider.view.TitleBar2;
import com.ralvavio.y_ordercenter.R;

public final class OrderFragmentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View alphaView;

    @NonNull
    public final TitleBar2 titleBar;

    @NonNull
    public final ViewPager viewPager;

    private OrderFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull View alphaView,
            @NonNull TitleBar2 titleBar, @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.alphaView = alphaView;
        this.titleBar = titleBar;
        this.viewPager = viewPager;
    }

    @NonNull
    public static OrderFragmentBinding bind(@NonNull View rootView) {
        // Leaving the block early reports the id of the first missing view.
        int id;
        // Lookups run in a fixed order. If alphaView is found but titleBar is not, id still holds
        // R.id.titleBar at the break, so the message names titleBar and viewPager is never
        // searched.
        missingId: {
            id = R.id.alphaView;
            View alphaView = rootView.findViewById(id);
            if (alphaView == null) {
                break missingId;
            }

            id = R.id.titleBar;
            TitleBar2 titleBar = rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.viewPager;
            ViewPager viewPager = rootView.findViewById(id);
            if (viewPager == null) {
                break missingId;
            }

            // The root itself must be a ConstraintLayout; any other root type fails this cast with
            // ClassCastException, even though every child lookup succeeded.
            return new OrderFragmentBinding((ConstraintLayout) rootView, alphaView, titleBar, viewPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static OrderFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OrderFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the call returns the layout's own root rather than parent,
        // which is what bind needs. A non-null parent still supplies layout params, and
        // attachToParent true requires parent to be non-null.
        View root = inflater.inflate(R.layout.fragment_order, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
