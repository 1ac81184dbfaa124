package shared.vpn.core;

import static org.junit.Assert.*;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.s0994c.p005f.p1092e.RipplePulseLayout;
import com.s0994c.p005f.p1092e.SelectorLinearLayout;
import com.unlimited.free.alrero.R;
import com.valtavo.app.widget.dashedprogress.DashedCircularProgress;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CustomViewsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** Records the shapes drawn on it, with their paint's colour. */
    static class Recorder extends Canvas {
        final List<String> ops = new ArrayList<>();

        Recorder() {
            super(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        }

        @Override public void drawArc(RectF oval, float start, float sweep, boolean center, Paint p) {
            ops.add(String.format("arc %x %.1f %.1f", p.getColor(), start, sweep));
        }

        @Override public void drawCircle(float x, float y, float radius, Paint p) {
            ops.add(String.format("circle %x %.0f", p.getColor(), radius));
        }

        @Override public void drawRect(Rect r, Paint p) {
            ops.add(String.format("rect %x %s", p.getColor(), r.toShortString()));
        }
    }

    private static void layout(View view, int w, int h) {
        view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, w, h);
    }

    private static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    private RipplePulseLayout ripple(String type) {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.rippleColor, "#ff00ff00").addAttribute(R.attr.rippleType, type)
                .addAttribute(R.attr.rippleStrokeWidth, "3px").addAttribute(R.attr.rippleRadius, "10px")
                .addAttribute(R.attr.rippleMaxRadius, "40px").addAttribute(R.attr.duration, "400").build();
        return new RipplePulseLayout(activity, attrs);
    }

    @Test
    public void rippleAttributesReachThePaint() {
        RipplePulseLayout stroked = ripple("1");
        assertEquals(0xff00ff00, stroked.paint.getColor());
        assertEquals(Paint.Style.STROKE, stroked.paint.getStyle());
        assertEquals(3f, stroked.paint.getStrokeWidth(), 0f);
        assertEquals(400, stroked.animatorSet.getDuration());

        RipplePulseLayout filled = ripple("2");
        assertEquals(Paint.Style.FILL, filled.paint.getStyle());
        assertEquals(0f, filled.paint.getStrokeWidth(), 0f);
    }

    @Test
    public void rippleStartsOnceStopsAndRestarts() {
        RipplePulseLayout layout = ripple("1");
        int[] starts = {0};
        layout.animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override public void onAnimationStart(Animator animation) {
                starts[0]++;
            }
        });
        layout.start();
        layout.start();
        assertEquals(1, starts[0]);
        assertEquals(View.VISIBLE, layout.getChildAt(0).getVisibility());
        assertTrue(layout.animatorSet.isRunning());
        for (Animator child : layout.animatorSet.getChildAnimations()) {
            assertEquals(ValueAnimator.INFINITE, Shadows.shadowOf((ValueAnimator) child).getActualRepeatCount());
        }

        layout.stop();
        assertFalse(layout.animatorSet.isRunning());
        assertEquals(View.INVISIBLE, layout.getChildAt(0).getVisibility());
        layout.start();
        assertTrue(layout.animatorSet.isRunning());
        assertEquals(2, starts[0]);
        // Robolectric plays an endless animator twice; the radius grows from 10 to 40 px.
        Shadows.shadowOf(layout.getChildAt(0)).clearWasInvalidated();
        idle(1000);
        assertTrue("each radius is redrawn", Shadows.shadowOf(layout.getChildAt(0)).wasInvalidated());
        Recorder canvas = new Recorder();
        layout.getChildAt(0).draw(canvas);
        assertEquals("circle ff00ff00 40", canvas.ops.get(0));
    }

    @Test
    public void selectorFollowsStateAndIsDrawnOverChildren() {
        SelectorLinearLayout pressable = new SelectorLinearLayout(activity, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.listSelector, "@android:drawable/list_selector_background").build());
        pressable.setPressed(true);
        assertTrue(Arrays.stream(pressable.selector.getState()).anyMatch(s -> s == android.R.attr.state_pressed));
        pressable.setPressed(false);
        assertFalse(Arrays.stream(pressable.selector.getState()).anyMatch(s -> s == android.R.attr.state_pressed));
        assertTrue(pressable.verifyDrawable(pressable.selector));

        SelectorLinearLayout layout = new SelectorLinearLayout(activity, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.listSelector, "#ff0000ff").build());
        View child = new View(activity);
        child.setBackground(new ColorDrawable(0xffff0000));
        layout.addView(child, 20, 10);
        layout(layout, 50, 30);
        Recorder canvas = new Recorder();
        layout.draw(canvas);
        assertEquals(Arrays.asList("rect ffff0000 [0,0][20,10]", "rect ff0000ff [0,0][50,30]"), canvas.ops);

        SelectorLinearLayout plain = new SelectorLinearLayout(activity);
        assertNull(plain.selector);
        assertTrue(plain.willNotDraw());
    }

    private DashedCircularProgress progress() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.base_color, "#ffff0000").addAttribute(R.attr.progress_color, "#ff0000ff")
                .addAttribute(R.attr.max, "50").addAttribute(R.attr.duration, "200").build();
        DashedCircularProgress view = new DashedCircularProgress(activity, attrs);
        layout(view, 100, 80);
        return view;
    }

    @Test
    public void dashedProgressAnimatesToValueAndReportsTheEnd() {
        DashedCircularProgress view = progress();
        assertEquals(50f, view.getMax(), 0f);
        int[] ends = {0};
        view.setOnAnimationEndListener(new AnimatorListenerAdapter() {
            @Override public void onAnimationEnd(Animator animation) {
                ends[0]++;
            }
        });
        Shadows.shadowOf(view).clearWasInvalidated();
        view.setValue(25);
        assertEquals(DashedCircularProgress.DashStatus.PROGRESS, view.getStatus());
        idle(500);
        assertTrue("each frame redraws", Shadows.shadowOf(view).wasInvalidated());
        assertEquals(25f, view.last, 0f);
        assertEquals(1, ends[0]);
        Recorder canvas = new Recorder();
        view.draw(canvas);
        assertEquals(Arrays.asList("arc ffff0000 0.0 360.0", "arc ff0000ff -90.0 179.9"), canvas.ops);

        List<Float> shown = new ArrayList<>();
        view.animator.addUpdateListener(animation -> shown.add(view.last));
        view.setValue(10);
        idle(500);
        assertEquals(25f, shown.get(0), 0f);
        assertTrue(shown.stream().anyMatch(v -> v < 25 && v > 10));
        assertEquals(10f, view.last, 0f);
        assertEquals(2, ends[0]);
    }

    @Test
    public void dashedProgressStoresOutOfRangeValueWithoutAnimating() {
        DashedCircularProgress view = progress();
        view.setValue(60);
        assertEquals(60f, view.value, 0f);
        assertEquals(DashedCircularProgress.DashStatus.IDLE, view.getStatus());
        assertFalse(view.animator.isStarted());
        idle(500);
        assertEquals(0f, view.last, 0f);
    }
}
