/*
 * Binds the loading-address block: a ConstraintLayout root holding an image, an address text and a
 * tip text. bind looks up the three children in a fixed order, nesting each check inside the
 * previous one, and builds the binding only when all are found. inflate creates the tree from its
 * layout and hands it to bind, and getRoot returns the root stored at bind time.
 */
package app.order.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralvavio.y_ordercenter.R;

public final class LoadingCarAddressBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView loadingCarAddressImage;
    @NonNull
    public final TextView loadingCarAddressText;
    @NonNull
    public final TextView loadingCarAddressTip;

    private LoadingCarAddressBinding(@NonNull ConstraintLayout rootView,
                                     @NonNull ImageView loadingCarAddressImage,
                                     @NonNull TextView loadingCarAddressText,
                                     @NonNull TextView loadingCarAddressTip) {
        this.rootView = rootView;
        this.loadingCarAddressImage = loadingCarAddressImage;
        this.loadingCarAddressText = loadingCarAddressText;
        this.loadingCarAddressTip = loadingCarAddressTip;
    }

    @NonNull
    public static LoadingCarAddressBinding bind(@NonNull View rootView) {
        // id always holds the id of the most recent lookup, so after a failed check it names the
        // first missing view. For example, if the image and address text are found but the tip is
        // not, id is tvLoadingCarAddressTip when the exception is built.
        int id;
        id = R.id.imgLoadingCarAddress;
        ImageView loadingCarAddressImage = rootView.findViewById(id);
        if (loadingCarAddressImage != null) {
            id = R.id.tvLoadingCarAddress;
            TextView loadingCarAddressText = rootView.findViewById(id);
            if (loadingCarAddressText != null) {
                id = R.id.tvLoadingCarAddressTip;
                TextView loadingCarAddressTip = rootView.findViewById(id);
                if (loadingCarAddressTip != null) {
                    // The root cast happens only after all three children are found, so a root of
                    // another class throws ClassCastException here.
                    return new LoadingCarAddressBinding((ConstraintLayout) rootView,
                            loadingCarAddressImage, loadingCarAddressText, loadingCarAddressTip);
                }
            }
        }
        String missingId1 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId1));
    }

    @NonNull
    public static LoadingCarAddressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoadingCarAddressBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false lets the inflater apply the parent's layout params without attaching.
        // attachToParent true needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.include_order_details_loadingcar_address, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
