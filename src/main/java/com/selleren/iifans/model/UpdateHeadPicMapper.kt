/*
 * RxJava mapper that starts the head picture upload with the multipart file fixed at construction.
 */
package com.selleren.iifans.model

import com.selleren.iifans.domain.JustPost
import io.reactivex.Observable
import io.reactivex.functions.Function
import okhttp3.MultipartBody

//更新 head_pic
class UpdateHeadPicMapper(private val file: MultipartBody.Part) :
    Function<Boolean, Observable<JustPost.ResponseJson>> {
    /**
     * The Boolean input is ignored; it only lets this step follow one that emits a Boolean.
     */
    override fun apply(it: Boolean): Observable<JustPost.ResponseJson> = IIRequestProxy.apiInstance.updateHeadPic(file)
}
