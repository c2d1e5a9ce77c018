/*
 * Binds the item_list_order_waybill layout to thirteen final, typed child references, one of them
 * a ConstraintLayout Barrier. Both inflate overloads funnel into bind, which looks up each child
 * by ID in order and throws with the resource name of the first one missing. Only bind calls the
 * private constructor, so every field of a returned instance is non-null, and the root must be a
 * ConstraintLayout.
 */
package app.order.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralvavio.y_ordercenter.R;

/**
 * 运单列表
 */
public final class ItemOrderWaybillBinding implements ViewBinding {
    /**
     * Exposed only through getRoot, typed as ConstraintLayout so callers need no cast.
     */
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * A Barrier is a ConstraintLayout helper that is also a View, so findViewById finds it like
     * any other child and bind treats it as required; removing it from the layout makes bind
     * throw.
     */
    @NonNull
    public final Barrier barrier;
    @NonNull
    public final LinearLayout llPhone;
    @NonNull
    public final TextView tvCarrier;
    @NonNull
    public final TextView tvCarrierTip;
    @NonNull
    public final TextView tvDriver;
    @NonNull
    public final TextView tvDriverTip;
    @NonNull
    public final TextView tvGetOrderTime;
    @NonNull
    public final TextView tvGetOrderTimeTip;
    @NonNull
    public final TextView tvOrderNum;
    @NonNull
    public final TextView tvOrderNumTip;
    @NonNull
    public final TextView tvOrderStatus;
    @NonNull
    public final TextView tvPlateNum;
    @NonNull
    public final TextView tvPlateNumTip;

    /**
     * Private, so instances come only from bind with every view already checked.
     */
    private ItemOrderWaybillBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
                                    @NonNull LinearLayout llPhone, @NonNull TextView tvCarrier,
                                    @NonNull TextView tvCarrierTip, @NonNull TextView tvDriver,
                                    @NonNull TextView tvDriverTip, @NonNull TextView tvGetOrderTime,
                                    @NonNull TextView tvGetOrderTimeTip, @NonNull TextView tvOrderNum,
                                    @NonNull TextView tvOrderNumTip, @NonNull TextView tvOrderStatus,
                                    @NonNull TextView tvPlateNum, @NonNull TextView tvPlateNumTip) {
        this.rootView = rootView;
        this.barrier = barrier;
        this.llPhone = llPhone;
        this.tvCarrier = tvCarrier;
        this.tvCarrierTip = tvCarrierTip;
        this.tvDriver = tvDriver;
        this.tvDriverTip = tvDriverTip;
        this.tvGetOrderTime = tvGetOrderTime;
        this.tvGetOrderTimeTip = tvGetOrderTimeTip;
        this.tvOrderNum = tvOrderNum;
        this.tvOrderNumTip = tvOrderNumTip;
        this.tvOrderStatus = tvOrderStatus;
        this.tvPlateNum = tvPlateNum;
        this.tvPlateNumTip = tvPlateNumTip;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates detached with no parent, leaving placement and layout params to the caller.
     */
    @NonNull
    public static ItemOrderWaybillBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemOrderWaybillBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that parent supplies layout params without the inflater adding
        // the view; adding is done separately below.
        View root = inflater.inflate(R.layout.item_list_order_waybill, parent, false);
        // A true attachToParent with a null parent throws NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemOrderWaybillBinding bind(@NonNull View rootView) {
        // Set before every lookup so that it names the failing view when the block is left early.
        int id;
        missingId:
        {
            id = R.id.barrier;
            // A view with this ID but of another class throws ClassCastException on this
            // assignment rather than giving null.
            Barrier barrier = rootView.findViewById(id);
            if (barrier == null) {
                break missingId;
            }

            id = R.id.llPhone;
            LinearLayout llPhone = rootView.findViewById(id);
            if (llPhone == null) {
                break missingId;
            }

            id = R.id.tvCarrier;
            TextView tvCarrier = rootView.findViewById(id);
            if (tvCarrier == null) {
                break missingId;
            }

            id = R.id.tvCarrierTip;
            TextView tvCarrierTip = rootView.findViewById(id);
            if (tvCarrierTip == null) {
                break missingId;
            }

            id = R.id.tvDriver;
            TextView tvDriver = rootView.findViewById(id);
            if (tvDriver == null) {
                break missingId;
            }

            id = R.id.tvDriverTip;
            TextView tvDriverTip = rootView.findViewById(id);
            if (tvDriverTip == null) {
                break missingId;
            }

            id = R.id.tvGetOrderTime;
            TextView tvGetOrderTime = rootView.findViewById(id);
            if (tvGetOrderTime == null) {
                break missingId;
            }

            id = R.id.tvGetOrderTimeTip;
            TextView tvGetOrderTimeTip = rootView.findViewById(id);
            if (tvGetOrderTimeTip == null) {
                break missingId;
            }

            // Order of lookups decides which ID is reported: with both tvOrderNum and tvPlateNum
            // absent, tvOrderNum is reported because it is checked first.
            id = R.id.tvOrderNum;
            TextView tvOrderNum = rootView.findViewById(id);
            if (tvOrderNum == null) {
                break missingId;
            }

            id = R.id.tvOrderNumTip;
            TextView tvOrderNumTip = rootView.findViewById(id);
            if (tvOrderNumTip == null) {
                break missingId;
            }

            id = R.id.tvOrderStatus;
            TextView tvOrderStatus = rootView.findViewById(id);
            if (tvOrderStatus == null) {
                break missingId;
            }

            id = R.id.tvPlateNum;
            TextView tvPlateNum = rootView.findViewById(id);
            if (tvPlateNum == null) {
                break missingId;
            }

            id = R.id.tvPlateNumTip;
            TextView tvPlateNumTip = rootView.findViewById(id);
            if (tvPlateNumTip == null) {
                break missingId;
            }

            // The cast requires a ConstraintLayout root; any other root class throws
            // ClassCastException after all thirteen children were found.
            return new ItemOrderWaybillBinding((ConstraintLayout) rootView, barrier, llPhone,
                    tvCarrier, tvCarrierTip, tvDriver, tvDriverTip, tvGetOrderTime, tvGetOrderTimeTip,
                    tvOrderNum, tvOrderNumTip, tvOrderStatus, tvPlateNum, tvPlateNumTip);
        }
        // getResourceName returns package:type/entry, so the message identifies the view by name
        // instead of by number.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown rather than returning null, so the result of bind never needs a null check.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
