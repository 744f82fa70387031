/*
 * Starts a MediaPlayer as soon as it finishes preparing.
 */
package com.selleren.iifans.service

import android.media.MediaPlayer

internal object CallingServiceCallingRingtoneListener : MediaPlayer.OnPreparedListener {
    override fun onPrepared(player: MediaPlayer) {
        player.start()
    }
}
