/*
 * A circular progress view that draws a base ring and a dashed progress ring through two painter
 * objects and animates between values. setValue starts a ValueAnimator from the last shown value
 * to the new one. On each frame the AnimationUpdater turns the value into the dashed ring's sweep
 * angle, invalidates, and records it as last. The status field chooses in onDraw which rings are
 * drawn and whether the view keeps redrawing itself. Both constructors set defaults before
 * initAttributes, which reads overrides from styled attributes and builds the painters and
 * animator.
 */
package com.valtavo.app.widget.dashedprogress;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import shared.vpn.core.StyleableAttrs;
import shared.vpn.core.view.progress.ProgressAnimatorListener;
import shared.vpn.core.view.progress.painter.BaseRingPainter;
import shared.vpn.core.view.progress.painter.DashedProgressRingPainter;
import shared.vpn.core.view.progress.painter.InternalBaseRingPainter;
import shared.vpn.core.view.progress.painter.ProgressRingPainter;

public class DashedCircularProgress extends View {

    public interface OnValueChangeListener {
    }

    /**
     * Reads the painter's own max rather than this view's, so the two must match; setMax updates
     * both.
     */
    private class AnimationUpdater implements ValueAnimator.AnimatorUpdateListener{

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            Float value = (Float) animation.getAnimatedValue();
            ProgressRingPainter ring = progressRingOf(DashedCircularProgress.this);
            DashedProgressRingPainter dashedRing = (DashedProgressRingPainter) ring;
            // scale the value to a sweep angle just short of a full circle
            dashedRing.sweepAngle = value * 359.8F / dashedRing.max;
            refresh(DashedCircularProgress.this);
            // Recording each frame's value lets the next setValue start from where the ring
            // visibly is, even if it interrupts a running animation.
            setLastValue(DashedCircularProgress.this, value.floatValue());
        }
    }

    public enum DashStatus {
        IDLE,
        PROGRESS,
        FADE_OUT_PROGRESS,
        FADE_IN_INTERNAL,
        END
    }

    /**
     * Starts as IDLE and setValue moves it to PROGRESS; other values arrive through setStatus or
     * setStatusWithInvalidate.
     */
    public DashStatus status;
    public ProgressRingPainter progressRing;
    public BaseRingPainter baseRing;

    public float min;
    public float max;

    /**
     * Start value of the next animation, updated on every frame by AnimationUpdater.
     */
    public float last;
    public int progressColor;
    public int internalBaseColor;
    public int duration = 1000;
    public Interpolator interpolator;
    public ValueAnimator animator;
    public Animator.AnimatorListener animationEndListener;
    public AnimatorSet animatorSet;
    public float value;
    public int extraHeight;

    public int getDuration() {
        return duration;
    }

    public int getInternalBaseColor() {
        return internalBaseColor;
    }

    public float getMax() {
        return max;
    }

    public float getMin() {
        return min;
    }

    public int getProgressColor() {
        return progressColor;
    }

    public DashStatus getStatus() {
        return status;
    }

    /**
     * Each attribute falls back to the field's current value, so the constructors' defaults must
     * be set before this runs; min is not read here and keeps its value.
     */
    public final void initAttributes(Context context, AttributeSet attrs){
        this.setWillNotDraw(false);


        TypedArray attributes = context.obtainStyledAttributes(attrs, StyleableAttrs.DashedCircularProgress);


        this.internalBaseColor = attributes.getColor(0,
                internalBaseColor);
        this.progressColor = attributes.getColor(5,
                progressColor);
        this.max = attributes.getFloat(2, max);
        this.duration = attributes.getInt(1,
                duration);
        attributes.recycle();

        // The painters get the colours and range as they stand at this point, and later setters
        // forward changes to them.
        this.progressRing = new DashedProgressRingPainter(getContext(), progressColor, min, max);
        this.baseRing = new InternalBaseRingPainter(getContext(), internalBaseColor);

        this.animator = new ValueAnimator();
        // Uses the interpolator already in the field: a DecelerateInterpolator from the
        // constructors unless setInterpolator replaces it later.
        this.animator.setInterpolator(interpolator);
        this.animator.addUpdateListener(new AnimationUpdater());
        this.animator.addListener(new ProgressAnimatorListener(this));
    }

    public void setDuration(int duration) {
        this.duration = duration;
        if (animator != null) {
            animator.setDuration(duration);
        }
    }

    public void setInternalBaseColor(int internalBaseColor) {
        this.internalBaseColor = internalBaseColor;
        this.baseRing.setColor(internalBaseColor);
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
        if (this.animator != null) {
            this.animator.setInterpolator(interpolator);
        }
    }

    public void setLast(float last) {
        this.last = last;
    }

    public void setMax(float max) {
        // Also updates the painter's max, which AnimationUpdater divides by.
        this.max = max;
        ((DashedProgressRingPainter) this.progressRing).max = max;
    }

    public void setMin(float min) {
        this.min = min;
        ((DashedProgressRingPainter) this.progressRing).setMin(min);
    }

    public void setOnAnimationEndListener(Animator.AnimatorListener animationEndListener) {
        this.animationEndListener = animationEndListener;
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        this.progressRing.setColor(progressColor);
    }

    public void setStatus(DashStatus status) {
        this.status = status;
    }

    /**
     * Unlike setStatus, this reapplies both colours to the painters and triggers a redraw.
     */
    public void setStatusWithInvalidate(DashStatus status){
        this.status = status;

        this.progressRing.setColor(this.progressColor);
        this.baseRing.setColor(this.internalBaseColor);
        this.invalidate();
    }

    public void setValue(float value) {
        this.value = value;
        // The value is stored even when out of range, but no animation runs and the status is
        // unchanged; with max 100, setValue(120) leaves the ring as it was.
        if ((value > max) || (value < min)) return;
        status = DashStatus.PROGRESS;
        if (this.animator != null) {
            // Animates from last to the new value, for example from 20 to 60 over duration ms,
            // with the duration reapplied on every call.
            this.animator.setFloatValues(last, this.value);
            this.animator.setDuration(duration);
            this.animator.start();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With extraHeight at 0, as both constructors leave it, the spec passes through unchanged.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec + extraHeight);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Both painters receive the height first, then the width.
        this.progressRing.onSizeChanged(h, w);
        this.baseRing.onSizeChanged(h,  w);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // IDLE and END draw once. The three other states call invalidate from inside onDraw, so
        // the view redraws every frame until the status moves to IDLE or END.
        if(status == DashStatus.IDLE){
            this.baseRing.draw(canvas);
        }else if(status == DashStatus.PROGRESS){
            this.baseRing.draw(canvas);
            this.progressRing.draw(canvas);
            invalidate();
        }else if(status == DashStatus.FADE_OUT_PROGRESS){
            // Only the progress ring is drawn in this state; the base ring is left out.
            this.progressRing.draw(canvas);
            invalidate();
        }else if(status == DashStatus.FADE_IN_INTERNAL){
            this.baseRing.draw(canvas);
            this.progressRing.draw(canvas);
            invalidate();
        }else{
            this.baseRing.draw(canvas);
            this.progressRing.draw(canvas);
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    public DashedCircularProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Color.parseColor("#25FFFFFF");
        this.extraHeight = 0;
        // These defaults are what initAttributes falls back to: a yellow base, white progress, a
        // range of 0 to 100 and, from the field initializer, 1000 ms.
        this.internalBaseColor = Color.YELLOW;
        this.interpolator = new DecelerateInterpolator();
        this.last = min;
        this.max = 100;
        this.min = 0;
        this.progressColor = Color.WHITE;
        this.status = DashStatus.IDLE;
        this.initAttributes(context, attrs);
    }

    public DashedCircularProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        Color.parseColor("#25FFFFFF");
        this.extraHeight = 0;
        this.internalBaseColor = Color.YELLOW;
        this.interpolator = new DecelerateInterpolator();
        this.last = min;
        this.max = 100;
        this.min = 0;
        this.progressColor = Color.WHITE;
        this.status = DashStatus.IDLE;
        this.initAttributes(context, attrs);
    }

    /**
     * removeAllListeners drops the ProgressAnimatorListener but not the AnimationUpdater, which is
     * an update listener. A running animation therefore still moves the ring, and the animator
     * itself is not cancelled.
     */
    public void cancelAnimations() {
        if (this.animator != null) {
            this.animator.removeAllListeners();
        }

        if (this.animatorSet != null) {
            this.animatorSet.removeAllListeners();
        }
    }

    public void setOnValueChangeListener(OnValueChangeListener onValueChangeListener) {
    }

    /**
     * Static helpers that AnimationUpdater calls to redraw, fetch the progress painter and store
     * last.
     */
    public static void refresh(DashedCircularProgress instance) {
        instance.invalidate();

    }

    public static ProgressRingPainter progressRingOf(DashedCircularProgress instance) {
        return instance.progressRing;
    }

    /**
     * Returns the same value it stored.
     */
    public static float setLastValue(DashedCircularProgress instance, float value) {
        instance.last = value;
        return value;
    }

    public static Animator.AnimatorListener animationEndListenerOf(DashedCircularProgress instance) {
        return instance.animationEndListener;
    }
}
