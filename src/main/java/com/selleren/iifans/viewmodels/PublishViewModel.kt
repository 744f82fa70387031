package com.selleren.iifans.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.selleren.iifans.domain.JustMessage
import com.selleren.iifans.domain.MemberApi
import com.selleren.iifans.model.delegate.MyInfo
import com.selleren.iifans.model.delegate.UploadTask
import com.selleren.iifans.model.source.MemberRepository
import com.selleren.iifans.model.source.SubRepository

import io.reactivex.Observable

import okhttp3.MultipartBody
import okhttp3.RequestBody

class PublishViewModel (
        private val subRepository: SubRepository,
        private val memberRepository: MemberRepository
) : ViewModel(), UploadTask, MyInfo {
    override fun bindMyPoint(): LiveData<String> {
        return memberRepository.bindMyPoint()
    }
    /**
     * Read through to memberRepository on every access; nothing is cached in this model.
     */
    override fun getMe(): MemberApi.MemberUI?
        = memberRepository.getMe()
    override val meLiveData: LiveData<MemberApi.MemberUI>
        get() = memberRepository.meLiveData
    override val myId: Int
        get() = memberRepository.myId

    override suspend fun updateMe() {
        return memberRepository.updateMe()
    }

    override fun updateMyPoints(points: Int) {
        memberRepository.updateMyPoints(points)
    }

    /**
     * Suspends; the point value is passed on as a string, unparsed.
     */
    override suspend fun uploadClip(inputText: String, point: String, mimeType: String,
                                    videoSource: RequestBody): JustMessage.ResponseJson {
        return subRepository.uploadClip(inputText, point, mimeType, videoSource)
    }

    /**
     * The Observable is returned without a scheduler, so the caller picks the threads.
     */
    override fun uploadPost(description: String, lock: Boolean, resources: MultipartBody.Part): Observable<JustMessage.ResponseJson> {
        return subRepository.uploadPost(description, lock, resources)
    }

    /**
     * Here the item type and description are RequestBody parts, while uploadPost takes a plain
     * description string.
     */
    override fun uploadVideoPost(
        itemType: RequestBody,
        description: RequestBody,
        lock: Boolean,
        videoSource: MultipartBody.Part,
        imageSource: MultipartBody.Part
    ): Observable<JustMessage.ResponseJson> {
        return subRepository.uploadVideoPost(itemType, description, lock, videoSource, imageSource)
    }
}
