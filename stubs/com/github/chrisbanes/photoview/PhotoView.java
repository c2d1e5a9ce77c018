// Stand-in for PhotoView (com.github.chrisbanes.photoview.PhotoView; not served here),
// with only the members the app calls.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** An image view with a zoom scale and a rotation in degrees, both applied to the view itself. */
public class PhotoView extends AppCompatImageView {
    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getScale() {
        return getScaleX();
    }

    public void setScale(float scale) {
        setScaleX(scale);
        setScaleY(scale);
    }

    public void setRotationTo(float degrees) {
        setRotation(degrees);
    }
}
