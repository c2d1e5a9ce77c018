/*
 * Binds the widget_waybill_complete_info layout to final references for its root LinearLayout and
 * three children: two CellTextViews and a LinearLayout. Both inflate overloads end in bind. bind
 * resolves each id in order and throws a NullPointerException naming the first id it cannot find.
 */
package app.order.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralvavio.provider.view.CellTextView;
import com.ralvavio.y_ordercenter.R;

public final class WaybillCompleteInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CellTextView cellOrderStatus;

  @NonNull
  public final CellTextView cellWayBillOrderNumber;

  /**
   * rootLayout is not looked up by id: bind sets it to the root view itself, so it and getRoot
   * return the same object.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final LinearLayout llOrderTimeLine;

  private WaybillCompleteInfoBinding(@NonNull LinearLayout rootView,
      @NonNull CellTextView cellOrderStatus, @NonNull CellTextView cellWayBillOrderNumber,
      @NonNull LinearLayout rootLayout, @NonNull LinearLayout llOrderTimeLine) {
    this.rootView = rootView;
    this.cellOrderStatus = cellOrderStatus;
    this.cellWayBillOrderNumber = cellWayBillOrderNumber;
    this.rootLayout = rootLayout;
    this.llOrderTimeLine = llOrderTimeLine;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WaybillCompleteInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WaybillCompleteInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the root rather than the parent. A true
    // attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.widget_waybill_complete_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WaybillCompleteInfoBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.cellOrderStatus;
      CellTextView cellOrderStatus = rootView.findViewById(id);
      if (cellOrderStatus == null) {
        break missingId;
      }

      id = R.id.cellWayBillOrderNumber;
      CellTextView cellWayBillOrderNumber = rootView.findViewById(id);
      if (cellWayBillOrderNumber == null) {
        break missingId;
      }

      // Taken from rootView with no lookup and no null check, so it cannot trigger the
      // missing-view path. A root that is not a LinearLayout throws ClassCastException here,
      // before llOrderTimeLine is searched.
      final LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.llOrderTimeLine;
      LinearLayout llOrderTimeLine = rootView.findViewById(id);
      if (llOrderTimeLine == null) {
        break missingId;
      }

      return new WaybillCompleteInfoBinding((LinearLayout) rootView, cellOrderStatus,
          cellWayBillOrderNumber, rootLayout, llOrderTimeLine);
    }
    // If cellWayBillOrderNumber is the absent view, id still holds its id from the second step and
    // the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
