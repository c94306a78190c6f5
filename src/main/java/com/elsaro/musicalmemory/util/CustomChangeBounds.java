/*
 * Reuses the platform bounds-change transition and only alters the animator it builds, setting its
 * duration and interpolator.
 */
package com.elsaro.musicalmemory.util;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.transition.ChangeBounds;
import android.transition.TransitionValues;
import android.view.ViewGroup;
import android.support.v4.view.animation.FastOutSlowInInterpolator;

@SuppressLint("NewApi")
public class CustomChangeBounds extends ChangeBounds {

    public CustomChangeBounds() {
    }

    @Override
    public Animator createAnimator(ViewGroup sceneRoot, TransitionValues startValues,
                                   TransitionValues endValues) {
        Animator changeBounds = super.createAnimator(sceneRoot, startValues, endValues);
        // Checked before setDuration so that a null animator is never touched; returning null
        // means no animation is run for this change.
        if (startValues == null || endValues == null || changeBounds == null) {
            return null;
        }
        // Half a second, using the fast-out-slow-in curve (the support library's, as the platform
        // resource exists only from API 21).
        changeBounds.setDuration(500);
        changeBounds.setInterpolator(new FastOutSlowInInterpolator());

        return changeBounds;
    }
}
