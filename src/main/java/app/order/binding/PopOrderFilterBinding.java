/*
 * Binds a layout with a ConstraintLayout root, two RecyclerViews and three text views, one of them
 * tvConfirm. inflate creates the layout and hands its root to bind. bind checks all five children
 * by id and returns a holder only when each one is found. Otherwise it throws with the resource
 * name of the first id it could not find. The holder only exposes views; filling the lists and
 * reacting to taps is up to the caller.
 */
package app.order.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ralvavio.y_ordercenter.R;

public final class PopOrderFilterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The two RecyclerView fields share one type and are told apart only by their ids. Swapping them
   * in the constructor call compiles but ties each field to the other list.
   */
  @NonNull
  public final RecyclerView recyclerOrderModel;

  @NonNull
  public final RecyclerView recyclerOrderOnlySeeMy;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvOrderMode;

  @NonNull
  public final TextView tvOrderOnlySeeMy;

  private PopOrderFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerOrderModel, @NonNull RecyclerView recyclerOrderOnlySeeMy,
      @NonNull TextView tvConfirm, @NonNull TextView tvOrderMode,
      @NonNull TextView tvOrderOnlySeeMy) {
    this.rootView = rootView;
    this.recyclerOrderModel = recyclerOrderModel;
    this.recyclerOrderOnlySeeMy = recyclerOrderOnlySeeMy;
    this.tvConfirm = tvConfirm;
    this.tvOrderMode = tvOrderMode;
    this.tvOrderOnlySeeMy = tvOrderOnlySeeMy;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopOrderFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout params from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopOrderFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater, which would otherwise return the parent instead of
    // the layout root. It happens afterwards through addView, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.pop_order_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopOrderFilterBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    // The two lists are checked before the three text views. When several views are missing, the
    // error names the earliest one in this order.
    missingId: {
      id = R.id.recyclerOrderModel;
      RecyclerView recyclerOrderModel = (RecyclerView) rootView.findViewById(id);
      if (recyclerOrderModel == null) {
        break missingId;
      }

      id = R.id.recyclerOrderOnlySeeMy;
      RecyclerView recyclerOrderOnlySeeMy = (RecyclerView) rootView.findViewById(id);
      if (recyclerOrderOnlySeeMy == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView tvConfirm = (TextView) rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvOrderMode;
      TextView tvOrderMode = (TextView) rootView.findViewById(id);
      if (tvOrderMode == null) {
        break missingId;
      }

      id = R.id.tvOrderOnlySeeMy;
      TextView tvOrderOnlySeeMy = (TextView) rootView.findViewById(id);
      if (tvOrderOnlySeeMy == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; otherwise this cast throws ClassCastException.
      return new PopOrderFilterBinding((ConstraintLayout) rootView, recyclerOrderModel,
          recyclerOrderOnlySeeMy, tvConfirm, tvOrderMode, tvOrderOnlySeeMy);
    }
    // Example: if only tvOrderMode is absent, the first three lookups pass and id holds
    // tvOrderMode's id when the message is built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
