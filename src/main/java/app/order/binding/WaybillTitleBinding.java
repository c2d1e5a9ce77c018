/*
 * The layout's root is a single TextView exposed twice, as getRoot and as the titleView field, and
 * both refer to the same object. There are no child lookups, so bind only rejects a null root and
 * casts it.
 */
package app.order.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralvavio.y_ordercenter.R;

public final class WaybillTitleBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView titleView;

  private WaybillTitleBinding(@NonNull TextView rootView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static WaybillTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WaybillTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand so bind receives the TextView root rather than the parent;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_waybill_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WaybillTitleBinding bind(@NonNull View rootView) {
    // The explicit check matters because nothing else in bind would touch a null root; the casts
    // would let it through.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No findViewById is made; titleView is the root itself, so titleView and getRoot() always
    // return the same view.
    TextView titleView = (TextView) rootView;

    // Both constructor arguments are the same object, cast twice; a root that is not a TextView
    // throws ClassCastException at the first cast.
    return new WaybillTitleBinding((TextView) rootView, titleView);
  }
}
