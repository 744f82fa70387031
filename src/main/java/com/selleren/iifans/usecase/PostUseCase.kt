/*
 * Implements ManagePost by passing each like, dislike, delete, report and block call unchanged to
 * the injected SubRepository and returning the Observable it gives back.
 */
package com.selleren.iifans.usecase

import com.selleren.iifans.domain.JustPost
import com.selleren.iifans.model.delegate.ManagePost
import com.selleren.iifans.model.source.SubRepository
import io.reactivex.Observable
import okhttp3.RequestBody
import javax.inject.Inject

class PostUseCase @Inject constructor(private val subRepository: SubRepository) : ManagePost {
    override fun likePost(itemId: Int): Observable<JustPost.ResponseJson> {
        return subRepository.likePost(itemId)
    }

    override fun dislikePost(itemId: Int): Observable<JustPost.ResponseJson> {
        return subRepository.dislikePost(itemId)
    }

    override fun deletePost(postItemId: Int): Observable<Boolean> {
        return subRepository.deletePost(postItemId)
    }

    /**
     * The request body is passed through as given; this class neither builds nor checks it.
     */
    override fun reportPost(postItemId: Int, requestBody: RequestBody): Observable<Boolean> {
        return subRepository.reportPost(postItemId, requestBody)
    }

    override fun blockPost(postItemId: Int): Observable<Boolean> {
        return subRepository.blockPost(postItemId)
    }
}
