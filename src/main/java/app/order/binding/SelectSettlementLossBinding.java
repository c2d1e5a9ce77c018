/*
 * Gives typed access to the dialog_select_settlement_loss layout. Its ConstraintLayout root holds
 * a CellSwitchMultipleItemView, a ConstraintLayout, an EditText, a plain View, a LinearLayout and
 * six TextViews. The inflate overloads inflate the layout and delegate to bind, which resolves the
 * children in a fixed order. bind then either passes them all to the private constructor or throws
 * a NullPointerException naming the first missing id. Callers read the public final fields
 * directly and use getRoot as the content view.
 */
package app.order.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralvavio.provider.view.CellSwitchMultipleItemView;
import com.ralvavio.y_ordercenter.R;

public final class SelectSettlementLossBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Bound to R.id.cellSwitchModel. Several field names differ from their ids (contentEdit is
     * edContent, inputContainer is llInputLayout, inputLayout is clInput), so search the layout by
     * id, not by field name.
     */
    @NonNull
    public final CellSwitchMultipleItemView switchModelView;

    @NonNull
    public final EditText contentEdit;

    @NonNull
    public final View lineView;

    @NonNull
    public final LinearLayout inputContainer;

    @NonNull
    public final TextView cancelText;

    @NonNull
    public final TextView confirmText;

    @NonNull
    public final TextView systemLossText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView unitText;

    @NonNull
    public final ConstraintLayout inputLayout;

    @NonNull
    public final TextView symbolText;

    /**
     * Parameter order follows bind's lookup order, not field order: inputLayout comes right after
     * switchModelView, and symbolText sits between confirmText and systemLossText. Six TextView
     * parameters share one type, so a swapped argument in bind's call still compiles and silently
     * binds the wrong view.
     */
    private SelectSettlementLossBinding(@NonNull ConstraintLayout rootView,
            @NonNull CellSwitchMultipleItemView switchModelView,
            @NonNull ConstraintLayout inputLayout, @NonNull EditText contentEdit,
            @NonNull View lineView, @NonNull LinearLayout inputContainer,
            @NonNull TextView cancelText, @NonNull TextView confirmText,
            @NonNull TextView symbolText, @NonNull TextView systemLossText,
            @NonNull TextView titleText, @NonNull TextView unitText) {
        this.rootView = rootView;
        this.switchModelView = switchModelView;
        this.contentEdit = contentEdit;
        this.lineView = lineView;
        this.inputContainer = inputContainer;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.systemLossText = systemLossText;
        this.titleText = titleText;
        this.unitText = unitText;
        this.inputLayout = inputLayout;
        this.symbolText = symbolText;
    }

    @NonNull
    public static SelectSettlementLossBinding bind(@NonNull View rootView) {
        // Leaving the block early reports the id of the first missing view.
        int id;
        // Example: with no tvConfirm in the layout, every lookup from cellSwitchModel through
        // tvCancel succeeds. The break then leaves id at R.id.tvConfirm, and the four later ids
        // are never searched.
        missingId: {
            id = R.id.cellSwitchModel;
            // findViewById takes its return type from the variable, so a view with this id but of
            // another class throws ClassCastException instead of reaching the missing-view path.
            CellSwitchMultipleItemView switchModelView = rootView.findViewById(id);
            if (switchModelView == null) {
                break missingId;
            }

            id = R.id.clInput;
            ConstraintLayout inputLayout = rootView.findViewById(id);
            if (inputLayout == null) {
                break missingId;
            }

            id = R.id.edContent;
            EditText contentEdit = rootView.findViewById(id);
            if (contentEdit == null) {
                break missingId;
            }

            id = R.id.line;
            View lineView = rootView.findViewById(id);
            if (lineView == null) {
                break missingId;
            }

            id = R.id.llInputLayout;
            LinearLayout inputContainer = rootView.findViewById(id);
            if (inputContainer == null) {
                break missingId;
            }

            id = R.id.tvCancel;
            TextView cancelText = rootView.findViewById(id);
            if (cancelText == null) {
                break missingId;
            }

            id = R.id.tvConfirm;
            TextView confirmText = rootView.findViewById(id);
            if (confirmText == null) {
                break missingId;
            }

            id = R.id.tvSymbol;
            TextView symbolText = rootView.findViewById(id);
            if (symbolText == null) {
                break missingId;
            }

            id = R.id.tvSystemLoss;
            TextView systemLossText = rootView.findViewById(id);
            if (systemLossText == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.tvUnit;
            TextView unitText = rootView.findViewById(id);
            if (unitText == null) {
                break missingId;
            }

            return new SelectSettlementLossBinding((ConstraintLayout) rootView, switchModelView,
                    inputLayout, contentEdit, lineView, inputContainer, cancelText, confirmText,
                    symbolText, systemLossText, titleText, unitText);
        }
        // getResourceName gives the package:type/entry form, so in the example above the message
        // ends in id/tvConfirm after the app package.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static SelectSettlementLossBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SelectSettlementLossBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching keeps the layout root as the returned view for bind; when
        // attachToParent is true, parent must be non-null for the addView call.
        View root = inflater.inflate(R.layout.dialog_select_settlement_loss, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the ConstraintLayout that bind searched and cast, so every field refers to a
        // descendant of this view.
        return rootView;
    }
}
