/*
 * Gives callers one entry point to the server API (through the injected IIRequestProxy) and to a
 * local SQLDelight cache of members and gifts. Nearly every network method passes its arguments
 * straight to the proxy and returns either a suspend result or an RxJava Observable, matching the
 * proxy method it calls. The member cache is written by helpers that try an insert and switch to
 * an update by id when the insert hits a constraint. It is read back through one shared row
 * mapper, either once or as LiveData that follows the table. The database handle is only fetched
 * on the first local read or write, so methods that only call the network never open it.
 */
package com.selleren.iifans.model

import android.database.sqlite.SQLiteConstraintException

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData

import com.selleren.iifans.MySqldelight
import com.selleren.iifans.domain.BuyItems
import com.selleren.iifans.domain.BuyRecord
import com.selleren.iifans.domain.CallResult
import com.selleren.iifans.domain.ChatResponse
import com.selleren.iifans.domain.CountryCodeRequest
import com.selleren.iifans.domain.GiftData
import com.selleren.iifans.domain.HotRecommendGirls
import com.selleren.iifans.domain.Income
import com.selleren.iifans.domain.JustMessage
import com.selleren.iifans.domain.JustPost
import com.selleren.iifans.domain.MemberApi
import com.selleren.iifans.domain.OptionItem
import com.selleren.iifans.domain.Post
import com.selleren.iifans.domain.UseRecord
import com.selleren.iifans.domain.VersionCheck
import com.selleren.iifans.setting.SettingApplication
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.runtime.coroutines.asFlow
import com.squareup.sqldelight.runtime.coroutines.mapToOne

import io.reactivex.Observable

import javax.inject.Inject

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONObject

import timber.log.Timber

/**
 * Built by the injection framework; its only other state is the lazily fetched database handle.
 */
class MemberRepository @Inject constructor(
    private val iiRequest: IIRequestProxy) {

    /**
     * Resolved once from the application object on first access and reused by every later cache
     * call; Kotlin's default lazy is synchronized, so concurrent first calls still get one
     * instance.
     */
    private val db: MySqldelight by lazy { SettingApplication.the().db() }

    suspend fun login(jsonBody: RequestBody): MemberApi.ResultLogin {
        return iiRequest.login(jsonBody)
    }

    suspend fun getRecentPosts(page: Int, perPage: Int): List<Post.Result> {
        return iiRequest.getRecentPosts(page, perPage)
    }

    suspend fun getPersonPosts(id: Int, page: Int, perPage: Int): Post.ResponseJson {
        return iiRequest.getPersonPosts(id, page, perPage)
    }

    suspend fun certainPosts(postIds: List<Int>): List<Post.Result> {
        return iiRequest.certainPosts(postIds)
    }

    suspend fun fetchMemberInfo(id: Int): MemberApi.MemberUI {
        return iiRequest.getMemberInfo(id)
    }

    fun fetchMemberInfoRX(id: Int): Observable<MemberApi.MemberUI> {
        return iiRequest.getMemberInfoRX(id)
    }

    suspend fun searchMember(memberType: Int, name: String, page: Int): List<MemberApi.MemberUI> {
        return iiRequest.searchMember(memberType, name, page)
    }

    suspend fun searchMemberAll(name: String, page: Int): List<MemberApi.MemberUI> {
        return iiRequest.searchMemberAll(name, page)
    }

    suspend fun searchMemberChat(name: String, page: Int): List<MemberApi.MemberUI> {
        return iiRequest.searchMemberChat(name, page)
    }

    suspend fun getHotRecommendGirls(): List<HotRecommendGirls.Result> {
        return iiRequest.getHotRecommendGirls()
    }

    suspend fun updateSelfIntro(json: JSONObject): Boolean {
        // Serializes the whole JSONObject and wraps it as a UTF-8 JSON body; the Boolean returned
        // is whatever the proxy reports for the request.
        val bodyRequest = json.toString().toRequestBody("application/json; charset=utf-8".toMediaType())
        return iiRequest.updateSelfIntro(bodyRequest)
    }

    /**
     * Sends the alias to the server only; the updateAlias(memberId, alias) overload further down
     * changes the cached row and makes no network call.
     */
    suspend fun updateAlias(json: JSONObject): Boolean {
        val bodyRequest = json.toString().toRequestBody("application/json; charset=utf-8".toMediaType())
        return iiRequest.updateAlias(bodyRequest)
    }

    fun updateHeadPic(file: MultipartBody.Part): Observable<String> {
        return iiRequest.updateHeadPic(file)
    }

    fun myTicketsInfoRX(): Observable<List<ChatResponse.ChatPackageInfo>> {
        return iiRequest.myTicketsInfoRX()
    }

    suspend fun myTicketsInfo(): List<ChatResponse.ChatPackageInfo> {
        return iiRequest.myTicketsInfo()
    }

    suspend fun getBlockList(page: Int, perPage: Int): List<MemberApi.MemberUI> {
        return iiRequest.getBlockList(page, perPage)
    }

    suspend fun unblockMemberSuspend(requestBody: RequestBody): Boolean {
        return iiRequest.unblockMemberSuspend(requestBody)
    }

    suspend fun blockMemberSuspend(requestBody: RequestBody): Boolean {
        return iiRequest.blockMemberSuspend(requestBody)
    }

    fun getBuyRecourd(): Observable<List<BuyRecord.Result>> {
        return iiRequest.getBuyRecord()
    }

    fun getUseRecord(): Observable<List<UseRecord.Result>> {
        return iiRequest.getUseRecord()
    }

    fun getMyIncome(startTimestamp: Int, endTimestamp: Int): Observable<Income.Result> {
        return iiRequest.getMyIncome(startTimestamp, endTimestamp)
    }

    suspend fun getFavoriteItems(page: Int, perPage: Int): List<BuyItems.Result> {
        return iiRequest.getFavoriteItems(page, perPage)
    }

    suspend fun getPurchasedItems(page: Int, perPage: Int): List<BuyItems.Result> {
        return iiRequest.getPurchasedItems(page, perPage)
    }

    suspend fun getCountryCodeList(): List<CountryCodeRequest.CountryCode> {
        return iiRequest.getCountryCodeList()
    }

    fun getBuyDiamondUrl(): Observable<String> {
        return iiRequest.getBuyDiamondURL()
    }

    fun getChatTicketUrl(packageId: Int): Observable<String> {
        return iiRequest.getChatTicketUrl(packageId)
    }

    fun getSubscribeUrl(memberId: Int): Observable<String> {
        return iiRequest.subscribePerson(memberId)
    }

    fun cancelChatTicket(): Observable<String> {
        return iiRequest.cancelChatTicket()
    }

    fun cancelSubscribe(memberId: Int): Observable<String> {
        return iiRequest.unsubscribePerson(memberId)
    }

    suspend fun subscribePersonRecord(memberId: Int): ChatResponse.SubscribeInfo {
        return iiRequest.subscribePersonRecord(memberId)
    }

    suspend fun subscribePeople(page: Int, perPage: Int): List<ChatResponse.SubscribeInfo> {
        return iiRequest.subscribePeopleRecord(page, perPage)
    }

    suspend fun mySubscribers(page: Int, perPage: Int): List<ChatResponse.SubscribeInfo> {
        return iiRequest.mySubscribers(page, perPage)
    }

    fun logout(): Observable<JustMessage.ResponseJson> {
        return iiRequest.logout()
    }

    fun getGiftList(): Observable<List<GiftData.Result>> {
        return iiRequest.getGiftList()
    }

    /**
     * The proxy takes the resource part before the lock flag, so the arguments are reordered here,
     * not passed in the caller's order.
     */
    fun uploadPost(description: String, lock: Boolean, resources: MultipartBody.Part): Observable<JustMessage.ResponseJson> {
        return iiRequest.uploadPost(description, resources, lock)
    }

    fun uploadVideoPost(
        itemType: RequestBody,
        description: RequestBody,
        lock: Boolean,
        videoSource: MultipartBody.Part,
        imageSource: MultipartBody.Part
    ): Observable<JustMessage.ResponseJson> {
        // As in uploadPost, lock moves to the last position for the proxy call while both media
        // parts keep their relative order.
        return iiRequest.uploadVideoPost(itemType, description, videoSource, imageSource, lock)
    }

    suspend fun uploadClip(
        description: RequestBody,
        point: RequestBody,
        videoSource: MultipartBody.Part
    ): JustMessage.ResponseJson {

        return iiRequest.uploadClip(description, point, videoSource)
    }

    suspend fun startFollow(body: RequestBody): Boolean {
        return iiRequest.startFollow(body)
    }

    suspend fun cancelFollow(body: RequestBody): Boolean {
        return iiRequest.cancelFollow(body)
    }

    suspend fun checkRelationship(array: List<Int>): List<MemberApi.Relation> {
        return iiRequest.checkRelationship(array)
    }

    fun iDisLike(itemId: Int): Observable<JustPost.ResponseJson> {
        return iiRequest.dislikePost(itemId)
    }

    fun iLike(itemId: Int, body: RequestBody): Observable<JustPost.ResponseJson> {
        return iiRequest.likePost(itemId, body)
    }

    suspend fun pushVideoCall(memberId: Int, channelId: String, threadId: String): JustMessage.ResponseJson {
        return iiRequest.pushVideoCall(memberId, channelId, threadId)
    }

    suspend fun pushVoiceCall(memberId: Int, channelId: String, threadId: String): JustMessage.ResponseJson {
        return iiRequest.pushVoiceCall(memberId, channelId, threadId)
    }

    /**
     * Forwards to the same proxy sendMessage as sendMessage below, so the two methods behave
     * identically.
     */
    suspend fun sendCallMessage(requestBody: RequestBody): ChatResponse.TicketInfo {
        return iiRequest.sendMessage(requestBody)
    }

    suspend fun sendMessage(requestBody: RequestBody): ChatResponse.TicketInfo {
        return iiRequest.sendMessage(requestBody)
    }

    suspend fun deductDiamondVideo(requestBody: RequestBody): CallResult.Result {
        return iiRequest.deductDiamondVideo(requestBody)
    }

    suspend fun deductDiamondVoice(requestBody: RequestBody): CallResult.Result {
        return iiRequest.deductDiamondVoice(requestBody)
    }

    suspend fun checkVersion(version: String): VersionCheck.Result? {
        return iiRequest.checkVersion(version)
    }

    /**
     * Writes a full row on first sight of a member; if the insert throws
     * SQLiteConstraintException, it updates the existing row by id with profile and pricing fields
     * only. The follow and block flags, totalClip, totalPost, ticketExpiredTime and both subscribe
     * dates keep their stored values in that case. Any other exception propagates.
     */
    fun insertMemberPart(member: MemberApi.MemberUI) {

        try {
            insertMember(member)
        } catch (e: SQLiteConstraintException) {
            // Arguments are positional and must follow the parameter order of the updateMember
            // statement, with id last as the row key.
            db.memberQueries.updateMember(
                member.name,
                member.alias,
                member.displayName,
                member.headShotUrl,
                member.selfIntro,
                member.fansCount,
                member.point,
                member.memberType,
                member.locked,
                member.levelOfConsumption,
                member.facetimePoint,
                member.voicePoint,
                member.isVip,
                member.subscribeMemberPrice,
                member.isHot,
                member.isPromoted,
                member.facetimeEnable,
                member.voiceEnable,
                member.id
            )
        }
    }

    /**
     * Same insert-then-update fallback as insertMemberPart, but the update also overwrites the
     * four relationship flags and both subscribe dates. Only totalClip, totalPost and
     * ticketExpiredTime stay untouched on an existing row.
     */
    fun insertMemberMost(member: MemberApi.MemberUI) {

        Timber.d("insertMemberMost called")
        try {
            insertMember(member)
        } catch (e: SQLiteConstraintException) {
            // Positional order here differs from insertMember: isBlock comes before isFollowing
            // and blockMe before followMe, to match updateMemberMost's parameters. Swapping them
            // would silently store one flag in the other's column.
            db.memberQueries.updateMemberMost(
                member.name,
                member.alias,
                member.displayName,
                member.headShotUrl,
                member.selfIntro,
                member.fansCount,
                member.point,
                member.memberType,
                member.locked,
                member.levelOfConsumption,
                member.facetimePoint,
                member.voicePoint,
                member.isVip,
                member.subscribeMemberPrice,
                member.isHot,
                member.isPromoted,
                member.facetimeEnable,
                member.voiceEnable,
                member.isBlock,
                member.isFollowing,
                member.blockMe,
                member.followMe,
                member.subscribeExpiredDate,
                member.subscribeMeExpiredDate,
                member.id
            )
        }
    }

    /**
     * Passes all 28 values in the column order of the insertMember statement. It is private
     * because callers go through the two public wrappers, which deal with a row that already
     * exists.
     */
    private fun insertMember(member: MemberApi.MemberUI) {

        db.memberQueries.insertMember(
            member.id,
            member.name,
            member.alias,
            member.displayName,
            member.headShotUrl,
            member.selfIntro,
            member.fansCount,
            member.point,
            member.memberType,
            member.locked,
            member.levelOfConsumption,
            member.facetimePoint,
            member.voicePoint,
            member.isVip,
            member.subscribeMemberPrice,
            member.isHot,
            member.isPromoted,
            member.facetimeEnable,
            member.voiceEnable,
            member.isFollowing,
            member.isBlock,
            member.followMe,
            member.blockMe,
            member.totalClip,
            member.totalPost,
            member.ticketExpiredTime,
            member.subscribeExpiredDate,
            member.subscribeMeExpiredDate
        )
    }

    /**
     * asFlow re-runs the query whenever the table is notified of a change. mapToOne expects
     * exactly one row on each run, so observe only ids that were already inserted. findMember is
     * the variant that tolerates a missing row.
     */
    fun memberLiveData(memberId: Int): LiveData<MemberApi.MemberUI> =
        dbMemberMapper(memberId).asFlow().mapToOne().asLiveData()

    fun findMember(memberId: Int): MemberApi.MemberUI? {
        // Returns null when no row matches memberId, instead of throwing.
        return dbMemberMapper(memberId).executeAsOneOrNull()
    }

    /**
     * Shared by memberLiveData and findMember. The lambda receives the columns in select order and
     * rebuilds MemberUI in the same positional order that insertMember writes. A new column must
     * therefore be added to the insert, this lambda and the MemberUI constructor together.
     */
    private fun dbMemberMapper(memberId: Int) : Query<MemberApi.MemberUI> {

        return db.memberQueries.findMember(memberId) { id: Int, name: String?, alias: String?,
                                                       displayName: String?, headShotUrl: String?, selfIntro: String?,
                                                       fansCount: Int, point: Int, memberType: Int,
                                                       locked: Boolean, levelOfConsumption: Int, facetimePoint: Int,
                                                       voicePoint: Int, isVip: Boolean, subscribeMemberPrice: Int,
                                                       isHot: Boolean, isPromoted: Boolean, facetimeEnable: Boolean,
                                                       voiceEnable: Boolean, isFollowing: Boolean, isBlock: Boolean,
                                                       followMe: Boolean, blockMe: Boolean, totalClip: Int,
                                                       totalPost: Int, ticketExpiredTime: String?, subscribeExpiredDate: String?,
                                                       subscribeMeExpiredDate: String? ->
            MemberApi.MemberUI(
                id,
                name,
                alias,
                displayName,
                headShotUrl,
                selfIntro,
                fansCount,
                point,
                memberType,
                locked,
                levelOfConsumption,
                facetimePoint,
                voicePoint,
                isVip,
                subscribeMemberPrice,
                isHot,
                isPromoted,
                facetimeEnable,
                voiceEnable,
                isFollowing,
                isBlock,
                followMe,
                blockMe,
                totalClip,
                totalPost,
                ticketExpiredTime,
                subscribeExpiredDate,
                subscribeMeExpiredDate
            )
        }
    }

    /**
     * This setter and the ones below change only the cached copy keyed by the given id and never
     * call the proxy; reaching the server is the job of the network methods above.
     */
    fun insertSelfIntro(myId: Int, intro: String) {
        db.memberQueries.updateSelfIntro(intro, myId)
    }

    fun insertHeadPic(myId: Int, headPic: String) {
        db.memberQueries.updateHeadPic(headPic, myId)
    }

    fun insertMyPoints(myId: Int, points: Int) {
        db.memberQueries.updateMyPoints(points, myId)
    }

    /**
     * A null ticketExpiredTime is passed through unchanged, so it can clear the stored value as
     * well as set it.
     */
    fun insertMyTicket(myId: Int, ticketExpiredTime: String?) {
        db.memberQueries.updateTicket(ticketExpiredTime, myId)
    }

    fun updateFollowState(memberId: Int, isFollowing: Boolean) {
        db.memberQueries.updateFollow(isFollowing, memberId)
    }

    fun updateBlockState(memberId: Int, isBlock: Boolean) {
        db.memberQueries.updateBlock(isBlock, memberId)
    }

    /**
     * Local counterpart of updateAlias(json); a null alias is stored as given.
     */
    fun updateAlias(memberId: Int, alias: String?) {
        db.memberQueries.updateAlias(alias, memberId)
    }

    fun getFollowList(): List<Int> {
        // The query already yields bare ids, so no mapping step is needed.
        return db.memberQueries.followList().executeAsList()
    }

    /**
     * Runs one insert per gift with no enclosing transaction: if one insert throws, the gifts
     * before it remain stored. An empty list writes nothing.
     */
    fun insertGifts(gifts: List<GiftData.Result>) {

        gifts.forEach {
            db.giftQueries.insertGifts(it.id, it.name, it.iconUrl, it.point)
        }
    }

    fun getGifts(): List<OptionItem> {

        // Turns each gift row into an OptionItem, converting the numeric id to a String. The list
        // keeps the row order that allGifts returns.
        return db.giftQueries.allGifts { id, name, icon_url, point ->
            OptionItem(id.toString(), icon_url, name, point)
        }.executeAsList()
    }

    fun findDisplayName(name: String): String? {

        // Null both when no member has this name and when the matching row's displayName is null;
        // callers cannot tell these cases apart.
        return db.memberQueries.findDisplayName(name).executeAsOneOrNull()?.displayName
    }
}
