/*
 * Builds a single child circle view centred in a RelativeLayout and pulses it: the circle's radius
 * grows while its alpha fades, repeating without end. initAttributes runs from every constructor.
 * It reads colour, stroke, radii, duration and fill type from styled attributes, creates the
 * shared Paint, adds the hidden RippleView and prepares the AnimatorSet. start and stop then show
 * or hide the circle and run or end that set, and the running flag keeps repeated calls from
 * acting twice.
 */
package com.s0994c.p005f.p1092e;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import shared.vpn.core.StyleableAttrs;

public class RipplePulseLayout extends RelativeLayout {

    /**
     * Set only by start and stop; it is the guard that makes each of them do nothing when called
     * in the wrong state.
     */
    public boolean running; // default false
    public Paint paint;
    public RippleView rippleView;
    public AnimatorSet animatorSet;

    public RipplePulseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public RipplePulseLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    public RipplePulseLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(context, attrs);
    }

    public final void initAttributes(Context context, AttributeSet attrs) {
        // In the layout editor nothing is built, so paint, rippleView and animatorSet stay null.
        if (isInEditMode()){
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.RipplePulseLayout);

        // The first arguments here are positions in StyleableAttrs.RipplePulseLayout, and the
        // second arguments are fallbacks when an attribute is absent, such as a stroke width of 4
        // pixels and a 2000 ms cycle.
        int rippleColor = typedArray.getColor(
                2,
                getResources().getColor(android.R.color.holo_blue_bright));
        float rippleStrokeWidth = typedArray.getDimension(
                5, 4);
        float rippleRadius = typedArray.getDimension(
                4, getMeasuredWidth());
        float rippleMaxRadius = typedArray.getDimension(
                1, getMeasuredWidth() * 2);
        int rippleDurationTime = typedArray.getInteger(0, 2000);
        String rippleType = typedArray.getString(3);
        typedArray.recycle();

        // A missing or empty type falls back to "0", so anything other than exactly "1" gives a
        // filled circle.
        if (TextUtils.isEmpty(rippleType)){
            rippleType = "0";
        }

        paint = new Paint();
        paint.setColor(rippleColor);
        paint.setAntiAlias(true);
        if (rippleType.equals("1")){
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(rippleStrokeWidth);
        }else {
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(0);
        }

        // The child is sized for the larger of the two radii plus the stroke. The cast truncates
        // before doubling, so a radius of 50.5 with stroke 4 gives (int)54.5 = 54, then 108 pixels
        // per side.
        float bigRadius = rippleRadius>rippleMaxRadius?rippleRadius:rippleMaxRadius;
        rippleView = new RippleView(getContext(), paint, rippleRadius);
        LayoutParams layoutParams = new LayoutParams(
                (int)(bigRadius+rippleStrokeWidth) * 2, (int)(bigRadius+rippleStrokeWidth) * 2);
        layoutParams.addRule(CENTER_IN_PARENT, TRUE);
        addView(rippleView, layoutParams);
        // The circle stays hidden until start is called.
        rippleView.setVisibility(View.INVISIBLE);

        // animation
        animatorSet = new AnimatorSet();
        // The "radius" property name is resolved to RippleView.setRadius and "alpha" to
        // View.setAlpha; each runs from its first to its second value on every cycle.
        ObjectAnimator radiusAnimator = ObjectAnimator.ofFloat(
                rippleView, "radius", rippleRadius, rippleMaxRadius);
        radiusAnimator.setRepeatCount(ObjectAnimator.INFINITE);

        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(
                rippleView, "alpha", 1f, 0f);
        alphaAnimator.setRepeatCount(ObjectAnimator.INFINITE);

        // Duration and interpolator set on the AnimatorSet are passed to both child animators, so
        // the two stay in step as they repeat.
        animatorSet.setDuration(rippleDurationTime);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.playTogether(radiusAnimator, alphaAnimator);

    }

    public void start(){
        if (running){
            return;
        }
        // Made visible before the animation starts so the first frame is seen.
        rippleView.setVisibility(View.VISIBLE);
        animatorSet.start();
        running = true;
    }

    public void stop(){
        if (!running){
            return;
        }
        // end() stops the set rather than pausing it, so the next start begins a fresh cycle.
        animatorSet.end();
        rippleView.setVisibility(View.INVISIBLE);
        running = false;
    }

    /**
     * Draws one circle with the layout's shared Paint, so colour and fill style are fixed at
     * creation; only the radius and the view's alpha change.
     */
    private static class RippleView extends View{
        public Paint paint;
        public float radius;

        public RippleView(Context context, Paint paint, float radius) {
            super(context);
            this.paint = paint;
            this.radius = radius;
        }

        /** The radius animator sets it by name each frame, and each change is drawn. */
        public void setRadius(float radius) {
            this.radius = radius;
            invalidate();
        }

        @Override
        public void onDraw(Canvas canvas) {
            // Centred in the view, which is sized from the larger radius plus a full stroke, so
            // the circle at its largest radius stays inside the bounds.
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius, paint);
        }
    }

}
