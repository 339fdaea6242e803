/*
 * Draws a moving highlight band. onSizeChanged builds a gradient a third of the view wide,
 * startAnimation runs a repeating animator that shifts the band's left edge, and onDraw paints at
 * that offset. Nothing is drawn before a size is known or while no animator runs.
 */
package com.melnelin.snf.pydb.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * Sweeps a translucent white band across the view, left to right, over and over, between
 * startAnimation() and stopAnimation().
 */
public class LightningView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();
    private LinearGradient gradient;
    private float bandWidth;
    private ValueAnimator animator;
    /**
     * Left edge of the band, from -bandWidth (just off the left side) to the view width.
     */
    private float bandLeft;

    public LightningView(Context context) {
        super(context);
    }

    public LightningView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        bandWidth = w / 3f;
        gradient = new LinearGradient(0, 0, bandWidth, 0, new int[]{0x00FFFFFF, 0x88FFFFFF, 0x00FFFFFF}, null, Shader.TileMode.CLAMP);
        paint.setShader(gradient);
    }

    public void startAnimation() {
        // Cancelling first leaves only one animator writing bandLeft.
        stopAnimation();
        bandLeft = -bandWidth;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1200);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Example: in a 300 px view the band is 100 px wide, so bandLeft runs from -100 at
                // 0 to 300 at 1, entering fully and leaving fully.
                bandLeft = -bandWidth + (getWidth() + bandWidth) * (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (animator == null || gradient == null) {
            return;
        }
        // The gradient spans 0 to bandWidth, so shifting its matrix by bandLeft keeps it aligned
        // with the drawn rectangle.
        matrix.setTranslate(bandLeft, 0);
        gradient.setLocalMatrix(matrix);
        canvas.drawRect(bandLeft, 0, bandLeft + bandWidth, getHeight(), paint);
    }
}
