/*
 * Binds the widget_waybill_settlement_info layout, rooted at a ConstraintLayout, to twelve
 * TextViews arranged as six pairs, each a value view and a view whose name adds Tip. Both inflate
 * overloads end in bind. bind searches the ids in declaration order and returns a binding only
 * when all twelve exist. Otherwise it throws with the first missing id's resource name.
 */
package app.order.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralvavio.y_ordercenter.R;

/**
 * Final and built only by bind, so every instance holds twelve non-null TextViews from one root.
 */
public final class WidgetWaybillSettlementInfoBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Every field is a TextView, so the only per-field type risk is a view under the id that is
     * not one. In that case bind's assignment throws ClassCastException instead of returning null.
     */
    @NonNull
    public final TextView tvActualSettlementFare;

    /**
     * The Tip half of each pair is a separate field. The binding sets no text on either half,
     * leaving both as the layout defines them.
     */
    @NonNull
    public final TextView tvActualSettlementFareTip;

    @NonNull
    public final TextView tvCollectMoneyPeople;

    @NonNull
    public final TextView tvCollectMoneyPeopleTip;

    /**
     * tvInfoMoney and tvInfoMoneyTip form the third pair; like every other pair here, both must
     * exist or bind throws.
     */
    @NonNull
    public final TextView tvInfoMoney;

    @NonNull
    public final TextView tvInfoMoneyTip;

    @NonNull
    public final TextView tvLoadingCarMoney;

    @NonNull
    public final TextView tvLoadingCarMoneyTip;

    @NonNull
    public final TextView tvLossAmount;

    @NonNull
    public final TextView tvLossAmountTip;

    @NonNull
    public final TextView tvUnLoadingCarMoney;

    @NonNull
    public final TextView tvUnLoadingCarMoneyTip;

    /**
     * Private, and called only from bind after all twelve lookups returned non-null.
     */
    private WidgetWaybillSettlementInfoBinding(@NonNull ConstraintLayout rootView,
                                               @NonNull TextView tvActualSettlementFare,
                                               @NonNull TextView tvActualSettlementFareTip,
                                               @NonNull TextView tvCollectMoneyPeople,
                                               @NonNull TextView tvCollectMoneyPeopleTip,
                                               @NonNull TextView tvInfoMoney,
                                               @NonNull TextView tvInfoMoneyTip,
                                               @NonNull TextView tvLoadingCarMoney,
                                               @NonNull TextView tvLoadingCarMoneyTip,
                                               @NonNull TextView tvLossAmount,
                                               @NonNull TextView tvLossAmountTip,
                                               @NonNull TextView tvUnLoadingCarMoney,
                                               @NonNull TextView tvUnLoadingCarMoneyTip) {
        this.rootView = rootView;
        this.tvActualSettlementFare = tvActualSettlementFare;
        this.tvActualSettlementFareTip = tvActualSettlementFareTip;
        this.tvCollectMoneyPeople = tvCollectMoneyPeople;
        this.tvCollectMoneyPeopleTip = tvCollectMoneyPeopleTip;
        this.tvInfoMoney = tvInfoMoney;
        this.tvInfoMoneyTip = tvInfoMoneyTip;
        this.tvLoadingCarMoney = tvLoadingCarMoney;
        this.tvLoadingCarMoneyTip = tvLoadingCarMoneyTip;
        this.tvLossAmount = tvLossAmount;
        this.tvLossAmountTip = tvLossAmountTip;
        this.tvUnLoadingCarMoney = tvUnLoadingCarMoney;
        this.tvUnLoadingCarMoneyTip = tvUnLoadingCarMoneyTip;
    }

    /**
     * Returns the ConstraintLayout root, narrowing ViewBinding's View return type.
     */
    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attach, so the root is detached and gets no container layout
     * params.
     */
    @NonNull
    public static WidgetWaybillSettlementInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WidgetWaybillSettlementInfoBinding inflate(@NonNull LayoutInflater inflater,
                                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // With false passed to the inflater, the parent only supplies layout params for the root.
        // Adding it is a separate step taken when attachToParent is true, and parent must then be
        // non-null or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.widget_waybill_settlement_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WidgetWaybillSettlementInfoBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // Each pair is checked value first, then Tip, for six pairs in a row.
        missingId: {
            id = R.id.tvActualSettlementFare;
            TextView tvActualSettlementFare = rootView.findViewById(id);
            if (tvActualSettlementFare == null) {
                break missingId;
            }

            id = R.id.tvActualSettlementFareTip;
            TextView tvActualSettlementFareTip = rootView.findViewById(id);
            if (tvActualSettlementFareTip == null) {
                break missingId;
            }

            id = R.id.tvCollectMoneyPeople;
            TextView tvCollectMoneyPeople = rootView.findViewById(id);
            if (tvCollectMoneyPeople == null) {
                break missingId;
            }

            id = R.id.tvCollectMoneyPeopleTip;
            TextView tvCollectMoneyPeopleTip = rootView.findViewById(id);
            if (tvCollectMoneyPeopleTip == null) {
                break missingId;
            }

            id = R.id.tvInfoMoney;
            TextView tvInfoMoney = rootView.findViewById(id);
            if (tvInfoMoney == null) {
                break missingId;
            }

            id = R.id.tvInfoMoneyTip;
            TextView tvInfoMoneyTip = rootView.findViewById(id);
            if (tvInfoMoneyTip == null) {
                break missingId;
            }

            id = R.id.tvLoadingCarMoney;
            TextView tvLoadingCarMoney = rootView.findViewById(id);
            if (tvLoadingCarMoney == null) {
                break missingId;
            }

            id = R.id.tvLoadingCarMoneyTip;
            TextView tvLoadingCarMoneyTip = rootView.findViewById(id);
            if (tvLoadingCarMoneyTip == null) {
                break missingId;
            }

            // tvLossAmount is the ninth lookup, so reaching it means eight views were already
            // found.
            id = R.id.tvLossAmount;
            TextView tvLossAmount = rootView.findViewById(id);
            if (tvLossAmount == null) {
                break missingId;
            }

            id = R.id.tvLossAmountTip;
            TextView tvLossAmountTip = rootView.findViewById(id);
            if (tvLossAmountTip == null) {
                break missingId;
            }

            id = R.id.tvUnLoadingCarMoney;
            TextView tvUnLoadingCarMoney = rootView.findViewById(id);
            if (tvUnLoadingCarMoney == null) {
                break missingId;
            }

            id = R.id.tvUnLoadingCarMoneyTip;
            TextView tvUnLoadingCarMoneyTip = rootView.findViewById(id);
            if (tvUnLoadingCarMoneyTip == null) {
                break missingId;
            }

            // Requires rootView itself to be a ConstraintLayout; any other root type throws
            // ClassCastException here.
            return new WidgetWaybillSettlementInfoBinding((ConstraintLayout) rootView,
                    tvActualSettlementFare, tvActualSettlementFareTip, tvCollectMoneyPeople,
                    tvCollectMoneyPeopleTip, tvInfoMoney, tvInfoMoneyTip, tvLoadingCarMoney,
                    tvLoadingCarMoneyTip, tvLossAmount, tvLossAmountTip, tvUnLoadingCarMoney,
                    tvUnLoadingCarMoneyTip);
        }
        // If tvLossAmount is missing while tvLossAmountTip exists, id stops at tvLossAmount and
        // its name is reported. The Tip view is never searched, so a second missing view stays
        // unreported until this one is present.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
