/*
 * Fits a square around the view's centre from its smaller side and draws a full stroked circle in
 * it, with a stroke 4 dp wide.
 */
package shared.vpn.core.view.progress.painter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * The full base ring: a stroked circle centred in the view, as large as its smaller side allows.
 */
public class InternalBaseRingPainter implements BaseRingPainter {

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF bounds = new RectF();

    public InternalBaseRingPainter(Context context, int color) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
        paint.setColor(color);
    }

    @Override
    public void setColor(int color) {
        paint.setColor(color);
    }

    @Override
    public void onSizeChanged(int height, int width) {
        // The stroke is subtracted so its outer half stays inside the view: width 200, height 100
        // and 4 dp at density 2 give 8 px and radius (100 - 8) / 2 = 46, reaching 50 with half the
        // stroke.
        float radius = (Math.min(width, height) - paint.getStrokeWidth()) / 2;
        bounds.set(width / 2f - radius, height / 2f - radius, width / 2f + radius, height / 2f + radius);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawArc(bounds, 0, 360, false, paint);
    }
}
