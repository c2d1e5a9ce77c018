/*
 * Binds the widget_waybill_evaluate layout, rooted at a ConstraintLayout, to a ScaleRatingBar, a
 * RecyclerView and three TextViews. inflate creates the view tree and passes its root to bind.
 * bind looks each id up in turn and builds the binding only when all five are present; otherwise
 * it throws naming the first absent id.
 */
package app.order.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ralvavio.y_ordercenter.R;
import com.willy.ratingbar.ScaleRatingBar;

public final class WidgetWaybillEvaluateBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ScaleRatingBar ratingBar;

    /**
     * The binding exposes the RecyclerView only. It sets no adapter or layout manager, so the list
     * shows nothing until one is set.
     */
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final TextView tvNumXing;

    private WidgetWaybillEvaluateBinding(@NonNull ConstraintLayout rootView,
                                         @NonNull ScaleRatingBar ratingBar,
                                         @NonNull RecyclerView recyclerView,
                                         @NonNull TextView tvContent,
                                         @NonNull TextView tvDate,
                                         @NonNull TextView tvNumXing) {
        this.rootView = rootView;
        this.ratingBar = ratingBar;
        this.recyclerView = recyclerView;
        this.tvContent = tvContent;
        this.tvDate = tvDate;
        this.tvNumXing = tvNumXing;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attach, leaving the root detached and without container
     * layout params.
     */
    @NonNull
    public static WidgetWaybillEvaluateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WidgetWaybillEvaluateBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only supplies layout params here, because attachToParent is
        // passed to the inflater as false. Attaching happens on the next lines and needs a
        // non-null parent, or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.widget_waybill_evaluate, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WidgetWaybillEvaluateBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // Order matters only for the error: ratingBar is searched first and tvNumXing last.
        missingId: {
            id = R.id.ratingBar;
            ScaleRatingBar ratingBar = rootView.findViewById(id);
            if (ratingBar == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.tvContent;
            TextView tvContent = rootView.findViewById(id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tvDate;
            TextView tvDate = rootView.findViewById(id);
            if (tvDate == null) {
                break missingId;
            }

            id = R.id.tvNumXing;
            TextView tvNumXing = rootView.findViewById(id);
            if (tvNumXing == null) {
                break missingId;
            }

            // Requires the root itself to be a ConstraintLayout; any other type throws
            // ClassCastException here.
            return new WidgetWaybillEvaluateBinding((ConstraintLayout) rootView, ratingBar,
                    recyclerView, tvContent, tvDate, tvNumXing);
        }
        // If recyclerView alone is absent, id holds its value after ratingBar succeeds, and the
        // message ends in ...:id/recyclerView. tvContent, tvDate and tvNumXing are never searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
