/*
 * Binds the views of a screen with a LinearLayout root, a map view, a title bar and a
 * ConstraintLayout bottom panel. It also holds five text views for altitude, car number, location,
 * speed and time, each with a matching view whose id ends in Tip. inflate creates the layout and
 * passes its root to bind. bind resolves all thirteen children by id in a fixed order and either
 * builds the holder or throws naming the first one it could not find. Fields are final and public,
 * so callers read views directly instead of searching the tree again.
 */
package app.order.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.amap.api.maps.MapView;
import com.ralvavio.provider.view.TitleBar1;
import com.ralvavio.y_ordercenter.R;

/**
 * The constructor is private, so bind is the only source of instances, and bind calls it only
 * after every lookup has succeeded.
 */
public final class DriverTrackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout bottomView;

  /**
   * This holder only stores the MapView reference and makes no lifecycle calls on it.
   */
  @NonNull
  public final MapView mapView;

  @NonNull
  public final TitleBar1 titleBar;

  @NonNull
  public final TextView tvAltitude;

  @NonNull
  public final TextView tvAltitudeTip;

  @NonNull
  public final TextView tvCarNumber;

  @NonNull
  public final TextView tvCarNumberTip;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvLocationTip;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final TextView tvSpeedTip;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTimeTip;

  /**
   * Arguments are positional and most share the TextView type. Swapping two of them here or at the
   * call in bind still compiles but ties a field to the wrong view.
   */
  private DriverTrackBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout bottomView,
      @NonNull MapView mapView, @NonNull TitleBar1 titleBar, @NonNull TextView tvAltitude,
      @NonNull TextView tvAltitudeTip, @NonNull TextView tvCarNumber,
      @NonNull TextView tvCarNumberTip, @NonNull TextView tvLocation,
      @NonNull TextView tvLocationTip, @NonNull TextView tvSpeed, @NonNull TextView tvSpeedTip,
      @NonNull TextView tvTime, @NonNull TextView tvTimeTip) {
    this.rootView = rootView;
    this.bottomView = bottomView;
    this.mapView = mapView;
    this.titleBar = titleBar;
    this.tvAltitude = tvAltitude;
    this.tvAltitudeTip = tvAltitudeTip;
    this.tvCarNumber = tvCarNumber;
    this.tvCarNumberTip = tvCarNumberTip;
    this.tvLocation = tvLocation;
    this.tvLocationTip = tvLocationTip;
    this.tvSpeed = tvSpeed;
    this.tvSpeedTip = tvSpeedTip;
    this.tvTime = tvTime;
    this.tvTimeTip = tvTimeTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DriverTrackBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout params from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DriverTrackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left off in the inflater, which would otherwise return the parent rather than
    // the layout root. It is done by hand afterwards instead, so bind always gets the root.
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_driver_track, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DriverTrackBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    // Lookups run in the order of the blocks below, so when several views are missing only the
    // first in this order is reported. Reordering the blocks changes which id the error names.
    missingId: {
      id = R.id.bottomView;
      ConstraintLayout bottomView = (ConstraintLayout) rootView.findViewById(id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.mapView;
      MapView mapView = (MapView) rootView.findViewById(id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar1 titleBar = (TitleBar1) rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvAltitude;
      TextView tvAltitude = (TextView) rootView.findViewById(id);
      if (tvAltitude == null) {
        break missingId;
      }

      id = R.id.tvAltitudeTip;
      TextView tvAltitudeTip = (TextView) rootView.findViewById(id);
      if (tvAltitudeTip == null) {
        break missingId;
      }

      id = R.id.tvCarNumber;
      TextView tvCarNumber = (TextView) rootView.findViewById(id);
      if (tvCarNumber == null) {
        break missingId;
      }

      id = R.id.tvCarNumberTip;
      TextView tvCarNumberTip = (TextView) rootView.findViewById(id);
      if (tvCarNumberTip == null) {
        break missingId;
      }

      id = R.id.tvLocation;
      TextView tvLocation = (TextView) rootView.findViewById(id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tvLocationTip;
      TextView tvLocationTip = (TextView) rootView.findViewById(id);
      if (tvLocationTip == null) {
        break missingId;
      }

      id = R.id.tvSpeed;
      TextView tvSpeed = (TextView) rootView.findViewById(id);
      if (tvSpeed == null) {
        break missingId;
      }

      id = R.id.tvSpeedTip;
      TextView tvSpeedTip = (TextView) rootView.findViewById(id);
      if (tvSpeedTip == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = (TextView) rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTimeTip;
      TextView tvTimeTip = (TextView) rootView.findViewById(id);
      if (tvTimeTip == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; a different root type throws
      // ClassCastException.
      return new DriverTrackBinding((LinearLayout) rootView, bottomView, mapView, titleBar,
          tvAltitude, tvAltitudeTip, tvCarNumber, tvCarNumberTip, tvLocation, tvLocationTip,
          tvSpeed, tvSpeedTip, tvTime, tvTimeTip);
    }
    // Example: a tree holding every view except tvSpeedTip passes the first ten checks and breaks
    // with id set to tvSpeedTip's id. getResourceName turns that id into a package:type/entry
    // string, which the message then carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
