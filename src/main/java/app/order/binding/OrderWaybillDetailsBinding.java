/*
 * Binds the activity_order_waybill_details layout, rooted at a ConstraintLayout, to typed fields
 * for ten of its views: TextViews, a Button, an ImageView, a LinearLayout, a ConstraintLayout, a
 * SwipeRefreshLayout, a NestedScrollView and a TitleBar1. inflate builds the view tree and hands
 * its root to bind. bind searches each id in declaration order and constructs the binding only
 * when all ten are found. Otherwise it throws a NullPointerException that names the first missing
 * id, so callers never see a partly filled binding.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.ralvavio.provider.view.TitleBar1;
import com.ralvavio.y_ordercenter.R;

/**
 * Final and built only through bind, so every instance holds ten non-null views taken from one
 * root.
 */
public final class OrderWaybillDetailsBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Declared as TextView; if the layout gave this id another view type, the assignment in bind
     * would throw ClassCastException.
     */
    @NonNull
    public final TextView TvCancelWayBill;

    @NonNull
    public final Button btnGotoEvaluate;

    @NonNull
    public final ConstraintLayout clBottomView;

    @NonNull
    public final ImageView imgTrack;

    @NonNull
    public final LinearLayout llContent;

    /**
     * This class sets no refresh listener or refreshing state; it only hands out the view.
     */
    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final TitleBar1 titleBar;

    @NonNull
    public final TextView tvLeftBtn;

    @NonNull
    public final TextView tvRightBtn;

    private OrderWaybillDetailsBinding(@NonNull ConstraintLayout rootView,
                                       @NonNull TextView TvCancelWayBill,
                                       @NonNull Button btnGotoEvaluate,
                                       @NonNull ConstraintLayout clBottomView,
                                       @NonNull ImageView imgTrack,
                                       @NonNull LinearLayout llContent,
                                       @NonNull SwipeRefreshLayout refreshLayout,
                                       @NonNull NestedScrollView scrollView,
                                       @NonNull TitleBar1 titleBar,
                                       @NonNull TextView tvLeftBtn,
                                       @NonNull TextView tvRightBtn) {
        this.rootView = rootView;
        this.TvCancelWayBill = TvCancelWayBill;
        this.btnGotoEvaluate = btnGotoEvaluate;
        this.clBottomView = clBottomView;
        this.imgTrack = imgTrack;
        this.llContent = llContent;
        this.refreshLayout = refreshLayout;
        this.scrollView = scrollView;
        this.titleBar = titleBar;
        this.tvLeftBtn = tvLeftBtn;
        this.tvRightBtn = tvRightBtn;
    }

    /**
     * Returns the ConstraintLayout root, narrowing ViewBinding's View return type.
     */
    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * No parent and no attach, so the root comes back detached with no container layout params.
     */
    @NonNull
    public static OrderWaybillDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OrderWaybillDetailsBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater derive layout params for the root without
        // adding it. The add is done separately and only when asked, and then parent must be
        // non-null or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_order_waybill_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OrderWaybillDetailsBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // Ten lookups run in field order. The first null stops the rest, so at most one missing id
        // is reported per call.
        missingId: {
            id = R.id.TvCancelWayBill;
            TextView TvCancelWayBill = rootView.findViewById(id);
            if (TvCancelWayBill == null) {
                break missingId;
            }

            id = R.id.btnGotoEvaluate;
            Button btnGotoEvaluate = rootView.findViewById(id);
            if (btnGotoEvaluate == null) {
                break missingId;
            }

            id = R.id.clBottomView;
            ConstraintLayout clBottomView = rootView.findViewById(id);
            if (clBottomView == null) {
                break missingId;
            }

            id = R.id.imgTrack;
            ImageView imgTrack = rootView.findViewById(id);
            if (imgTrack == null) {
                break missingId;
            }

            id = R.id.llContent;
            LinearLayout llContent = rootView.findViewById(id);
            if (llContent == null) {
                break missingId;
            }

            id = R.id.refreshLayout;
            SwipeRefreshLayout refreshLayout = rootView.findViewById(id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.scrollView;
            NestedScrollView scrollView = rootView.findViewById(id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.titleBar;
            TitleBar1 titleBar = rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.tvLeftBtn;
            TextView tvLeftBtn = rootView.findViewById(id);
            if (tvLeftBtn == null) {
                break missingId;
            }

            id = R.id.tvRightBtn;
            TextView tvRightBtn = rootView.findViewById(id);
            if (tvRightBtn == null) {
                break missingId;
            }

            // The cast requires rootView itself to be a ConstraintLayout; any other root throws
            // ClassCastException even when all ten children exist.
            return new OrderWaybillDetailsBinding((ConstraintLayout) rootView, TvCancelWayBill,
                    btnGotoEvaluate, clBottomView, imgTrack, llContent, refreshLayout, scrollView,
                    titleBar, tvLeftBtn, tvRightBtn);
        }
        // If both imgTrack and tvLeftBtn are missing, imgTrack is checked fourth and tvLeftBtn
        // ninth. id therefore stops at imgTrack and only its resource name appears in the message.
        // Restoring imgTrack would then surface tvLeftBtn on the next bind.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
