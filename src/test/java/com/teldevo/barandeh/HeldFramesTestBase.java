package com.teldevo.barandeh;

import org.junit.Before;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * For screens with running timer bars: frames run only as test time passes, so an idle does not
 * play a whole timer to its end.
 */
public abstract class HeldFramesTestBase extends AppTestBase {

    @Before
    public void holdFrames() {
        ShadowChoreographer.setPaused(true);
    }

    /** A layout waits for the next frame, so each idle lets a frame's time pass. */
    @Override
    protected void idle() {
        idleFor(20);
    }

    /** Lets time pass in steps, so work that posts further delayed work runs as on a device. */
    protected void pass(long millis) {
        for (long t = 0; t < millis; t += 100) idleFor(100);
    }
}
