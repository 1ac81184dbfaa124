/*
 * Relays only the end of the progress animation; start, cancel and repeat are dropped. The view's
 * end listener is looked up at each end rather than captured here, so whichever listener the view
 * holds at that moment is called, and having none is fine.
 */
package shared.vpn.core.view.progress;

import android.animation.Animator;

import com.valtavo.app.widget.dashedprogress.DashedCircularProgress;

/**
 * The progress animator's listener: hands the animation's end to the listener set on the view by
 * setOnAnimationEndListener, if any.
 */
public class ProgressAnimatorListener implements Animator.AnimatorListener {

    private final DashedCircularProgress view;

    public ProgressAnimatorListener(DashedCircularProgress view) {
        this.view = view;
    }

    /**
     * Android calls this after onAnimationCancel too, so a cancelled animation still reaches the
     * view's end listener.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        Animator.AnimatorListener listener = DashedCircularProgress.animationEndListenerOf(view);
        if (listener != null) {
            listener.onAnimationEnd(animation);
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
