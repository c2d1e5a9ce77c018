// Stand-in for SimpleRatingBar (com.willy.ratingbar.ScaleRatingBar; not served here),
// with only the members the app calls.
package com.willy.ratingbar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Five stars in a row; tapping the n-th star sets the rating to n unless the bar is read-only. */
public class ScaleRatingBar extends LinearLayout {
    private static final int STARS = 5;
    private float rating;
    private boolean clickable = true;

    public ScaleRatingBar(Context context) {
        this(context, null);
    }

    public ScaleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < STARS; i++) {
            final int n = i + 1;
            TextView star = new TextView(context);
            star.setText("★");
            star.setTextSize(24);
            star.setGravity(Gravity.CENTER);
            star.setPadding(4, 0, 4, 0);
            star.setOnClickListener(v -> {
                if (clickable) setRating(n);
            });
            addView(star);
        }
        setRating(0);
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = Math.max(0, Math.min(STARS, rating));
        for (int i = 0; i < STARS; i++) {
            ((TextView) getChildAt(i)).setTextColor(i < Math.round(this.rating) ? Color.rgb(0xFF, 0xB3, 0x00) : Color.LTGRAY);
        }
    }

    public void setIsIndicator(boolean indicator) {
        clickable = !indicator;
    }
}
