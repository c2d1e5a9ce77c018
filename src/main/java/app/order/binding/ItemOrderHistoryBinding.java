/*
 * Binds the item_list_order_history layout to typed, final references for its seventeen child
 * views, so callers reach each child without repeated lookups. Both inflate overloads end in bind,
 * which is the one place that looks up each child by ID. The private constructor only stores what
 * bind found. An instance is returned only after every lookup succeeded, so no public field is
 * null on a returned binding. The fields point at views inside the bound hierarchy, and that
 * hierarchy's root must be a ConstraintLayout.
 */
package app.order.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralvavio.y_ordercenter.R;

/**
 * 历史订单
 */
public final class ItemOrderHistoryBinding implements ViewBinding {
    /**
     * Kept private and reached through getRoot, which meets the ViewBinding contract while
     * returning the narrower ConstraintLayout type.
     */
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * Every public field is final and set once by the constructor, so pointing a binding at a
     * different item view means calling bind again on that view.
     */
    @NonNull
    public final TextView btnAgainSendOrder;
    @NonNull
    public final TextView btnSaveSource;
    @NonNull
    public final ImageView imgQrCode;
    @NonNull
    public final View lineHorizontal1;
    @NonNull
    public final View lineHorizontal2;
    @NonNull
    public final LinearLayout llLoadingCar;
    @NonNull
    public final LinearLayout llUnLoadingCar;
    @NonNull
    public final TextView tbPreFreight;
    @NonNull
    public final TextView tbRealFreight;
    @NonNull
    public final TextView tvFreight;
    @NonNull
    public final TextView tvGoodsName;
    @NonNull
    public final TextView tvLoadingCarAddress;
    @NonNull
    public final TextView tvOrderStatus;
    @NonNull
    public final TextView tvOrderType;
    @NonNull
    public final TextView tvReleaseDate;
    @NonNull
    public final TextView tvReleaseDateTip;
    @NonNull
    public final TextView tvUnLoadingCarAddress;

    /**
     * Private so that bind is the only way to build an instance, which is what backs the non-null
     * promise on every field.
     */
    private ItemOrderHistoryBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnAgainSendOrder,
                                    @NonNull TextView btnSaveSource, @NonNull ImageView imgQrCode,
                                    @NonNull View lineHorizontal1, @NonNull View lineHorizontal2, @NonNull LinearLayout llLoadingCar,
                                    @NonNull LinearLayout llUnLoadingCar, @NonNull TextView tbPreFreight, @NonNull TextView tbRealFreight,
                                    @NonNull TextView tvFreight, @NonNull TextView tvGoodsName, @NonNull TextView tvLoadingCarAddress,
                                    @NonNull TextView tvOrderStatus, @NonNull TextView tvOrderType,
                                    @NonNull TextView tvReleaseDate, @NonNull TextView tvReleaseDateTip,
                                    @NonNull TextView tvUnLoadingCarAddress) {
        this.rootView = rootView;
        this.btnAgainSendOrder = btnAgainSendOrder;
        this.btnSaveSource = btnSaveSource;
        this.imgQrCode = imgQrCode;
        this.lineHorizontal1 = lineHorizontal1;
        this.lineHorizontal2 = lineHorizontal2;
        this.llLoadingCar = llLoadingCar;
        this.llUnLoadingCar = llUnLoadingCar;
        this.tbPreFreight = tbPreFreight;
        this.tbRealFreight = tbRealFreight;
        this.tvFreight = tvFreight;
        this.tvGoodsName = tvGoodsName;
        this.tvLoadingCarAddress = tvLoadingCarAddress;
        this.tvOrderStatus = tvOrderStatus;
        this.tvOrderType = tvOrderType;
        this.tvReleaseDate = tvReleaseDate;
        this.tvReleaseDateTip = tvReleaseDateTip;
        this.tvUnLoadingCarAddress = tvUnLoadingCarAddress;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the inflater has no container from which to build layout params
     * for the root; the caller adds the view wherever it needs.
     */
    @NonNull
    public static ItemOrderHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemOrderHistoryBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params from parent
        // for the root while leaving it detached, so attaching stays under the next step's
        // control.
        View root = inflater.inflate(R.layout.item_list_order_history, parent, false);
        // With attachToParent true a null parent throws NullPointerException at addView, so a
        // non-null parent is required in that case.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemOrderHistoryBinding bind(@NonNull View rootView) {
        // Assigned before each lookup, so when a lookup fails and control leaves the block, id
        // still holds the ID that was missing.
        int id;
        // Any break skips the return and drops to the error path below; reaching the return means
        // all seventeen lookups found a view.
        missingId:
        {
            id = R.id.btnAgainSendOrder;
            // findViewById searches rootView and its descendants and casts the match to the
            // variable's type, so a view with this ID but another type throws ClassCastException
            // here instead of giving null.
            TextView btnAgainSendOrder = rootView.findViewById(id);
            if (btnAgainSendOrder == null) {
                break missingId;
            }

            id = R.id.btnSaveSource;
            TextView btnSaveSource = rootView.findViewById(id);
            if (btnSaveSource == null) {
                break missingId;
            }

            id = R.id.imgQrCode;
            ImageView imgQrCode = rootView.findViewById(id);
            if (imgQrCode == null) {
                break missingId;
            }

            id = R.id.lineHorizontal1;
            View lineHorizontal1 = rootView.findViewById(id);
            if (lineHorizontal1 == null) {
                break missingId;
            }

            id = R.id.lineHorizontal2;
            View lineHorizontal2 = rootView.findViewById(id);
            if (lineHorizontal2 == null) {
                break missingId;
            }

            // Lookups run in field order and stop at the first miss, so only one ID is ever
            // reported; a layout lacking both llLoadingCar and tvGoodsName reports llLoadingCar.
            id = R.id.llLoadingCar;
            LinearLayout llLoadingCar = rootView.findViewById(id);
            if (llLoadingCar == null) {
                break missingId;
            }

            id = R.id.llUnLoadingCar;
            LinearLayout llUnLoadingCar = rootView.findViewById(id);
            if (llUnLoadingCar == null) {
                break missingId;
            }

            id = R.id.tbPreFreight;
            TextView tbPreFreight = rootView.findViewById(id);
            if (tbPreFreight == null) {
                break missingId;
            }

            id = R.id.tbRealFreight;
            TextView tbRealFreight = rootView.findViewById(id);
            if (tbRealFreight == null) {
                break missingId;
            }

            id = R.id.tvFreight;
            TextView tvFreight = rootView.findViewById(id);
            if (tvFreight == null) {
                break missingId;
            }

            id = R.id.tvGoodsName;
            TextView tvGoodsName = rootView.findViewById(id);
            if (tvGoodsName == null) {
                break missingId;
            }

            id = R.id.tvLoadingCarAddress;
            TextView tvLoadingCarAddress = rootView.findViewById(id);
            if (tvLoadingCarAddress == null) {
                break missingId;
            }

            id = R.id.tvOrderStatus;
            TextView tvOrderStatus = rootView.findViewById(id);
            if (tvOrderStatus == null) {
                break missingId;
            }

            id = R.id.tvOrderType;
            TextView tvOrderType = rootView.findViewById(id);
            if (tvOrderType == null) {
                break missingId;
            }

            id = R.id.tvReleaseDate;
            TextView tvReleaseDate = rootView.findViewById(id);
            if (tvReleaseDate == null) {
                break missingId;
            }

            id = R.id.tvReleaseDateTip;
            TextView tvReleaseDateTip = rootView.findViewById(id);
            if (tvReleaseDateTip == null) {
                break missingId;
            }

            id = R.id.tvUnLoadingCarAddress;
            TextView tvUnLoadingCarAddress = rootView.findViewById(id);
            if (tvUnLoadingCarAddress == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a ConstraintLayout, even when
            // every child was found.
            return new ItemOrderHistoryBinding((ConstraintLayout) rootView, btnAgainSendOrder,
                    btnSaveSource, imgQrCode, lineHorizontal1, lineHorizontal2, llLoadingCar,
                    llUnLoadingCar, tbPreFreight, tbRealFreight, tvFreight, tvGoodsName,
                    tvLoadingCarAddress, tvOrderStatus, tvOrderType, tvReleaseDate, tvReleaseDateTip,
                    tvUnLoadingCarAddress);
        }
        // Turns the numeric ID into its full resource name, of the form package:id/entry; a
        // missing tvOrderStatus, for example, gives a name ending in id/tvOrderStatus.
        String missingId = rootView.getResources().getResourceName(id);
        // Failing here means bind never returns null, so callers need no null check on its result.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
