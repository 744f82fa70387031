package com.selleren.iifans.widget;

/**
 * Listener notified with the new keyboard height and the current orientation.
 */
public interface KeyboardHeightObserver {

    /**
     * Called when the keyboard height has changed.
     *
     * @param height        The height of the keyboard
     * @param orientation   The current orientation
     */
    public void onKeyboardHeightChanged(int height, int orientation);
}
