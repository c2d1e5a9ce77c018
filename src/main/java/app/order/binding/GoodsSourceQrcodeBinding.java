/*
 * Binds a layout whose ConstraintLayout root carries a button, a title bar, four image views and
 * fourteen text views. Among them are ids for a QR code and its invalid state, loading and
 * unloading addresses, an order time window, a status and a completion field. inflate creates the
 * layout and passes its root to bind. bind resolves all twenty children by id in a fixed order,
 * stops at the first absent one and throws with that id's resource name. A returned holder
 * therefore has all twenty view fields set.
 */
package app.order.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralvavio.provider.view.TitleBar1;
import com.ralvavio.y_ordercenter.R;

public final class GoodsSourceQrcodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnInvalid;

  @NonNull
  public final ImageView imgLoadingCarAddress;

  /**
   * imgQrCode and imgQrCodeInvalid are separate views. This class sets no visibility on either, so
   * which one shows is left to the caller.
   */
  @NonNull
  public final ImageView imgQrCode;

  @NonNull
  public final ImageView imgQrCodeInvalid;

  @NonNull
  public final ImageView imgUnLoadingCarAddress;

  @NonNull
  public final TitleBar1 titleBar;

  @NonNull
  public final TextView tvCanGetOrderEndTime;

  @NonNull
  public final TextView tvCanGetOrderStartTime;

  @NonNull
  public final TextView tvCanGetOrderTimeTip;

  @NonNull
  public final TextView tvInvalidTip;

  @NonNull
  public final TextView tvLoadingCarAddress;

  @NonNull
  public final TextView tvLoadingCarAddressTip;

  @NonNull
  public final TextView tvLoadingCarDetailsAddress;

  @NonNull
  public final TextView tvShipComplete;

  @NonNull
  public final TextView tvShipCompleteTip;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTo;

  @NonNull
  public final TextView tvUnLoadingCarAddress;

  @NonNull
  public final TextView tvUnLoadingCarAddressTip;

  @NonNull
  public final TextView tvUnLoadingCarDetailsAddress;

  /**
   * Every argument is positional, and fourteen of them share the TextView type. Swapping two of
   * them here or in the call from bind compiles but links a field to the wrong view.
   */
  private GoodsSourceQrcodeBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnInvalid,
      @NonNull ImageView imgLoadingCarAddress, @NonNull ImageView imgQrCode,
      @NonNull ImageView imgQrCodeInvalid, @NonNull ImageView imgUnLoadingCarAddress,
      @NonNull TitleBar1 titleBar, @NonNull TextView tvCanGetOrderEndTime,
      @NonNull TextView tvCanGetOrderStartTime, @NonNull TextView tvCanGetOrderTimeTip,
      @NonNull TextView tvInvalidTip, @NonNull TextView tvLoadingCarAddress,
      @NonNull TextView tvLoadingCarAddressTip, @NonNull TextView tvLoadingCarDetailsAddress,
      @NonNull TextView tvShipComplete, @NonNull TextView tvShipCompleteTip,
      @NonNull TextView tvStatus, @NonNull TextView tvTo, @NonNull TextView tvUnLoadingCarAddress,
      @NonNull TextView tvUnLoadingCarAddressTip, @NonNull TextView tvUnLoadingCarDetailsAddress) {
    this.rootView = rootView;
    this.btnInvalid = btnInvalid;
    this.imgLoadingCarAddress = imgLoadingCarAddress;
    this.imgQrCode = imgQrCode;
    this.imgQrCodeInvalid = imgQrCodeInvalid;
    this.imgUnLoadingCarAddress = imgUnLoadingCarAddress;
    this.titleBar = titleBar;
    this.tvCanGetOrderEndTime = tvCanGetOrderEndTime;
    this.tvCanGetOrderStartTime = tvCanGetOrderStartTime;
    this.tvCanGetOrderTimeTip = tvCanGetOrderTimeTip;
    this.tvInvalidTip = tvInvalidTip;
    this.tvLoadingCarAddress = tvLoadingCarAddress;
    this.tvLoadingCarAddressTip = tvLoadingCarAddressTip;
    this.tvLoadingCarDetailsAddress = tvLoadingCarDetailsAddress;
    this.tvShipComplete = tvShipComplete;
    this.tvShipCompleteTip = tvShipCompleteTip;
    this.tvStatus = tvStatus;
    this.tvTo = tvTo;
    this.tvUnLoadingCarAddress = tvUnLoadingCarAddress;
    this.tvUnLoadingCarAddressTip = tvUnLoadingCarAddressTip;
    this.tvUnLoadingCarDetailsAddress = tvUnLoadingCarDetailsAddress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GoodsSourceQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout params from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoodsSourceQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, because with attaching on it returns the parent and bind would
    // then search and cast the wrong view. Attaching is done afterwards with addView, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_goods_source_qrcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoodsSourceQrcodeBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    // Lookups follow the block order below, not the field order alone. Only the first missing view
    // in this sequence ever reaches the error message.
    missingId: {
      id = R.id.btnInvalid;
      Button btnInvalid = (Button) rootView.findViewById(id);
      if (btnInvalid == null) {
        break missingId;
      }

      id = R.id.imgLoadingCarAddress;
      ImageView imgLoadingCarAddress = (ImageView) rootView.findViewById(id);
      if (imgLoadingCarAddress == null) {
        break missingId;
      }

      id = R.id.imgQrCode;
      ImageView imgQrCode = (ImageView) rootView.findViewById(id);
      if (imgQrCode == null) {
        break missingId;
      }

      id = R.id.imgQrCodeInvalid;
      ImageView imgQrCodeInvalid = (ImageView) rootView.findViewById(id);
      if (imgQrCodeInvalid == null) {
        break missingId;
      }

      id = R.id.imgUnLoadingCarAddress;
      ImageView imgUnLoadingCarAddress = (ImageView) rootView.findViewById(id);
      if (imgUnLoadingCarAddress == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar1 titleBar = (TitleBar1) rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // The end-time view is looked up before the start-time one, so if both are absent the error
      // names the end-time id.
      id = R.id.tvCanGetOrderEndTime;
      TextView tvCanGetOrderEndTime = (TextView) rootView.findViewById(id);
      if (tvCanGetOrderEndTime == null) {
        break missingId;
      }

      id = R.id.tvCanGetOrderStartTime;
      TextView tvCanGetOrderStartTime = (TextView) rootView.findViewById(id);
      if (tvCanGetOrderStartTime == null) {
        break missingId;
      }

      id = R.id.tvCanGetOrderTimeTip;
      TextView tvCanGetOrderTimeTip = (TextView) rootView.findViewById(id);
      if (tvCanGetOrderTimeTip == null) {
        break missingId;
      }

      id = R.id.tvInvalidTip;
      TextView tvInvalidTip = (TextView) rootView.findViewById(id);
      if (tvInvalidTip == null) {
        break missingId;
      }

      id = R.id.tvLoadingCarAddress;
      TextView tvLoadingCarAddress = (TextView) rootView.findViewById(id);
      if (tvLoadingCarAddress == null) {
        break missingId;
      }

      id = R.id.tvLoadingCarAddressTip;
      TextView tvLoadingCarAddressTip = (TextView) rootView.findViewById(id);
      if (tvLoadingCarAddressTip == null) {
        break missingId;
      }

      id = R.id.tvLoadingCarDetailsAddress;
      TextView tvLoadingCarDetailsAddress = (TextView) rootView.findViewById(id);
      if (tvLoadingCarDetailsAddress == null) {
        break missingId;
      }

      id = R.id.tvShipComplete;
      TextView tvShipComplete = (TextView) rootView.findViewById(id);
      if (tvShipComplete == null) {
        break missingId;
      }

      id = R.id.tvShipCompleteTip;
      TextView tvShipCompleteTip = (TextView) rootView.findViewById(id);
      if (tvShipCompleteTip == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = (TextView) rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      // tvTo is the seventeenth lookup; a tree missing only this view passes the sixteen checks
      // above and breaks here.
      id = R.id.tvTo;
      TextView tvTo = (TextView) rootView.findViewById(id);
      if (tvTo == null) {
        break missingId;
      }

      id = R.id.tvUnLoadingCarAddress;
      TextView tvUnLoadingCarAddress = (TextView) rootView.findViewById(id);
      if (tvUnLoadingCarAddress == null) {
        break missingId;
      }

      id = R.id.tvUnLoadingCarAddressTip;
      TextView tvUnLoadingCarAddressTip = (TextView) rootView.findViewById(id);
      if (tvUnLoadingCarAddressTip == null) {
        break missingId;
      }

      id = R.id.tvUnLoadingCarDetailsAddress;
      TextView tvUnLoadingCarDetailsAddress = (TextView) rootView.findViewById(id);
      if (tvUnLoadingCarDetailsAddress == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root type throws ClassCastException
      // after all twenty lookups succeed.
      return new GoodsSourceQrcodeBinding((ConstraintLayout) rootView, btnInvalid,
          imgLoadingCarAddress, imgQrCode, imgQrCodeInvalid, imgUnLoadingCarAddress, titleBar,
          tvCanGetOrderEndTime, tvCanGetOrderStartTime, tvCanGetOrderTimeTip, tvInvalidTip,
          tvLoadingCarAddress, tvLoadingCarAddressTip, tvLoadingCarDetailsAddress, tvShipComplete,
          tvShipCompleteTip, tvStatus, tvTo, tvUnLoadingCarAddress, tvUnLoadingCarAddressTip,
          tvUnLoadingCarDetailsAddress);
    }
    // Example: with only tvTo missing, id holds tvTo's id at the break, and getResourceName turns
    // it into a package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
