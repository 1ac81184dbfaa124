/*
 * Reuses the base painter's paint and bounds with a dash effect added; min and max are kept for
 * the view, while draw reads only sweepAngle.
 */
package shared.vpn.core.view.progress.painter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;

/**
 * The progress ring: a dashed arc over the base ring, from the top clockwise through sweepAngle
 * degrees. The view sets sweepAngle from the value and max.
 */
public class DashedProgressRingPainter extends InternalBaseRingPainter implements ProgressRingPainter {

    public float sweepAngle;
    public float min;
    public float max;

    public DashedProgressRingPainter(Context context, int color, float min, float max) {
        super(context, color);
        // Dash and gap are each 2 dp; at density 3 that is 6 px on, 6 px off.
        float dash = 2 * context.getResources().getDisplayMetrics().density;
        paint.setPathEffect(new DashPathEffect(new float[] {dash, dash}, 0));
        this.min = min;
        this.max = max;
    }

    public void setMin(float min) {
        this.min = min;
    }

    @Override
    public void draw(Canvas canvas) {
        // Canvas angles run clockwise from three o'clock, so -90 starts at twelve; a sweepAngle of
        // 90 ends at three o'clock, and a negative one runs counterclockwise.
        canvas.drawArc(bounds, -90, sweepAngle, false, paint);
    }
}
