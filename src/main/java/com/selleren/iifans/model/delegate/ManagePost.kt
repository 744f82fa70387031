/*
 * Declares post actions keyed by an integer id. Like and dislike emit the server's response
 * object, while block, report and delete emit only a Boolean outcome.
 */
package com.selleren.iifans.model.delegate

import com.selleren.iifans.domain.JustPost
import io.reactivex.Observable
import okhttp3.RequestBody

interface ManagePost {
    fun likePost(itemId: Int): Observable<JustPost.ResponseJson>

    fun dislikePost(itemId: Int): Observable<JustPost.ResponseJson>

    fun blockPost(postItemId: Int): Observable<Boolean>

    fun reportPost(postItemId: Int, requestBody: RequestBody): Observable<Boolean>

    fun deletePost(postItemId: Int): Observable<Boolean>
}
