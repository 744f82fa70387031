package com.selleren.iifans.widget

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

/**
 * Measures the soft keyboard from the window's visible frame: the part of the decor view hidden
 * at the bottom, less the smallest such part seen (the navigation bar). Listeners hear every
 * change between onResume and onPause.
 */
class KeyboardHeightProvider(private val activity: Activity) : ViewTreeObserver.OnGlobalLayoutListener {

    interface KeyboardListener {
        fun onHeightChanged(height: Int)
    }

    private val listeners = mutableListOf<KeyboardListener>()
    private var baseline = Int.MAX_VALUE
    private var lastHeight = -1
    private var observed: View? = null

    fun addKeyboardListener(listener: KeyboardListener) {
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    fun onResume() {
        if (observed != null) return
        val decorView = activity.window?.decorView ?: return
        decorView.viewTreeObserver.addOnGlobalLayoutListener(this)
        observed = decorView
    }

    fun onPause() {
        observed?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
        observed = null
    }

    override fun onGlobalLayout() {
        val decorView = observed ?: return
        val visible = Rect()
        decorView.getWindowVisibleDisplayFrame(visible)
        val hidden = (decorView.rootView.height - visible.bottom).coerceAtLeast(0)
        if (hidden < baseline) baseline = hidden
        val height = hidden - baseline
        if (height != lastHeight) {
            lastHeight = height
            listeners.toList().forEach { it.onHeightChanged(height) }
        }
    }
}
