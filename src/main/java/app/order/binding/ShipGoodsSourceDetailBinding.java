/*
 * Binds the activity_my_ship_goods_source_detail layout to final, typed references for its root
 * LinearLayout and 23 child views: a Button, two ImageViews, two plain Views, a TitleBar1 and 17
 * TextViews. Both inflate overloads end in bind, which callers may also use on a view tree they
 * already hold. bind looks up the children one by one in field order, stops at the first id it
 * cannot find and throws. An instance therefore exists only when all 23 were found. After
 * construction the class keeps no state besides these references.
 */
package app.order.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralvavio.provider.view.TitleBar1;
import com.ralvavio.y_ordercenter.R;

public final class ShipGoodsSourceDetailBinding implements ViewBinding {
  /**
   * The view that bind was given, cast to LinearLayout. getRoot returns this same object, not any
   * child.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnShip;

  @NonNull
  public final ImageView imgLoadingCarAddress;

  @NonNull
  public final ImageView imgUnLoadingCarAddress;

  /**
   * line and line2 are typed only as View. bind checks that their ids exist, but no cast on them
   * can fail, whatever widget the layout uses there.
   */
  @NonNull
  public final View line;

  @NonNull
  public final View line2;

  @NonNull
  public final TitleBar1 titleBar;

  @NonNull
  public final TextView tvGoodsSourceOrderNum;

  @NonNull
  public final TextView tvGoodsSourceOrderNumTip;

  @NonNull
  public final TextView tvGoodsType;

  @NonNull
  public final TextView tvLine;

  @NonNull
  public final TextView tvLineTip;

  @NonNull
  public final TextView tvLoadingCarAddress;

  @NonNull
  public final TextView tvLoadingCarAddressTip;

  @NonNull
  public final TextView tvReceiptPeopleName;

  @NonNull
  public final TextView tvReceiptPeopleNameTip;

  @NonNull
  public final TextView tvReceiptPeoplePhone;

  @NonNull
  public final TextView tvReceiptPeoplePhoneTip;

  @NonNull
  public final TextView tvShipPeopleName;

  @NonNull
  public final TextView tvShipPeopleNameTip;

  @NonNull
  public final TextView tvShipPeoplePhone;

  @NonNull
  public final TextView tvShipPeoplePhoneTip;

  @NonNull
  public final TextView tvUnLoadingCarAddress;

  @NonNull
  public final TextView tvUnLoadingCarAddressTip;

  /**
   * Private, so an instance comes only from bind. The argument order must match the order bind
   * passes them in. Seventeen parameters share the TextView type, so a swap would still compile
   * but bind the wrong views.
   */
  private ShipGoodsSourceDetailBinding(@NonNull LinearLayout rootView, @NonNull Button btnShip,
      @NonNull ImageView imgLoadingCarAddress, @NonNull ImageView imgUnLoadingCarAddress, @NonNull View line,
      @NonNull View line2, @NonNull TitleBar1 titleBar, @NonNull TextView tvGoodsSourceOrderNum,
      @NonNull TextView tvGoodsSourceOrderNumTip, @NonNull TextView tvGoodsType, @NonNull TextView tvLine,
      @NonNull TextView tvLineTip, @NonNull TextView tvLoadingCarAddress,
      @NonNull TextView tvLoadingCarAddressTip, @NonNull TextView tvReceiptPeopleName,
      @NonNull TextView tvReceiptPeopleNameTip, @NonNull TextView tvReceiptPeoplePhone,
      @NonNull TextView tvReceiptPeoplePhoneTip, @NonNull TextView tvShipPeopleName,
      @NonNull TextView tvShipPeopleNameTip, @NonNull TextView tvShipPeoplePhone,
      @NonNull TextView tvShipPeoplePhoneTip, @NonNull TextView tvUnLoadingCarAddress,
      @NonNull TextView tvUnLoadingCarAddressTip) {
    this.rootView = rootView;
    this.btnShip = btnShip;
    this.imgLoadingCarAddress = imgLoadingCarAddress;
    this.imgUnLoadingCarAddress = imgUnLoadingCarAddress;
    this.line = line;
    this.line2 = line2;
    this.titleBar = titleBar;
    this.tvGoodsSourceOrderNum = tvGoodsSourceOrderNum;
    this.tvGoodsSourceOrderNumTip = tvGoodsSourceOrderNumTip;
    this.tvGoodsType = tvGoodsType;
    this.tvLine = tvLine;
    this.tvLineTip = tvLineTip;
    this.tvLoadingCarAddress = tvLoadingCarAddress;
    this.tvLoadingCarAddressTip = tvLoadingCarAddressTip;
    this.tvReceiptPeopleName = tvReceiptPeopleName;
    this.tvReceiptPeopleNameTip = tvReceiptPeopleNameTip;
    this.tvReceiptPeoplePhone = tvReceiptPeoplePhone;
    this.tvReceiptPeoplePhoneTip = tvReceiptPeoplePhoneTip;
    this.tvShipPeopleName = tvShipPeopleName;
    this.tvShipPeopleNameTip = tvShipPeopleNameTip;
    this.tvShipPeoplePhone = tvShipPeoplePhone;
    this.tvShipPeoplePhoneTip = tvShipPeoplePhoneTip;
    this.tvUnLoadingCarAddress = tvUnLoadingCarAddress;
    this.tvUnLoadingCarAddressTip = tvUnLoadingCarAddressTip;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShipGoodsSourceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, so the root's layout params are not derived from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShipGoodsSourceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching: with true, LayoutInflater would return the parent
    // instead of the inflated root that bind must receive. The parent is still passed so the
    // root's layout params fit it.
    View root = inflater.inflate(R.layout.activity_my_ship_goods_source_detail, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShipGoodsSourceDetailBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Breaking out skips every later lookup. For example, if btnShip is present but
    // imgLoadingCarAddress is missing, id holds R.id.imgLoadingCarAddress, the remaining 21
    // lookups never run, and the message names that view.
    missingId: {
      id = R.id.btnShip;
      // findViewById searches rootView and its descendants. Assigning the result to Button throws
      // ClassCastException if the view with this id is of another type, a failure the null check
      // does not cover.
      Button btnShip = rootView.findViewById(id);
      if (btnShip == null) {
        break missingId;
      }

      id = R.id.imgLoadingCarAddress;
      ImageView imgLoadingCarAddress = rootView.findViewById(id);
      if (imgLoadingCarAddress == null) {
        break missingId;
      }

      id = R.id.imgUnLoadingCarAddress;
      ImageView imgUnLoadingCarAddress = rootView.findViewById(id);
      if (imgUnLoadingCarAddress == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = rootView.findViewById(id);
      if (line2 == null) {
        break missingId;
      }

      // titleBar is required like every other widget here, so a layout lacking any one of these
      // ids cannot be bound.
      id = R.id.titleBar;
      TitleBar1 titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvGoodsSourceOrderNum;
      TextView tvGoodsSourceOrderNum = rootView.findViewById(id);
      if (tvGoodsSourceOrderNum == null) {
        break missingId;
      }

      id = R.id.tvGoodsSourceOrderNumTip;
      TextView tvGoodsSourceOrderNumTip = rootView.findViewById(id);
      if (tvGoodsSourceOrderNumTip == null) {
        break missingId;
      }

      id = R.id.tvGoodsType;
      TextView tvGoodsType = rootView.findViewById(id);
      if (tvGoodsType == null) {
        break missingId;
      }

      id = R.id.tvLine;
      TextView tvLine = rootView.findViewById(id);
      if (tvLine == null) {
        break missingId;
      }

      id = R.id.tvLineTip;
      TextView tvLineTip = rootView.findViewById(id);
      if (tvLineTip == null) {
        break missingId;
      }

      id = R.id.tvLoadingCarAddress;
      TextView tvLoadingCarAddress = rootView.findViewById(id);
      if (tvLoadingCarAddress == null) {
        break missingId;
      }

      id = R.id.tvLoadingCarAddressTip;
      TextView tvLoadingCarAddressTip = rootView.findViewById(id);
      if (tvLoadingCarAddressTip == null) {
        break missingId;
      }

      id = R.id.tvReceiptPeopleName;
      TextView tvReceiptPeopleName = rootView.findViewById(id);
      if (tvReceiptPeopleName == null) {
        break missingId;
      }

      id = R.id.tvReceiptPeopleNameTip;
      TextView tvReceiptPeopleNameTip = rootView.findViewById(id);
      if (tvReceiptPeopleNameTip == null) {
        break missingId;
      }

      id = R.id.tvReceiptPeoplePhone;
      TextView tvReceiptPeoplePhone = rootView.findViewById(id);
      if (tvReceiptPeoplePhone == null) {
        break missingId;
      }

      id = R.id.tvReceiptPeoplePhoneTip;
      TextView tvReceiptPeoplePhoneTip = rootView.findViewById(id);
      if (tvReceiptPeoplePhoneTip == null) {
        break missingId;
      }

      id = R.id.tvShipPeopleName;
      TextView tvShipPeopleName = rootView.findViewById(id);
      if (tvShipPeopleName == null) {
        break missingId;
      }

      id = R.id.tvShipPeopleNameTip;
      TextView tvShipPeopleNameTip = rootView.findViewById(id);
      if (tvShipPeopleNameTip == null) {
        break missingId;
      }

      id = R.id.tvShipPeoplePhone;
      TextView tvShipPeoplePhone = rootView.findViewById(id);
      if (tvShipPeoplePhone == null) {
        break missingId;
      }

      id = R.id.tvShipPeoplePhoneTip;
      TextView tvShipPeoplePhoneTip = rootView.findViewById(id);
      if (tvShipPeoplePhoneTip == null) {
        break missingId;
      }

      id = R.id.tvUnLoadingCarAddress;
      TextView tvUnLoadingCarAddress = rootView.findViewById(id);
      if (tvUnLoadingCarAddress == null) {
        break missingId;
      }

      // This is the last lookup; reaching the return below means all 23 ids resolved.
      id = R.id.tvUnLoadingCarAddressTip;
      TextView tvUnLoadingCarAddressTip = rootView.findViewById(id);
      if (tvUnLoadingCarAddressTip == null) {
        break missingId;
      }

      // The root cast succeeds only for a LinearLayout root. Otherwise ClassCastException is
      // thrown here, even though every child was found.
      return new ShipGoodsSourceDetailBinding((LinearLayout) rootView, btnShip, imgLoadingCarAddress,
          imgUnLoadingCarAddress, line, line2, titleBar, tvGoodsSourceOrderNum,
          tvGoodsSourceOrderNumTip, tvGoodsType, tvLine, tvLineTip, tvLoadingCarAddress,
          tvLoadingCarAddressTip, tvReceiptPeopleName, tvReceiptPeopleNameTip,
          tvReceiptPeoplePhone, tvReceiptPeoplePhoneTip, tvShipPeopleName, tvShipPeopleNameTip,
          tvShipPeoplePhone, tvShipPeoplePhoneTip, tvUnLoadingCarAddress, tvUnLoadingCarAddressTip);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so when the first
    // lookup failed the message ends in id/btnShip.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is thrown whichever view is missing, so the message is the only way to
    // tell which one it was.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
