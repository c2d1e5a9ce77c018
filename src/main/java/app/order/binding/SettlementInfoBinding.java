/*
 * Gives typed access to the twenty TextViews of the sign-for settlement figures layout, held under
 * a LinearLayout root. inflate builds the layout unattached, adds it to the parent when asked, and
 * hands the new root to bind. bind looks up every child by id in a fixed order and either builds
 * the binding from all of them or throws naming the first id it could not find. After construction
 * the instance only holds references and never searches the view tree again.
 */
package app.order.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.ralvavio.y_ordercenter.R;

/** Typed handles to the sign-for settlement figures widget. */
public final class SettlementInfoBinding implements ViewBinding {
  /**
   * Holds the view passed to bind, cast to LinearLayout, so the layout's top element has to be a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public view field is final and non-null because the constructor is reached only after
   * all twenty lookups in bind returned a view.
   */
  @NonNull
  public final TextView tvPreFareTip;

  @NonNull
  public final TextView tvPreFare;

  @NonNull
  public final TextView tvFareTip;

  @NonNull
  public final TextView tvFare;

  @NonNull
  public final TextView tvGoodsMoney;

  @NonNull
  public final TextView tvInfoMoney;

  @NonNull
  public final TextView tvLoadingCarMoney;

  @NonNull
  public final TextView tvUnLoadingCarMoney;

  @NonNull
  public final TextView tvOriginalWeight;

  @NonNull
  public final TextView tvActuallWeight;

  @NonNull
  public final TextView tvFareSettlement;

  @NonNull
  public final TextView tvSettlementFareComputeWay;

  @NonNull
  public final TextView tvNoOtherMoney;

  @NonNull
  public final TextView tvConsignorPayFee;

  @NonNull
  public final TextView tvRealityLoss;

  @NonNull
  public final TextView tvIsHaveLoss;

  @NonNull
  public final TextView tvOtherMoney;

  @NonNull
  public final TextView tvLossAmount;

  @NonNull
  public final TextView tvSystemLoss;

  @NonNull
  public final TextView tvLossAmountEdit;

  /**
   * Private so that instances come only from bind, directly or through inflate; the argument order
   * has to match both the field list and the call at the end of bind.
   */
  private SettlementInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView tvPreFareTip, @NonNull TextView tvPreFare, @NonNull TextView tvFareTip, @NonNull TextView tvFare, @NonNull TextView tvGoodsMoney, @NonNull TextView tvInfoMoney, @NonNull TextView tvLoadingCarMoney, @NonNull TextView tvUnLoadingCarMoney, @NonNull TextView tvOriginalWeight, @NonNull TextView tvActuallWeight, @NonNull TextView tvFareSettlement, @NonNull TextView tvSettlementFareComputeWay, @NonNull TextView tvNoOtherMoney, @NonNull TextView tvConsignorPayFee, @NonNull TextView tvRealityLoss, @NonNull TextView tvIsHaveLoss, @NonNull TextView tvOtherMoney, @NonNull TextView tvLossAmount, @NonNull TextView tvSystemLoss, @NonNull TextView tvLossAmountEdit) {
    this.rootView = rootView;
    this.tvPreFareTip = tvPreFareTip;
    this.tvPreFare = tvPreFare;
    this.tvFareTip = tvFareTip;
    this.tvFare = tvFare;
    this.tvGoodsMoney = tvGoodsMoney;
    this.tvInfoMoney = tvInfoMoney;
    this.tvLoadingCarMoney = tvLoadingCarMoney;
    this.tvUnLoadingCarMoney = tvUnLoadingCarMoney;
    this.tvOriginalWeight = tvOriginalWeight;
    this.tvActuallWeight = tvActuallWeight;
    this.tvFareSettlement = tvFareSettlement;
    this.tvSettlementFareComputeWay = tvSettlementFareComputeWay;
    this.tvNoOtherMoney = tvNoOtherMoney;
    this.tvConsignorPayFee = tvConsignorPayFee;
    this.tvRealityLoss = tvRealityLoss;
    this.tvIsHaveLoss = tvIsHaveLoss;
    this.tvOtherMoney = tvOtherMoney;
    this.tvLossAmount = tvLossAmount;
    this.tvSystemLoss = tvSystemLoss;
    this.tvLossAmountEdit = tvLossAmountEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * parent may be null only when attachToParent is false; with attachToParent true and a null
   * parent, addView throws NullPointerException.
   */
  @NonNull
  public static SettlementInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply layout params without attaching, so the returned view is
    // the layout's own root rather than parent; attaching is done separately below.
    View root = inflater.inflate(R.layout.widget_sign_for_settlement_settlement_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettlementInfoBinding bind(@NonNull View rootView) {
    // Assigned before each lookup, so after a break it still names the view that was not found.
    int id;
    // Labeled block: any failed lookup breaks out to the exception after it and skips the
    // constructor call.
    missingId: {
      id = R.id.tvPreFareTip;
      // findViewById searches rootView and all its descendants, so a matching view nested at any
      // depth satisfies the lookup.
      TextView tvPreFareTip = rootView.findViewById(id);
      if (tvPreFareTip == null) {
        break missingId;
      }

      id = R.id.tvPreFare;
      TextView tvPreFare = rootView.findViewById(id);
      if (tvPreFare == null) {
        break missingId;
      }

      id = R.id.tvFareTip;
      TextView tvFareTip = rootView.findViewById(id);
      if (tvFareTip == null) {
        break missingId;
      }

      id = R.id.tvFare;
      TextView tvFare = rootView.findViewById(id);
      if (tvFare == null) {
        break missingId;
      }

      id = R.id.tvGoodsMoney;
      TextView tvGoodsMoney = rootView.findViewById(id);
      if (tvGoodsMoney == null) {
        break missingId;
      }

      id = R.id.tvInfoMoney;
      TextView tvInfoMoney = rootView.findViewById(id);
      if (tvInfoMoney == null) {
        break missingId;
      }

      id = R.id.tvLoadingCarMoney;
      TextView tvLoadingCarMoney = rootView.findViewById(id);
      if (tvLoadingCarMoney == null) {
        break missingId;
      }

      id = R.id.tvUnLoadingCarMoney;
      TextView tvUnLoadingCarMoney = rootView.findViewById(id);
      if (tvUnLoadingCarMoney == null) {
        break missingId;
      }

      id = R.id.tvOriginalWeight;
      TextView tvOriginalWeight = rootView.findViewById(id);
      if (tvOriginalWeight == null) {
        break missingId;
      }

      id = R.id.tvActuallWeight;
      TextView tvActuallWeight = rootView.findViewById(id);
      if (tvActuallWeight == null) {
        break missingId;
      }

      id = R.id.tvFareSettlement;
      TextView tvFareSettlement = rootView.findViewById(id);
      if (tvFareSettlement == null) {
        break missingId;
      }

      id = R.id.tvSettlementFareComputeWay;
      TextView tvSettlementFareComputeWay = rootView.findViewById(id);
      if (tvSettlementFareComputeWay == null) {
        break missingId;
      }

      id = R.id.tvNoOtherMoney;
      TextView tvNoOtherMoney = rootView.findViewById(id);
      if (tvNoOtherMoney == null) {
        break missingId;
      }

      id = R.id.tvConsignorPayFee;
      TextView tvConsignorPayFee = rootView.findViewById(id);
      if (tvConsignorPayFee == null) {
        break missingId;
      }

      id = R.id.tvRealityLoss;
      TextView tvRealityLoss = rootView.findViewById(id);
      if (tvRealityLoss == null) {
        break missingId;
      }

      id = R.id.tvIsHaveLoss;
      TextView tvIsHaveLoss = rootView.findViewById(id);
      if (tvIsHaveLoss == null) {
        break missingId;
      }

      id = R.id.tvOtherMoney;
      TextView tvOtherMoney = rootView.findViewById(id);
      if (tvOtherMoney == null) {
        break missingId;
      }

      id = R.id.tvLossAmount;
      TextView tvLossAmount = rootView.findViewById(id);
      if (tvLossAmount == null) {
        break missingId;
      }

      id = R.id.tvSystemLoss;
      TextView tvSystemLoss = rootView.findViewById(id);
      if (tvSystemLoss == null) {
        break missingId;
      }

      id = R.id.tvLossAmountEdit;
      TextView tvLossAmountEdit = rootView.findViewById(id);
      if (tvLossAmountEdit == null) {
        break missingId;
      }

      // Reached only when all twenty lookups returned a view.
      return new SettlementInfoBinding((LinearLayout) rootView, tvPreFareTip, tvPreFare, tvFareTip, tvFare, tvGoodsMoney, tvInfoMoney, tvLoadingCarMoney, tvUnLoadingCarMoney, tvOriginalWeight, tvActuallWeight, tvFareSettlement, tvSettlementFareComputeWay, tvNoOtherMoney, tvConsignorPayFee, tvRealityLoss, tvIsHaveLoss, tvOtherMoney, tvLossAmount, tvSystemLoss, tvLossAmountEdit);
    }
    // getResourceName turns the numeric id into its full resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if tvFare is absent, the lookups for tvPreFareTip, tvPreFare and tvFareTip succeed,
    // the break leaves id set to R.id.tvFare, and the message ends with that name; the later views
    // are never searched.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
