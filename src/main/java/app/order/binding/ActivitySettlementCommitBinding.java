/*
 * Turns an inflated activity_settlement_commit layout into one object whose fields hold its
 * Button, its TitleBar1 and its TextView, so callers avoid repeated id lookups. Both inflate
 * overloads end in bind. bind looks the three views up in a fixed order and either builds the
 * binding or throws with the name of the first id it could not find.
 */
package app.order.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralvavio.provider.view.TitleBar1;
import com.ralvavio.y_ordercenter.R;

public final class ActivitySettlementCommitBinding implements ViewBinding {

    /**
     * Kept private and exposed through getRoot, whose return type narrows the interface's View to
     * LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnOk;

    @NonNull
    public final TitleBar1 titleBar;

    @NonNull
    public final TextView tvCommitResult;

    private ActivitySettlementCommitBinding(@NonNull LinearLayout rootView,
                                            @NonNull Button btnOk,
                                            @NonNull TitleBar1 titleBar,
                                            @NonNull TextView tvCommitResult) {
        this.rootView = rootView;
        this.btnOk = btnOk;
        this.titleBar = titleBar;
        this.tvCommitResult = tvCommitResult;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passes no parent, so the root is neither attached nor given layout params from a container.
     */
    @NonNull
    public static ActivitySettlementCommitBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySettlementCommitBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // Giving the parent while passing false lets the inflater build the root's layout params
        // from it without adding the view, and the add follows only on request. With
        // attachToParent true, parent must be non-null or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_settlement_commit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySettlementCommitBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        missingId: {
            id = R.id.btnOk;
            Button btnOk = rootView.findViewById(id);
            if (btnOk == null) {
                break missingId;
            }

            id = R.id.titleBar;
            TitleBar1 titleBar = rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.tvCommitResult;
            TextView tvCommitResult = rootView.findViewById(id);
            if (tvCommitResult == null) {
                break missingId;
            }

            // Needs rootView itself to be a LinearLayout; any other root type throws
            // ClassCastException here even after all three children were found.
            return new ActivitySettlementCommitBinding((LinearLayout) rootView, btnOk, titleBar,
                    tvCommitResult);
        }
        // id still holds the lookup that failed. If btnOk is present but titleBar is absent, the
        // message ends in that id's resource name, such as ...:id/titleBar, and tvCommitResult is
        // never searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
