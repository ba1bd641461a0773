package com.teldevo.barandeh.Setting;

import android.view.animation.Interpolator;

/**
 * Runs the wrapped interpolator backwards: the animation goes from its end value to its start
 * value, with the wrapped interpolator's pace.
 */
public class ReverseInterpolator implements Interpolator {

    private final Interpolator interpolator;

    public ReverseInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    @Override
    public float getInterpolation(float input) {
        return 1f - interpolator.getInterpolation(input);
    }
}
