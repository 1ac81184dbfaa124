/*
 * Re-exports generated R.styleable arrays under fixed names for the custom views; the numbers in
 * each comment are the positions TypedArray lookups use within that array.
 */
package shared.vpn.core;

import com.unlimited.free.alrero.R;

/**
 * The attribute arrays the custom views pass to obtainStyledAttributes, from res/values/attrs.xml.
 */
public final class StyleableAttrs {

    /** 0 duration, 1 rippleMaxRadius, 2 rippleColor, 3 rippleType, 4 rippleRadius, 5 rippleStrokeWidth. */
    public static final int[] RipplePulseLayout = R.styleable.RipplePulseLayout;

    /** 0 base_color, 1 duration, 2 max, 3 min, 4 value, 5 progress_color. */
    public static final int[] DashedCircularProgress = R.styleable.DashedCircularProgress;

    private StyleableAttrs() {
    }
}
