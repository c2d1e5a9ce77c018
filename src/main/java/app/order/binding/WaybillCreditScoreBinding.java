/*
 * Gives typed access to the activity_waybill_credit_score layout. Its LinearLayout root holds a
 * TitleBar1, a RecyclerView, two ScaleRatingBars, two EditTexts, a Button, two ImageViews, four
 * plain Views, a ConstraintLayout and seventeen TextViews. Both inflate overloads inflate that
 * layout and hand it to bind. bind finds every child by id in one fixed order and, only if all are
 * present, passes them to the private constructor; the first absent id ends the search and is
 * reported in a NullPointerException. Callers read the public final fields directly, and getRoot
 * returns the LinearLayout.
 */
package app.order.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ralvavio.provider.view.TitleBar1;
import com.ralvavio.y_ordercenter.R;
import com.willy.ratingbar.ScaleRatingBar;

public final class WaybillCreditScoreBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Bound to R.id.btnCommit, the first id bind checks; a layout missing it fails before any
     * other lookup.
     */
    @NonNull
    public final Button commitButton;

    /**
     * Bound to R.id.clDriver; it is a ConstraintLayout found inside the tree, distinct from the
     * LinearLayout returned by getRoot.
     */
    @NonNull
    public final ConstraintLayout driverLayout;

    /**
     * carrierContentEdit and driverContentEdit map to R.id.edContentCarrier and
     * R.id.edContentDriver.
     */
    @NonNull
    public final EditText carrierContentEdit;

    @NonNull
    public final EditText driverContentEdit;

    @NonNull
    public final ImageView loadingAddressImage;

    /**
     * Bound to R.id.imgUnLoadingCarAddress; the id keeps the capital L of UnLoading while this
     * field name does not, unlike unLoadingCarAddressText.
     */
    @NonNull
    public final ImageView unloadingAddressImage;

    /**
     * firstLine through fourthLine map to R.id.line1 through R.id.line4 in order, and bind looks
     * them up in that order.
     */
    @NonNull
    public final View firstLine;

    @NonNull
    public final View secondLine;

    @NonNull
    public final View thirdLine;

    @NonNull
    public final View fourthLine;

    /**
     * carrierRatingBar and driverRatingBar map to R.id.ratingBarCarrier and R.id.ratingBarDriver;
     * the id puts the role last, the field puts it first.
     */
    @NonNull
    public final ScaleRatingBar carrierRatingBar;

    @NonNull
    public final ScaleRatingBar driverRatingBar;

    /**
     * Bound to R.id.recyclerView; bind sets no adapter or layout manager, so the list shows
     * nothing until a caller supplies them.
     */
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TitleBar1 titleBar;

    @NonNull
    public final TextView carDriverText;

    @NonNull
    public final TextView carDriverTipText;

    @NonNull
    public final TextView carNumberText;

    @NonNull
    public final TextView carNumberTipText;

    @NonNull
    public final TextView carrierEvaluateTipText;

    @NonNull
    public final TextView companyNameText;

    @NonNull
    public final TextView contentDriverNumText;

    @NonNull
    public final TextView contentNumText;

    @NonNull
    public final TextView driverEvaluateTipText;

    @NonNull
    public final TextView fareText;

    @NonNull
    public final TextView goodsTypeText;

    @NonNull
    public final TextView loadingCarAddressText;

    @NonNull
    public final TextView preFareText;

    @NonNull
    public final TextView realFareText;

    @NonNull
    public final TextView sendTimeText;

    @NonNull
    public final TextView sendTimeTipText;

    @NonNull
    public final TextView unLoadingCarAddressText;

    /**
     * Parameters come in the same order that bind looks the views up and the fields are declared,
     * from commitButton to unLoadingCarAddressText. Many neighbouring parameters share a type,
     * above all the run of TextViews at the end, so a swapped argument in bind still compiles and
     * silently binds one view's field to another view.
     */
    private WaybillCreditScoreBinding(@NonNull LinearLayout rootView, @NonNull Button commitButton,
            @NonNull ConstraintLayout driverLayout, @NonNull EditText carrierContentEdit,
            @NonNull EditText driverContentEdit, @NonNull ImageView loadingAddressImage,
            @NonNull ImageView unloadingAddressImage, @NonNull View firstLine,
            @NonNull View secondLine, @NonNull View thirdLine, @NonNull View fourthLine,
            @NonNull ScaleRatingBar carrierRatingBar, @NonNull ScaleRatingBar driverRatingBar,
            @NonNull RecyclerView recyclerView, @NonNull TitleBar1 titleBar,
            @NonNull TextView carDriverText, @NonNull TextView carDriverTipText,
            @NonNull TextView carNumberText, @NonNull TextView carNumberTipText,
            @NonNull TextView carrierEvaluateTipText, @NonNull TextView companyNameText,
            @NonNull TextView contentDriverNumText, @NonNull TextView contentNumText,
            @NonNull TextView driverEvaluateTipText, @NonNull TextView fareText,
            @NonNull TextView goodsTypeText, @NonNull TextView loadingCarAddressText,
            @NonNull TextView preFareText, @NonNull TextView realFareText,
            @NonNull TextView sendTimeText, @NonNull TextView sendTimeTipText,
            @NonNull TextView unLoadingCarAddressText) {
        this.rootView = rootView;
        this.commitButton = commitButton;
        this.driverLayout = driverLayout;
        this.carrierContentEdit = carrierContentEdit;
        this.driverContentEdit = driverContentEdit;
        this.loadingAddressImage = loadingAddressImage;
        this.unloadingAddressImage = unloadingAddressImage;
        this.firstLine = firstLine;
        this.secondLine = secondLine;
        this.thirdLine = thirdLine;
        this.fourthLine = fourthLine;
        this.carrierRatingBar = carrierRatingBar;
        this.driverRatingBar = driverRatingBar;
        this.recyclerView = recyclerView;
        this.titleBar = titleBar;
        this.carDriverText = carDriverText;
        this.carDriverTipText = carDriverTipText;
        this.carNumberText = carNumberText;
        this.carNumberTipText = carNumberTipText;
        this.carrierEvaluateTipText = carrierEvaluateTipText;
        this.companyNameText = companyNameText;
        this.contentDriverNumText = contentDriverNumText;
        this.contentNumText = contentNumText;
        this.driverEvaluateTipText = driverEvaluateTipText;
        this.fareText = fareText;
        this.goodsTypeText = goodsTypeText;
        this.loadingCarAddressText = loadingCarAddressText;
        this.preFareText = preFareText;
        this.realFareText = realFareText;
        this.sendTimeText = sendTimeText;
        this.sendTimeTipText = sendTimeTipText;
        this.unLoadingCarAddressText = unLoadingCarAddressText;
    }

    @NonNull
    public static WaybillCreditScoreBinding bind(@NonNull View rootView) {
        // Leaving the block early reports the id of the first missing view.
        int id;
        // Example: if the layout has line1 and line2 but no line3, the break leaves id at
        // R.id.line3 and the message names line3. line4, both rating bars and every later view are
        // never searched.
        missingId: {
            id = R.id.btnCommit;
            Button commitButton = rootView.findViewById(id);
            if (commitButton == null) {
                break missingId;
            }

            id = R.id.clDriver;
            ConstraintLayout driverLayout = rootView.findViewById(id);
            if (driverLayout == null) {
                break missingId;
            }

            id = R.id.edContentCarrier;
            EditText carrierContentEdit = rootView.findViewById(id);
            if (carrierContentEdit == null) {
                break missingId;
            }

            id = R.id.edContentDriver;
            EditText driverContentEdit = rootView.findViewById(id);
            if (driverContentEdit == null) {
                break missingId;
            }

            id = R.id.imgLoadingCarAddress;
            ImageView loadingAddressImage = rootView.findViewById(id);
            if (loadingAddressImage == null) {
                break missingId;
            }

            id = R.id.imgUnLoadingCarAddress;
            ImageView unloadingAddressImage = rootView.findViewById(id);
            if (unloadingAddressImage == null) {
                break missingId;
            }

            id = R.id.line1;
            View firstLine = rootView.findViewById(id);
            if (firstLine == null) {
                break missingId;
            }

            id = R.id.line2;
            View secondLine = rootView.findViewById(id);
            if (secondLine == null) {
                break missingId;
            }

            id = R.id.line3;
            View thirdLine = rootView.findViewById(id);
            if (thirdLine == null) {
                break missingId;
            }

            id = R.id.line4;
            View fourthLine = rootView.findViewById(id);
            if (fourthLine == null) {
                break missingId;
            }

            id = R.id.ratingBarCarrier;
            // A view found under R.id.ratingBarCarrier that is not a ScaleRatingBar throws
            // ClassCastException at this assignment, before the null check, since findViewById
            // takes its type from the variable.
            ScaleRatingBar carrierRatingBar = rootView.findViewById(id);
            if (carrierRatingBar == null) {
                break missingId;
            }

            id = R.id.ratingBarDriver;
            ScaleRatingBar driverRatingBar = rootView.findViewById(id);
            if (driverRatingBar == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.titleBar;
            // The same typed lookup applies here: a titleBar id on a view of another class fails
            // with ClassCastException, not with the missing-view exception.
            TitleBar1 titleBar = rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }

            // From here every remaining lookup is a TextView. Like all the lookups above, they run
            // in alphabetical order of id name, which is also the constructor's parameter order,
            // so the two lists can be checked against each other entry by entry.
            id = R.id.tvCarDriver;
            TextView carDriverText = rootView.findViewById(id);
            if (carDriverText == null) {
                break missingId;
            }

            id = R.id.tvCarDriverTip;
            TextView carDriverTipText = rootView.findViewById(id);
            if (carDriverTipText == null) {
                break missingId;
            }

            id = R.id.tvCarNumber;
            TextView carNumberText = rootView.findViewById(id);
            if (carNumberText == null) {
                break missingId;
            }

            id = R.id.tvCarNumberTip;
            TextView carNumberTipText = rootView.findViewById(id);
            if (carNumberTipText == null) {
                break missingId;
            }

            id = R.id.tvCarrierEvaluateTip;
            TextView carrierEvaluateTipText = rootView.findViewById(id);
            if (carrierEvaluateTipText == null) {
                break missingId;
            }

            id = R.id.tvCompanyName;
            TextView companyNameText = rootView.findViewById(id);
            if (companyNameText == null) {
                break missingId;
            }

            id = R.id.tvContentDriverNum;
            TextView contentDriverNumText = rootView.findViewById(id);
            if (contentDriverNumText == null) {
                break missingId;
            }

            id = R.id.tvContentNum;
            TextView contentNumText = rootView.findViewById(id);
            if (contentNumText == null) {
                break missingId;
            }

            id = R.id.tvDriverEvaluateTip;
            TextView driverEvaluateTipText = rootView.findViewById(id);
            if (driverEvaluateTipText == null) {
                break missingId;
            }

            id = R.id.tvFare;
            TextView fareText = rootView.findViewById(id);
            if (fareText == null) {
                break missingId;
            }

            id = R.id.tvGoodsType;
            TextView goodsTypeText = rootView.findViewById(id);
            if (goodsTypeText == null) {
                break missingId;
            }

            id = R.id.tvLoadingCarAddress;
            TextView loadingCarAddressText = rootView.findViewById(id);
            if (loadingCarAddressText == null) {
                break missingId;
            }

            id = R.id.tvPreFare;
            TextView preFareText = rootView.findViewById(id);
            if (preFareText == null) {
                break missingId;
            }

            id = R.id.tvRealFare;
            TextView realFareText = rootView.findViewById(id);
            if (realFareText == null) {
                break missingId;
            }

            id = R.id.tvSendTime;
            TextView sendTimeText = rootView.findViewById(id);
            if (sendTimeText == null) {
                break missingId;
            }

            id = R.id.tvSendTimeTip;
            TextView sendTimeTipText = rootView.findViewById(id);
            if (sendTimeTipText == null) {
                break missingId;
            }

            id = R.id.tvUnLoadingCarAddress;
            TextView unLoadingCarAddressText = rootView.findViewById(id);
            if (unLoadingCarAddressText == null) {
                break missingId;
            }

            // Every lookup succeeded. The root must itself be a LinearLayout or this cast throws
            // ClassCastException, and the arguments must stay in parameter order since the
            // compiler only checks their types.
            return new WaybillCreditScoreBinding((LinearLayout) rootView, commitButton, driverLayout,
                    carrierContentEdit, driverContentEdit, loadingAddressImage,
                    unloadingAddressImage, firstLine, secondLine, thirdLine, fourthLine,
                    carrierRatingBar, driverRatingBar, recyclerView, titleBar, carDriverText,
                    carDriverTipText, carNumberText, carNumberTipText, carrierEvaluateTipText,
                    companyNameText, contentDriverNumText, contentNumText, driverEvaluateTipText,
                    fareText, goodsTypeText, loadingCarAddressText, preFareText, realFareText,
                    sendTimeText, sendTimeTipText, unLoadingCarAddressText);
        }
        // id holds the first id whose lookup returned null; getResourceName turns it into the
        // package:type/entry form, ending in id/line3 for the example above.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static WaybillCreditScoreBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater builds no layout params, so the root's layout_width and
        // layout_height are not applied until it is added to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WaybillCreditScoreBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so inflate returns the LinearLayout root rather than parent. A
        // non-null parent still supplies layout params, and attachToParent true needs parent to be
        // non-null.
        View root = inflater.inflate(R.layout.activity_waybill_credit_score, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the root captured by bind, the same view the field lookups searched, so every
        // field is a descendant of it.
        return rootView;
    }
}
