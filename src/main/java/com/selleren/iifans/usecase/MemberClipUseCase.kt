/*
 * Loads a member's clips page by page and the members who unlocked a clip, checking each listed
 * member's relationship, applying it and saving that member through MemberRepository. getClips
 * sends a request only when the category is a Person. The first page after construction or a
 * refresh also stores the member's total clip count. displayUnlockers runs on the class's own
 * supervised scope and returns a LiveData that gathers pages as they arrive, and clear cancels
 * that scope.
 */
package com.selleren.iifans.usecase

import androidx.lifecycle.MutableLiveData
import com.selleren.iifans.adapters.RecyclerItemInt
import com.selleren.iifans.domain.ClipResult
import com.selleren.iifans.domain.MemberApi
import com.selleren.iifans.domain.updateTag
import com.selleren.iifans.model.source.ClipRepository
import com.selleren.iifans.model.source.MemberRepository
import com.selleren.iifans.setting.ClipCategory
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class MemberClipUseCase @Inject constructor(
    private val repository: ClipRepository,
    private val memberRepository: MemberRepository
) : BaseCase() {

    var category : ClipCategory = ClipCategory.NONE

    override val linearDataQuerySize: Int = 20

    private val coroutineScope = CoroutineScope(SupervisorJob())

    var page = 1

    private val unlockers = MutableLiveData<List<ClipResult.UnlocksResult>>()

    /**
     * True until the first fetch after construction or a refresh, so the total clip count is
     * written once each time.
     */
    private var isInit = true

    fun setClipCategory(category: ClipCategory) {
        this.category = category
    }

    suspend fun getClips(refresh: Boolean): List<RecyclerItemInt> {
        if (refresh) isInit = true
        val cate = category
        // Any category other than Person returns an empty list and sends no request.
        if (cate !is ClipCategory.Person) return emptyList()
        val clipResponse = repository.getMemberClips(
            id = cate.memberId,
            page = getPage(refresh),
            perPage = linearDataQuerySize
        )
        if (isInit) {
            isInit = false
            memberRepository.updateTotalClip((category as ClipCategory.Person).memberId, clipResponse.pageInfo.totalCount)
        }
        // Relations are checked only for another member's clips, once per distinct member: ten
        // clips by two members lead to one check for two ids.
        if (!(category as ClipCategory.Person).isMe) clipResponse.result!!.let {
            val members = mutableListOf<MemberApi.MemberUI>()
            it.mapTo(members) { member->
                member.member
            }
            val distinctMember = members.distinctBy { member-> member.id }
            updateMember(distinctMember)
            // Point every clip at the shared, relation-updated member instance
            for (res in it) {
                res.member = distinctMember.find { m-> m.id == res.member.id }!!
            }
        }
        clipResponse.result!!.let {
            // A short page ends paging: 13 results against a page size of 20 sets isMoreData to
            // false.
            if (it.size != linearDataQuerySize) isMoreData = false
            return it
        }
    }

    fun displayUnlockers(clipId: Int, refresh: Boolean): MutableLiveData<List<ClipResult.UnlocksResult>> {
        coroutineScope.launch {
            if (refresh) {
                page = 1
                unlockers.postValue(fetchUnlockers(clipId, page))
            } else {
                // Loading more raises the shared page counter before the fetch, so repeated calls
                // ask for pages 2, 3 and so on.
                page = this@MemberClipUseCase.page + 1
                val nextList = fetchUnlockers(clipId, this@MemberClipUseCase.page)
                // The new page is appended to the value already held; if none is held yet,
                // nextList is not posted.
                unlockers.value?.let {
                    unlockers.postValue(it+nextList)
                }
            }
        }
        return unlockers
    }

    /**
     * Applies each returned relation to the first unlocker with that member id and saves that
     * member in a separate coroutine that is not awaited. The tag of every unlocker is then
     * updated.
     */
    private suspend fun fetchUnlockers(clipId: Int, page: Int): List<ClipResult.UnlocksResult>{
        val result = repository.whoUnlockClip(clipId, page)
        val mids = result.map {
            it.member.id
        }
        val relations = repository.checkRelationship(mids)
        relations.forEach { relation ->
            val unlocker = result.firstOrNull { result->
                result.member.id == relation.memberId
            }
            unlocker?.let {
                unlocker.member.updateRelation(relation)
                GlobalScope.launch {
                    memberRepository.insertMemberMost(it.member)
                }
            }
        }
        result.forEach {
            updateTag(it.member)
        }
        return result
    }

    /**
     * Changes the given member objects in place and waits for each save before returning, so
     * getClips sees the updated relations.
     */
    private suspend fun updateMember(members: List<MemberApi.MemberUI>) {
        val mids = members.map {
            it.id
        }
        val relations = repository.checkRelationship(mids)
        relations.forEach { relation ->
            val member = members.firstOrNull { member->
                member.id == relation.memberId
            }
            member?.let {
                member.updateRelation(relation)
                memberRepository.insertMemberMost(member)
            }
        }
    }

    /**
     * Reloads everything paged so far in one request: with pageOnServer at 3 and a page size of
     * 20, it asks for page 1 with 60 items.
     */
    suspend fun refreshAll(): List<RecyclerItemInt> {
        val clips = category
        if (clips !is ClipCategory.Person) return getClips(false)
        val size = pageOnServer * linearDataQuerySize
        val clipResponse = repository.getMemberClips(
            id = clips.memberId,
            page = 1,
            perPage = size
        )
        return clipResponse.result!!
    }


    /**
     * After this the scope stays cancelled, so later displayUnlockers calls start no load.
     */
    fun clear() {
        coroutineScope.cancel()
    }
}
