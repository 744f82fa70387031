package com.selleren.iifans.widget

import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.AnimationUtils
import com.selleren.iifans.R

/**
 * Plays R.anim.bouncing on the view with the springy BounceInterpolator.
 */
fun View.startBouncing() {
    val anim = AnimationUtils.loadAnimation(context, R.anim.bouncing).apply {
        interpolator = BounceInterpolator(0.1, 20)
    }
    startAnimation(anim)
}

@JvmName("startBouncingOn")
fun startBouncing(view: View) = view.startBouncing()

/**
 * Shakes the view sideways for half a second and leaves it where it was.
 */
fun View.startShaking() {
    val distance = 10 * resources.displayMetrics.density
    ObjectAnimator.ofFloat(
        this, View.TRANSLATION_X,
        0f, distance, -distance, distance, -distance, distance / 2, -distance / 2, 0f
    ).apply {
        duration = 500
        start()
    }
}
