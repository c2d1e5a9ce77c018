/*
 * Binds the unloading-address block: a ConstraintLayout root with an image, an address text and a
 * tip text. bind looks them up in that order, each check nested in the previous one, and returns a
 * binding only when all three exist. inflate creates the tree from its layout and passes it to
 * bind, and getRoot returns the stored root.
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

public final class UnloadingCarAddressBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView unloadingCarAddressImage;
    @NonNull
    public final TextView unloadingCarAddressText;
    @NonNull
    public final TextView unloadingCarAddressTip;

    private UnloadingCarAddressBinding(@NonNull ConstraintLayout rootView,
                                       @NonNull ImageView unloadingCarAddressImage,
                                       @NonNull TextView unloadingCarAddressText,
                                       @NonNull TextView unloadingCarAddressTip) {
        this.rootView = rootView;
        this.unloadingCarAddressImage = unloadingCarAddressImage;
        this.unloadingCarAddressText = unloadingCarAddressText;
        this.unloadingCarAddressTip = unloadingCarAddressTip;
    }

    @NonNull
    public static UnloadingCarAddressBinding bind(@NonNull View rootView) {
        // id holds the id of the latest lookup, so the message names the first missing view. For
        // example, with the image present but the address text missing, id is
        // tvUnLoadingCarAddress at the throw.
        int id;
        id = R.id.imgUnLoadingCarAddress;
        // The field names spell unloading while the ids spell UnLoading. The lookups depend on the
        // ids exactly as written.
        ImageView unloadingCarAddressImage = rootView.findViewById(id);
        if (unloadingCarAddressImage != null) {
            id = R.id.tvUnLoadingCarAddress;
            TextView unloadingCarAddressText = rootView.findViewById(id);
            if (unloadingCarAddressText != null) {
                id = R.id.tvUnLoadingCarAddressTip;
                TextView unloadingCarAddressTip = rootView.findViewById(id);
                if (unloadingCarAddressTip != null) {
                    // The root is cast only once all three children exist. A root of another class
                    // throws ClassCastException here.
                    return new UnloadingCarAddressBinding((ConstraintLayout) rootView,
                            unloadingCarAddressImage, unloadingCarAddressText, unloadingCarAddressTip);
                }
            }
        }
        String missingId1 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId1));
    }

    @NonNull
    public static UnloadingCarAddressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UnloadingCarAddressBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes the inflater use parent only for layout params. Attaching happens
        // below, so attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.include_order_details_unloadingcar_address, parent, false);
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
