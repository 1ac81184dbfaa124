/*
 * The background ring's contract: the view passes its size, height first, then draws.
 */
package shared.vpn.core.view.progress.painter;

import android.graphics.Canvas;

/** The base ring that DashedCircularProgress draws under its progress ring. */
public interface BaseRingPainter {

    void setColor(int color);

    void onSizeChanged(int height, int width);

    void draw(Canvas canvas);
}
