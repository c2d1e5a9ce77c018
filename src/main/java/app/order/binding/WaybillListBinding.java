/*
 * Binds the waybill-list section: a LinearLayout root holding a tab indicator, a FixViewPager, a
 * title text, and a row with two action texts. bind checks each child in a fixed order and builds
 * the binding only when all are found; otherwise it throws with the missing resource's name.
 * inflate creates the tree and passes it to bind, and getRoot returns the root captured there.
 */
package app.order.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralvavio.provider.view.FixViewPager;
import com.ralvavio.y_ordercenter.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class WaybillListBinding implements ViewBinding {
    /**
     * The same object as rootLayout; both are set from the one cast in bind.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final LinearLayout saveOrAgainLayout;
    @NonNull
    public final LinearLayout rootLayout;
    /**
     * Typed as MagicIndicator but found by the id tabLayout, so the field name and the id differ.
     */
    @NonNull
    public final MagicIndicator tabIndicator;
    @NonNull
    public final TextView saveResource;
    @NonNull
    public final TextView shipGoodsAgain;
    @NonNull
    public final TextView titleWayBill;
    @NonNull
    public final FixViewPager viewPager;

    private WaybillListBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout saveOrAgainLayout,
                               @NonNull LinearLayout rootLayout, @NonNull MagicIndicator tabIndicator,
                               @NonNull TextView saveResource, @NonNull TextView shipGoodsAgain,
                               @NonNull TextView titleWayBill, @NonNull FixViewPager viewPager) {
        this.rootView = rootView;
        this.saveOrAgainLayout = saveOrAgainLayout;
        this.rootLayout = rootLayout;
        this.tabIndicator = tabIndicator;
        this.saveResource = saveResource;
        this.shipGoodsAgain = shipGoodsAgain;
        this.titleWayBill = titleWayBill;
        this.viewPager = viewPager;
    }

    @NonNull
    public static WaybillListBinding bind(@NonNull View rootView) {
        // id always holds the last id looked up. For example, if llSaveOrAgain and tabLayout are
        // found but tvSaveResource is not, the message names tvSaveResource.
        int id;
        id = R.id.llSaveOrAgain;
        LinearLayout saveOrAgainLayout = rootView.findViewById(id);
        if (saveOrAgainLayout != null) {
            // This cast runs after the first child is found. A root that is not a LinearLayout
            // throws ClassCastException here, before any further view is checked.
            LinearLayout rootLayout = (LinearLayout) rootView;
            id = R.id.tabLayout;
            MagicIndicator tabIndicator = rootView.findViewById(id);
            if (tabIndicator != null) {
                id = R.id.tvSaveResource;
                TextView saveResource = rootView.findViewById(id);
                if (saveResource != null) {
                    id = R.id.tvShipGoodsAgain;
                    TextView shipGoodsAgain = rootView.findViewById(id);
                    if (shipGoodsAgain != null) {
                        id = R.id.tvTitleWayBill;
                        TextView titleWayBill = rootView.findViewById(id);
                        if (titleWayBill != null) {
                            id = R.id.viewPager;
                            // The implicit cast to FixViewPager means a view with this id but
                            // another class throws ClassCastException rather than the missing-view
                            // error.
                            FixViewPager viewPager = rootView.findViewById(id);
                            if (viewPager != null) {
                                // rootLayout is passed for both the private root and the public
                                // rootLayout.
                                return new WaybillListBinding(rootLayout, saveOrAgainLayout, rootLayout,
                                        tabIndicator, saveResource, shipGoodsAgain, titleWayBill, viewPager);
                            }
                        }
                    }
                }
            }
        }
        String missingId1 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId1));
    }

    @NonNull
    public static WaybillListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WaybillListBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // false lets the inflater use parent only for layout params. attachToParent true needs a
        // non-null parent for addView.
        View root = inflater.inflate(R.layout.include_order_details_waybill_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
