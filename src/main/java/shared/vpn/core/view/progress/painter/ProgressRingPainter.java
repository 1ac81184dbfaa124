/*
 * Mirrors BaseRingPainter's methods as a separate type; DashedProgressRingPainter implements both.
 */
package shared.vpn.core.view.progress.painter;

import android.graphics.Canvas;

/** The progress ring of DashedCircularProgress. */
public interface ProgressRingPainter {

    void setColor(int color);

    void onSizeChanged(int height, int width);

    void draw(Canvas canvas);
}
