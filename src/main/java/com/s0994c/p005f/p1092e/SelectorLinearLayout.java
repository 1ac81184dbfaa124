/*
 * Draws the android:listSelector drawable over a LinearLayout and its children, keeping the
 * drawable's state, hotspot and animations in step with the view; with no such drawable it behaves
 * as a plain LinearLayout.
 */
package com.s0994c.p005f.p1092e;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class SelectorLinearLayout extends LinearLayout {
    public static final int[] listSelectorAttrs = new int[] {android.R.attr.listSelector};

    public final Drawable selector;

    public SelectorLinearLayout(Context context) {
        this(context, null);
    }

    public SelectorLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectorLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The default style attribute and resource are 0, so only the attrs set or the theme
        // supply the drawable, and it may be null.
        TypedArray arr = context.obtainStyledAttributes(attrs, listSelectorAttrs, 0, 0);
        selector = arr.getDrawable(0);
        arr.recycle();

        if (selector != null) {
            // Without this a LinearLayout skips its own drawing, and the overriding draw would not
            // run.
            setWillNotDraw(false);

            // Lets the drawable request redraws, which verifyDrawable accepts for this selector.
            selector.setCallback(this);
        }
    }

    @Override public void draw(Canvas canvas) {
        // The selector is painted after super.draw so it sits over the children, with its bounds
        // reset each frame to the current size.
        super.draw(canvas);

        if (selector != null) {
            selector.setBounds(0, 0, getWidth(), getHeight());
            selector.draw(canvas);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP) @Override public void drawableHotspotChanged(float x, float y) {
        super.drawableHotspotChanged(x, y);
        if (selector != null) selector.setHotspot(x, y);
    }

    @Override public void drawableStateChanged() {
        super.drawableStateChanged();

        // Passes pressed, focused and similar states on so the selector can show them.
        if (selector != null && selector.isStateful()) selector.setState(getDrawableState());
    }

    @Override public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();

        if (selector != null) selector.jumpToCurrentState();
    }

    @Override public boolean verifyDrawable(Drawable who) {
        return who == selector || super.verifyDrawable(who);
    }
}
