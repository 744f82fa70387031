/*
 * Wraps the remote calls made through apiInstance. Most requests first make sure the stored access
 * token is fresh, then turn a response's error field into a thrown exception before handing back
 * the payload. There are two refresh paths. The RxJava tokenCheck() emits a signal that callers
 * flatMap their request onto. The suspending tokenCheck serializes refreshes behind a shared Mutex
 * and retries the whole refresh-plus-request on qualifying HTTP errors. Both read expiry from the
 * inspector and write a new token into RemoteApi.supportInterceptor and the inspector, so no
 * refresh happens until setInspector has run. A few calls go straight to apiInstance with no token
 * step.
 */
package com.selleren.iifans.model

import android.content.Context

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
import com.selleren.iifans.domain.throwIIException
import com.selleren.iifans.helpers.TokenInspector
import com.selleren.iifans.helpers.TokenInspectorImpl
import com.selleren.iifans.setting.IIConfigValue

import io.reactivex.Observable
import io.reactivex.functions.BiPredicate

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.HttpException

/**
 * Being an object, its state is process-wide: one Mutex and one inspector serve every coroutine
 * and Rx chain that calls through it.
 */
object IIRequestProxy : RequestProxy {

    /**
     * Every method reads this property at the moment it runs, so assigning another RemoteApi
     * redirects all later requests, token refreshes included.
     */
    var apiInstance: RemoteApi = RemoteApi.instance

    /**
     * Held only around the expiry check and refresh in the suspending tokenCheck. The request
     * itself runs after release, so requests still overlap. The Rx tokenCheck() never takes this
     * lock.
     */
    val mutext = Mutex()

    /**
     * Stays null until setInspector runs. While null, both expiry checks read as not expired, so
     * nothing refreshes. The exception is a forced refresh, which dereferences it with !! and
     * throws NullPointerException.
     */
    var inspector: TokenInspector? = null

    fun hasToken(): Boolean {
        // Asks the shared interceptor rather than the inspector whether a token is held.
        return RemoteApi.supportInterceptor.hasToken()
    }

    fun setNewToken(new: String) {
        // Updates only the interceptor; both refresh paths pair it with inspector?.putToken so the
        // two hold the same access token.
        RemoteApi.supportInterceptor.setNewToken(new)
    }

    fun setInspector(context: Context) {
        // Replaces any earlier inspector with one built from the given Context.
        inspector = TokenInspectorImpl(context)
    }

    /**
     * Emits a single true once the token is fresh. Callers flatMap the real request onto it, so
     * the request is subscribed only after any refresh has finished. A refresh error ends the
     * chain and the request never runs.
     */
    fun tokenCheck(): Observable<Boolean> {
        // The expiry check runs when tokenCheck() is called, not when the result is subscribed. A
        // chain built early and subscribed later therefore acts on the earlier answer. A null
        // inspector or unexpired token goes to the just(true) below.
        if (inspector?.tokenExpired() == true) {
            return apiInstance.refreshTokenRX(inspector!!.tokenRequestBody)
                .retry(BiPredicate<Int, Throwable> { count, throwable ->
                    if (count <= 5 && throwable is HttpException) {
                        // RxJava passes the attempt number starting at 1, so count <= 5 allows up
                        // to five resubscriptions after the first try, six attempts in all. Only
                        // HttpException qualifies; any other throwable stops retrying at once.
                        val errorBody = throwable.response()?.errorBody()?.string()
                        // A null error body, or one containing M0020, ends retrying and the error
                        // flows downstream. For example, bodies without M0020 failing at attempts
                        // 1 to 5 are retried, and the sixth failure, with count 6, is passed on.
                        errorBody != null && !errorBody.contains("M0020")
                    } else {
                        false
                    }
                })
                .map { response ->
                    val token = response.result
                    // The interceptor gets the new access token before the inspector stores the
                    // full set, so the request chained after this sends the refreshed token.
                    setNewToken(token.accessToken)
                    // Stores access token, refresh token and expiresIn through the inspector,
                    // which also supplies tokenExpired and tokenRequestBody for the next check.
                    inspector?.putToken(token.accessToken, token.refreshToken, token.expiresIn)
                    true
                }
                .flatMap {
                    // The value carries no data; it only signals the caller's flatMap to proceed.
                    Observable.just(true)
                }
        }
        return Observable.just(true)
    }

    /**
     * Runs an optional refresh and then method, returning method's result. On a qualifying failure
     * it retries both steps by calling itself with count + 1, so count is the number of retries
     * already spent. forceRefresh is passed through unchanged, so a forced refresh repeats on
     * every attempt.
     */
    override suspend fun <T> tokenCheck(count: Int, forceRefresh: Boolean, method: suspend () -> T): T {
        return try {
            // Check and refresh happen under one lock. A coroutine that waited here checks expiry
            // again only after the one ahead has stored its token, instead of every waiter
            // starting its own refresh at once.
            mutext.withLock {
                if (forceRefresh || inspector?.tokenExpired() == true) {
                    // The refresh response's error field is not checked here. A refresh that fails
                    // by throwing reaches the catch below and is retried on the same terms as the
                    // request.
                    apiInstance.refreshToken(inspector!!.tokenRequestBody).result.also {
                        // token 更新操作
                        setNewToken(it.accessToken)
                        inspector?.putToken(it.accessToken, it.refreshToken, it.expiresIn)
                    }
                }
            }
            // method runs outside the lock, so a slow request does not hold up other callers'
            // token checks. Anything it throws, including from throwIIException or a !! on a null
            // result, lands in the catch below.
            method.invoke()
        } catch (e: Exception) {
            // Any exception that is not an HttpException is rethrown on the first failure. For
            // example, a call entering with count 3 fails, retries at 4, fails again, retries at
            // 5, and that third failure is thrown since 5 < 5 is false.
            if (count < 5 && e is HttpException) {
                val error = e.response()?.errorBody()?.string()
                // Comparing with false also rejects a null body, because null == false is false,
                // so a response without an error body is not retried.
                if (error?.contains("M0020") == false) {
                    // 錯誤不是 M0020 時重試
                    return tokenCheck(count + 1, forceRefresh, method)
                }
            }
            // Rethrows the exception unchanged, so callers see the last failure itself rather than
            // a wrapper.
            throw e
        }
    }

    /**
     * Rx pattern used by most methods below: tokenCheck() gates the request, then map hands any
     * error to throwIIException and emits the payload. An exception thrown inside map reaches the
     * subscriber's onError.
     */
    override fun blockPost(postItemId: Int): Observable<Boolean> {
        return tokenCheck()
            .flatMap { apiInstance.blockPost(postItemId) }
            .map { response ->
                response.error?.throwIIException()
                // The success flag passes through as is, so false arrives as a normal value, not
                // as an error.
                response.success
            }
    }

    override fun blockMember(requestBody: RequestBody): Observable<Boolean> {
        return tokenCheck()
            .flatMap { apiInstance.blockMember(requestBody) }
            .map { response ->
                response.error?.throwIIException()
                response.success
            }
    }

    /**
     * Suspending pattern used by most methods below: request, error check and payload extraction
     * all run inside the tokenCheck lambda, so an HttpException from the request triggers a retry.
     */
    override suspend fun blockMemberSuspend(requestBody: RequestBody): Boolean {
        return tokenCheck {
            val json = apiInstance.blockMemberSuspend(requestBody)
            json.error?.throwIIException()
            // Returns true whenever no error is raised and ignores the response's success field,
            // unlike unblockMemberSuspend.
            return@tokenCheck true
        }
    }

    override suspend fun unblockMemberSuspend(requestBody: RequestBody): Boolean {
        return tokenCheck {
            apiInstance.unblockMemberSuspend(requestBody)
                .also { it.error?.throwIIException() }
                .success
        }
    }

    /**
     * When error is null, the elvis falls back to the response itself, so the whole JSON object is
     * emitted.
     */
    override fun logout(): Observable<JustMessage.ResponseJson> {
        return tokenCheck()
            .flatMap { apiInstance.logout() }
            .map { response ->
                response.error?.throwIIException() ?: response
            }
    }

    override fun updateHeadPic(file: MultipartBody.Part): Observable<String> {
        return tokenCheck()
            .flatMap { apiInstance.updateHeadPic(file) }
            .map { response ->
                response.error?.throwIIException()
                response.result
            }
    }

    override fun getBuyDiamondURLNC(): Observable<String> {
        // Same request as getBuyDiamondURL but without tokenCheck(). It is sent with whatever
        // token the interceptor already holds, and nothing refreshes it.
        return apiInstance.getBuyDiamondURL()
            .map { response ->
                response.error?.throwIIException()
                response.result
            }
    }

    override fun getBuyDiamondURL(): Observable<String> {
        return tokenCheck()
            .flatMap { apiInstance.getBuyDiamondURL() }
            .map { response ->
                response.error?.throwIIException()
                response.result
            }
    }

    override fun getChatTicketUrl(packageId: Int): Observable<String> {
        return tokenCheck()
            .flatMap { apiInstance.getChatTicketUrl(packageId) }
            .map { response ->
                response.error?.throwIIException()
                response.result
            }
    }

    override fun subscribePerson(memberId: Int): Observable<String> {
        return tokenCheck()
            .flatMap { apiInstance.subscribePerson(memberId) }
            .map { response ->
                response.error?.throwIIException()
                response.result
            }
    }

    override suspend fun getMemberInfo(memberId: Int): MemberApi.MemberUI {
        return tokenCheck {
            val response = apiInstance.getMemberInfo(memberId)
            response.error?.throwIIException()
            // A null result raises NullPointerException inside the lambda; tokenCheck rethrows it
            // at once since it is not an HttpException.
            response.result!!
        }
    }

    override fun getMemberInfoRX(memberId: Int): Observable<MemberApi.MemberUI> {
        return tokenCheck()
            .flatMap { apiInstance.getMemberInfoRX(memberId) }
            .map { response ->
                response.error?.throwIIException()
                response.result!!
            }
    }

    override suspend fun updateSelfIntro(requestBody: RequestBody): Boolean {
        return tokenCheck {
            val response = apiInstance.updateSelfIntro(requestBody)
            response.error?.throwIIException()
            response.success
        }
    }

    override suspend fun updateAlias(requestBody: RequestBody): Boolean {
        return tokenCheck {
            val response = apiInstance.updateAlias(requestBody)
            response.error?.throwIIException()
            response.success
        }
    }

    override suspend fun startFollow(requestBody: RequestBody): Boolean {
        return tokenCheck {
            val response = apiInstance.startFollow(requestBody)
            response.error?.throwIIException()
            response.success
        }
    }

    override suspend fun cancelFollow(requestBody: RequestBody): Boolean {
        return tokenCheck {
            val response = apiInstance.cancelFollow(requestBody)
            response.error?.throwIIException()
            response.success
        }
    }

    override suspend fun checkRelationship(array: List<Int>): List<MemberApi.Relation> {
        return tokenCheck {
            val response = apiInstance.checkRelationship(array)
            response.error?.throwIIException()
            response.result!!
        }
    }

    override suspend fun getBlockList(page: Int, perPage: Int): List<MemberApi.MemberUI> {
        return tokenCheck {
            val response = apiInstance.getBlockList(page = page, perPage = perPage)
            response.error?.throwIIException()
            response.result!!
        }
    }

    /**
     * Timestamps are Int here but Long in queryIncome; each is handed to apiInstance as received,
     * with no conversion.
     */
    override fun getMyIncome(startTimestamp: Int, endTimestamp: Int): Observable<Income.Result> {
        return tokenCheck()
            .flatMap { apiInstance.getMyIncome(startTimestamp, endTimestamp) }
            .map { response ->
                response.error?.throwIIException()
                response.result
            }
    }

    override suspend fun queryIncome(startTimestamp: Long, endTimestamp: Long): Income.Result {
        return tokenCheck {
            val response = apiInstance.queryIncome(startTimestamp, endTimestamp)
            response.error?.throwIIException()
            response.result!!
        }
    }

    override fun getBuyRecord(): Observable<List<BuyRecord.Result>> {
        return tokenCheck()
            .flatMap { apiInstance.getBuyRecord() }
            .map { response ->
                response.error?.throwIIException()
                response.result
            }
    }

    override fun getUseRecord(): Observable<List<UseRecord.Result>> {
        return tokenCheck()
            .flatMap { apiInstance.getUseRecord() }
            .map { response ->
                response.error?.throwIIException()
                response.result
            }
    }

    override suspend fun getPurchasedItems(page: Int, perPage: Int): List<BuyItems.Result> {
        return tokenCheck {
            val response = apiInstance.getPurchasedItems(page, perPage)
            response.error?.throwIIException()
            response.result!!
        }
    }

    override suspend fun getFavoriteItems(page: Int, perPage: Int): List<BuyItems.Result> {
        // Only the request sits inside tokenCheck. The error check and result!! run after it
        // returns, once, on the final response, so they cannot trigger a retry.
        val json = tokenCheck { apiInstance.getFavoriteItems(page, perPage) }
        json.error?.throwIIException()
        return json.result!!
    }

    override suspend fun sendMessage(requestBody: RequestBody): ChatResponse.TicketInfo {
        return tokenCheck {
            val response = apiInstance.sendMessage(requestBody)
            response.error?.throwIIException()
            response.result!!
        }
    }

    override suspend fun checkResource(md5: String): Boolean {
        return tokenCheck {
            val response = apiInstance.checkResource(md5)
            response.error?.throwIIException()
            response.success
        }
    }

    override suspend fun uploadResource(requestBody: MultipartBody.Part): Boolean {
        return tokenCheck {
            val response = apiInstance.uploadResource(requestBody)
            response.error?.throwIIException()
            response.success
        }
    }

    override suspend fun getResourcesInfo(array: List<Int>): List<ResourceDetail> {
        return tokenCheck {
            val response = apiInstance.getResourcesInfo(array)
            response.error?.throwIIException()
            response.result!!
        }
    }

    override suspend fun getResourcesInfo(array: List<Int>, targetMemberId: Int): List<ResourceDetail> {
        // No tokenCheck here, unlike the one-argument overload: no refresh and no retry, and an
        // HttpException goes straight to the caller.
        val response = apiInstance.getResourcesInfo(array, targetMemberId)
        response.error?.throwIIException()
        return response.result!!
    }

    override fun unlockResourceItem(resourceId: Int): Observable<ChatResponse.UnlockResult> {
        return tokenCheck()
            .flatMap { apiInstance.unlockResourceItem(resourceId) }
            .map { response ->
                response.error?.throwIIException()
                response.result
            }
    }

    override fun myTicketsInfoRX(): Observable<List<ChatResponse.ChatPackageInfo>> {
        return tokenCheck()
            .flatMap { apiInstance.myTicketsInfoRX() }
            .map { response ->
                response.error?.throwIIException()
                response.result
            }
    }

    override suspend fun myTicketsInfo(): List<ChatResponse.ChatPackageInfo> {
        return tokenCheck {
            val response = apiInstance.myTicketsInfo()
            response.error?.throwIIException()
            response.result!!
        }
    }

    override fun createChatThread(body: RequestBody): Observable<String> {
        return tokenCheck()
            .flatMap { apiInstance.createChatThread(body) }
            .map { response ->
                response.error?.throwIIException()
                // Unlike the earlier Rx methods that emit result directly, this one applies !!. A
                // null result becomes a NullPointerException delivered to onError.
                response.result!!
            }
    }

    override fun cancelChatTicket(): Observable<String> {
        return tokenCheck()
            .flatMap { apiInstance.cancelChatTicket() }
            .map { response ->
                response.error?.throwIIException()
                response.result!!
            }
    }

    override fun unsubscribePerson(memberId: Int): Observable<String> {
        return tokenCheck()
            .flatMap { apiInstance.unsubscribePerson(memberId) }
            .map { response ->
                response.error?.throwIIException()
                response.result!!
            }
    }

    override fun addFavoriteItem(category: Int, id: Int): Observable<Boolean> {
        return tokenCheck()
            .flatMap { apiInstance.addFavoriteItem(category, id) }
            .map { response ->
                response.error?.throwIIException()
                response.success
            }
    }

    override fun removeFavoriteItem(category: Int, id: Int): Observable<Boolean> {
        return tokenCheck()
            .flatMap { apiInstance.removeFavoriteItem(category, id) }
            .map { response ->
                response.error?.throwIIException()
                response.success
            }
    }

    override fun unlockClipItem(clipId: Int): Observable<UnlockClip.InnerJson> {
        return tokenCheck()
            .flatMap { apiInstance.unlockClipItem(clipId) }
            .map { response ->
                response.error?.throwIIException()
                response.result
            }
    }

    override suspend fun uploadClip(description: RequestBody, point: RequestBody, videoSource: MultipartBody.Part): JustMessage.ResponseJson {
        // A retry resends the same description, point and videoSource objects, since the lambda
        // captures them once.
        return tokenCheck {
            val response = apiInstance.uploadClip(description, point, videoSource)
            response.error?.throwIIException() ?: response
        }
    }

    override suspend fun getFollowsLatestClips(): List<ClipResult.Result> {
        return tokenCheck {
            val response = apiInstance.getFollowsLatestClips()
            response.error?.throwIIException()
            response.result!!
        }
    }

    override suspend fun getFollowsLatestClips(targetType: Int): List<ClipResult.Result> {
        return tokenCheck {
            val response = apiInstance.getFollowsLatestClips(targetType)
            response.error?.throwIIException()
            response.result!!
        }
    }

    override suspend fun getPopularClips(days: Int, takeCount: Int): List<ClipResult.Result> {
        return tokenCheck {
            val response = apiInstance.getPopularClips(days, takeCount)
            response.error?.throwIIException()
            response.result!!
        }
    }

    override suspend fun getMemberClips(id: Int, page: Int, perPage: Int): ClipResult.ListResponse {
        return tokenCheck {
            val response = apiInstance.getMemberClips(id, page, perPage)
            // Returns the whole response rather than its result, so callers get every field of
            // ClipResult.ListResponse.
            response.error?.throwIIException() ?: response
        }
    }

    override suspend fun whoUnlockClip(clipId: Int, page: Int, perPage: Int): List<ClipResult.UnlocksResult> {
        return tokenCheck {
            val response = apiInstance.whoUnlockClip(clipId, page, perPage)
            response.error?.throwIIException()
            response.result!!
        }
    }

    override suspend fun getClip(clipId: Int): ClipResult.Result {
        return tokenCheck {
            val response = apiInstance.getClip(clipId)
            response.error?.throwIIException()
            response.result!!
        }
    }

    override suspend fun pushVideoCall(memberId: Int, channelId: String, threadId: String): JustMessage.ResponseJson {
        // Sent without tokenCheck, so no refresh or retry happens. IIConfigValue.callEnv is read
        // at call time and passed as the fourth argument.
        val json = apiInstance.pushVideoCall(memberId, channelId, threadId, IIConfigValue.callEnv)
        json.error?.throwIIException()
        return json
    }

    override suspend fun pushVoiceCall(memberId: Int, channelId: String, threadId: String): JustMessage.ResponseJson {
        // Mirrors pushVideoCall for the voice endpoint, with the same callEnv argument and no
        // token step.
        val json = apiInstance.pushVoiceCall(memberId, channelId, threadId, IIConfigValue.callEnv)
        json.error?.throwIIException()
        return json
    }

    override suspend fun deductDiamondVideo(requestBody: RequestBody): CallResult.Result {
        return tokenCheck {
            val response = apiInstance.deductDiamondVideo(requestBody)
            response.error?.throwIIException()
            response.result!!
        }
    }

    override suspend fun deductDiamondVoice(requestBody: RequestBody): CallResult.Result {
        return tokenCheck {
            val response = apiInstance.deductDiamondVoice(requestBody)
            response.error?.throwIIException()
            response.result!!
        }
    }

    override fun getGiftLisNC(): Observable<List<GiftData.Result>> {
        // Same request as getGiftList but without tokenCheck(), so the current token is used as
        // is.
        return apiInstance.getGiftList()
            .map { response ->
                response.error?.throwIIException()
                response.result!!
            }
    }

    override fun getGiftList(): Observable<List<GiftData.Result>> {
        return tokenCheck()
            .flatMap { apiInstance.getGiftList() }
            .map { response ->
                response.error?.throwIIException()
                response.result!!
            }
    }

    override suspend fun searchMember(memberType: Int, name: String, page: Int): List<MemberApi.MemberUI> {
        return tokenCheck {
            val response = apiInstance.searchMember(memberType, name, page)
            response.error?.throwIIException()
            response.result!!
        }
    }

    override suspend fun searchMemberAll(name: String, page: Int): List<MemberApi.MemberUI> {
        return tokenCheck {
            val response = apiInstance.searchMemberAll(name, page)
            response.error?.throwIIException()
            response.result!!
        }
    }

    override suspend fun searchMemberChat(name: String, page: Int): List<MemberApi.MemberUI> {
        // Unlike searchMember and searchMemberAll, this runs without tokenCheck, so there is no
        // refresh and no retry.
        val memberlist = apiInstance.searchMemberChat(name, page)
        memberlist.error?.throwIIException()
        return memberlist.result!!
    }

    override suspend fun getRecentPosts(page: Int, perPage: Int): List<Post.Result> {
        return tokenCheck {
            val response = apiInstance.getRecentPosts(page, perPage)
            response.error?.throwIIException()
            response.result!!
        }
    }

    override suspend fun getPersonPosts(id: Int, page: Int, perPage: Int): Post.ResponseJson {
        return tokenCheck {
            val response = apiInstance.getPersonPosts(id, page, perPage)
            // As with getMemberClips, the full Post.ResponseJson is returned when error is null.
            response.error?.throwIIException() ?: response
        }
    }

    override suspend fun certainPosts(postIds: List<Int>): List<Post.Result> {
        return tokenCheck {
            val response = apiInstance.certainPosts(postIds)
            response.error?.throwIIException()
            response.result!!
        }
    }

    override fun uploadPost(description: String, resources: MultipartBody.Part, lock: Boolean): Observable<JustMessage.ResponseJson> {
        return tokenCheck()
            .flatMap { apiInstance.uploadPost(description, resources, lock) }
            .map { response ->
                response.error?.throwIIException() ?: response
            }
    }

    override fun uploadVideoPost(itemType: RequestBody, description: RequestBody, videoSource: MultipartBody.Part, imageSource: MultipartBody.Part, lock: Boolean): Observable<JustMessage.ResponseJson> {
        return tokenCheck()
            .flatMap { apiInstance.uploadVideoPost(itemType, description, videoSource, imageSource, lock) }
            .map { response ->
                response.error?.throwIIException() ?: response
            }
    }

    override fun deletePost(postItemId: Int): Observable<Boolean> {
        return tokenCheck()
            .flatMap { apiInstance.deletePost(postItemId) }
            .map { response ->
                response.error?.throwIIException()
                response.success
            }
    }

    override fun reportPost(postItemId: Int, requestBody: RequestBody): Observable<Boolean> {
        return tokenCheck()
            .flatMap { apiInstance.reportPost(postItemId, requestBody) }
            .map { response ->
                response.error?.throwIIException()
                response.success
            }
    }

    /**
     * Unlike likePost, this sends no request body, only the item id.
     */
    override fun dislikePost(itemId: Int): Observable<JustPost.ResponseJson> {
        return tokenCheck()
            .flatMap { apiInstance.dislikePost(itemId) }
            .map { response ->
                response.error?.throwIIException() ?: response
            }
    }

    override fun likePost(itemId: Int, body: RequestBody): Observable<JustPost.ResponseJson> {
        return tokenCheck()
            .flatMap { apiInstance.likePost(itemId, body) }
            .map { response ->
                response.error?.throwIIException() ?: response
            }
    }

    override suspend fun getHotRecommendGirls(): List<HotRecommendGirls.Result> {
        return tokenCheck {
            val response = apiInstance.getHotRecommendGirls()
            response.error?.throwIIException()
            response.result!!
        }
    }

    override suspend fun subscribePersonRecord(memberId: Int): ChatResponse.SubscribeInfo {
        return tokenCheck {
            val response = apiInstance.subscribePersonRecord(memberId)
            response.error?.throwIIException()
            response.result!!
        }
    }

    override suspend fun subscribePeopleRecord(page: Int, perPage: Int): List<ChatResponse.SubscribeInfo> {
        return tokenCheck {
            val response = apiInstance.subscribePeopleRecord(page, perPage)
            response.error?.throwIIException()
            response.result!!
        }
    }

    override suspend fun mySubscribers(page: Int, perPage: Int): List<ChatResponse.SubscribeInfo> {
        return tokenCheck {
            val response = apiInstance.mySubscribers(page, perPage)
            response.error?.throwIIException()
            response.result!!
        }
    }

    override suspend fun getPrivateInfo(): MemberApi.PrivateInfo {
        return tokenCheck {
            val response = apiInstance.getPrivateInfo()
            response.error?.throwIIException()
            response.result!!
        }
    }

    override suspend fun getFirebaseToken(): String {
        // Fetched inside tokenCheck, so an expired session token is refreshed before this request
        // goes out.
        return tokenCheck {
            val response = apiInstance.getFirebaseToken()
            response.error?.throwIIException()
            response.result!!
        }
    }

    override suspend fun login(body: RequestBody): MemberApi.ResultLogin {
        // No tokenCheck; result is returned without !!, so its nullability is that of the declared
        // field.
        val login = apiInstance.login(body)
        login.error?.throwIIException()
        return login.result
    }

    override suspend fun getCountryCodeList(): List<CountryCodeRequest.CountryCode> {
        val response = apiInstance.getCountryCodeList()
        response.error?.throwIIException()
        return response.result!!
    }

    override suspend fun checkVersion(version: String): VersionCheck.Result? {
        val json = apiInstance.checkVersion(version = version)
        json.error?.throwIIException()
        // The result stays nullable, so a response without one yields null instead of throwing.
        return json.result
    }

    override suspend fun refreshToken(body: RequestBody): MemberApi.AuthToken {
        // Calls the endpoint directly and, unlike the two tokenCheck paths, checks the error
        // field. It stores nothing in the interceptor or inspector; the caller must do that, for
        // example with setNewToken.
        val response = apiInstance.refreshToken(body)
        response.error?.throwIIException()
        return response.result
    }
}
