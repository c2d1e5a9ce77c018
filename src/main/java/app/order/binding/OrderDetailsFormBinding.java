/*
 * Binds the order-details form: a LinearLayout root whose children are twenty labelled cells, a
 * more-feature container, and an included sub-layout that gets its own nested binding. bind checks
 * each required view in a fixed sequence, each check nested in the one before, and builds the
 * binding only when the whole chain succeeds. Any miss falls through to a single throw that names
 * the missing resource. inflate builds the tree from its layout and routes it through bind.
 * getRoot returns the root captured there, so callers reach every cell through the public final
 * fields.
 */
package app.order.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralvavio.provider.view.CellTextEndBtnView;
import com.ralvavio.provider.view.CellTextView;
import com.ralvavio.y_ordercenter.R;

public final class OrderDetailsFormBinding implements ViewBinding {
    /**
     * Reachable only through getRoot, and the same object as rootLayout.
     */
    @NonNull
    private final LinearLayout rootView;
    /**
     * Five cells are typed as CellTextEndBtnView: this one, cellOliFare, cellPreUseFare,
     * cellRealUseFare and cellShipCarNumber. The other fifteen are CellTextView, so the layout
     * must declare matching classes for bind to succeed.
     */
    @NonNull
    public final CellTextEndBtnView cellFare;
    @NonNull
    public final CellTextView cellFareSettlement;
    @NonNull
    public final CellTextView cellGoodsMoney;
    @NonNull
    public final CellTextView cellGoodsType;
    @NonNull
    public final CellTextView cellInfoMoney;
    @NonNull
    public final CellTextView cellLoadingCarMoney;
    @NonNull
    public final CellTextEndBtnView cellOliFare;
    @NonNull
    public final CellTextView cellPoundBillUploadAddressRequired;
    @NonNull
    public final CellTextEndBtnView cellPreUseFare;
    @NonNull
    public final CellTextEndBtnView cellRealUseFare;
    @NonNull
    public final CellTextView cellReasonableLoss;
    @NonNull
    public final CellTextView cellReceiptCompany;
    @NonNull
    public final CellTextView cellReceiptPeople;
    @NonNull
    public final CellTextView cellReceiptPeoplePhone;
    @NonNull
    public final CellTextView cellRemark;
    @NonNull
    public final CellTextEndBtnView cellShipCarNumber;
    @NonNull
    public final CellTextView cellShipDate;
    @NonNull
    public final CellTextView cellShipPeople;
    @NonNull
    public final CellTextView cellShipPeoplePhone;
    @NonNull
    public final CellTextView cellUnLoadingCarMoney;
    /**
     * Holds the same object as rootView, set from the cast in bind.
     */
    @NonNull
    public final LinearLayout rootLayout;
    /**
     * Looked up by llMoreFeature. It is a different view from the included sub-layout that is
     * bound into moreFeature.
     */
    @NonNull
    public final LinearLayout moreFeatureLayout;
    /**
     * This is a nested binding, not a view. bind wraps the view found under the moreFeature id by
     * calling MoreFeatureBinding.bind, so this object's fields reach into that included layout.
     */
    @NonNull
    public final MoreFeatureBinding moreFeature;

    /**
     * Private, so instances come only from bind, which has checked every argument for null.
     * Parameter order matches both the field order and the call in bind, so adding a view means
     * changing all three together.
     */
    private OrderDetailsFormBinding(@NonNull LinearLayout rootView, @NonNull CellTextEndBtnView cellFare,
                                    @NonNull CellTextView cellFareSettlement, @NonNull CellTextView cellGoodsMoney,
                                    @NonNull CellTextView cellGoodsType, @NonNull CellTextView cellInfoMoney,
                                    @NonNull CellTextView cellLoadingCarMoney,
                                    @NonNull CellTextEndBtnView cellOliFare,
                                    @NonNull CellTextView cellPoundBillUploadAddressRequired,
                                    @NonNull CellTextEndBtnView cellPreUseFare,
                                    @NonNull CellTextEndBtnView cellRealUseFare,
                                    @NonNull CellTextView cellReasonableLoss,
                                    @NonNull CellTextView cellReceiptCompany,
                                    @NonNull CellTextView cellReceiptPeople,
                                    @NonNull CellTextView cellReceiptPeoplePhone,
                                    @NonNull CellTextView cellRemark,
                                    @NonNull CellTextEndBtnView cellShipCarNumber,
                                    @NonNull CellTextView cellShipDate, @NonNull CellTextView cellShipPeople,
                                    @NonNull CellTextView cellShipPeoplePhone,
                                    @NonNull CellTextView cellUnLoadingCarMoney,
                                    @NonNull LinearLayout rootLayout,
                                    @NonNull LinearLayout moreFeatureLayout,
                                    @NonNull MoreFeatureBinding moreFeature) {
        this.rootView = rootView;
        this.cellFare = cellFare;
        this.cellFareSettlement = cellFareSettlement;
        this.cellGoodsMoney = cellGoodsMoney;
        this.cellGoodsType = cellGoodsType;
        this.cellInfoMoney = cellInfoMoney;
        this.cellLoadingCarMoney = cellLoadingCarMoney;
        this.cellOliFare = cellOliFare;
        this.cellPoundBillUploadAddressRequired = cellPoundBillUploadAddressRequired;
        this.cellPreUseFare = cellPreUseFare;
        this.cellRealUseFare = cellRealUseFare;
        this.cellReasonableLoss = cellReasonableLoss;
        this.cellReceiptCompany = cellReceiptCompany;
        this.cellReceiptPeople = cellReceiptPeople;
        this.cellReceiptPeoplePhone = cellReceiptPeoplePhone;
        this.cellRemark = cellRemark;
        this.cellShipCarNumber = cellShipCarNumber;
        this.cellShipDate = cellShipDate;
        this.cellShipPeople = cellShipPeople;
        this.cellShipPeoplePhone = cellShipPeoplePhone;
        this.cellUnLoadingCarMoney = cellUnLoadingCarMoney;
        this.rootLayout = rootLayout;
        this.moreFeatureLayout = moreFeatureLayout;
        this.moreFeature = moreFeature;
    }

    /**
     * Walks the lookups in a fixed order, from cellFare to moreFeature. The order decides which id
     * is reported when several views are missing, because the first missing one stops the walk.
     */
    @NonNull
    public static OrderDetailsFormBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup and never after a failure, so at the throw it names
        // the first missing view. For example, if cellFare and cellFareSettlement are found but
        // cellGoodsMoney is not, the message names cellGoodsMoney.
        int id;
        id = R.id.cellFare;
        // findViewById searches the root and its descendants. The cast to CellTextEndBtnView is
        // implicit in the assignment, so a view with this id but another class throws
        // ClassCastException instead of reaching the missing-view error.
        CellTextEndBtnView cellFare = rootView.findViewById(id);
        if (cellFare != null) {
            id = R.id.cellFareSettlement;
            CellTextView cellFareSettlement = rootView.findViewById(id);
            // Each further check runs only if the previous view was found, so one call reports at
            // most one missing view even when several are absent.
            if (cellFareSettlement != null) {
                id = R.id.cellGoodsMoney;
                CellTextView cellGoodsMoney = rootView.findViewById(id);
                if (cellGoodsMoney != null) {
                    id = R.id.cellGoodsType;
                    CellTextView cellGoodsType = rootView.findViewById(id);
                    if (cellGoodsType != null) {
                        id = R.id.cellInfoMoney;
                        CellTextView cellInfoMoney = rootView.findViewById(id);
                        if (cellInfoMoney != null) {
                            id = R.id.cellLoadingCarMoney;
                            CellTextView cellLoadingCarMoney = rootView.findViewById(id);
                            if (cellLoadingCarMoney != null) {
                                id = R.id.cellOliFare;
                                CellTextEndBtnView cellOliFare = rootView.findViewById(id);
                                if (cellOliFare != null) {
                                    id = R.id.cellPoundBillUploadAddressRequired;
                                    CellTextView cellPoundBillUploadAddressRequired = rootView.findViewById(id);
                                    if (cellPoundBillUploadAddressRequired != null) {
                                        id = R.id.cellPreUseFare;
                                        CellTextEndBtnView cellPreUseFare = rootView.findViewById(id);
                                        if (cellPreUseFare != null) {
                                            id = R.id.cellRealUseFare;
                                            CellTextEndBtnView cellRealUseFare = rootView.findViewById(id);
                                            if (cellRealUseFare != null) {
                                                id = R.id.cellReasonableLoss;
                                                CellTextView cellReasonableLoss = rootView.findViewById(id);
                                                if (cellReasonableLoss != null) {
                                                    id = R.id.cellReceiptCompany;
                                                    CellTextView cellReceiptCompany = rootView.findViewById(id);
                                                    if (cellReceiptCompany != null) {
                                                        id = R.id.cellReceiptPeople;
                                                        CellTextView cellReceiptPeople = rootView.findViewById(id);
                                                        if (cellReceiptPeople != null) {
                                                            id = R.id.cellReceiptPeoplePhone;
                                                            CellTextView cellReceiptPeoplePhone = rootView.findViewById(id);
                                                            if (cellReceiptPeoplePhone != null) {
                                                                id = R.id.cellRemark;
                                                                CellTextView cellRemark = rootView.findViewById(id);
                                                                if (cellRemark != null) {
                                                                    id = R.id.cellShipCarNumber;
                                                                    CellTextEndBtnView cellShipCarNumber = rootView.findViewById(id);
                                                                    if (cellShipCarNumber != null) {
                                                                        id = R.id.cellShipDate;
                                                                        CellTextView cellShipDate = rootView.findViewById(id);
                                                                        if (cellShipDate != null) {
                                                                            id = R.id.cellShipPeople;
                                                                            CellTextView cellShipPeople = rootView.findViewById(id);
                                                                            if (cellShipPeople != null) {
                                                                                id = R.id.cellShipPeoplePhone;
                                                                                CellTextView cellShipPeoplePhone = rootView.findViewById(id);
                                                                                if (cellShipPeoplePhone != null) {
                                                                                    id = R.id.cellUnLoadingCarMoney;
                                                                                    CellTextView cellUnLoadingCarMoney = rootView.findViewById(id);
                                                                                    if (cellUnLoadingCarMoney != null) {
                                                                                        // The root is cast only once all twenty cells are
                                                                                        // found. A root that is not a LinearLayout throws
                                                                                        // ClassCastException at this point.
                                                                                        LinearLayout rootLayout = (LinearLayout) rootView;
                                                                                        id = R.id.llMoreFeature;
                                                                                        // The more-feature container and the included layout
                                                                                        // come last, so a miss on them is reported only if
                                                                                        // every cell above exists.
                                                                                        LinearLayout moreFeatureLayout = rootView.findViewById(id);
                                                                                        if (moreFeatureLayout != null) {
                                                                                            id = R.id.moreFeature;
                                                                                            // Fetched as a plain View because its children are
                                                                                            // checked by the nested binding, not by this class.
                                                                                            View moreFeature = rootView.findViewById(id);
                                                                                            if (moreFeature != null) {
                                                                                                // Exceptions from the nested bind are not caught
                                                                                                // here, so they propagate to the caller instead of
                                                                                                // reaching the throw below.
                                                                                                MoreFeatureBinding binding_moreFeature = MoreFeatureBinding.bind(moreFeature);
                                                                                                // The root goes in twice, once as rootView and once
                                                                                                // as rootLayout.
                                                                                                return new OrderDetailsFormBinding((LinearLayout) rootView, cellFare,
                                                                                                        cellFareSettlement, cellGoodsMoney, cellGoodsType,
                                                                                                        cellInfoMoney, cellLoadingCarMoney, cellOliFare,
                                                                                                        cellPoundBillUploadAddressRequired, cellPreUseFare,
                                                                                                        cellRealUseFare, cellReasonableLoss, cellReceiptCompany,
                                                                                                        cellReceiptPeople, cellReceiptPeoplePhone, cellRemark,
                                                                                                        cellShipCarNumber, cellShipDate, cellShipPeople,
                                                                                                        cellShipPeoplePhone, cellUnLoadingCarMoney, rootLayout,
                                                                                                        moreFeatureLayout, binding_moreFeature);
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
        // Reached only when some lookup returned null. getResourceName converts the id held at
        // that moment into its package-qualified resource name.
        String missingId1 = rootView.getResources().getResourceName(id);
        // NullPointerException is the missing-view signal, so a broken layout fails at bind time
        // rather than leaving a null field for later code.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId1));
    }

    /**
     * Inflates without a parent, so the root gets no layout params from a container.
     */
    @NonNull
    public static OrderDetailsFormBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OrderDetailsFormBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // false is passed so the inflater uses parent only to generate layout params. Attaching is
        // done by the explicit addView below.
        View root = inflater.inflate(R.layout.include_order_details_form, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // Inflated trees go through the same checks as views that callers pass in directly.
        return bind(root);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the root captured in bind, which is never null for an instance built there.
        return rootView;
    }
}
