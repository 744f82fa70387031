/*
 * Declares three upload paths. The post and video-post uploads return RxJava Observables of
 * multipart parts, and the video variant needs both a video part and an image part.
 */
package com.selleren.iifans.model.delegate

import com.selleren.iifans.domain.JustMessage
import io.reactivex.Observable
import okhttp3.MultipartBody
import okhttp3.RequestBody

interface UploadTask {
    fun uploadPost(
        description: String,
        lock: Boolean,
        resources: MultipartBody.Part
    ): Observable<JustMessage.ResponseJson>

    fun uploadVideoPost(
        itemType: RequestBody,
        description: RequestBody,
        lock: Boolean,
        videoSource: MultipartBody.Part,
        imageSource: MultipartBody.Part
    ): Observable<JustMessage.ResponseJson>

    /**
     * Unlike the other two uploads, this suspends and takes its text and point as plain strings,
     * with the raw video body and its MIME type passed separately.
     */
    suspend fun uploadClip(
        inputText: String,
        point: String,
        mimeType: String,
        videoSource: RequestBody
    ): JustMessage.ResponseJson
}
