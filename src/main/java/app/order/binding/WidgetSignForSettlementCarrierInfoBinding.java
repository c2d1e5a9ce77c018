/*
 * Gives typed access to six TextViews of the sign-for settlement carrier layout, held under a
 * LinearLayout root. inflate builds the layout without attaching it, adds it to the parent on
 * request, and passes it to bind. bind finds each view by id in declaration order and throws
 * NullPointerException naming the first id that is missing.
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

/** Typed handles to the sign-for settlement carrier widget: carrier, driver, plate and the payee choice. */
public final class WidgetSignForSettlementCarrierInfoBinding implements ViewBinding {
  /**
   * The view given to bind, cast to LinearLayout; the layout's top element has to be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCarrier;

  @NonNull
  public final TextView tvDriver;

  @NonNull
  public final TextView tvPlateNumberColon;

  /**
   * The three payee views are looked up separately, and bind fails unless all three exist in the
   * layout.
   */
  @NonNull
  public final TextView tvCollectMoneyPeople;

  @NonNull
  public final TextView tvCollectMoneyPeople1;

  @NonNull
  public final TextView tvCollectMoneyPeople2;

  /**
   * Called only from bind, after every lookup has returned a view.
   */
  private WidgetSignForSettlementCarrierInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCarrier, @NonNull TextView tvDriver, @NonNull TextView tvPlateNumberColon, @NonNull TextView tvCollectMoneyPeople, @NonNull TextView tvCollectMoneyPeople1, @NonNull TextView tvCollectMoneyPeople2) {
    this.rootView = rootView;
    this.tvCarrier = tvCarrier;
    this.tvDriver = tvDriver;
    this.tvPlateNumberColon = tvPlateNumberColon;
    this.tvCollectMoneyPeople = tvCollectMoneyPeople;
    this.tvCollectMoneyPeople1 = tvCollectMoneyPeople1;
    this.tvCollectMoneyPeople2 = tvCollectMoneyPeople2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetSignForSettlementCarrierInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached here, so the returned view is the inflated root; with attachToParent true and a
    // null parent, addView throws.
    View root = inflater.inflate(R.layout.widget_sign_for_settlement_carrier_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetSignForSettlementCarrierInfoBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it holds the id that was not found.
    int id;
    missingId: {
      id = R.id.tvCarrier;
      TextView tvCarrier = rootView.findViewById(id);
      if (tvCarrier == null) {
        break missingId;
      }

      id = R.id.tvDriver;
      TextView tvDriver = rootView.findViewById(id);
      if (tvDriver == null) {
        break missingId;
      }

      id = R.id.tvPlateNumberColon;
      TextView tvPlateNumberColon = rootView.findViewById(id);
      if (tvPlateNumberColon == null) {
        break missingId;
      }

      id = R.id.tvCollectMoneyPeople;
      TextView tvCollectMoneyPeople = rootView.findViewById(id);
      if (tvCollectMoneyPeople == null) {
        break missingId;
      }

      id = R.id.tvCollectMoneyPeople1;
      TextView tvCollectMoneyPeople1 = rootView.findViewById(id);
      if (tvCollectMoneyPeople1 == null) {
        break missingId;
      }

      id = R.id.tvCollectMoneyPeople2;
      TextView tvCollectMoneyPeople2 = rootView.findViewById(id);
      if (tvCollectMoneyPeople2 == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a LinearLayout.
      return new WidgetSignForSettlementCarrierInfoBinding((LinearLayout) rootView, tvCarrier, tvDriver, tvPlateNumberColon, tvCollectMoneyPeople, tvCollectMoneyPeople1, tvCollectMoneyPeople2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: without tvCollectMoneyPeople1 in the layout, the first four lookups pass, the fifth
    // breaks out, and the message names that id; tvCollectMoneyPeople2 is never checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
