/*
 * Draws a spinner of twelve spokes whose opacity rises around the ring, and animates it by turning
 * the whole ring one spoke at a time. A repeating integer animator writes its step into
 * mAnimateValue and invalidates the view. onDraw turns that step into degrees for drawRing. The
 * animator runs while the view is attached and visible and is torn down on detach or any other
 * visibility.
 */
package com.ralvavio.baselibrary_android.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import app.util.DensityUtils

class RefreshingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private val mLineCount = 12
    /**
     * 30 degrees between spokes; 360 divides evenly by 12, so the ring closes without a gap.
     */
    private val DEGREE_PER_LINE = 360 / mLineCount
    private val mPaint by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        Paint(Paint.ANTI_ALIAS_FLAG)
            .apply {
                strokeCap = Paint.Cap.ROUND
                color = Color.WHITE
            }
    }
    /**
     * Side of the square view in pixels; every stroke width and spoke length in drawRing is
     * derived from it.
     */
    private var mSize = DensityUtils.dpToPx(32f)
    private var mAnimator: ValueAnimator? = null
    private var mAnimateValue = 0

    // Draws mLineCount spokes around the center, each one more opaque than the last
    private fun drawRing(canvas: Canvas, rotateDegrees: Int) {
        // Integer division: with mSize 96 px each stroke is 8 px wide and each spoke 16 px long.
        val strokeWidth = mSize / mLineCount
        val lineHeight = mSize / 6
        mPaint.strokeWidth = strokeWidth.toFloat()
        // Rotate about the center first and then move the origin there, so every rotation in the
        // loop also pivots on the center.
        canvas.rotate(rotateDegrees.toFloat(), mSize / 2f, mSize / 2f)
        canvas.translate(mSize / 2f, mSize / 2f)
        repeat(mLineCount) {
            canvas.rotate(DEGREE_PER_LINE.toFloat())
            // Alpha climbs from 21 on the first spoke to 255 on the twelfth, which draws the
            // fading tail.
            mPaint.alpha = (255f * (it + 1) / mLineCount).toInt()
            // Move out to the edge less half a stroke so the round cap stays inside the bounds,
            // draw the spoke inward, then move back so the next rotation still pivots on the
            // center.
            canvas.translate(
                0f,
                -mSize / 2 + strokeWidth / 2f
            )
            canvas.drawLine(0f, 0f, 0f, lineHeight.toFloat(), mPaint)
            canvas.translate(0f, mSize / 2 - strokeWidth / 2f)
        }
    }

    private val mUpdateListener =
        ValueAnimator.AnimatorUpdateListener {
            mAnimateValue = it.animatedValue as Int
            invalidate()
        }

    fun startAnimation() {
        val animator = mAnimator
        if (animator == null) {
            // Over 600 ms the step runs 0..11 and restarts, so the ring advances 30 degrees about
            // every 50 ms.
            val newAnimator =
                ValueAnimator.ofInt(0, mLineCount - 1).apply {
                    addUpdateListener(mUpdateListener)
                    duration = 600
                    repeatMode = ValueAnimator.RESTART
                    repeatCount = ValueAnimator.INFINITE
                    interpolator = LinearInterpolator()
                    start()
                }
            this.mAnimator = newAnimator
        } else if (!animator.isStarted) {
            this.mAnimator?.start()
        }
    }

    fun stopAnimation() {
        // Dropping the reference after cancel makes the next startAnimation build a fresh animator
        // with the listener attached again.
        mAnimator?.let {
            it.removeUpdateListener(mUpdateListener)
            it.removeAllUpdateListeners()
            it.cancel()
            this.mAnimator = null
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startAnimation()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopAnimation()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // restoreToCount discards drawRing's rotations and translations along with the layer.
        val saveCount =
            canvas.saveLayer(
                0f,
                0f,
                width.toFloat(),
                height.toFloat(),
                null,
                Canvas.ALL_SAVE_FLAG
            )
        // Step 3, for example, turns the ring by 90 degrees.
        drawRing(canvas, mAnimateValue * DEGREE_PER_LINE)
        canvas.restoreToCount(saveCount)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The measure specs are ignored, so the view is always mSize by mSize.
        setMeasuredDimension(mSize, mSize)
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // INVISIBLE and GONE both stop and discard the animator.
        when (visibility) {
            View.VISIBLE -> startAnimation()
            else -> stopAnimation()
        }
    }
}
