/*
 * Binds the order-details header. Its LinearLayout root holds five CellTextView2 rows, a
 * ConstraintLayout for the order-way area with an arrow image and a text, a QR-code image, a left
 * title and a status text. bind looks up these eleven children in a fixed order, nesting each
 * check, and builds the binding only when all are present. A miss falls through to one throw
 * naming the missing resource. inflate builds the tree and routes it through bind, and getRoot
 * returns the root stored there.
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

import com.ralvavio.provider.view.CellTextView2;
import com.ralvavio.y_ordercenter.R;

public final class OrderDetailsHeaderBinding implements ViewBinding {
    /**
     * Only reachable through getRoot; this class keeps no public field for the root.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final CellTextView2 cellDesignationDriver;
    @NonNull
    public final CellTextView2 cellOrderNum;
    @NonNull
    public final CellTextView2 cellOrderType;
    @NonNull
    public final CellTextView2 cellReleaseTime;
    @NonNull
    public final CellTextView2 cellSendGoodPeopleName;
    /**
     * Looked up under the id clOrdersWay. getOrderWayArrow and getOrderWayText come from
     * imgGetOrderWayRightArrow and tvGetOrderWay. Field names and ids differ, so search by id when
     * editing the layout.
     */
    @NonNull
    public final ConstraintLayout ordersWayLayout;
    @NonNull
    public final ImageView getOrderWayArrow;
    @NonNull
    public final ImageView qrCode;
    @NonNull
    public final TextView getOrderWayText;
    @NonNull
    public final TextView leftTitle;
    @NonNull
    public final TextView orderStatus;

    /**
     * Private, so every instance comes from bind with all eleven views non-null. Parameter order
     * must match the call in bind.
     */
    private OrderDetailsHeaderBinding(@NonNull LinearLayout rootView,
                                      @NonNull CellTextView2 cellDesignationDriver,
                                      @NonNull CellTextView2 cellOrderNum,
                                      @NonNull CellTextView2 cellOrderType,
                                      @NonNull CellTextView2 cellReleaseTime,
                                      @NonNull CellTextView2 cellSendGoodPeopleName,
                                      @NonNull ConstraintLayout ordersWayLayout,
                                      @NonNull ImageView getOrderWayArrow,
                                      @NonNull ImageView qrCode,
                                      @NonNull TextView getOrderWayText,
                                      @NonNull TextView leftTitle,
                                      @NonNull TextView orderStatus) {
        this.rootView = rootView;
        this.cellDesignationDriver = cellDesignationDriver;
        this.cellOrderNum = cellOrderNum;
        this.cellOrderType = cellOrderType;
        this.cellReleaseTime = cellReleaseTime;
        this.cellSendGoodPeopleName = cellSendGoodPeopleName;
        this.ordersWayLayout = ordersWayLayout;
        this.getOrderWayArrow = getOrderWayArrow;
        this.qrCode = qrCode;
        this.getOrderWayText = getOrderWayText;
        this.leftTitle = leftTitle;
        this.orderStatus = orderStatus;
    }

    @NonNull
    public static OrderDetailsHeaderBinding bind(@NonNull View rootView) {
        // id tracks the current lookup. For example, if the five cells are found but clOrdersWay
        // is not, id equals R.id.clOrdersWay at the throw and the message names it.
        int id;
        id = R.id.cellDesignationDriver;
        // The assignment implies a cast to CellTextView2, so a view with this id but another class
        // throws ClassCastException instead of the missing-view error.
        CellTextView2 cellDesignationDriver = rootView.findViewById(id);
        if (cellDesignationDriver != null) {
            id = R.id.cellOrderNum;
            CellTextView2 cellOrderNum = rootView.findViewById(id);
            if (cellOrderNum != null) {
                id = R.id.cellOrderType;
                CellTextView2 cellOrderType = rootView.findViewById(id);
                if (cellOrderType != null) {
                    id = R.id.cellReleaseTime;
                    CellTextView2 cellReleaseTime = rootView.findViewById(id);
                    if (cellReleaseTime != null) {
                        id = R.id.cellSendGoodPeopleName;
                        CellTextView2 cellSendGoodPeopleName = rootView.findViewById(id);
                        if (cellSendGoodPeopleName != null) {
                            id = R.id.clOrdersWay;
                            ConstraintLayout ordersWayLayout = rootView.findViewById(id);
                            if (ordersWayLayout != null) {
                                id = R.id.imgGetOrderWayRightArrow;
                                // The arrow, the QR code and the texts are all searched from the
                                // root, not from ordersWayLayout.
                                ImageView getOrderWayArrow = rootView.findViewById(id);
                                if (getOrderWayArrow != null) {
                                    id = R.id.imgQrCode;
                                    ImageView qrCode = rootView.findViewById(id);
                                    if (qrCode != null) {
                                        id = R.id.tvGetOrderWay;
                                        TextView getOrderWayText = rootView.findViewById(id);
                                        if (getOrderWayText != null) {
                                            id = R.id.tvLeftTitle;
                                            TextView leftTitle = rootView.findViewById(id);
                                            if (leftTitle != null) {
                                                id = R.id.tvOrderStatus;
                                                TextView orderStatus = rootView.findViewById(id);
                                                if (orderStatus != null) {
                                                    // The root cast comes last, after every child
                                                    // exists. A root that is not a LinearLayout throws
                                                    // ClassCastException here.
                                                    return new OrderDetailsHeaderBinding((LinearLayout) rootView,
                                                            cellDesignationDriver, cellOrderNum, cellOrderType,
                                                            cellReleaseTime, cellSendGoodPeopleName,
                                                            ordersWayLayout, getOrderWayArrow, qrCode,
                                                            getOrderWayText, leftTitle, orderStatus);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only through a failed null check. getResourceName gives the package-qualified
        // name for the id held at that moment.
        String missingId1 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId1));
    }

    @NonNull
    public static OrderDetailsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OrderDetailsHeaderBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from attaching and uses parent only for layout params.
        // attachToParent true needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.include_order_details_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Both inflate paths end in bind, so inflated views meet the same checks.
        return bind(root);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
