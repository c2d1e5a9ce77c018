/*
 * Binds the activity_orde_details layout to final, typed references for its root LinearLayout and
 * seven child views. Both inflate overloads end in bind, and callers can also call bind on a view
 * tree they already hold. bind looks up each child by id and builds the instance only when all of
 * them are found. The class keeps no other state.
 */
package app.order.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.ralvavio.provider.view.OrderDetailsNestedScrollView;
import com.ralvavio.provider.view.TitleBar1;
import com.ralvavio.y_ordercenter.R;

public final class OrderDetailsBinding implements ViewBinding {
  /**
   * The view that bind received; getRoot returns this same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llOrderBottomView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final OrderDetailsNestedScrollView scrollView;

  @NonNull
  public final TitleBar1 titleBar;

  @NonNull
  public final TextView tvCancelOrder;

  @NonNull
  public final TextView tvPauseOrder;

  private OrderDetailsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llContent,
      @NonNull LinearLayout llOrderBottomView, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull OrderDetailsNestedScrollView scrollView, @NonNull TitleBar1 titleBar,
      @NonNull TextView tvCancelOrder, @NonNull TextView tvPauseOrder) {
    this.rootView = rootView;
    this.llContent = llContent;
    this.llOrderBottomView = llOrderBottomView;
    this.refreshLayout = refreshLayout;
    this.scrollView = scrollView;
    this.titleBar = titleBar;
    this.tvCancelOrder = tvCancelOrder;
    this.tvPauseOrder = tvPauseOrder;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false even when attaching, because with true LayoutInflater returns the
    // parent rather than the inflated root that bind needs. Passing parent still makes the root's
    // layout params fit it. A true attachToParent needs a non-null parent, since addView is called
    // on it.
    View root = inflater.inflate(R.layout.activity_orde_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderDetailsBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Lookups run in field order and break out at the first null, so only that view is reported.
    // With llContent and titleBar both absent, the message names llContent.
    missingId: {
      id = R.id.llContent;
      LinearLayout llContent = rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.llOrderBottomView;
      LinearLayout llOrderBottomView = rootView.findViewById(id);
      if (llOrderBottomView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.scrollView;
      OrderDetailsNestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar1 titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvCancelOrder;
      TextView tvCancelOrder = rootView.findViewById(id);
      if (tvCancelOrder == null) {
        break missingId;
      }

      id = R.id.tvPauseOrder;
      TextView tvPauseOrder = rootView.findViewById(id);
      if (tvPauseOrder == null) {
        break missingId;
      }

      // The bound view must be a LinearLayout. Any other root throws ClassCastException here,
      // after every lookup has passed.
      return new OrderDetailsBinding((LinearLayout) rootView, llContent, llOrderBottomView,
          refreshLayout, scrollView, titleBar, tvCancelOrder, tvPauseOrder);
    }
    // getResourceName gives the full package:type/entry name, so when only the last lookup failed
    // the name ends in id/tvPauseOrder.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
