/*
 * Implements SubRepository by forwarding each call to RequestProxy, mostly unchanged. Two methods
 * do extra work before forwarding: uploadClip turns plain strings and a mime type into multipart
 * form parts, and likePost supplies an empty JSON body. The upload methods also reorder their
 * parameters to match the order the proxy expects.
 */
package com.selleren.iifans.model

import com.selleren.iifans.domain.HotRecommendGirls
import com.selleren.iifans.domain.Income
import com.selleren.iifans.domain.JustMessage
import com.selleren.iifans.domain.JustPost
import com.selleren.iifans.domain.VersionCheck
import com.selleren.iifans.helpers.OkhttpHelper
import com.selleren.iifans.model.source.SubRepository
import io.reactivex.Observable
import javax.inject.Inject
import okhttp3.MultipartBody
import okhttp3.RequestBody

class SubRepositoryImpl @Inject constructor(private val iiRequest: RequestProxy) :
    SubRepository {

    /**
     * This is a getter, not a stored value, so every read calls getBuyDiamondURL again and returns
     * the Observable it produces.
     */
    override val buyDiamondUrl: Observable<String> get() = iiRequest.getBuyDiamondURL()

    override val buyDiamondURLNC: Observable<String> get() = iiRequest.getBuyDiamondURLNC()

    override fun getChatTicketUrl(packageId: Int): Observable<String> =
        iiRequest.getChatTicketUrl(packageId)

    override fun getSubscribeUrl(memberId: Int): Observable<String> =
        iiRequest.subscribePerson(memberId)

    override suspend fun getHotRecommendGirls(): List<HotRecommendGirls.Result> =
        iiRequest.getHotRecommendGirls()

    override fun uploadPost(
        description: String,
        lock: Boolean,
        resources: MultipartBody.Part
    ): Observable<JustMessage.ResponseJson> = iiRequest.uploadPost(description, resources, lock)

    override fun uploadVideoPost(
        itemType: RequestBody,
        description: RequestBody,
        lock: Boolean,
        videoSource: MultipartBody.Part,
        imageSource: MultipartBody.Part
    ): Observable<JustMessage.ResponseJson> {
        return iiRequest.uploadVideoPost(itemType, description, videoSource, imageSource, lock)
    }

    override suspend fun uploadClip(
        inputText: String,
        point: String,
        mimeType: String,
        videoSource: RequestBody
    ): JustMessage.ResponseJson {
        // The plain strings are wrapped with the multipart/form-data media type so they travel as
        // ordinary form fields next to the video part.
        val description: RequestBody = RequestBody.create(MultipartBody.FORM, inputText)
        val pointBody: RequestBody = RequestBody.create(MultipartBody.FORM, point)
        val name = produceName(mimeType)

        // The video part is sent under the form field VideoSource, with a file name derived from
        // the mime type.
        val body: MultipartBody.Part =
            MultipartBody.Part.createFormData("VideoSource", name, videoSource)
        return iiRequest.uploadClip(description, pointBody, body)
    }

    // Builds a file name from the mime type, e.g. "video/mp4" -> "video.mp4"
    private fun produceName(mimeType: String): String {
        // A jpeg type keeps its first five characters plus .jpg, so image/jpeg gives image + .jpg
        // = image.jpg; any other type just swaps the slash for a dot.
        return if ("jpeg" in mimeType) {
            mimeType.substring(0, 5) + ".jpg"
        } else mimeType.replace("/", ".")
    }

    override suspend fun checkVersion(version: String): VersionCheck.Result? =
        iiRequest.checkVersion(version)

    override fun logout() = iiRequest.logout()

    override fun reportPost(postItemId: Int, requestBody: RequestBody): Observable<Boolean> =
        iiRequest.reportPost(postItemId, requestBody)

    override fun blockPost(postItemId: Int): Observable<Boolean> = iiRequest.blockPost(postItemId)

    override fun deletePost(postItemId: Int): Observable<Boolean> = iiRequest.deletePost(postItemId)

    override fun dislikePost(itemId: Int): Observable<JustPost.ResponseJson> =
        iiRequest.dislikePost(itemId)

    override fun likePost(itemId: Int): Observable<JustPost.ResponseJson> {
        // The proxy's likePost requires a body, so an empty JSON object {} with the
        // OkhttpHelper.JSON media type is sent.
        val emptyBody = RequestBody.create(OkhttpHelper.JSON, "{}")
        return iiRequest.likePost(itemId, emptyBody)
    }

    override suspend fun queryIncome(startTimestamp: Long, endTimestamp: Long): Income.Result =
        iiRequest.queryIncome(startTimestamp, endTimestamp)


}
