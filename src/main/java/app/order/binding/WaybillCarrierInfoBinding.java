/*
 * Binds the widget_waybill_carrier_info layout to final, typed references for its root
 * LinearLayout and 23 children: two LinearLayouts, fifteen CellTextViews, one ImageView and five
 * TextViews. The inflate overloads produce the view tree and pass it to bind. bind can also be
 * called directly on an existing root whose subtree holds these ids. It resolves each id in field
 * order, gives up at the first absent one with a NullPointerException naming it, and otherwise
 * builds the instance. The instance holds only these references.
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
import androidx.viewbinding.ViewBinding;

import com.ralvavio.provider.view.CellTextView;
import com.ralvavio.y_ordercenter.R;

public final class WaybillCarrierInfoBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to LinearLayout. getRoot returns it, and every field below was
   * found in its subtree.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is a LinearLayout, unlike most cell fields, which are CellTextViews; cellDriver is a
   * LinearLayout as well.
   */
  @NonNull
  public final LinearLayout cellCarrier;

  @NonNull
  public final CellTextView cellCollectMoneyPeople1;

  @NonNull
  public final CellTextView cellCollectMoneyPeople2;

  @NonNull
  public final LinearLayout cellDriver;

  @NonNull
  public final CellTextView cellFare;

  @NonNull
  public final CellTextView cellFareSettlement;

  @NonNull
  public final CellTextView cellInfoMoney;

  @NonNull
  public final CellTextView cellLoadingCarMoney;

  @NonNull
  public final CellTextView cellOliFare;

  @NonNull
  public final CellTextView cellOrderType;

  @NonNull
  public final CellTextView cellPhone;

  @NonNull
  public final CellTextView cellPlateNumberColon;

  @NonNull
  public final CellTextView cellPoundBillUploadAddressRequired;

  @NonNull
  public final CellTextView cellPreUseFare;

  @NonNull
  public final CellTextView cellRealUseFare;

  @NonNull
  public final CellTextView cellReasonableLoss;

  @NonNull
  public final CellTextView cellUnLoadingCarMoney;

  @NonNull
  public final ImageView imgCarrier;

  @NonNull
  public final TextView tvCarrier;

  @NonNull
  public final TextView tvCarrierMobile;

  @NonNull
  public final TextView tvDriver;

  @NonNull
  public final TextView tvDriverMobile;

  @NonNull
  public final TextView tvIsUpdated;

  /**
   * Private, so only bind creates instances. Its 24 arguments follow field order, and fifteen of
   * them share the CellTextView type, so swapping two would compile yet bind the wrong views.
   */
  private WaybillCarrierInfoBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout cellCarrier,
      @NonNull CellTextView cellCollectMoneyPeople1, @NonNull CellTextView cellCollectMoneyPeople2,
      @NonNull LinearLayout cellDriver, @NonNull CellTextView cellFare, @NonNull CellTextView cellFareSettlement,
      @NonNull CellTextView cellInfoMoney, @NonNull CellTextView cellLoadingCarMoney,
      @NonNull CellTextView cellOliFare, @NonNull CellTextView cellOrderType, @NonNull CellTextView cellPhone,
      @NonNull CellTextView cellPlateNumberColon,
      @NonNull CellTextView cellPoundBillUploadAddressRequired, @NonNull CellTextView cellPreUseFare,
      @NonNull CellTextView cellRealUseFare, @NonNull CellTextView cellReasonableLoss,
      @NonNull CellTextView cellUnLoadingCarMoney, @NonNull ImageView imgCarrier,
      @NonNull TextView tvCarrier, @NonNull TextView tvCarrierMobile, @NonNull TextView tvDriver,
      @NonNull TextView tvDriverMobile, @NonNull TextView tvIsUpdated) {
    this.rootView = rootView;
    this.cellCarrier = cellCarrier;
    this.cellCollectMoneyPeople1 = cellCollectMoneyPeople1;
    this.cellCollectMoneyPeople2 = cellCollectMoneyPeople2;
    this.cellDriver = cellDriver;
    this.cellFare = cellFare;
    this.cellFareSettlement = cellFareSettlement;
    this.cellInfoMoney = cellInfoMoney;
    this.cellLoadingCarMoney = cellLoadingCarMoney;
    this.cellOliFare = cellOliFare;
    this.cellOrderType = cellOrderType;
    this.cellPhone = cellPhone;
    this.cellPlateNumberColon = cellPlateNumberColon;
    this.cellPoundBillUploadAddressRequired = cellPoundBillUploadAddressRequired;
    this.cellPreUseFare = cellPreUseFare;
    this.cellRealUseFare = cellRealUseFare;
    this.cellReasonableLoss = cellReasonableLoss;
    this.cellUnLoadingCarMoney = cellUnLoadingCarMoney;
    this.imgCarrier = imgCarrier;
    this.tvCarrier = tvCarrier;
    this.tvCarrierMobile = tvCarrierMobile;
    this.tvDriver = tvDriver;
    this.tvDriverMobile = tvDriverMobile;
    this.tvIsUpdated = tvIsUpdated;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WaybillCarrierInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root is inflated standalone, without layout params from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WaybillCarrierInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, because true would make LayoutInflater
    // return the parent instead of the inflated LinearLayout that bind expects. The parent is
    // still given so that layout params are generated for it.
    View root = inflater.inflate(R.layout.widget_waybill_carrier_info, parent, false);
    // A non-null parent is required whenever attachToParent is true, because addView is called on
    // it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WaybillCarrierInfoBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // The block ends in a return, so the code after it runs only through a break, with id left on
    // the view that was missing. For example, if cellCarrier through cellPhone are found but
    // cellPlateNumberColon is not, the twelfth lookup breaks and the eleven after it are skipped.
    missingId: {
      id = R.id.cellCarrier;
      // findViewById searches rootView and its descendants. The assignment to LinearLayout throws
      // ClassCastException if the id belongs to another view type, which the null check does not
      // catch.
      LinearLayout cellCarrier = rootView.findViewById(id);
      if (cellCarrier == null) {
        break missingId;
      }

      id = R.id.cellCollectMoneyPeople1;
      CellTextView cellCollectMoneyPeople1 = rootView.findViewById(id);
      if (cellCollectMoneyPeople1 == null) {
        break missingId;
      }

      id = R.id.cellCollectMoneyPeople2;
      CellTextView cellCollectMoneyPeople2 = rootView.findViewById(id);
      if (cellCollectMoneyPeople2 == null) {
        break missingId;
      }

      id = R.id.cellDriver;
      LinearLayout cellDriver = rootView.findViewById(id);
      if (cellDriver == null) {
        break missingId;
      }

      id = R.id.cellFare;
      CellTextView cellFare = rootView.findViewById(id);
      if (cellFare == null) {
        break missingId;
      }

      id = R.id.cellFareSettlement;
      CellTextView cellFareSettlement = rootView.findViewById(id);
      if (cellFareSettlement == null) {
        break missingId;
      }

      id = R.id.cellInfoMoney;
      CellTextView cellInfoMoney = rootView.findViewById(id);
      if (cellInfoMoney == null) {
        break missingId;
      }

      id = R.id.cellLoadingCarMoney;
      CellTextView cellLoadingCarMoney = rootView.findViewById(id);
      if (cellLoadingCarMoney == null) {
        break missingId;
      }

      id = R.id.cellOliFare;
      CellTextView cellOliFare = rootView.findViewById(id);
      if (cellOliFare == null) {
        break missingId;
      }

      id = R.id.cellOrderType;
      CellTextView cellOrderType = rootView.findViewById(id);
      if (cellOrderType == null) {
        break missingId;
      }

      id = R.id.cellPhone;
      CellTextView cellPhone = rootView.findViewById(id);
      if (cellPhone == null) {
        break missingId;
      }

      id = R.id.cellPlateNumberColon;
      CellTextView cellPlateNumberColon = rootView.findViewById(id);
      if (cellPlateNumberColon == null) {
        break missingId;
      }

      id = R.id.cellPoundBillUploadAddressRequired;
      CellTextView cellPoundBillUploadAddressRequired = rootView.findViewById(id);
      if (cellPoundBillUploadAddressRequired == null) {
        break missingId;
      }

      id = R.id.cellPreUseFare;
      CellTextView cellPreUseFare = rootView.findViewById(id);
      if (cellPreUseFare == null) {
        break missingId;
      }

      id = R.id.cellRealUseFare;
      CellTextView cellRealUseFare = rootView.findViewById(id);
      if (cellRealUseFare == null) {
        break missingId;
      }

      id = R.id.cellReasonableLoss;
      CellTextView cellReasonableLoss = rootView.findViewById(id);
      if (cellReasonableLoss == null) {
        break missingId;
      }

      id = R.id.cellUnLoadingCarMoney;
      CellTextView cellUnLoadingCarMoney = rootView.findViewById(id);
      if (cellUnLoadingCarMoney == null) {
        break missingId;
      }

      id = R.id.imgCarrier;
      ImageView imgCarrier = rootView.findViewById(id);
      if (imgCarrier == null) {
        break missingId;
      }

      id = R.id.tvCarrier;
      TextView tvCarrier = rootView.findViewById(id);
      if (tvCarrier == null) {
        break missingId;
      }

      id = R.id.tvCarrierMobile;
      TextView tvCarrierMobile = rootView.findViewById(id);
      if (tvCarrierMobile == null) {
        break missingId;
      }

      id = R.id.tvDriver;
      TextView tvDriver = rootView.findViewById(id);
      if (tvDriver == null) {
        break missingId;
      }

      id = R.id.tvDriverMobile;
      TextView tvDriverMobile = rootView.findViewById(id);
      if (tvDriverMobile == null) {
        break missingId;
      }

      // This is the last lookup; getting past it means all 23 children resolved.
      id = R.id.tvIsUpdated;
      TextView tvIsUpdated = rootView.findViewById(id);
      if (tvIsUpdated == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout. Any other root throws ClassCastException here,
      // after all 23 lookups have succeeded.
      return new WaybillCarrierInfoBinding((LinearLayout) rootView, cellCarrier, cellCollectMoneyPeople1, cellCollectMoneyPeople2, cellDriver, cellFare, cellFareSettlement, cellInfoMoney, cellLoadingCarMoney, cellOliFare, cellOrderType, cellPhone, cellPlateNumberColon, cellPoundBillUploadAddressRequired, cellPreUseFare, cellRealUseFare, cellReasonableLoss, cellUnLoadingCarMoney, imgCarrier, tvCarrier, tvCarrierMobile, tvDriver, tvDriverMobile, tvIsUpdated);
    }
    // getResourceName maps the stored id to its package:type/entry name, so in the
    // cellPlateNumberColon example the message would end with id/cellPlateNumberColon.
    String missingId = rootView.getResources().getResourceName(id);
    // The same exception type covers every missing view, so only the message tells which one it
    // was.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
