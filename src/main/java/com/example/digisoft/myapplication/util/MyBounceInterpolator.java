/*
 * Eases an animation with a decaying cosine, so the value swings around 1 and settles toward it.
 */
package com.example.digisoft.myapplication.util;

import android.view.animation.Interpolator;

public class MyBounceInterpolator implements Interpolator {
    double mAmplitude = 1;
    double mFrequency = 10;

    public  MyBounceInterpolator(double amplitude, double frequency) {
        mAmplitude = amplitude;
        mFrequency = frequency;
    }

    /**
     * At time 0 this gives 1 - 1*cos(0) = 0; a smaller amplitude makes the swings die out faster.
     */
    public float getInterpolation(float time) {
        return (float) (-1 * Math.pow(Math.E, -time/ mAmplitude) *
                Math.cos( mFrequency * time) + 1);
    }
}
