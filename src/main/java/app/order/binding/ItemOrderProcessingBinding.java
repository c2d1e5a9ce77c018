/*
 * Binds the item_list_order_processing layout to final, typed references for nineteen child views.
 * Four of them are OrderNumberCell views and the rest are plain views, text views, linear layouts
 * and one image view. Both inflate overloads delegate to bind, which finds each child by ID in a
 * fixed order and either builds the binding or throws on the first ID it cannot find. The private
 * constructor just stores the results, so every field of a returned instance is non-null and
 * points into the bound hierarchy. Compared with the history binding, this one has no
 * btnAgainSendOrder, btnSaveSource or tvOrderStatus and adds the four cells and tvGrabOrderType.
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

import com.ralvavio.provider.view.OrderNumberCell;
import com.ralvavio.y_ordercenter.R;

/**
 * 进行中订单
 */
public final class ItemOrderProcessingBinding implements ViewBinding {
    /**
     * Held privately and returned by getRoot; it is the same view object that was passed to bind,
     * not a copy.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The four OrderNumberCell fields are looked up like any other view, so the layout must
     * declare each with a matching ID and a class assignable to OrderNumberCell, or bind throws.
     */
    @NonNull
    public final OrderNumberCell cellOrderReceived;
    @NonNull
    public final OrderNumberCell cellWaitingLoading;
    @NonNull
    public final OrderNumberCell cellWaitingPay;
    @NonNull
    public final OrderNumberCell cellWaitingSignFor;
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
    /**
     * Present only in this binding among the two order item bindings, so code shared between them
     * cannot rely on it.
     */
    @NonNull
    public final TextView tvGrabOrderType;
    @NonNull
    public final TextView tvLoadingCarAddress;
    @NonNull
    public final TextView tvOrderType;
    @NonNull
    public final TextView tvReleaseDate;
    @NonNull
    public final TextView tvReleaseDateTip;
    @NonNull
    public final TextView tvUnLoadingCarAddress;

    private ItemOrderProcessingBinding(@NonNull ConstraintLayout rootView,
                                       @NonNull OrderNumberCell cellOrderReceived,
                                       @NonNull OrderNumberCell cellWaitingLoading,
                                       @NonNull OrderNumberCell cellWaitingPay,
                                       @NonNull OrderNumberCell cellWaitingSignFor, @NonNull ImageView imgQrCode,
                                       @NonNull View lineHorizontal1, @NonNull View lineHorizontal2, @NonNull LinearLayout llLoadingCar,
                                       @NonNull LinearLayout llUnLoadingCar, @NonNull TextView tbPreFreight, @NonNull TextView tbRealFreight,
                                       @NonNull TextView tvFreight, @NonNull TextView tvGoodsName,
                                       @NonNull TextView tvGrabOrderType, @NonNull TextView tvLoadingCarAddress,
                                       @NonNull TextView tvOrderType, @NonNull TextView tvReleaseDate,
                                       @NonNull TextView tvReleaseDateTip, @NonNull TextView tvUnLoadingCarAddress) {
        this.rootView = rootView;
        this.cellOrderReceived = cellOrderReceived;
        this.cellWaitingLoading = cellWaitingLoading;
        this.cellWaitingPay = cellWaitingPay;
        this.cellWaitingSignFor = cellWaitingSignFor;
        this.imgQrCode = imgQrCode;
        this.lineHorizontal1 = lineHorizontal1;
        this.lineHorizontal2 = lineHorizontal2;
        this.llLoadingCar = llLoadingCar;
        this.llUnLoadingCar = llUnLoadingCar;
        this.tbPreFreight = tbPreFreight;
        this.tbRealFreight = tbRealFreight;
        this.tvFreight = tvFreight;
        this.tvGoodsName = tvGoodsName;
        this.tvGrabOrderType = tvGrabOrderType;
        this.tvLoadingCarAddress = tvLoadingCarAddress;
        this.tvOrderType = tvOrderType;
        this.tvReleaseDate = tvReleaseDate;
        this.tvReleaseDateTip = tvReleaseDateTip;
        this.tvUnLoadingCarAddress = tvUnLoadingCarAddress;
    }

    /**
     * Returns the layout root, which callers hand to a list or container as the item view.
     */
    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflating with a null parent and no attaching.
     */
    @NonNull
    public static ItemOrderProcessingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemOrderProcessingBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // The third argument is false on purpose: the inflater uses parent only for layout params,
        // and attaching is left to the explicit addView below.
        View root = inflater.inflate(R.layout.item_list_order_processing, parent, false);
        // When attachToParent is true, parent must be non-null, since addView on null throws
        // NullPointerException before bind is reached.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemOrderProcessingBinding bind(@NonNull View rootView) {
        // Tracks the ID being looked up so that the error path can name it; the labelled block
        // guarantees it is assigned before any break.
        int id;
        // The block exits early through break on the first missing view; falling out of it only
        // happens by way of a break, because its last statement returns.
        missingId:
        {
            id = R.id.cellOrderReceived;
            // A view found under this ID but not an OrderNumberCell causes a ClassCastException on
            // this assignment, not a null.
            OrderNumberCell cellOrderReceived = rootView.findViewById(id);
            if (cellOrderReceived == null) {
                break missingId;
            }

            id = R.id.cellWaitingLoading;
            OrderNumberCell cellWaitingLoading = rootView.findViewById(id);
            if (cellWaitingLoading == null) {
                break missingId;
            }

            id = R.id.cellWaitingPay;
            OrderNumberCell cellWaitingPay = rootView.findViewById(id);
            if (cellWaitingPay == null) {
                break missingId;
            }

            id = R.id.cellWaitingSignFor;
            OrderNumberCell cellWaitingSignFor = rootView.findViewById(id);
            if (cellWaitingSignFor == null) {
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

            // Same pattern as the other lookups: a missing view leaves id set to this ID and jumps
            // to the error path, so any view before it that was missing would already have been
            // reported.
            id = R.id.tvGrabOrderType;
            TextView tvGrabOrderType = rootView.findViewById(id);
            if (tvGrabOrderType == null) {
                break missingId;
            }

            id = R.id.tvLoadingCarAddress;
            TextView tvLoadingCarAddress = rootView.findViewById(id);
            if (tvLoadingCarAddress == null) {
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

            // Arguments go to the constructor in the exact order of its parameters; swapping two
            // of the same type, such as tbPreFreight and tbRealFreight, would compile and bind the
            // wrong views silently.
            return new ItemOrderProcessingBinding((ConstraintLayout) rootView, cellOrderReceived,
                    cellWaitingLoading, cellWaitingPay, cellWaitingSignFor, imgQrCode, lineHorizontal1,
                    lineHorizontal2, llLoadingCar, llUnLoadingCar, tbPreFreight, tbRealFreight,
                    tvFreight, tvGoodsName, tvGrabOrderType, tvLoadingCarAddress, tvOrderType,
                    tvReleaseDate, tvReleaseDateTip, tvUnLoadingCarAddress);
        }
        // The local String shares its name with the block label without clashing, because Java
        // keeps labels in a separate namespace; getResourceName gives package:type/entry.
        String missingId = rootView.getResources().getResourceName(id);
        // The message joins a fixed prefix with the resource name, so a layout missing
        // cellWaitingPay yields a message ending in id/cellWaitingPay.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
