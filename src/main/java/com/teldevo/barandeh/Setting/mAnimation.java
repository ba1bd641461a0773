/*
 * Helpers, nearly all static, that build and start Android view animations: fades, slides, scales
 * and rotations, most with fill-after so the last frame stays on screen. Several chain through end
 * listeners. Main_Fade and Main_Show_NoKill fade an old view, empty a container in the callback
 * and hand off to Main_Show, and TranslateAnimTop reveals a second view the same way after its
 * drop. Many return the started Animation so the caller can attach listeners or stop it.
 * RELATIVE_TO_SELF values are fractions of the view's own width or height, while the other
 * translations are in pixels.
 */
package com.teldevo.barandeh.Setting;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import com.teldevo.barandeh.MainActivity;
import com.teldevo.barandeh.R;

public class mAnimation {


    /**
     * Fades oldView out after offSet ms, with fill-after holding it transparent. At the end,
     * Parent is emptied, NewView is added as its only child and slid in by Main_Show. NewView must
     * have no other parent at that moment, because addView throws for a view that already has one.
     * If it is already a child of Parent, removeAllViews detaches it first.
     */
    public static void Main_Fade(final View NewView, final View oldView, final ViewGroup Parent, final int duration, final long offSet) {

        final Animation fade_out = new AlphaAnimation(1.0f, 0.0f);
        fade_out.setDuration(duration);
        fade_out.setFillEnabled(true);
        fade_out.setFillAfter(true);
        fade_out.setStartOffset(offSet);
        oldView.startAnimation(fade_out);
        fade_out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Parent.removeAllViews();
                Parent.addView(NewView);
                Main_Show(NewView, duration, offSet);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }


    /**
     * Spins the view about its centre from `from` to `to` degrees at constant speed, repeating
     * without end. The returned animation is the handle the caller needs to stop it.
     */
    public static Animation rotationInfinit(View main, long offSet, int duration, int from, int to) {
        RotateAnimation animation = new RotateAnimation(from, to,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(duration);
        animation.setStartOffset(offSet);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(Animation.INFINITE);
        main.startAnimation(animation);
        return animation;
    }

    /**
     * ScaleAnimation takes x start, x end, y start, y end. So here `from` and `fromMax` are the
     * horizontal start and end scales, and `to` and `toMax` the vertical ones. For example, from
     * 1, fromMax 1.2, to 1, toMax 1.2 grows the view by a fifth about its centre and holds it
     * there.
     */
    public static Animation townScaleMiddle(View main, float from, float to, float fromMax, float toMax, long Delay, int duration) {
        Animation animation = new ScaleAnimation(from, fromMax, to, toMax, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(duration);
        animation.setStartOffset(Delay);
        animation.setFillEnabled(true);
        animation.setFillAfter(true);
        main.startAnimation(animation);
        return animation;
    }

    /**
     * Plays the btn_click_anim resource, loaded with the context MainActivity.get_global()
     * returns, so that call must yield a usable context whenever a button is pressed.
     */
    public static void PressClick(View btn_view) {
        Animation animation = AnimationUtils.loadAnimation(MainActivity.get_global(), R.anim.btn_click_anim);
        btn_view.startAnimation(animation);
    }





    /**
     * Unlike Main_Fade, this fade has no fill-after. Once it ends, OldView is drawn opaque again
     * but with all its children removed. NewView is not added anywhere, so it must already be
     * attached for Main_Show to have a visible effect.
     */
    public static void Main_Show_NoKill(final ViewGroup NewView, final ViewGroup OldView, final int duration, final long offSet) {
        final Animation fade_out = new AlphaAnimation(1.0f, 0.0f);
        fade_out.setDuration(duration);
        fade_out.setStartOffset(offSet);
        OldView.startAnimation(fade_out);
        fade_out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                OldView.removeAllViews();
                Main_Show(NewView, duration, offSet);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Slides NewView down from large_gap pixels above into place while fading it in over
     * `duration` ms. The set does not share interpolators, so the accelerate interpolator applies
     * to the slide only. Fill-after keeps the final frame.
     */
    public static void Main_Show(final View NewView, final int duration, final long offSet) {
        AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
        Animation tranLarge = new TranslateAnimation(0, 0, NewView.getContext().getResources().getDimension(R.dimen.large_gap) * -1, 0);
        tranLarge.setInterpolator(new AccelerateInterpolator());
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(alpha);
        animationSet.addAnimation(tranLarge);
        animationSet.setDuration(duration);
        animationSet.setFillEnabled(true);
        animationSet.setFillAfter(true);
        NewView.startAnimation(animationSet);
    }

    /**
     * Fade-in counterpart of Main_Show with no slide.
     */
    public static void Main_Show_Fade(final View NewView, final int duration, final long offSet) {
        AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(alpha);
        animationSet.setDuration(duration);
        animationSet.setFillEnabled(true);
        animationSet.setFillAfter(true);
        NewView.startAnimation(animationSet);
    }

    /**
     * Enables the view and fades it in after offSet ms, the reverse of Only_Fade, which disables
     * it.
     */
    public static void Main_ShowDrawer(final View NewView, final int duration, final long offSet) {
        Animation fade_in = new AlphaAnimation(0.0f, 1.0f);
        NewView.setEnabled(true);
        fade_in.setDuration(duration);
        fade_in.setFillEnabled(true);
        fade_in.setFillAfter(true);
        fade_in.setStartOffset(offSet);
        NewView.startAnimation(fade_in);
    }


    /**
     * Disables the view and fades it to transparent. Fill-after keeps it invisible while its
     * visibility stays VISIBLE, so it still takes layout space, and being disabled it does not
     * perform clicks.
     */
    public static void Only_Fade(final View NewView, final int duration, final long offSet) {
        Animation fade_out = new AlphaAnimation(1, 0.0f);
        NewView.setEnabled(false);
        fade_out.setDuration(duration);
        fade_out.setFillEnabled(true);
        fade_out.setFillAfter(true);
        fade_out.setStartOffset(offSet);
        NewView.startAnimation(fade_out);
    }

    /**
     * Fades without fill-after and relies on the end callback to set GONE, so the view leaves the
     * layout when the fade finishes.
     */
    public static void Only_Fade_Gone(final View NewView, final int duration, final long offSet) {
        Animation fade_out = new AlphaAnimation(1.0f, 0.0f);
        NewView.setEnabled(false);
        fade_out.setDuration(duration);
        fade_out.setStartOffset(offSet);
        NewView.startAnimation(fade_out);
        fade_out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                NewView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


    /**
     * Instance method, so a caller needs an mAnimation object. The slide up from 200 px below is
     * added only when from_alpa is exactly 0, that is, when fading in from fully transparent. Any
     * other start alpha gives a pure fade.
     */
    public void menuFadeIn(final View view, int duration, final float from_alpa, final float to_alpa, long offset) {
        AlphaAnimation alpha = new AlphaAnimation(from_alpa, to_alpa);
        TranslateAnimation tran = new TranslateAnimation(0, 0, 200, 0);
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(alpha);
        if (from_alpa == 0)
            animationSet.addAnimation(tran);
        animationSet.setDuration(duration);
        animationSet.setFillEnabled(true);
        animationSet.setFillAfter(true);
        animationSet.setStartOffset(offset);
        view.startAnimation(animationSet);
    }

    /**
     * Mirror of menuFadeIn: the slide starts 200 px above the resting place and runs down into it,
     * and it is added only when from_alpa is exactly 1.
     */
    public void menuFadeOut(final View view, int duration, final float from_alpa, final float to_alpa, long offset) {
        AlphaAnimation alpha = new AlphaAnimation(from_alpa, to_alpa);
        TranslateAnimation tran = new TranslateAnimation(0, 0, -200, 0);
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(alpha);
        if (from_alpa == 1)
            animationSet.addAnimation(tran);
        animationSet.setDuration(duration);
        animationSet.setFillEnabled(true);
        animationSet.setFillAfter(true);
        animationSet.setStartOffset(offset);
        view.startAnimation(animationSet);
    }


    /**
     * Fades from transparent to opaque in 1000 ms and then back, forever, because REVERSE mode
     * flips direction on each repeat.
     */
    public static void Blink_Item(View vieww) {
        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(1000); // animation duration in milliseconds
        animation.setFillEnabled(true);
        animation.setFillAfter(true);  // action keep after end
        animation.setStartOffset(0);  // time delay
        animation.setRepeatMode(Animation.REVERSE); // time Relocate
        animation.setRepeatCount(Animation.INFINITE); // time repeat
        vieww.startAnimation(animation);
    }


    /**
     * Shakes the view 10 px right and back in 30 ms legs. A repeat count of 5 gives six legs,
     * three out and three back, about 180 ms in all, so the view ends at its start offset.
     */
    public static void Viberation(View vieww) {
        Animation animation = new TranslateAnimation(0, 10, 0, 0);
        animation.setDuration(30); // animation duration in milliseconds
        animation.setFillEnabled(true);
        animation.setFillAfter(true);  // action keep after end
        animation.setStartOffset(0);  // time delay
        animation.setRepeatMode(Animation.REVERSE); // time Relocate
        animation.setRepeatCount(5); // time repeat
        vieww.startAnimation(animation);
    }


    /**
     * Slides in from `width` px to the left over 1500 ms, after `delay` ms.
     */
    public static void TranslateAnimLeft(View n, int width, int delay) {
        Animation tr = new TranslateAnimation(-1 * width, 0, 0, 0);
        tr.setInterpolator(new FastOutSlowInInterpolator());
        tr.setDuration(1500);
        tr.setFillEnabled(true);
        tr.setFillAfter(true);
        tr.setStartOffset(delay);
        n.startAnimation(tr);

    }

    /**
     * Moves the view from `from` px on the x axis to its place. A positive value brings it in from
     * the right, a negative one from the left.
     */
    public static void TranslateAnimRightToLeft(View vieew, int from, int duration, int delay) {
        Animation tr = new TranslateAnimation(from, 0, 0, 0);
        tr.setInterpolator(new FastOutSlowInInterpolator());
        tr.setDuration(duration);
        tr.setFillEnabled(true);
        tr.setFillAfter(true);
        tr.setStartOffset(delay);
        vieew.startAnimation(tr);

    }

    /**
     * Moves right by `value` px while fading to transparent. With no fill-after, the view is drawn
     * back at its place and fully opaque once the set ends, unless the caller hides it.
     */
    public static void TranslateAnimLeftToRight(final View view, final int value, int duration, int delay) {
        final AlphaAnimation alpha = new AlphaAnimation(1, 0);

        TranslateAnimation tran = new TranslateAnimation(0, value, 0, 0);
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(alpha);
        animationSet.addAnimation(tran);
        animationSet.setInterpolator(new FastOutSlowInInterpolator());
        animationSet.setDuration(duration);
        animationSet.setStartOffset(delay);
        view.startAnimation(animationSet);
    }

    /**
     * Makes vieew visible and drops it from twice `max` pixels above (400 px for a max of 200)
     * over 2000 ms with an overshooting bounce. Only when that drop ends is vv made visible and
     * slid in by Main_Show over 500 ms.
     */
    public static void TranslateAnimTop(final View vieew, final View vv, int max) {
        vieew.setVisibility(View.VISIBLE);

        Animation tr = new TranslateAnimation(0, 0, -2 * max, 0);
        tr.setInterpolator(new OvershootInterpolator());

        tr.setDuration(2000);
        tr.setFillEnabled(true);
        tr.setFillAfter(true);
        tr.setStartOffset(0);
        vieew.startAnimation(tr);

        tr.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                vv.setVisibility(View.VISIBLE);
                Main_Show(vv, 500, 0);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Moves the view vertically from `from` to `too` pixels over 500 ms. Vis decides visibility:
     * VISIBLE shows and enables the view when the motion starts, GONE hides it when the motion
     * ends, and any other value leaves visibility as it is. Example: TranslateY(v, 0, 300,
     * View.GONE) disables v, slides it 300 px down, then sets it GONE.
     */
    public static void TranslateY(final View rel, final int from, final int too, final int Vis) {


        // A call with from == 0 slides the view out, so it stays disabled unless Vis shows it.
        if (from == 0)
            rel.setEnabled(false);
        else rel.setEnabled(true);

        Animation tr = new TranslateAnimation(0, 0, from, too);
        tr.setInterpolator(new FastOutSlowInInterpolator());
        tr.setDuration(500);
        tr.setFillEnabled(true);
        tr.setFillAfter(true);
        tr.setStartOffset(0);
        rel.startAnimation(tr);

        tr.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (Vis == View.VISIBLE) {
                    rel.setVisibility(View.VISIBLE);
                    rel.setEnabled(true);
                } else
                    rel.setEnabled(from != 0);


            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (Vis == View.GONE) {
                    rel.setVisibility(View.GONE);
                    // Clearing the animation drops the filled-after offset, so the view is back at
                    // its layout position when it is shown again.
                    rel.clearAnimation();
                }


            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    /**
     * Combines two shrinks: a Handler loop that lowers the real layout height, and a
     * ScaleAnimation about the centre with the same x, y argument order as townScaleMiddle. The
     * view's layout params are replaced by a new LinearLayout.LayoutParams with MATCH_PARENT
     * width.
     */
    public static void Shrink(View rel, float from, float to, float fromMax, float toMax) {
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.height = rel.getHeight();

        // shrink the height step by step, a fifteenth of the start height every 10 ms
        final int Vahed = rel.getHeight() / 15;
        // A Handler built with no arguments binds to the calling thread's looper, so this must run
        // on a thread that has one, normally the UI thread.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {

                // Example: a start height of 300 gives steps of 20, so the height goes 280, 260
                // and so on down to 20 over fourteen runs, and the loop stops once it is no longer
                // above 20. A start height under 15 gives a step of 0 and, being at most 20, ends
                // after one run.
                layoutParams.height -= Vahed;
                rel.setLayoutParams(layoutParams);
                if (layoutParams.height > 20)
                    handler.postDelayed(this, 10);
            }
        }, 10);


        Animation ani = new ScaleAnimation(from, fromMax, to, toMax, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        ani.setInterpolator(new FastOutSlowInInterpolator());
        ani.setDuration(500); // animation duration in milliseconds
        ani.setFillEnabled(true);
        ani.setFillAfter(true);  // action keep after end
        ani.setStartOffset(0);  // time delay
        rel.startAnimation(ani);
    }

    /**
     * One full turn in 1000 ms about a pivot at 58% of the width and 60.5% of the height, off the
     * centre.
     */
    public static void Cycler(View n) {
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, .58f, Animation.RELATIVE_TO_SELF, 0.605f);
        rotate.setInterpolator(new FastOutSlowInInterpolator());
        rotate.setDuration(1000);
        rotate.setFillEnabled(true);
        rotate.setFillAfter(true);
        rotate.setStartOffset(0);
        n.startAnimation(rotate);
    }

    public static void CycleRoll(View n) {
        // Turns from 10 to 3600 degrees, nearly ten turns, over 8000 ms about a pivot just below
        // the centre, with the easing passed through ReverseInterpolator.
        RotateAnimation rotateRoll = new RotateAnimation(10, 360 * 10, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, 0.505f);
        rotateRoll.setInterpolator(new ReverseInterpolator(new FastOutSlowInInterpolator()));
        rotateRoll.setDuration(8000);
        rotateRoll.setFillEnabled(true);
        rotateRoll.setFillAfter(true);
        rotateRoll.setStartOffset(0);
        n.startAnimation(rotateRoll);
    }


    public static Animation CycleRoll(View n, int From) {
        // Starts From degrees past ten full turns and winds back to 0 over 6500 ms, so the view
        // ends upright whatever From is. For example, From 90 runs from 3690 to 0.
        RotateAnimation rotateRoll = new RotateAnimation(From + 360 * 10, 0, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, 0.505f);
        rotateRoll.setInterpolator(new ReverseInterpolator(new FastOutSlowInInterpolator()));
        rotateRoll.setDuration(6500);
        rotateRoll.setFillEnabled(true);
        rotateRoll.setFillAfter(true);
        rotateRoll.setStartOffset(0);
        n.startAnimation(rotateRoll);
        return rotateRoll;
    }


    /**
     * A repeat count of 2 with REVERSE gives three 500 ms legs: in, out, in. With no fill-after,
     * the view is drawn at its normal opacity afterwards.
     */
    public static void TimerShow(View animation_txt) {
        Animation timerShow = new AlphaAnimation(0.0f, 1.0f);
        timerShow.setDuration(500); // animation duration in milliseconds
        timerShow.setInterpolator(new LinearOutSlowInInterpolator());
        timerShow.setRepeatMode(Animation.REVERSE); // time Relocate
        timerShow.setRepeatCount(2); // time repeat
        animation_txt.startAnimation(timerShow);
    }


    /**
     * pl is in multiples of the view's width: 1 moves it one width right, -1 one width left.
     * REVERSE with one repeat sends it out and back, so fill-after holds it at its starting place.
     */
    public static Animation myTransOutLeft(View view, long delay, int dur, int pl) { //pl = to x

        Animation mAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, pl, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        mAnimation.setDuration(dur); // animation duration in milliseconds

        mAnimation.setStartOffset(delay);  // time delay
        mAnimation.setRepeatMode(Animation.REVERSE); // time Relocate
        mAnimation.setRepeatCount(1); // time repeat
        mAnimation.setFillEnabled(true);
        mAnimation.setFillAfter(true);

        mAnimation.setInterpolator(new FastOutSlowInInterpolator());
        view.startAnimation(mAnimation);
        return mAnimation;
    }

    /**
     * Fades to transparent and back to opaque, one leg of `dur` ms each way, ending opaque.
     */
    public static Animation myFadeInOut(View view, long delay, int dur) {

        Animation mAnimation = new AlphaAnimation(1, 0);
        mAnimation.setDuration(dur); // animation duration in milliseconds

        mAnimation.setStartOffset(delay);  // time delay
        mAnimation.setRepeatMode(Animation.REVERSE); // time Relocate
        mAnimation.setRepeatCount(1); // time repeat
        mAnimation.setFillEnabled(true);
        mAnimation.setFillAfter(true);

        view.startAnimation(mAnimation);
        return mAnimation;
    }


    /**
     * Rises from one full own height below its place up to it at constant speed.
     */
    public static Animation myTrans_fromBottom(View n, long delay, int dur) {

        Animation mAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        mAnimation.setDuration(dur); // animation duration in milliseconds
        mAnimation.setInterpolator(new LinearInterpolator());
        mAnimation.setStartOffset(delay);  // time delay
        mAnimation.setFillEnabled(true);
        mAnimation.setFillAfter(true);

        n.startAnimation(mAnimation);
        return mAnimation;
    }

    /**
     * Drops from its place to one own height below, and fill-after keeps it there, out of its slot
     * but still VISIBLE.
     */
    public static Animation myTrans_OutBottom(View n, long delay, int dur) {

        Animation mAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
        mAnimation.setDuration(dur); // animation duration in milliseconds
        mAnimation.setInterpolator(new LinearInterpolator());
        mAnimation.setStartOffset(delay);  // time delay
        mAnimation.setFillEnabled(true);
        mAnimation.setFillAfter(true);

        n.startAnimation(mAnimation);
        return mAnimation;
    }

    /**
     * Scales between half and full size about the top-centre with an overshoot, 500 ms per leg,
     * alternating direction forever.
     */
    public static void ScaleInfinate(View vie) {
        Animation mAnimation = new ScaleAnimation(0.5f, 1f, 0.5f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.0f);
        mAnimation.setDuration(500); // animation duration in milliseconds
        mAnimation.setInterpolator(new OvershootInterpolator());
        mAnimation.setStartOffset(500);  // time delay
        mAnimation.setRepeatMode(Animation.REVERSE); // time Relocate
        mAnimation.setRepeatCount(Animation.INFINITE); // time repeat

        // setAnimation attaches the animation without starting it at once; it runs when the view
        // is next drawn.
        vie.setAnimation(mAnimation);

    }


    /**
     * The pivot is the bottom-centre, so the bottom edge stays put while the view scales.
     * Arguments follow the x start, x end, y start, y end order noted at townScaleMiddle.
     */
    public static Animation myScale_fromTop(View n, float from, float to, float fromMax, float toMax, long delay, int dur) {

        Animation mAnimation = new ScaleAnimation(from, fromMax, to, toMax, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1.0f);
        mAnimation.setDuration(dur); // animation duration in milliseconds
        mAnimation.setInterpolator(new LinearInterpolator());
        mAnimation.setStartOffset(delay);  // time delay
        mAnimation.setFillEnabled(true);
        mAnimation.setFillAfter(true);

        n.startAnimation(mAnimation);
        return mAnimation;
    }

    /**
     * from and to are in multiples of the view's height. The second setInterpolator replaces the
     * first, so the motion uses the overshoot interpolator.
     */
    public static Animation TB(final View n, long delay, int dur, int from, int to) {
        Animation mAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, from, Animation.RELATIVE_TO_SELF, to);
        mAnimation.setInterpolator(new FastOutSlowInInterpolator());
        mAnimation.setDuration(dur); // animation duration in milliseconds
        mAnimation.setStartOffset(delay);  // time delay
        mAnimation.setInterpolator(new OvershootInterpolator());
        mAnimation.setFillEnabled(true);
        mAnimation.setFillAfter(true);
        n.startAnimation(mAnimation);
        return mAnimation;
    }

    /**
     * Same centre-pivot scaling as townScaleMiddle, but eased with fast-out-slow-in.
     */
    public static Animation scaleView(View n, float from, float to, float fromMax, float toMax, long delay, int dur) {
        Animation mAnimation = new ScaleAnimation(from, fromMax, to, toMax, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mAnimation.setDuration(dur); // animation duration in milliseconds
        mAnimation.setInterpolator(new FastOutSlowInInterpolator());
        mAnimation.setStartOffset(delay);  // time delay
        mAnimation.setFillEnabled(true);
        mAnimation.setFillAfter(true);
        n.startAnimation(mAnimation);
        return mAnimation;
    }


    /**
     * Horizontal counterpart of TB: from and to are in multiples of the view's width, and again
     * the overshoot interpolator is the one in effect.
     */
    public static Animation LRRL(View n, long delay, int dur, int from, int to) {
        Animation mAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, from, Animation.RELATIVE_TO_SELF, to, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        mAnimation.setInterpolator(new FastOutSlowInInterpolator());
        mAnimation.setDuration(dur); // animation duration in milliseconds
        mAnimation.setStartOffset(delay);  // time delay
        mAnimation.setInterpolator(new OvershootInterpolator());
        mAnimation.setFillEnabled(true);
        mAnimation.setFillAfter(true);
        n.startAnimation(mAnimation);
        return mAnimation;
    }



    /**
     * TB repeating forever. The default RESTART mode jumps the view back to `from` at the start of
     * each cycle.
     */
    public static Animation TBChest(final View n, long delay, int dur, int from, int to) {
        Animation mAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, from, Animation.RELATIVE_TO_SELF, to);
        mAnimation.setInterpolator(new FastOutSlowInInterpolator());
        mAnimation.setDuration(dur); // animation duration in milliseconds
        mAnimation.setStartOffset(delay);  // time delay
        mAnimation.setInterpolator(new OvershootInterpolator());
        mAnimation.setRepeatCount(Animation.INFINITE);  //repeat forever
        mAnimation.setFillEnabled(true);
        mAnimation.setFillAfter(true);
        n.startAnimation(mAnimation);

        return mAnimation;

    }





    /**
     * Settles from `from` own heights away (negative is above) into its place with an overshoot.
     */
    public static Animation myTransInTop(View n, long delay, int dur, int from) {
        Animation mAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, from, Animation.RELATIVE_TO_SELF, 0);
        mAnimation.setDuration(dur); // animation duration in milliseconds
        mAnimation.setStartOffset(delay);  // time delay
        mAnimation.setFillEnabled(true);
        mAnimation.setFillAfter(true);
        mAnimation.setInterpolator(new OvershootInterpolator());
        n.startAnimation(mAnimation);
        return mAnimation;
    }


    /**
     * Here `from` is the x start and `to` the y start, both in own-size multiples, and both run to
     * 0, so the view enters diagonally. For example, from 1 and to 1 come in from one width right
     * and one height down.
     */
    public static Animation myTransInRightSabet(View n, long delay, int dur, int from, int to) {
        Animation mAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, from, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, to, Animation.RELATIVE_TO_SELF, 0);
        mAnimation.setDuration(dur); // animation duration in milliseconds
        mAnimation.setStartOffset(delay);  // time delay
        mAnimation.setFillEnabled(true);
        mAnimation.setFillAfter(true);
        mAnimation.setInterpolator(new FastOutSlowInInterpolator());
        n.startAnimation(mAnimation);
        return mAnimation;
    }



    /**
     * Centre-pivot scale like scaleView, but the overshoot interpolator set second is the one
     * used.
     */
    public static Animation stickTothePage(View n, float from, float to, float fromMax, float toMax, long delay, int dur) {
        Animation mAnimation = new ScaleAnimation(from, fromMax, to, toMax, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mAnimation.setDuration(dur); // animation duration in milliseconds
        mAnimation.setInterpolator(new FastOutSlowInInterpolator());
        mAnimation.setInterpolator(new OvershootInterpolator());
        mAnimation.setStartOffset(delay);  // time delay
        mAnimation.setFillEnabled(true);
        mAnimation.setFillAfter(true);
        n.startAnimation(mAnimation);
        return mAnimation;
    }

}
