/*
 * Turns an inflated activity_signfor_settlement layout into one object holding its Button, its
 * inner LinearLayout and its TitleBar1. Either inflate overload hands the new root to bind. bind
 * resolves those three ids in order and either returns the binding or throws naming the first one
 * missing.
 */
package app.order.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralvavio.provider.view.TitleBar1;
import com.ralvavio.y_ordercenter.R;

public final class ActivitySignforSettlementBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnSignFor;

    /**
     * A child container, separate from the private root even though both are LinearLayouts.
     */
    @NonNull
    public final LinearLayout llContent;

    @NonNull
    public final TitleBar1 titleBar;

    private ActivitySignforSettlementBinding(@NonNull LinearLayout rootView,
                                             @NonNull Button btnSignFor,
                                             @NonNull LinearLayout llContent,
                                             @NonNull TitleBar1 titleBar) {
        this.rootView = rootView;
        this.btnSignFor = btnSignFor;
        this.llContent = llContent;
        this.titleBar = titleBar;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for the three-argument form with no parent and no attach.
     */
    @NonNull
    public static ActivitySignforSettlementBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySignforSettlementBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can give the root matching layout params.
        // Attaching happens on the next lines, and then requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_signfor_settlement, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySignforSettlementBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        missingId: {
            id = R.id.btnSignFor;
            Button btnSignFor = rootView.findViewById(id);
            if (btnSignFor == null) {
                break missingId;
            }

            id = R.id.llContent;
            LinearLayout llContent = rootView.findViewById(id);
            if (llContent == null) {
                break missingId;
            }

            id = R.id.titleBar;
            TitleBar1 titleBar = rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }

            // The cast makes the root type a precondition: calling bind on a view that is not a
            // LinearLayout throws ClassCastException here.
            return new ActivitySignforSettlementBinding((LinearLayout) rootView, btnSignFor,
                    llContent, titleBar);
        }
        // Only a failed lookup gets here, leaving id at that view. If llContent is missing,
        // btnSignFor was already found, titleBar is never searched, and the message names
        // llContent's resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
