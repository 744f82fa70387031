/*
 * RxJava mapper that ignores its Boolean input and starts a video post upload. It uses the item
 * type, description, video part, image part and lock flag given at construction. Repeated applies
 * reuse those same parts.
 */
package com.selleren.iifans.model

import com.selleren.iifans.domain.JustMessage
import io.reactivex.Observable
import io.reactivex.functions.Function
import okhttp3.MultipartBody
import okhttp3.RequestBody

class UploadVideoPostMapper(
    private val itemType: RequestBody,
    private val description: RequestBody,
    private val videoSource: MultipartBody.Part,
    private val imageSource: MultipartBody.Part,
    private val lock: Boolean
) : Function<Boolean, Observable<JustMessage.ResponseJson>> {
    override fun apply(it: Boolean): Observable<JustMessage.ResponseJson> {
        return IIRequestProxy.apiInstance.uploadVideoPost(itemType, description, videoSource, imageSource, lock)
    }
}
