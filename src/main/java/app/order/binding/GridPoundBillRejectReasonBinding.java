/*
 * Binds a layout that is a single TextView, which serves as both the root and the reject-reason
 * text. bind performs no child lookups, so it cannot fail with a missing-view error, only on a
 * null root or a root of the wrong class.
 */
package app.order.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralvavio.y_ordercenter.R;

import java.util.Objects;

public final class GridPoundBillRejectReasonBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;
    @NonNull
    public final TextView rejectReasonText;

    private GridPoundBillRejectReasonBinding(@NonNull TextView rootView, @NonNull TextView rejectReasonText) {
        this.rootView = rootView;
        this.rejectReasonText = rejectReasonText;
    }

    @NonNull
    public static GridPoundBillRejectReasonBinding bind(@NonNull View rootView) {
        // A null root fails here with a NullPointerException whose message is rootView, before the
        // cast is reached.
        Objects.requireNonNull(rootView, "rootView");

        // A root of any other view class throws ClassCastException. The same object becomes both
        // rootView and rejectReasonText.
        final TextView rejectReasonText = (TextView) rootView;
        return new GridPoundBillRejectReasonBinding(rejectReasonText, rejectReasonText);
    }

    @NonNull
    public static GridPoundBillRejectReasonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GridPoundBillRejectReasonBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater uses the parent only for layout params. Attaching happens below, so
        // attachToParent true needs a non-null parent.
        final View root = inflater.inflate(R.layout.item_grid_pound_bill_reject_reason, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }
}
