/*
 * Animation listener for the splash screen that resets its progress bar to zero when the animation
 * ends.
 */
package app.video.callbacks;

import android.view.animation.Animation;

import com.zallevex.photo.background.changer.video.editor.ui.activity.SplashActivity;

public final class SplashAnimationListener implements Animation.AnimationListener {
    public final SplashActivity activity;

    public SplashAnimationListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The reset runs only on end, so start and repeat events leave the bar as it is.
        activity.progressBar.setProgress(0);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // noop
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // noop
    }
}
