/*
 * Declares the remote calls the app makes, as one contract that repositories such as
 * ResourceRepository and SubRepositoryImpl hold and forward to. Calls come in two styles: suspend
 * functions that return the parsed result directly and must be called from a coroutine, and
 * functions that return RxJava Observables. Request data arrives as ready-built OkHttp RequestBody
 * or MultipartBody.Part values, so callers choose the field names and media types. Several listing
 * calls take a page number and a perPage size.
 */
package com.selleren.iifans.model

import com.selleren.iifans.domain.BuyItems
import com.selleren.iifans.domain.BuyRecord
import com.selleren.iifans.domain.CallResult
import com.selleren.iifans.domain.ChatResponse
import com.selleren.iifans.domain.ClipResult
import com.selleren.iifans.domain.CountryCodeRequest
import com.selleren.iifans.domain.GiftData
import com.selleren.iifans.domain.HotRecommendGirls
import com.selleren.iifans.domain.Income
import com.selleren.iifans.domain.JustMessage
import com.selleren.iifans.domain.JustPost
import com.selleren.iifans.domain.MemberApi
import com.selleren.iifans.domain.Post
import com.selleren.iifans.domain.ResourceDetail
import com.selleren.iifans.domain.UnlockClip
import com.selleren.iifans.domain.UseRecord
import com.selleren.iifans.domain.VersionCheck
import io.reactivex.Observable
import okhttp3.MultipartBody
import okhttp3.RequestBody

interface RequestProxy {

    /**
     * Suspend form of the ticket package query; myTicketsInfoRX below returns the same element
     * type wrapped in an Observable for Rx callers.
     */
    suspend fun myTicketsInfo(): List<ChatResponse.ChatPackageInfo>

    fun myTicketsInfoRX(): Observable<List<ChatResponse.ChatPackageInfo>>

    suspend fun subscribePersonRecord(memberId: Int): ChatResponse.SubscribeInfo

    suspend fun mySubscribers(page: Int, perPage: Int): List<ChatResponse.SubscribeInfo>

    suspend fun subscribePeopleRecord(page: Int, perPage: Int): List<ChatResponse.SubscribeInfo>

    /**
     * login and refreshToken take a caller-built RequestBody, so whoever constructs it sets the
     * payload format. They return different types: a full login result and an auth token.
     */
    suspend fun login(body: RequestBody): MemberApi.ResultLogin

    suspend fun refreshToken(body: RequestBody): MemberApi.AuthToken

    /** Runs [method], checking the auth token before the call. */
    suspend fun <T> tokenCheck(
        count: Int = 0,
        forceRefresh: Boolean = false,
        method: suspend () -> T
    ): T

    /**
     * The only call here with a nullable result, so callers must handle a null version check
     * result.
     */
    suspend fun checkVersion(version: String): VersionCheck.Result?

    suspend fun searchMember(memberType: Int, name: String, page: Int): List<MemberApi.MemberUI>

    /**
     * searchMember takes an explicit memberType, while searchMemberAll and searchMemberChat take
     * only a name and page.
     */
    suspend fun searchMemberAll(name: String, page: Int): List<MemberApi.MemberUI>

    suspend fun searchMemberChat(name: String, page: Int): List<MemberApi.MemberUI>

    fun createChatThread(body: RequestBody): Observable<String>

    suspend fun sendMessage(requestBody: RequestBody): ChatResponse.TicketInfo

    fun logout(): Observable<JustMessage.ResponseJson>

    fun updateHeadPic(file: MultipartBody.Part): Observable<String>

    suspend fun updateSelfIntro(requestBody: RequestBody): Boolean

    suspend fun updateAlias(requestBody: RequestBody): Boolean

    fun subscribePerson(memberId: Int): Observable<String>

    fun unsubscribePerson(memberId: Int): Observable<String>

    fun getGiftList(): Observable<List<GiftData.Result>>

    /**
     * Returns the same type as getGiftList, and callers pick between the two; getBuyDiamondURL and
     * getBuyDiamondURLNC pair up the same way.
     */
    fun getGiftLisNC(): Observable<List<GiftData.Result>>

    suspend fun startFollow(requestBody: RequestBody): Boolean

    /**
     * Blocking exists in both styles: this one suspends, and blockMember below wraps its Boolean
     * in an Observable.
     */
    suspend fun blockMemberSuspend(requestBody: RequestBody): Boolean

    suspend fun unblockMemberSuspend(requestBody: RequestBody): Boolean

    fun blockMember(requestBody: RequestBody): Observable<Boolean>

    fun getBuyDiamondURL(): Observable<String>

    fun getBuyDiamondURLNC(): Observable<String>

    fun getChatTicketUrl(packageId: Int): Observable<String>

    fun cancelChatTicket(): Observable<String>

    suspend fun cancelFollow(requestBody: RequestBody): Boolean

    suspend fun getBlockList(page: Int, perPage: Int): List<MemberApi.MemberUI>

    fun getUseRecord(): Observable<List<UseRecord.Result>>

    fun getBuyRecord(): Observable<List<BuyRecord.Result>>

    /**
     * Takes Int timestamps and returns an Observable, whereas queryIncome takes Long timestamps as
     * a suspend call; both yield Income.Result.
     */
    fun getMyIncome(startTimestamp: Int, endTimestamp: Int): Observable<Income.Result>

    fun unlockResourceItem(resourceId: Int): Observable<ChatResponse.UnlockResult>

    fun unlockClipItem(clipId: Int): Observable<UnlockClip.InnerJson>

    /**
     * perPage defaults to 20 when a caller passes only the clip id and page.
     */
    suspend fun whoUnlockClip(clipId: Int, page: Int, perPage: Int = 20): List<ClipResult.UnlocksResult>

    suspend fun uploadResource(requestBody: MultipartBody.Part): Boolean

    /**
     * Parameter order is description, resources, lock; SubRepositoryImpl.uploadPost takes lock
     * before resources and swaps them when forwarding.
     */
    fun uploadPost(description: String, resources: MultipartBody.Part, lock: Boolean): Observable<JustMessage.ResponseJson>

    fun uploadVideoPost(
        itemType: RequestBody,
        description: RequestBody,
        videoSource: MultipartBody.Part,
        imageSource: MultipartBody.Part,
        lock: Boolean
    ): Observable<JustMessage.ResponseJson>

    /**
     * Expects every field already wrapped as a RequestBody or part; SubRepositoryImpl.uploadClip
     * builds them from plain strings and a mime type.
     */
    suspend fun uploadClip(
        description: RequestBody,
        point: RequestBody,
        videoSource: MultipartBody.Part
    ): JustMessage.ResponseJson

    suspend fun getRecentPosts(page: Int, perPage: Int): List<Post.Result>

    suspend fun getPersonPosts(id: Int, page: Int, perPage: Int): Post.ResponseJson

    suspend fun getPurchasedItems(page: Int, perPage: Int): List<BuyItems.Result>

    suspend fun getFavoriteItems(page: Int, perPage: Int): List<BuyItems.Result>

    fun addFavoriteItem(category: Int, id: Int): Observable<Boolean>

    fun removeFavoriteItem(category: Int, id: Int): Observable<Boolean>

    suspend fun getMemberClips(id: Int, page: Int, perPage: Int): ClipResult.ListResponse

    suspend fun getPopularClips(days: Int, takeCount: Int): List<ClipResult.Result>

    /**
     * Two overloads exist: this one filters by a targetType, and the next takes no argument.
     */
    suspend fun getFollowsLatestClips(targetType: Int): List<ClipResult.Result>

    suspend fun getFollowsLatestClips(): List<ClipResult.Result>

    suspend fun getClip(clipId: Int): ClipResult.Result

    suspend fun pushVideoCall(memberId: Int, channelId: String, threadId: String): JustMessage.ResponseJson

    suspend fun pushVoiceCall(memberId: Int, channelId: String, threadId: String): JustMessage.ResponseJson

    suspend fun deductDiamondVideo(requestBody: RequestBody): CallResult.Result

    suspend fun deductDiamondVoice(requestBody: RequestBody): CallResult.Result

    suspend fun getMemberInfo(memberId: Int): MemberApi.MemberUI

    fun getMemberInfoRX(memberId: Int): Observable<MemberApi.MemberUI>

    suspend fun getPrivateInfo(): MemberApi.PrivateInfo

    suspend fun getFirebaseToken(): String

    /**
     * Takes a list of ids and returns the details as a list; ResourceRepository passes a
     * one-element list and takes the first entry.
     */
    suspend fun getResourcesInfo(array: List<Int>, targetMemberId: Int): List<ResourceDetail>

    suspend fun getResourcesInfo(array: List<Int>): List<ResourceDetail>

    suspend fun checkRelationship(array: List<Int>): List<MemberApi.Relation>

    suspend fun getCountryCodeList(): List<CountryCodeRequest.CountryCode>

    /**
     * likePost needs a request body while dislikePost takes only the id; SubRepositoryImpl
     * supplies an empty JSON object for it.
     */
    fun likePost(itemId: Int, body: RequestBody): Observable<JustPost.ResponseJson>

    fun dislikePost(itemId: Int): Observable<JustPost.ResponseJson>

    fun reportPost(postItemId: Int, requestBody: RequestBody): Observable<Boolean>

    fun blockPost(postItemId: Int): Observable<Boolean>

    fun deletePost(postItemId: Int): Observable<Boolean>

    suspend fun getHotRecommendGirls(): List<HotRecommendGirls.Result>

    suspend fun certainPosts(postIds: List<Int>): List<Post.Result>

    suspend fun queryIncome(startTimestamp: Long, endTimestamp: Long): Income.Result

    /**
     * Queries by an md5 string and reports the answer as a Boolean.
     */
    suspend fun checkResource(md5: String): Boolean
}
