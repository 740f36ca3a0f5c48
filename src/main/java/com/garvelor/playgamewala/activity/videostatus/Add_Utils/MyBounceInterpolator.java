package com.garvelor.playgamewala.activity.videostatus.Add_Utils;

import android.view.animation.Interpolator;

/**
 * A damped spring: overshoots 1 and settles on it, f(t) = 1 - e^(-t / amplitude) * cos(frequency * t).
 * A smaller amplitude settles sooner; a larger frequency bounces more often.
 */
public class MyBounceInterpolator implements Interpolator {
    private final double amplitude;
    private final double frequency;

    public MyBounceInterpolator(double amplitude, double frequency) {
        this.amplitude = amplitude;
        this.frequency = frequency;
    }

    @Override
    public float getInterpolation(float time) {
        return (float) (1 - Math.pow(Math.E, -time / amplitude) * Math.cos(frequency * time));
    }
}
