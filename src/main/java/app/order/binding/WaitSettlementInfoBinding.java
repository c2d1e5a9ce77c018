/*
 * Gives typed access to the widget_waybill_wait_settlement_info layout, a LinearLayout root
 * holding one CellTextView. The inflate overloads inflate the layout and delegate to bind. bind
 * returns an instance wrapping the root and that view, or throws when the view is absent.
 */
package app.order.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralvavio.provider.view.CellTextView;
import com.ralvavio.y_ordercenter.R;

public final class WaitSettlementInfoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CellTextView waitSettlementFareView;

    private WaitSettlementInfoBinding(@NonNull LinearLayout rootView,
            @NonNull CellTextView waitSettlementFareView) {
        this.rootView = rootView;
        this.waitSettlementFareView = waitSettlementFareView;
    }

    @NonNull
    public static WaitSettlementInfoBinding bind(@NonNull View rootView) {
        // With a single required view there is no labeled block: a missing cellWaitSettlementFare
        // throws at once, naming that id.
        int id = R.id.cellWaitSettlementFare;
        CellTextView waitSettlementFareView = rootView.findViewById(id);
        if (waitSettlementFareView == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root must itself be a LinearLayout or this cast throws ClassCastException.
        return new WaitSettlementInfoBinding((LinearLayout) rootView, waitSettlementFareView);
    }

    @NonNull
    public static WaitSettlementInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WaitSettlementInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the returned view is the layout root; the optional addView then
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.widget_waybill_wait_settlement_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
