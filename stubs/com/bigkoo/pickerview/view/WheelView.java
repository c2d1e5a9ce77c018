// Stand-in for Android-PickerView (com.bigkoo.pickerview; not served here): the wheel drawn by
// OptionsPickerView. Package-private; the app does not use it directly.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * One column of labels. Dragging moves the list and it settles on the nearest row; a tap on a
 * row above or below the band selects that row. The row in the middle band is the selection.
 */
final class WheelView extends View {
    private final List<String> items = new ArrayList<>();
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int visibleRows;
    private final float itemHeight;
    private final int touchSlop;

    /** Scroll position in px: row i is centred when offset == i * itemHeight. */
    private float offset;
    private float downY;
    private float lastY;
    private boolean dragging;

    WheelView(Context context, int textSizeSp, int centerColor, int outColor, int visibleCount) {
        super(context);
        float textPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeSp,
                context.getResources().getDisplayMetrics());
        centerPaint.setTextSize(textPx);
        centerPaint.setColor(centerColor);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        outPaint.setTextSize(textPx);
        outPaint.setColor(outColor);
        outPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(0xFFD5D5D5);
        linePaint.setStrokeWidth(Math.max(1f, context.getResources().getDisplayMetrics().density));
        int rows = Math.max(1, visibleCount);
        visibleRows = rows % 2 == 0 ? rows + 1 : rows;
        itemHeight = textPx * 2.2f;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClickable(true);
    }

    void setItems(List<String> labels) {
        items.clear();
        items.addAll(labels);
        offset = 0;
        invalidate();
    }

    int getSelectedIndex() {
        if (items.isEmpty()) {
            return 0;
        }
        int index = Math.round(offset / itemHeight);
        return Math.max(0, Math.min(items.size() - 1, index));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize((int) Math.ceil(itemHeight * visibleRows), heightMeasureSpec);
        int width = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, linePaint);
        // Labels are drawn flat and at full size. The library's wheel draws them on a curved
        // surface and shrinks rows away from the centre.
        for (int i = 0; i < items.size(); i++) {
            float distance = i * itemHeight - offset;
            if (Math.abs(distance) > centerY + itemHeight) {
                continue;
            }
            Paint paint = Math.abs(distance) < itemHeight / 2 ? centerPaint : outPaint;
            float baseline = centerY + distance - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(items.get(i), centerX, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = event.getY();
                dragging = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    offset = clamp(offset - (event.getY() - lastY));
                    invalidate();
                }
                lastY = event.getY();
                return true;
            // On release the list jumps straight to the nearest row, whether the gesture was a
            // drag or a tap. The library's wheel instead keeps scrolling with inertia after a fast
            // drag and animates the settling.
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    float fromCenter = event.getY() - getHeight() / 2f;
                    offset = clamp(offset + Math.round(fromCenter / itemHeight) * itemHeight);
                }
                offset = getSelectedIndex() * itemHeight;
                invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                offset = getSelectedIndex() * itemHeight;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private float clamp(float value) {
        float max = Math.max(0, (items.size() - 1) * itemHeight);
        return Math.max(0, Math.min(max, value));
    }
}
