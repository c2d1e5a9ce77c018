/*
 * Wraps a layout whose root is itself a single TextView, so there are no child views to look up.
 * bind only checks the root and casts it, and inflate passes the new root through bind like the
 * other holders.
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

public final class SimpleCountBadgeBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private SimpleCountBadgeBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleCountBadgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleCountBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand so the inflater returns the TextView root rather than the parent;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.simple_count_badge_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleCountBadgeBinding bind(@NonNull View rootView) {
    // Without this check, a null root would pass the cast and produce a holder whose getRoot
    // returns null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a TextView, or this cast throws ClassCastException.
    return new SimpleCountBadgeBinding((TextView) rootView);
  }
}
