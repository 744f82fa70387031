/*
 * RxJava mapper that starts a post upload, whatever Boolean it receives, with the description,
 * resource part and lock flag fixed at construction, so one instance repeats the same upload each
 * time it is applied.
 */
package com.selleren.iifans.model

import com.selleren.iifans.domain.JustMessage
import io.reactivex.Observable
import io.reactivex.functions.Function
import okhttp3.MultipartBody

//上傳貼文
class UploadPostMapper(
    private val description: String,
    private val resources: MultipartBody.Part,
    private val lock: Boolean
) : Function<Boolean, Observable<JustMessage.ResponseJson>> {
    override fun apply(it: Boolean): Observable<JustMessage.ResponseJson> {
        return IIRequestProxy.apiInstance.uploadPost(description, resources, lock)
    }
}
