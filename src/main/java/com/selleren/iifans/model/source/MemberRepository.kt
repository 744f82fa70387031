/*
 * Extends MyInfo and ManageRelation with member lookups, local database caching, profile edits,
 * post queries, buy items, searches and ticket info. Members are exposed in three styles,
 * suspending calls, RxJava Observables or LiveData, so callers must pick the matching one. The
 * local MySqldelight database can be replaced at runtime through swapDb.
 */
package com.selleren.iifans.model.source

import androidx.lifecycle.LiveData
import com.selleren.iifans.MySqldelight
import com.selleren.iifans.adapters.RecyclerItemInt
import com.selleren.iifans.domain.BuyItems
import com.selleren.iifans.domain.ChatResponse
import com.selleren.iifans.domain.MemberApi
import com.selleren.iifans.domain.Post
import com.selleren.iifans.model.delegate.ManageRelation
import com.selleren.iifans.model.delegate.MyInfo
import io.reactivex.Observable
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import okhttp3.MultipartBody
import org.json.JSONException

interface MemberRepository : MyInfo, ManageRelation {

    /**
     * Re-declared from MyInfo without change, so implementers satisfy both interfaces with one
     * member.
     */
    override val meLiveData: LiveData<MemberApi.MemberUI>

    override val myId: Int

    override fun getMe(): MemberApi.MemberUI?

    suspend fun fetchMemberInfo(id: Int): MemberApi.MemberUI

    /**
     * Same lookup as fetchMemberInfo, but as an Observable for RxJava callers.
     */
    fun fetchMemberInfoRX(id: Int): Observable<MemberApi.MemberUI>

    /**
     * Not suspending and nullable, so a null result means the member is not found in the lookup.
     */
    fun findMember(memberId: Int): MemberApi.MemberUI?

    fun insertMemberMost(member: MemberApi.MemberUI)

    fun insertMemberPart(member: MemberApi.MemberUI)

    /**
     * Swaps the database instance that later reads and writes use; dbHashcode gives callers a
     * value to compare across swaps.
     */
    fun swapDb(newDb: MySqldelight)

    @Throws(JSONException::class)
    suspend fun updateAlias(memberId: Int, alias: String)

    fun findDisplayName(name: String): String?

    @Throws(JSONException::class)
    suspend fun updateSelfIntro(intro: String)

    fun updateHeadPic(file: MultipartBody.Part): Observable<String>

    fun getFollowList(): List<Int>

    fun dbHashcode(): Int

    suspend fun getPersonPosts(id: Int, page: Int, perPage: Int): Post.ResponseJson

    suspend fun certainPosts(postIds: List<Int>): List<Post.Result>

    suspend fun getRecentPosts(page: Int, perPage: Int): List<Post.Result>

    /**
     * Work runs on Dispatchers.Default unless another CoroutineContext is passed, and results are
     * delivered as LiveData.
     */
    fun getBuyItems(
        limit: Int,
        context: CoroutineContext = Dispatchers.Default
    ): LiveData<List<RecyclerItemInt>>

    /**
     * Three search variants: by member type, across all members, and for chat; each is paged by an
     * integer page.
     */
    suspend fun searchMember(memberType: Int, name: String, page: Int): List<MemberApi.MemberUI>

    suspend fun searchMemberAll(name: String, page: Int): List<MemberApi.MemberUI>

    suspend fun searchMemberChat(name: String, page: Int): List<MemberApi.MemberUI>

    fun myTicketsInfoRX(): Observable<List<ChatResponse.ChatPackageInfo>>

    fun updateTotalClip(memberId: Int, totalClip: Int)

    /**
     * isFavorite defaults to null, so callers can omit the flag entirely.
     */
    fun insertBuyItems(items: List<BuyItems.Result>, isFavorite: Boolean? = null)

    fun updateHeadPic(headPic: String)

    /**
     * Nullable input lets callers pass no expiry time.
     */
    fun updateMyTicket(ticketExpiredTime: String?)

}
