/*
 * Binds a layout whose ConstraintLayout root holds a button and a title bar. inflate creates the
 * layout and hands its root to bind. bind finds both children by id, then returns the holder or
 * throws with the resource name of the one that is missing.
 */
package app.order.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralvavio.provider.view.TitleBar1;
import com.ralvavio.y_ordercenter.R;

public final class EvaluateResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnBackOrder;

  @NonNull
  public final TitleBar1 titleBar;

  private EvaluateResultBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnBackOrder,
      @NonNull TitleBar1 titleBar) {
    this.rootView = rootView;
    this.btnBackOrder = btnBackOrder;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvaluateResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout params from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvaluateResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand rather than by the inflater, so the value handed to bind is always
    // the layout root and not the parent. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_evaluate_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvaluateResultBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    // The button is checked first, so if both children are missing the error names btnBackOrder.
    missingId: {
      id = R.id.btnBackOrder;
      Button btnBackOrder = (Button) rootView.findViewById(id);
      if (btnBackOrder == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar1 titleBar = (TitleBar1) rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new EvaluateResultBinding((ConstraintLayout) rootView, btnBackOrder, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
