/*
 * Shows and hides a view with short Android view animations. The hide methods fade the view out,
 * in GONE also sliding it up by the large_gap dimension, and set it GONE from the animation-end
 * callback. The show methods fade it in, and most of them slide it down from large_gap above its
 * place. Each method is static and keeps no state. The only link between them is the view's own
 * visibility, which most of them check first so that a call on a view already in the wanted state
 * does nothing.
 */
package com.teldevo.barandeh.Setting;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import com.teldevo.barandeh.R;

public class ViewVisiblity {
    /**
     * Skips views that are already GONE or INVISIBLE. The fade and the upward slide share the
     * set's 300 ms duration. Visibility changes to GONE only when the set ends, so the view keeps
     * its layout space while it fades.
     */
    public static void GONE(final View view) {
        if (view.getVisibility() == View.GONE || view.getVisibility() == View.INVISIBLE)
            return;
        AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);
        // The y offset runs from 0 to minus large_gap, so the view rises by that many pixels while
        // it fades.
        Animation animation = new TranslateAnimation(0, 0, 0, view.getContext().getResources().getDimension(R.dimen.large_gap) * -1);
        animation.setInterpolator(new AccelerateInterpolator());
        // With shareInterpolator false, the accelerate interpolator drives only the slide, and the
        // fade keeps its own default easing.
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(alpha);
        animationSet.addAnimation(animation);
        animationSet.setDuration(300);
        view.startAnimation(animationSet);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Sets VISIBLE before starting, because an animation on a GONE view is not drawn. The view
     * then slides down from large_gap above into place while fading in. Fill-after holds the last
     * frame, which equals the normal position at full opacity.
     */
    public static void VISIBLE(View view) {
        if (view.getVisibility() == View.VISIBLE)
            return;
        view.setVisibility(View.VISIBLE);
        AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
        Animation tranLarge = new TranslateAnimation(0, 0, view.getContext().getResources().getDimension(R.dimen.large_gap) * -1, 0);
        tranLarge.setInterpolator(new AccelerateInterpolator());
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(alpha);
        animationSet.addAnimation(tranLarge);
        animationSet.setDuration(300);
        animationSet.setFillEnabled(true);
        animationSet.setFillAfter(true);
        view.startAnimation(animationSet);

    }

    /**
     * Same entrance as VISIBLE but without fill-after. Because the last frame is already the
     * resting state, the view looks the same once it ends.
     */
    public static void VISIBLE_NotFill(View view) {
        if (view.getVisibility() == View.VISIBLE)
            return;
        view.setVisibility(View.VISIBLE);
        AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
        Animation tranLarge = new TranslateAnimation(0, 0, view.getContext().getResources().getDimension(R.dimen.large_gap) * -1, 0);
        tranLarge.setInterpolator(new AccelerateInterpolator());
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(alpha);
        animationSet.addAnimation(tranLarge);
        animationSet.setDuration(300);
        view.startAnimation(animationSet);

    }


    /**
     * Returns null when the view is already hidden, so callers must null-check the result.
     * Otherwise it returns the running 300 ms fade, whose end callback sets the view GONE.
     */
    public static Animation GONE_FADE(final View view) {
        if (view.getVisibility() == View.GONE || view.getVisibility() == View.INVISIBLE) {
            return null;
        }

        AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);
        final AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(alpha);
        animationSet.setDuration(300);
        view.startAnimation(animationSet);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        return animationSet;
    }

    /**
     * Has no visibility check and never sets VISIBLE. It replays the slide-in on every call and
     * only shows anything when the view is already visible.
     */
    public static void VISIBLE_ANIM(View view) {
        AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
        Animation tranLarge = new TranslateAnimation(0, 0, view.getContext().getResources().getDimension(R.dimen.large_gap) * -1, 0);
        tranLarge.setInterpolator(new AccelerateInterpolator());
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(alpha);
        animationSet.addAnimation(tranLarge);
        animationSet.setDuration(300);
        animationSet.setFillEnabled(true);
        animationSet.setFillAfter(true);
        view.startAnimation(animationSet);

    }

    /**
     * Fade-only entrance with no slide, skipped when the view is already VISIBLE.
     */
    public static void VISIBLE_FADE(View view) {
        if (view.getVisibility() == View.VISIBLE)
            return;
        view.setVisibility(View.VISIBLE);
        AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
        final AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(alpha);
        animationSet.setDuration(300);
        animationSet.setFillEnabled(true);
        animationSet.setFillAfter(true);
        view.startAnimation(animationSet);

    }


    /**
     * Like VISIBLE but without the early return, so calling it on a shown view restarts the
     * entrance from large_gap above.
     */
    public static void VISIBLE_PROFILE(View view) {

        view.setVisibility(View.VISIBLE);
        AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
        Animation tranLarge = new TranslateAnimation(0, 0, view.getContext().getResources().getDimension(R.dimen.large_gap) * -1, 0);
        tranLarge.setInterpolator(new AccelerateInterpolator());
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(alpha);
        animationSet.addAnimation(tranLarge);
        animationSet.setDuration(300);
        animationSet.setFillEnabled(true);
        animationSet.setFillAfter(true);
        view.startAnimation(animationSet);

    }

}
