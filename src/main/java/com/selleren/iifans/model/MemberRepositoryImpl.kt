/*
 * Serves member, post, gift and purchased-media data to the app by forwarding remote calls to
 * RequestProxy and keeping a local SQLDelight cache of members, gifts and bought items. Most
 * methods pass their arguments straight to the proxy and return either a suspend result or an
 * RxJava Observable. The cache side writes through memberQueries, giftQueries and mediaQueries. It
 * reads back either once or as LiveData that re-emits when those tables change. Actions such as
 * follow, block, alias and self-intro call the server first, then store the new state in the
 * database and, for follow and block, on the passed MemberUI too. The current user's id is read
 * from Storage, and the database handle can be replaced at run time.
 */
package com.selleren.iifans.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.selleren.iifans.MySqldelight
import com.selleren.iifans.adapters.RecyclerItemInt
import com.selleren.iifans.domain.BuyItems
import com.selleren.iifans.domain.BuyItemsUI
import com.selleren.iifans.domain.BuyRecord
import com.selleren.iifans.domain.CallResult
import com.selleren.iifans.domain.ChatResponse.ChatPackageInfo
import com.selleren.iifans.domain.ChatResponse.TicketInfo
import com.selleren.iifans.domain.GiftData
import com.selleren.iifans.domain.Income
import com.selleren.iifans.domain.MemberApi.MemberUI
import com.selleren.iifans.domain.MemberApi.Relation
import com.selleren.iifans.domain.OptionItem
import com.selleren.iifans.domain.Post
import com.selleren.iifans.domain.UseRecord
import com.selleren.iifans.helpers.createJsonRequestBody
import com.selleren.iifans.model.source.MemberRepository
import com.selleren.iifans.model.source.Storage
import com.selleren.iifans.setting.IIAction
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.runtime.coroutines.asFlow
import com.squareup.sqldelight.runtime.coroutines.mapToList
import com.squareup.sqldelight.runtime.coroutines.mapToOne
import io.reactivex.Observable
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import timber.log.Timber

/**
 * Repository behind MemberRepository; db is a var only so that swapDb can replace it, and every
 * query method reads the current db at call time.
 */
class MemberRepositoryImpl @Inject constructor(
    private var db: MySqldelight,
    private val iiRequest: RequestProxy,
    private val sharedPref: Storage
) : MemberRepository {
    /**
     * From here down to deductDiamondVoice the methods only forward their arguments to
     * RequestProxy. None of them touch the database, so paging, parsing and error handling depend
     * entirely on the proxy.
     */
    override suspend fun getRecentPosts(
        page: Int,
        perPage: Int
    ): List<Post.Result> = iiRequest.getRecentPosts(page, perPage)

    override suspend fun getPersonPosts(
        id: Int,
        page: Int,
        perPage: Int
    ): Post.ResponseJson = iiRequest.getPersonPosts(id, page, perPage)

    override suspend fun certainPosts(
        postIds: List<Int>
    ): List<Post.Result> = iiRequest.certainPosts(postIds)

    override suspend fun fetchMemberInfo(id: Int): MemberUI = iiRequest.getMemberInfo(id)

    override fun fetchMemberInfoRX(id: Int): Observable<MemberUI> =
        iiRequest.getMemberInfoRX(id)

    override suspend fun searchMember(memberType: Int, name: String, page: Int): List<MemberUI> =
        iiRequest.searchMember(memberType, name, page)

    override suspend fun searchMemberAll(name: String, page: Int): List<MemberUI> =
        iiRequest.searchMemberAll(name, page)

    override suspend fun searchMemberChat(name: String, page: Int): List<MemberUI> =
        iiRequest.searchMemberChat(name, page)

    override fun myTicketsInfoRX(): Observable<List<ChatPackageInfo>> = iiRequest.myTicketsInfoRX()
    suspend fun myTicketsInfo(): List<ChatPackageInfo> = iiRequest.myTicketsInfo()

    suspend fun getBlockList(pages: Int, perPage: Int): List<MemberUI> =
        iiRequest.getBlockList(pages, perPage)

    suspend fun unblockMemberSuspend(body: RequestBody): Boolean =
        iiRequest.unblockMemberSuspend(body)

    suspend fun blockMemberSuspend(body: RequestBody): Boolean =
        iiRequest.blockMemberSuspend(body)

    fun getBuyRecourd(): Observable<List<BuyRecord.Result>> = iiRequest.getBuyRecord()

    fun getUseRecord(): Observable<List<UseRecord.Result>> =
        iiRequest.getUseRecord()

    fun getMyIncome(startTimestamp: Int, endTimestamp: Int): Observable<Income.Result> =
        iiRequest.getMyIncome(startTimestamp, endTimestamp)

    suspend fun getPurchasedItems(page: Int, perPage: Int): List<BuyItems.Result> =
        iiRequest.getPurchasedItems(page, perPage)

    fun cancelChatTicket(): Observable<String> = iiRequest.cancelChatTicket()

    fun cancelSubscribe(memberId: Int): Observable<String> = iiRequest.unsubscribePerson(memberId)

    suspend fun subscribePersonRecord(memberId: Int) = iiRequest.subscribePersonRecord(memberId)
    suspend fun subscribePeople(pages: Int, perPage: Int) = iiRequest.subscribePeopleRecord(pages, perPage)
    suspend fun mySubscribers(pages: Int, perPage: Int) = iiRequest.mySubscribers(pages, perPage)

    fun getGiftLisNC(): Observable<List<GiftData.Result>> = iiRequest.getGiftLisNC()

    suspend fun startFollow(body: RequestBody): Boolean = iiRequest.startFollow(body)

    suspend fun cancelFollow(body: RequestBody): Boolean = iiRequest.cancelFollow(body)

    suspend fun checkRelationship(memberIds: List<Int>): List<Relation> =
        iiRequest.checkRelationship(memberIds)

    suspend fun pushVideoCall(memberId: Int, channelId: String, threadId: String) =
        iiRequest.pushVideoCall(memberId, channelId, threadId)

    suspend fun pushVoiceCall(memberId: Int, channelId: String, threadId: String) =
        iiRequest.pushVoiceCall(memberId, channelId, threadId)

    /**
     * Uses the same proxy call as sendMessage below; the two differ only by name.
     */
    suspend fun sendCallMessage(body: RequestBody): TicketInfo =
        iiRequest.sendMessage(body)

    suspend fun sendMessage(body: RequestBody): TicketInfo =
        iiRequest.sendMessage(body)

    suspend fun deductDiamondVideo(body: RequestBody): CallResult.Result =
        iiRequest.deductDiamondVideo(body)

    suspend fun deductDiamondVoice(body: RequestBody): CallResult.Result =
        iiRequest.deductDiamondVoice(body)

    /**
     * Upserts a member from a lighter server payload. The update branch leaves follow, block,
     * subscription dates, totals and ticket time as stored, so a fresh fetch does not overwrite
     * relationship flags kept locally.
     */
    override fun insertMemberPart(member: MemberUI) {
        db.memberQueries.transaction {
            // The lookup and the write run in one transaction, so the existence check and the
            // insert or update happen together.
            if(db.memberQueries.findMember(member.id).executeAsOneOrNull() == null){
                insertMember(member)
            } else db.memberQueries.updateMember(
                member.name, member.alias, member.displayName, member.headShotUrl,
                member.selfIntro, member.fansCount, member.point, member.memberType,
                member.locked, member.levelOfConsumption, member.facetimePoint,
                member.voicePoint, member.isVip, member.subscribeMemberPrice,
                member.isHot, member.isPromoted, member.facetimeEnable,
                member.voiceEnable, member.id
            )
        }
    }

    /**
     * Same upsert as insertMemberPart, but the update also writes block, follow, blockMe, followMe
     * and both subscribe expiry dates. totalClip, totalPost and ticketExpiredTime are still left
     * untouched.
     */
    override fun insertMemberMost(member: MemberUI) {
        db.memberQueries.transaction {
            if(db.memberQueries.findMember(member.id).executeAsOneOrNull() == null){
                insertMember(member)
            } else db.memberQueries.updateMemberMost(
                member.name, member.alias, member.displayName, member.headShotUrl,
                member.selfIntro, member.fansCount, member.point, member.memberType,
                member.locked, member.levelOfConsumption, member.facetimePoint,
                member.voicePoint, member.isVip, member.subscribeMemberPrice,
                member.isHot, member.isPromoted, member.facetimeEnable,
                member.voiceEnable,  member.isBlock, member.isFollowing,
                member.blockMe, member.followMe,
                member.subscribeExpiredDate, member.subscribeMeExpiredDate, member.id
            )
        }
    }

    /**
     * Writes every column, including totals and ticket time. Callers run it only after findMember
     * returned no row.
     */
    private fun insertMember(member: MemberUI) {
        db.memberQueries.insertMember(
            member.id, member.name, member.alias, member.displayName, member.headShotUrl,
            member.selfIntro, member.fansCount, member.point, member.memberType,
            member.locked, member.levelOfConsumption, member.facetimePoint,
            member.voicePoint, member.isVip, member.subscribeMemberPrice,
            member.isHot, member.isPromoted, member.facetimeEnable,
            member.voiceEnable, member.isFollowing, member.isBlock,
            member.followMe, member.blockMe, member.totalClip, member.totalPost,
            member.ticketExpiredTime, member.subscribeExpiredDate, member.subscribeMeExpiredDate
        )
    }

    /**
     * Observes one cached member; the flow re-queries and emits a new MemberUI each time the
     * member table changes through these queries.
     */
    fun memberLiveData(memberId: Int): LiveData<MemberUI> =
        dbMemberMapper(memberId)
            .asFlow()
            .mapToOne()
            .asLiveData()

    override fun bindMyPoint(): LiveData<String> {
        return db.memberQueries.findMember(sharedPref.myId) { id, name, alias, displayName,
                                                                   headShotUrl, selfIntro, fansCount, point, memberType,
                                                                   locked, levelOfConsumption, facetimePoint, voicePoint,
                                                                   vip, subscribeMemberPrice, hot, promoted, facetimeEnable,
                                                                   voiceEnable, following, block, followMe, blockMe, totalClip,
                                                                   totalPost, ticketExpiredTime, subscribeExpiredDate,
                                                                   subscribeMeExpiredDate ->
            // From 100000 on, points are shown in thousands with one decimal, e.g. "123.4k"
            if(point>=100000)
                // Worked case: point 123456 gives 1234, split into "123" and "4", so "123.4k";
                // point 100000 gives 1000 and "100.0k"; 99999 stays "99999".
                with((point / 100).toString()){
                substring(0, length - 1) + "." + takeLast(1) + "k"}
            else point.toString()
            }
                .asFlow()
                .mapToOne()
                .asLiveData()
    }

    /**
     * Reads only the cache; returns null when the current user's row has not been stored yet.
     */
    override fun getMe(): MemberUI? = findMember(sharedPref.myId)

    override val myId get() = sharedPref.myId

    override val meLiveData: LiveData<MemberUI> get() = memberLiveData(sharedPref.myId)

    /**
     * Runs the mapped query once and yields null when no row matches.
     */
    override fun findMember(memberId: Int): MemberUI? =
        dbMemberMapper(memberId).executeAsOneOrNull()

    /**
     * Shared row-to-MemberUI mapping used by both the one-shot lookup and the LiveData stream, so
     * the column order here must match the findMember query.
     */
    private fun dbMemberMapper(memberId: Int): Query<MemberUI> =
        db.memberQueries.findMember(memberId) { id, name, alias, displayName,
                                                headShotUrl, selfIntro, fansCount, point, memberType,
                                                locked, levelOfConsumption, facetimePoint, voicePoint,
                                                vip, subscribeMemberPrice, hot, promoted, facetimeEnable,
                                                voiceEnable, following, block, followMe, blockMe, totalClip,
                                                totalPost, ticketExpiredTime, subscribeExpiredDate,
                                                subscribeMeExpiredDate ->
            MemberUI(
                id, name, alias, displayName, headShotUrl, selfIntro, fansCount, point,
                memberType, locked, levelOfConsumption, facetimePoint,
                voicePoint, vip, subscribeMemberPrice, hot, promoted, facetimeEnable,
                voiceEnable, following, block, followMe, blockMe, totalClip,
                totalPost, ticketExpiredTime, subscribeExpiredDate, subscribeMeExpiredDate
            )
        }

    /**
     * The server call comes first; if it throws, the exception propagates and the local intro is
     * not changed.
     */
    override suspend fun updateSelfIntro(intro: String) {
        val obj = JSONObject()
        obj.put("selfIntro", intro)
        val jsonBody = obj.toString().toRequestBody("application/json; charset=utf-8".toMediaType())
        iiRequest.updateSelfIntro(jsonBody)
        db.memberQueries.updateSelfIntro(intro, sharedPref.myId)
    }

    override fun updateHeadPic(
        file: MultipartBody.Part
    ): Observable<String> = iiRequest.updateHeadPic(file)

    /**
     * Only updates the cached row; the upload itself is the Observable overload above.
     */
    override fun updateHeadPic(headPic: String) {
        db.memberQueries.updateHeadPic(headPic, sharedPref.myId)
    }

    override fun updateMyPoints(points: Int) {
        db.memberQueries.updateMyPoints(points, sharedPref.myId)
    }

    /**
     * Refreshes the current user from the server through insertMemberPart. Any failure is only
     * logged, so callers get no signal that the refresh did not happen.
     */
    override suspend fun updateMe() {
        try {
            val myId = sharedPref.myId
            fetchMemberInfo(myId).let(this::insertMemberPart)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    /**
     * The value is written as given, so null is stored as null.
     */
    override fun updateMyTicket(ticketExpiredTime: String?) {
        db.memberQueries.updateTicket(ticketExpiredTime, sharedPref.myId)
    }

    /**
     * Sends one JSON body with memberId and idToken to either the follow or the unfollow endpoint.
     * It turns the outcome into an IIAction instead of throwing.
     */
    override suspend fun toFollow(member: MemberUI, follow: Boolean, token: String): IIAction =
        try {
            val jsonBody = createJsonRequestBody("memberId" to member.id, "idToken" to token)
            val succeed = if (follow) startFollow(jsonBody)
            else cancelFollow(jsonBody)
            Timber.d("response : $succeed, toFollow:$follow")
            // The database and the member object change only when succeed is true; a false answer
            // is reported like an exception.
            if (succeed) {
                // Only the follow column is written to the database; the fan count and block
                // changes below exist only on the passed object.
                updateFollowState(member.id, follow)
                if (follow) {
                    member.isFollowing = true
                    // Following someone clears their block flag on the object, though the stored
                    // block column is not changed here.
                    if (member.isBlock) member.isBlock = false
                    // Fan count is adjusted by one locally, e.g. 10 becomes 11 on follow and 9 on
                    // unfollow, without re-reading it from the server.
                    member.fansCount++
                } else {
                    member.isFollowing = false
                    member.fansCount--
                }
                IIAction.FollowSuccess(member)
            } else IIAction.ErrorMessage("連線失敗，請稍後再試")
        } catch (e: Exception) {
            Timber.e(e)
            IIAction.ErrorMessage("連線失敗，請稍後再試")
        }

    fun updateFollowState(memberId: Int, isFollowing: Boolean) {
        db.memberQueries.updateFollow(isFollowing, memberId)
    }

    fun updateBlockState(memberId: Int, isBlock: Boolean) {
        db.memberQueries.updateBlock(isBlock, memberId)
    }

    /**
     * Sends memberId and alias to the server, then mirrors the alias locally once that call
     * returns without throwing.
     */
    override suspend fun updateAlias(memberId: Int, alias: String) {
        val obj = JSONObject()
        obj.put("memberId", memberId)
        obj.put("alias", alias)
        val jsonBody = obj.toString().toRequestBody("application/json; charset=utf-8".toMediaType())
        iiRequest.updateAlias(jsonBody)
        // An empty alias is stored as null, so a cleared alias reads back the same as one never
        // set.
        db.memberQueries.updateAlias(if (alias.isNotEmpty()) alias else null, memberId)
    }

    /**
     * Reads whatever ids the followList query selects from the cached members.
     */
    override fun getFollowList(): List<Int> = db.memberQueries.followList().executeAsList()

    fun insertGifts(results: List<GiftData.Result>) {
        // Each gift is inserted separately, outside a transaction.
        results.forEach { db.giftQueries.insertGifts(it.id, it.name, it.iconUrl, it.point) }
    }

    /**
     * Converts the numeric gift id to a string for OptionItem.
     */
    fun getGifts(): List<OptionItem> = db.giftQueries.allGifts { id, name, iconUrl, point ->
        OptionItem(id.toString(), iconUrl, name, point)
    }.executeAsList()

    /**
     * Looks a member up by name and returns only the display name, or null when no row matches.
     */
    override fun findDisplayName(name: String): String? =
        db.memberQueries.findDisplayName(name).executeAsOneOrNull()?.displayName

    /**
     * Upserts bought media in one transaction. A non-null isFavorite overrides every item's own
     * favorite flag, and bought is always stored as true.
     */
    override fun insertBuyItems(buyItems: List<BuyItems.Result>, isFavorite: Boolean?) {
        db.mediaQueries.transaction {
            buyItems.forEach {
                if(db.mediaQueries.findItem(it.itemId).executeAsOneOrNull() == null)
                    db.mediaQueries.insertBuyItem(
                        it.itemId, it.member.id, it.itemCategory, it.itemType,
                        it.description, it.imageSourceUrl, it.videoSourceUrl,
                        it.creationDate, isFavorite?: it.favorite, it.point, true
                    )
                else db.mediaQueries.updateBuyItem(
                    it.member.id, it.itemCategory, it.itemType,
                    it.description, it.imageSourceUrl, it.videoSourceUrl,
                    isFavorite?: it.favorite, it.point, true, it.itemId
                )
            }
            // Only logs when the transaction is rolled back; it does not retry.
            afterRollback { Timber.d("Rollback happened") }
        }
    }

    /**
     * The given context is where mapToList runs the query on each change.
     */
    override fun getBuyItems(limit: Int, context: CoroutineContext): LiveData<List<RecyclerItemInt>> =
        db.mediaQueries.getBuyItems(limit.toLong(), ::buyItemsMapper)
            .asFlow()
            .mapToList(context)
            .asLiveData()

    /**
     * Same stream as getBuyItems but over the favorite-items query, using the default context of
     * mapToList.
     */
    fun getFavoriteItems(limit: Int): LiveData<List<RecyclerItemInt>> =
        db.mediaQueries.getFavoriteItems(limit.toLong(), ::buyItemsMapper)
            .asFlow()
            .mapToList()
            .asLiveData()


    fun updateFavoriteState(itemId: Int, isFavorite: Boolean) {
         db.mediaQueries.updateFavoriteState(isFavorite, itemId)
    }

    fun addMyFavorite(category: Int, id: Int): Observable<Boolean> =
        iiRequest.addFavoriteItem(category, id)

    fun removeMyFavorite(category: Int, id: Int): Observable<Boolean> =
        iiRequest.removeFavoriteItem(category, id)

    /**
     * Runs a separate findMember lookup for each row, so an item whose owner is not cached gets a
     * null member.
     */
    private fun buyItemsMapper(
        itemId: Int, memberId: Int, itemCategory: Int, itemType: Int,
        description: String, imageSourceUrl: String, videoSourceUrl: String,
        creationDate: String, favorite: Boolean, point: Int, bought: Boolean
    ) = BuyItemsUI(
        itemId, itemCategory, findMember(memberId), itemType,
        description, imageSourceUrl, videoSourceUrl,
        creationDate, favorite, point, bought
    )

    /**
     * The outer transaction groups every per-member upsert of the list inside it.
     */
    fun insertMembers(list: List<MemberUI>){
        db.memberQueries.transaction {
            list.forEach { insertMemberPart(it) } }
    }

    fun updateTotalPost(memberId: Int, totalPost: Int) {
        db.memberQueries.updateTotalPost(totalPost, memberId)
    }

    override fun updateTotalClip(memberId: Int, totalClip: Int) {
        db.memberQueries.updateTotalClip(totalClip, memberId)
    }

    suspend fun fetchPurchasedItems(pages: Int, perPage: Int): Pair<List<BuyItems.Result>, Boolean> {
        val list = iiRequest.getPurchasedItems(pages, perPage)
        // The flag means "may have more": with perPage 20, 20 results give true and 13 give false.
        // A last page that is exactly full still gives true, and the next fetch comes back empty.
        return list to (list.size == perPage)
    }

    suspend fun fetchFavoriteItems(pages: Int, perPage: Int): Pair<List<BuyItems.Result>, Boolean> {
        val list = iiRequest.getFavoriteItems(pages, perPage)
        Timber.e("isMoreData = ${list.size == perPage}")
        return list to (list.size == perPage)
    }

    /**
     * Queries and flows created before the swap keep using the old database; only calls made
     * afterwards see newDb.
     */
    override fun swapDb(newDb: MySqldelight) {
        db = newDb
    }

    /**
     * Toggles block on the server according to the member's current flag, then mirrors the change
     * locally. Any failure becomes an ErrorMessage.
     */
    override suspend fun toBlockOrNot(member: MemberUI): IIAction =
        try {
            val jsonBody = createJsonRequestBody("memberId" to member.id)
            // A false answer goes to the catch below, so the state is flipped only when the server
            // agreed.
            val succeed = if (member.isBlock) unblockMemberSuspend(jsonBody)
            else blockMemberSuspend(jsonBody)
            if (!succeed) throw IllegalStateException("block change refused")
            // Only the block column is written to the database; the follow and fan-count changes
            // below apply to the object alone.
            updateBlockState(member.id, !member.isBlock)
            member.isBlock = if (member.isBlock) false else true
            // Blocking or unblocking drops an existing follow on the object and lowers its fan
            // count by one.
            if(member.isFollowing) {
                member.isFollowing = false
                member.fansCount--
            }
            IIAction.BlockSuccess(member)
        } catch (e: Exception) {
            Timber.e(e)
            IIAction.ErrorMessage("系統錯誤，請稍後再試")
        }

    /**
     * Wraps method in the proxy's token check; forceRefresh is passed through unchanged.
     */
    suspend fun <T>tokenCheck(forceRefresh: Boolean, method: suspend () ->T) =
        iiRequest.tokenCheck(forceRefresh = forceRefresh){method()}

    /**
     * Lets callers tell whether swapDb has replaced the handle since they last looked.
     */
    override fun dbHashcode() = db.hashCode()

    /**
     * This flag and infoCheck below only read and write Storage, never the database.
     */
    fun haveInfoChecked() = sharedPref.haveInfoChecked()

    fun infoCheck(isCheck: Boolean) {
        sharedPref.infoCheck(isCheck)
    }
}
