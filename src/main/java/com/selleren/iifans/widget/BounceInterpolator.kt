package com.selleren.iifans.widget

import android.view.animation.Interpolator
import kotlin.math.E
import kotlin.math.cos
import kotlin.math.pow

/**
 * Damped spring: overshoots and settles at 1. amplitude sets how fast the swing dies out (smaller
 * is faster), frequency how many swings happen.
 */
class BounceInterpolator(private val amplitude: Double, private val frequency: Int) : Interpolator {
    override fun getInterpolation(time: Float): Float =
        (-1 * E.pow(-time / amplitude) * cos(frequency * time.toDouble()) + 1).toFloat()
}
