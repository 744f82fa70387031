/*
 * Defines the Retrofit interface for the backend's HTTP API, and in its companion the one OkHttp
 * client and the lazily built service that every call shares. A request passes through
 * SupportInterceptor, then the logging interceptor, then an anonymous interceptor. On the way
 * back, that last interceptor sees the response first. It reads 400 error bodies for two codes and
 * raises app-wide notifications, but hands the response on unchanged. Nearly every method appends
 * api-version=2 through a defaulted query parameter. Methods either suspend and return the parsed
 * body, or return a cold RxJava2 Observable.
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
import com.selleren.iifans.domain.UnlockClip
import com.selleren.iifans.domain.UseRecord
import com.selleren.iifans.domain.VersionCheck
import com.selleren.iifans.domain.notifyTokenExpired
import com.selleren.iifans.domain.notifyUpgradeApp
import com.selleren.iifans.helpers.SupportInterceptor
import io.reactivex.Observable
import java.nio.charset.StandardCharsets
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import timber.log.Timber

interface RemoteApi {
    companion object {
        /**
         * Query key and value for the API version. Most methods use them as a default argument, so
         * callers seldom pass a version.
         */
        private const val QueryV2 = "api-version"
        private const val v2 = "2"

        /**
         * Query keys shared by the member search methods below.
         */
        private const val Name = "name"
        private const val MemberType = "memberType"

        /**
         * Read once, when the companion is initialised. Every endpoint path starts with "/", so
         * only the scheme, host and port of this value take effect; any path in it is replaced.
         */
        val BASE_URL = System.getProperty("iifans.baseUrl", "https://api.service.example")

        /**
         * Added first, so it runs first on outgoing requests and last on incoming responses.
         */
        val supportInterceptor = SupportInterceptor()

        /**
         * At level NONE this interceptor passes calls through without logging. Raising the level
         * here turns on logging for every call made through the shared client.
         */
        val logginInterceptor = HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.NONE
        }

        /**
         * One client for every endpoint. The read timeout is 45 s and the write timeout 75 s, the
         * longer write allowing for multipart uploads; the connect timeout keeps OkHttp's default.
         */
        val client = OkHttpClient.Builder()
            .readTimeout(45, TimeUnit.SECONDS)
            .writeTimeout(75, TimeUnit.SECONDS)
            .addInterceptor(supportInterceptor)
            .addInterceptor(logginInterceptor)
            // inspects 400 responses for app-upgrade and token-expired error codes
            .addInterceptor(object : Interceptor {
                // Proceeds first, then inspects only the finished response. It never changes the
                // request or the response it returns.
                override fun intercept(chain: Interceptor.Chain): Response {
                    val response = chain.proceed(chain.request())
                    // Only status 400 is read. Any other status, including other 4xx and 5xx
                    // codes, passes through without being read here.
                    if (response.code == 400) {
                        val bytes = response.body!!

                        val source = bytes.source()
                        var contentType = bytes.contentType()
                        // Uses the charset from the Content-Type header, or UTF-8 when there is no
                        // header or no charset parameter.
                        var charset = contentType?.charset(StandardCharsets.UTF_8) ?: StandardCharsets.UTF_8

                        // request(Long.MAX_VALUE) loads the whole body into the source's buffer.
                        // Reading a copy of that buffer leaves the original unconsumed, so
                        // Retrofit can still read the error body downstream. Reading the source
                        // directly would leave callers an empty body.
                        source.request(Long.MAX_VALUE)
                        val buffer = source.buffer.copy()
                        val read = buffer.readString(charset)

                        // Logs the full error text at debug level.
                        Timber.d("we have error 400:$read")

                        // Plain substring matches anywhere in the body, checked independently, so
                        // one body containing both codes fires both notifications. The response is
                        // still returned as an error, so a suspend caller still gets an exception
                        // and an Observable still emits onError.
                        if(read.contains("A0010")){
                            notifyUpgradeApp()
                        }
                        if(read.contains("M0020")){
                            notifyTokenExpired()
                        }
                    }
                    return response
                }
            })
            .build()

        /**
         * Kotlin's lazy is synchronized by default, so concurrent first access builds a single
         * instance. The Scalars converter is registered before Gson, so String, primitive and
         * boxed types go as plain text and all other types go to Gson.
         */
        val instance: RemoteApi by lazy {
            Timber.e("http client instance created")
            Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(RemoteApi::class.java)
        }
    }

    /**
     * Takes no arguments besides the version.
     */
    @GET("/api/Member/Streamer/Rank")
    suspend fun getHotRecommendGirls(@Query(QueryV2) version: String = v2): HotRecommendGirls.ResponseJson

    /**
     * Same endpoint shape as getPersonPosts, with the member id fixed at 0 in the path.
     */
    @GET("/api/PostItem/Member/0")
    suspend fun getRecentPosts(
        @Query("page") page: Int,
        @Query("perPage") perPage: Int,
        @Query(QueryV2) version: String = v2
    ): Post.ResponseJson

    @GET("/api/PostItem/Member/{memberId}")
    suspend fun getPersonPosts(
        @Path("memberId") memberId: Int,
        @Query("page") page: Int,
        @Query("perPage") perPage: Int,
        @Query(QueryV2) version: String = v2
    ): Post.ResponseJson

    @GET("/api/Clip/Member/{memberId}")
    suspend fun getMemberClips(
        @Path("memberId") memberId: Int,
        @Query("page") page: Int,
        @Query("perPage") perPage: Int,
        @Query(QueryV2) version: String = v2
    ): ClipResult.ListResponse

    /**
     * A List query repeats the key for each element, for example postItemIds=3&postItemIds=8. An
     * empty list adds no key at all.
     */
    @GET("/api/PostItem")
    suspend fun certainPosts(@Query("postItemIds") postItemIds: List<Int>, @Query(QueryV2) version: String = v2): Post.ResponseJson

    /**
     * The caller supplies a prebuilt RequestBody, so no converter runs on the request side.
     */
    @POST("/api/Member/Login")
    suspend fun login(@Body body: RequestBody, @Query(QueryV2) version: String = v2): MemberApi.ResponseLogin

    @POST("/api/Member/RefreshToken")
    suspend fun refreshToken(@Body body: RequestBody, @Query(QueryV2) version: String = v2): MemberApi.RefreshTokenResponse

    /**
     * Rx version of refreshToken for the same endpoint. The Observable is cold, so each
     * subscription sends a new request.
     */
    @POST("/api/Member/RefreshToken")
    fun refreshTokenRX(@Body body: RequestBody, @Query(QueryV2) version: String = v2): Observable<MemberApi.RefreshTokenResponse>

    @GET("/api/Member/PrivateInfo")
    suspend fun getPrivateInfo(@Query(QueryV2) version: String = v2): MemberApi.ResponsePrivateInfo

    @GET("/api/Member/Info/{memberId}")
    suspend fun getMemberInfo(@Path("memberId") memberId: Int, @Query(QueryV2) version: String = v2): MemberApi.ResponseMember

    @GET("/api/Member/Info/{memberId}")
    fun getMemberInfoRX(@Path("memberId") memberId: Int, @Query(QueryV2) version: String = v2): Observable<MemberApi.ResponseMember>

    /**
     * Nothing is sent until the Observable is subscribed.
     */
    @POST("/api/Member/Logout")
    fun logout(@Query(QueryV2) version: String = v2): Observable<JustMessage.ResponseJson>

    @GET("/api/Member/Favorite")
    suspend fun getFavoriteItems(
        @Query("page") page: Int,
        @Query("perPage") perPage: Int,
        @Query(QueryV2) version: String = v2
    ): BuyItems.ResponseJson


    @GET("/api/Member/PurchasedItem")
    suspend fun getPurchasedItems(
        @Query("page") page: Int,
        @Query("perPage") perPage: Int,
        @Query(QueryV2) version: String = v2
    ): BuyItems.ResponseJson

    /**
     * memberIds expands into a repeated query key, as in certainPosts.
     */
    @GET("/api/Member/Relation")
    suspend fun checkRelationship(@Query("memberIds") memberIds: List<Int>, @Query(QueryV2) version: String = v2): MemberApi.RelationResponse

    @GET("/api/Chat/ChatFreeMember")
    fun freeChatMembers(@Query(QueryV2) version: String = v2): Observable<ChatResponse.FreeMemberResponse>

    /**
     * perPage defaults to 10 here and to 20 in subscribePeopleRecord.
     */
    @GET("/api/SubscribeMember/SubscribeMe/Member")
    suspend fun mySubscribers(
        @Query("page") page: Int,
        @Query("perPage") perPage: Int = 10,
        @Query(QueryV2) version: String = v2
    ):
            MemberApi.SubscribePeopleResponse

    @GET("/api/SubscribeMember/Subscribe/Member")
    suspend fun subscribePeopleRecord(
        @Query("page") page: Int,
        @Query("perPage") perPage: Int = 20,
        @Query(QueryV2) version: String = v2
    ):
            MemberApi.SubscribePeopleResponse


    @GET("/api/SubscribeMember/Subscribe/Member/{memberId}")
    suspend fun subscribePersonRecord(@Path("memberId")memberId: Int, @Query(QueryV2) version: String = v2): MemberApi.SubscribeResponse

    /**
     * version comes before page, so a positional call would bind page to version. Callers must
     * pass page by name.
     */
    @GET("/api/Member/Block")
    suspend fun getBlockList(
        @Query(QueryV2) version: String = v2,
        @Query("page") page: Int,
        @Query("perPage") perPage:Int = 20
    ): MemberApi.ResponseMemberlist

    /**
     * Suspend version of blockMember, using the same endpoint and body.
     */
    @POST("/api/Member/Block")
    suspend fun blockMemberSuspend(
        @Body requestBody: RequestBody,
        @Query(QueryV2) version: String = v2
    ): JustMessage.ResponseJson

    @HTTP(method = "DELETE", path = "/api/Member/Block", hasBody = true)
    suspend fun unblockMemberSuspend(
        @Body requestBody: RequestBody,
        @Query(QueryV2) version: String = v2
    ): JustMessage.ResponseJson

    /**
     * Observable version of blockMemberSuspend.
     */
    @POST("/api/Member/Block")
    fun blockMember(
        @Body requestBody: RequestBody,
        @Query(QueryV2) version: String = v2
    ): Observable<JustMessage.ResponseJson>

    @POST("/api/PostItem/Block/{postItemId}")
    fun blockPost(
        @Path("postItemId")postItemId: Int,
        @Query(QueryV2) version: String = v2
    ): Observable<JustMessage.ResponseJson>


    @POST("/api/SubscribeMember/Subscribe/{memberId}")
    fun subscribePerson(@Path("memberId")memberId: Int, @Query(QueryV2) version: String = v2): Observable<JustPost.ResponseJson>

    @DELETE("/api/SubscribeMember/Subscribe/{memberId}")
    fun unsubscribePerson(@Path("memberId")memberId: Int, @Query(QueryV2) version: String = v2): Observable<JustPost.ResponseJson>

    /**
     * Same endpoint as searchMember, but with no memberType query, so the search is not narrowed
     * by type.
     */
    @GET("/api/Member")
    suspend fun searchMemberAll(
        @Query(Name) name: String,
        @Query("page") page: Int,
        @Query(QueryV2) version: String = v2
    ): MemberApi.ResponseMemberlist

    @GET("/api/Member")
    suspend fun searchMember(
        @Query(MemberType) type: Int,
        @Query(Name) name: String,
        @Query("page") page: Int,
        @Query(QueryV2) version: String = v2
    ): MemberApi.ResponseMemberlist

    @GET("/api/Chat/SearchMember")
    suspend fun searchMemberChat(
        @Query(Name) name: String,
        @Query("page") page: Int,
        @Query(QueryV2) version: String = v2
    ): MemberApi.ResponseMemberlist

    @Multipart
    @PATCH("/api/Member/Info/Image/HeadShot")
    fun updateHeadPic(
        @Part file: MultipartBody.Part,
        @Query(QueryV2) version: String = v2
    ): Observable<JustPost.ResponseJson>

    @PATCH("/api/Member/Info/Alias")
    suspend fun updateAlias(
        @Body requestBody: RequestBody,
        @Query(QueryV2) version: String = v2
    ): JustPost.ResponseJson

    @PATCH("/api/Member/Info/SelfIntro")
    suspend fun updateSelfIntro(
        @Body requestBody: RequestBody,
        @Query(QueryV2) version: String = v2
    ): JustPost.ResponseJson

    /**
     * Overload that adds targetMemberId. The overload below queries resources without it.
     */
    @GET("/api/Chat/ResourceInfo")
    suspend fun getResourcesInfo(
        @Query("resourceIds") resourceIds: List<Int>,
        @Query("targetMemberId") targetMemberId: Int,
        @Query(QueryV2) version: String = v2
    ): ChatResponse.ResourceResponse

    @GET("/api/Chat/ResourceInfo")
    suspend fun getResourcesInfo(
        @Query("resourceIds") resourceIds: List<Int>,
        @Query(QueryV2) version: String = v2
    ): ChatResponse.ResourceResponse

    /**
     * Suspend version. myTicketsInfoRX calls the same endpoint as an Observable.
     */
    @GET("/api/Chat/ChatPackageUseInfo")
    suspend fun myTicketsInfo(@Query(QueryV2) version: String = v2): ChatResponse.ChatPackageInfoResponse

    @GET("/api/Chat/ChatPackageUseInfo")
    fun myTicketsInfoRX(@Query(QueryV2) version: String = v2): Observable<ChatResponse.ChatPackageInfoResponse>

    /**
     * Unnamed part: the passed MultipartBody.Part sets its own field name.
     */
    @Multipart
    @POST("/api/Chat/Resource")
    suspend fun uploadResource(@Part requestBody: MultipartBody.Part, @Query(QueryV2) version: String = v2): JustPost.ResponseJson

    @POST("/api/Chat/Room")
    fun createChatThread(
        @Body requestBody: RequestBody,
        @Query(QueryV2) version: String = v2
    ): Observable<JustPost.ResponseJson>

    @POST("/api/Chat/Message")
    suspend fun sendMessage(
        @Body requestBody: RequestBody,
        @Query(QueryV2) version: String = v2
    ): ChatResponse.MessageResponse

    /**
     * Observable that sends the unlock POST only when subscribed.
     */
    @POST("/api/Chat/UnlockResource/{resourceId}")
    fun unlockResourceItem(
        @Path("resourceId") resourceId: Int,
        @Query(QueryV2) version: String = v2
    ): Observable<ChatResponse.UnlockResponse>

    /**
     * The String and Boolean parts have no RequestBody, so the Scalars converter writes them as
     * text/plain parts. This method sends no api-version query.
     */
    @Multipart
    @POST("/api/PostItem")
    fun uploadPost(
        @Part("Description") description: String,
        @Part resources: MultipartBody.Part,
        @Part("Lock") lock: Boolean
    ): Observable<JustMessage.ResponseJson>

    /**
     * ItemType and Description arrive as prebuilt RequestBody parts and are sent as given. Lock
     * still goes through the Scalars converter. Like uploadPost, this sends no api-version query.
     */
    @Multipart
    @POST("/api/PostItem")
    fun uploadVideoPost(
        @Part("ItemType") itemType: RequestBody,
        @Part("Description") description: RequestBody,
        @Part videoSource: MultipartBody.Part,
        @Part imageSource: MultipartBody.Part, @Part("Lock") lock: Boolean
    ): Observable<JustMessage.ResponseJson>

    /**
     * Description and Point are prebuilt RequestBody parts. Unlike the post uploads, this one does
     * send the version query.
     */
    @Multipart
    @POST("/api/Clip")
    suspend fun uploadClip(
        @Part ("Description") description: RequestBody,
        @Part ("Point") point: RequestBody,
        @Part videoSource: MultipartBody.Part,
        @Query(QueryV2) version: String = v2
    ): JustMessage.ResponseJson

    @GET("/api/Clip/{clipId}")
    suspend fun getClip(@Path("clipId") clipId: Int, @Query(QueryV2) version: String = v2): ClipResult.SingleResponse

    /**
     * Overload without a filter. The next overload sends the same request with a targetType query
     * taken from mediaType.
     */
    @GET("/api/Clip/Follow/LastedClip")
    suspend fun getFollowsLatestClips(@Query(QueryV2) version: String = v2): ClipResult.ListResponse

    @GET("/api/Clip/Follow/LastedClip")
    suspend fun getFollowsLatestClips(@Query("targetType") mediaType: Int, @Query(QueryV2) version: String = v2): ClipResult.ListResponse

    /**
     * days and takeCount are path segments, so a call with 7 and 20 requests
     * /api/Clip/Popular/7/20.
     */
    @GET("/api/Clip/Popular/{days}/{takeCount}")
    suspend fun getPopularClips(
        @Path("days") days: Int,@Path("takeCount") takeCount: Int,
        @Query(QueryV2) version: String = v2
    ): ClipResult.ListResponse

    /**
     * Observable delete. Each subscription issues the DELETE again.
     */
    @DELETE("/api/PostItem/{postItemId}")
    fun deletePost(@Path("postItemId")postItemId: Int, @Query(QueryV2) version: String = v2): Observable<JustMessage.ResponseJson>

    @DELETE("/api/Clip/{clipId}")
    fun deleteClip(@Path("clipId")clipId: Int, @Query(QueryV2) version: String = v2): Observable<JustMessage.ResponseJson>

    /**
     * With encoded = true, Retrofit inserts the md5 value as given, without percent-encoding. The
     * caller must pass a string that is already safe in a URL.
     */
    @GET("/api/Chat/Resource")
    suspend fun checkResource(@Query(value = "md5", encoded = true) md5: String, @Query(QueryV2) version: String = v2): JustMessage.ResponseJson

    @GET("/api/Consume/BuyDiamondHistory")
    fun getBuyRecord(@Query(QueryV2) version: String = v2): Observable<BuyRecord.ResponseJson>

    @GET("/api/Consume/BuyServiceHistory")
    fun getUseRecord(@Query(QueryV2) version: String = v2): Observable<UseRecord.ResponseJson>

    /**
     * Same endpoint as queryIncome, but with Int timestamps and an Observable result.
     */
    @GET("/api/Consume/Income")
    fun getMyIncome(@Query("startTimestamp") startTimestamp: Int, @Query("endTimestamp") endTimestamp: Int, @Query(QueryV2) version: String = v2): Observable<Income.ResponseJson>

    @GET("/api/Payment/BuyDiamondUrl")
    fun getBuyDiamondURL(@Query(QueryV2) version: String = v2): Observable<JustPost.ResponseJson>

    /**
     * Calls the same backend path pattern once per package id.
     */
    @GET("/api/Payment/BuyChatPackageUrl/{packageId}")
    fun getChatTicketUrl(@Path("packageId")packageId: Int, @Query(QueryV2) version: String = v2): Observable<JustPost.ResponseJson>

    @POST("/api/Chat/CancelChatPackage")
    fun cancelChatTicket(@Query(QueryV2) version: String = v2): Observable<JustPost.ResponseJson>

    /**
     * The report body is built by the caller. The post id travels in the path.
     */
    @POST("/api/PostItem/Report/{postItemId}")
    fun reportPost(
        @Path("postItemId") postItemId: Int,
        @Body requestBody: RequestBody,
        @Query(QueryV2) version: String = v2
    ): Observable<JustMessage.ResponseJson>

    @GET("/api/Gift")
    fun getGiftList(@Query(QueryV2) version: String = v2): Observable<GiftData.ResponseJson>

    /**
     * Unlike dislikePost, this sends a body with the POST. dislikePost sends a DELETE on the same
     * path with no body.
     */
    @POST("/api/PostItem/Like/{postItemId}")
    fun likePost(@Path("postItemId") postItemId: Int, @Body body: RequestBody, @Query(QueryV2) version: String = v2): Observable<JustPost.ResponseJson>

    @DELETE("/api/PostItem/Like/{postItemId}")
    fun dislikePost(@Path("postItemId") postItemId: Int, @Query(QueryV2) version: String = v2): Observable<JustPost.ResponseJson>

    /**
     * Video and voice deductions differ only in the path prefix, Facetime or Voice. Both parse
     * into CallResult.ResponseJson.
     */
    @POST("/api/Facetime/Deduct")
    suspend fun deductDiamondVideo(
        @Body requestBody: RequestBody,
        @Query(QueryV2) version: String = v2
    ): CallResult.ResponseJson

    @POST("/api/Voice/Deduct")
    suspend fun deductDiamondVoice(
        @Body requestBody: RequestBody, @Query(QueryV2) version: String = v2
    ): CallResult.ResponseJson

    /**
     * channelId and threadId are Strings placed in the path. Retrofit percent-encodes them by
     * default, so a "/" inside them does not create extra segments.
     */
    @GET("/api/Facetime/Calling/{memberId}/{channelId}/{threadId}")
    suspend fun pushVideoCall(
        @Path("memberId") memberId: Int,
        @Path("channelId") channelId: String,
        @Path("threadId") threadId: String,
        @Query("apnsGateway") apnsGateway: String,
        @Query(QueryV2) version: String = v2
    ):
            JustMessage.ResponseJson

    /**
     * Voice version of pushVideoCall, with the same parameters under the Voice path.
     */
    @GET("/api/Voice/Calling/{memberId}/{channelId}/{threadId}")
    suspend fun pushVoiceCall(
        @Path("memberId") memberId: Int,
        @Path("channelId") channelId: String,
        @Path("threadId") threadId: String,
        @Query("apnsGateway") apnsGateway: String,
        @Query(QueryV2) version: String = v2
    ):
            JustMessage.ResponseJson

    @HTTP(method = "DELETE", path = "/api/Member/Follow", hasBody = true)
    suspend fun cancelFollow(@Body body: RequestBody, @Query(QueryV2) version: String = v2): JustPost.ResponseJson

    @POST("/api/Member/Follow")
    suspend fun startFollow(@Body body: RequestBody, @Query(QueryV2) version: String = v2): JustPost.ResponseJson

    @GET("/api/Member/Firebase/CustomToken")
    suspend fun getFirebaseToken(@Query(QueryV2) version: String = v2): JustPost.ResponseJson

    @GET("/api/System/CountryCode")
    suspend fun getCountryCodeList(@Query(QueryV2) version: String = v2): CountryCodeRequest.Response

    /**
     * The version query parameter is named query because version already holds the app version
     * path segment. device defaults to 2 and is declared first, so callers must pass version by
     * name.
     */
    @GET("/api/System/AppVersion/{device}/{version}")
    suspend fun checkVersion(
        @Path("device") device: Int = 2,
        @Path("version") version: String,
        @Query(QueryV2) query: String = v2
    ): VersionCheck.ResponseJson

    /**
     * Suspend version of getMyIncome that takes Long timestamps.
     */
    @GET("/api/Consume/Income")
    suspend fun queryIncome(
        @Query("startTimestamp") startTimestamp: Long,
        @Query("endTimestamp") endTimestamp: Long,
        @Query(QueryV2) version: String = v2
    ): Income.ResponseJson

    /**
     * Pages through the members who unlocked a clip. The page size is supplied by the caller and
     * has no default.
     */
    @GET("/api/Clip/Unlock/{clipId}/Member")
    suspend fun whoUnlockClip(@Path("clipId") clipId: Int, @Query("page") page: Int, @Query("perPage") perPage:Int, @Query(QueryV2) version: String = v2): ClipResult.UnlocksResponse

    @POST("/api/Clip/Unlock/{clipId}")
    fun unlockClipItem(@Path("clipId")clipId: Int, @Query(QueryV2) version: String = v2): Observable<UnlockClip.ResponseJson>

    /**
     * Category and id form the path. removeFavoriteItem sends DELETE to the same path to undo
     * this.
     */
    @POST("/api/Member/Favorite/{ItemCategory}/{ItemId}")
    fun addFavoriteItem(@Path("ItemCategory")category: Int, @Path("ItemId")id: Int, @Query(QueryV2) version: String = v2): Observable<JustMessage.ResponseJson>

    @DELETE("/api/Member/Favorite/{ItemCategory}/{ItemId}")
    fun removeFavoriteItem(@Path("ItemCategory")category: Int, @Path("ItemId")id: Int, @Query(QueryV2) version: String = v2): Observable<JustMessage.ResponseJson>

}
