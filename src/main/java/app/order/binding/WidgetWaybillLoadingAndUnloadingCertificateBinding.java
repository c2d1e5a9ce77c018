/*
 * Binds the widget_waybill_loading_and_unloading_certificate layout, rooted at a LinearLayout, to
 * thirteen typed fields. These are three value and Tip TextView pairs (actuallWeight, cargoDamage,
 * originalWeight), two CardViews, two ImageViews, two more TextViews named after pound bills, and
 * a ConstraintLayout Group. Either inflate overload hands the new root to bind. bind searches the
 * ids in declaration order, returns a binding only when every one is found, and otherwise throws a
 * NullPointerException carrying the first missing id's resource name.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.ralvavio.y_ordercenter.R;

/**
 * Final and created only by bind after all thirteen lookups succeed, so no instance holds a null
 * view.
 */
public final class WidgetWaybillLoadingAndUnloadingCertificateBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    /**
     * actuallWeight and actuallWeightTip are two separate TextViews, and bind checks the value
     * before its Tip.
     */
    @NonNull
    public final TextView actuallWeight;

    @NonNull
    public final TextView actuallWeightTip;

    /**
     * Held as CardView; bind's assignment throws ClassCastException if the view under this id has
     * another type.
     */
    @NonNull
    public final CardView cardLoadingCarPoundBill;

    @NonNull
    public final CardView cardUnLoadingCarPoundBill;

    @NonNull
    public final TextView cargoDamage;

    @NonNull
    public final TextView cargoDamageTip;

    /**
     * A ConstraintLayout Group. Setting its visibility also applies to each view the layout lists
     * under it, so hiding it can hide views held in other fields here.
     */
    @NonNull
    public final Group groupCertificate;

    @NonNull
    public final ImageView imgLoadingCarPoundBill;

    @NonNull
    public final ImageView imgUnloadingCarPoundBill;

    @NonNull
    public final TextView originalWeight;

    @NonNull
    public final TextView originalWeightTip;

    @NonNull
    public final TextView tvLoadingPoundBill;

    @NonNull
    public final TextView tvUnLoadingPoundBill;

    /**
     * Private, and reached only from bind once every argument has been found non-null.
     */
    private WidgetWaybillLoadingAndUnloadingCertificateBinding(@NonNull LinearLayout rootView,
                                                               @NonNull TextView actuallWeight,
                                                               @NonNull TextView actuallWeightTip,
                                                               @NonNull CardView cardLoadingCarPoundBill,
                                                               @NonNull CardView cardUnLoadingCarPoundBill,
                                                               @NonNull TextView cargoDamage,
                                                               @NonNull TextView cargoDamageTip,
                                                               @NonNull Group groupCertificate,
                                                               @NonNull ImageView imgLoadingCarPoundBill,
                                                               @NonNull ImageView imgUnloadingCarPoundBill,
                                                               @NonNull TextView originalWeight,
                                                               @NonNull TextView originalWeightTip,
                                                               @NonNull TextView tvLoadingPoundBill,
                                                               @NonNull TextView tvUnLoadingPoundBill) {
        this.rootView = rootView;
        this.actuallWeight = actuallWeight;
        this.actuallWeightTip = actuallWeightTip;
        this.cardLoadingCarPoundBill = cardLoadingCarPoundBill;
        this.cardUnLoadingCarPoundBill = cardUnLoadingCarPoundBill;
        this.cargoDamage = cargoDamage;
        this.cargoDamageTip = cargoDamageTip;
        this.groupCertificate = groupCertificate;
        this.imgLoadingCarPoundBill = imgLoadingCarPoundBill;
        this.imgUnloadingCarPoundBill = imgUnloadingCarPoundBill;
        this.originalWeight = originalWeight;
        this.originalWeightTip = originalWeightTip;
        this.tvLoadingPoundBill = tvLoadingPoundBill;
        this.tvUnLoadingPoundBill = tvUnLoadingPoundBill;
    }

    /**
     * Returns the LinearLayout root, narrowing ViewBinding's View return type.
     */
    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for the three-argument form with no parent and no attach.
     */
    @NonNull
    public static WidgetWaybillLoadingAndUnloadingCertificateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WidgetWaybillLoadingAndUnloadingCertificateBinding inflate(@NonNull LayoutInflater inflater,
                                                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for the root's layout params, since false is passed to the
        // inflater. The add happens separately when attachToParent is true, which then needs a
        // non-null parent or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.widget_waybill_loading_and_unloading_certificate, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WidgetWaybillLoadingAndUnloadingCertificateBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // Thirteen lookups run in declaration order, from actuallWeight to tvUnLoadingPoundBill,
        // and any null ends the block at once.
        missingId: {
            id = R.id.actuallWeight;
            TextView actuallWeight = rootView.findViewById(id);
            if (actuallWeight == null) {
                break missingId;
            }

            id = R.id.actuallWeightTip;
            TextView actuallWeightTip = rootView.findViewById(id);
            if (actuallWeightTip == null) {
                break missingId;
            }

            id = R.id.cardLoadingCarPoundBill;
            CardView cardLoadingCarPoundBill = rootView.findViewById(id);
            if (cardLoadingCarPoundBill == null) {
                break missingId;
            }

            id = R.id.cardUnLoadingCarPoundBill;
            CardView cardUnLoadingCarPoundBill = rootView.findViewById(id);
            if (cardUnLoadingCarPoundBill == null) {
                break missingId;
            }

            id = R.id.cargoDamage;
            TextView cargoDamage = rootView.findViewById(id);
            if (cargoDamage == null) {
                break missingId;
            }

            id = R.id.cargoDamageTip;
            TextView cargoDamageTip = rootView.findViewById(id);
            if (cargoDamageTip == null) {
                break missingId;
            }

            // The Group is looked up like any other view; findViewById can return it because a
            // Group is itself a View.
            id = R.id.groupCertificate;
            Group groupCertificate = rootView.findViewById(id);
            if (groupCertificate == null) {
                break missingId;
            }

            id = R.id.imgLoadingCarPoundBill;
            ImageView imgLoadingCarPoundBill = rootView.findViewById(id);
            if (imgLoadingCarPoundBill == null) {
                break missingId;
            }

            id = R.id.imgUnloadingCarPoundBill;
            ImageView imgUnloadingCarPoundBill = rootView.findViewById(id);
            if (imgUnloadingCarPoundBill == null) {
                break missingId;
            }

            id = R.id.originalWeight;
            TextView originalWeight = rootView.findViewById(id);
            if (originalWeight == null) {
                break missingId;
            }

            id = R.id.originalWeightTip;
            TextView originalWeightTip = rootView.findViewById(id);
            if (originalWeightTip == null) {
                break missingId;
            }

            id = R.id.tvLoadingPoundBill;
            TextView tvLoadingPoundBill = rootView.findViewById(id);
            if (tvLoadingPoundBill == null) {
                break missingId;
            }

            id = R.id.tvUnLoadingPoundBill;
            TextView tvUnLoadingPoundBill = rootView.findViewById(id);
            if (tvUnLoadingPoundBill == null) {
                break missingId;
            }

            // The cast makes a LinearLayout root a precondition; another root type throws
            // ClassCastException here.
            return new WidgetWaybillLoadingAndUnloadingCertificateBinding((LinearLayout) rootView,
                    actuallWeight, actuallWeightTip, cardLoadingCarPoundBill, cardUnLoadingCarPoundBill,
                    cargoDamage, cargoDamageTip, groupCertificate, imgLoadingCarPoundBill,
                    imgUnloadingCarPoundBill, originalWeight, originalWeightTip, tvLoadingPoundBill,
                    tvUnLoadingPoundBill);
        }
        // If only tvUnLoadingPoundBill is missing, twelve searches succeed before id, still set to
        // its value, reaches here. The message then ends in ...:id/tvUnLoadingPoundBill. If
        // cargoDamage is also missing, cargoDamage is named instead, since it is the fifth lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
