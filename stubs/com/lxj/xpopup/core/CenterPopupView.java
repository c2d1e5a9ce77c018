// Stand-in for XPopup (com.lxj.xpopup.core.CenterPopupView; not served here),
// with only the members the app calls.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.lxj.xpopup.util.XPopupUtils;

/**
 * A popup whose content (getImplLayoutId()) sits centred on screen, at most getMaxWidth() wide.
 * A content root with match_parent width takes the whole allowed width; otherwise it wraps.
 */
public class CenterPopupView extends BasePopupView {
    /** Holds the inflated content; taps on it do not reach the outside-tap handler. */
    private final FrameLayout centerPopupContainer;

    public CenterPopupView(@NonNull Context context) {
        super(context);
        centerPopupContainer = new MaxWidthContainer(context);
        centerPopupContainer.setClickable(true);
        addView(centerPopupContainer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
    }

    @Override
    protected int getImplLayoutId() {
        return 0;
    }

    /** 80 % of the app width by default; 0 would mean no limit. */
    @Override
    protected int getMaxWidth() {
        return (int) (XPopupUtils.getAppWidth(getContext()) * 0.8f);
    }

    @Override
    void initPopupContent() {
        int layoutId = getImplLayoutId();
        if (layoutId != 0) {
            View content = LayoutInflater.from(getContext())
                    .inflate(layoutId, centerPopupContainer, false);
            centerPopupContainer.addView(content);
        }
    }

    private final class MaxWidthContainer extends FrameLayout {
        MaxWidthContainer(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int maxWidth = CenterPopupView.this.getMaxWidth();
            if (maxWidth > 0) {
                int mode = MeasureSpec.getMode(widthMeasureSpec);
                int size = MeasureSpec.getSize(widthMeasureSpec);
                int width = mode == MeasureSpec.UNSPECIFIED ? maxWidth : Math.min(size, maxWidth);
                boolean fill = getChildCount() > 0
                        && getChildAt(0).getLayoutParams().width == ViewGroup.LayoutParams.MATCH_PARENT;
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(width,
                        fill ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
