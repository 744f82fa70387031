/*
 * Wraps a country-code click callback so that the tapped view bounces before the callback runs
 * with the tapped item.
 */
package com.selleren.iifans.loginui

import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import com.selleren.iifans.R
import com.selleren.iifans.domain.CountryCodeRequest
import com.selleren.iifans.widget.BounceInterpolator

class CountryCodeListener(val clickListener: (data: CountryCodeRequest.CountryCode) -> Unit) {
    // Plays the bounce animation first and reports the click once it ends
    fun onClick(item: CountryCodeRequest.CountryCode, view: View) {
        // A fresh animation is loaded on every tap, so each click gets its own listener tied to
        // that item.
        val anim = AnimationUtils.loadAnimation(view.context, R.anim.bouncing).apply {

            // Setting the interpolator after loading replaces whatever interpolator the bouncing
            // resource declares.
            interpolator = BounceInterpolator(0.1, 20)
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                }

                override fun onAnimationEnd(animation: Animation?) {
                    // Because the callback waits for this point, the fragment's navigateUp also
                    // waits for the bounce to finish.
                    clickListener(item)
                }

                override fun onAnimationRepeat(animation: Animation?) {
                }

            })
        }
        // startAnimation returns at once, and onClick itself never calls clickListener directly.
        view.startAnimation(anim)

    }
}
