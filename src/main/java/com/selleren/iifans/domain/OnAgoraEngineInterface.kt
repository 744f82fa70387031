/*
 * Callback contract for Agora engine events: channel join success, users joining or going offline,
 * and video mute changes.
 */
package com.selleren.iifans.domain

/**
 * Handling Agora callbacks
 */
interface OnAgoraEngineInterface {
    fun onUserJoined(uid: Int, elapsed: Int)
    fun onJoinChannelSuccess(channel: String, uid: Int, elapsed: Int)
    fun onUserOffline(uid: Int, reason: Int)
    fun onUserMuteVideo(uid:Int,muted:Boolean)
}
