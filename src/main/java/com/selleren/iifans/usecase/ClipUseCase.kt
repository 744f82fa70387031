/*
 * Loads clip lists for the category chosen through setCategory, pages through the members who
 * unlocked a clip, and copies relationship flags onto the members shown. getClips branches on
 * clipCategory, so the category must be set first. The Follow and Popular branches return one
 * batch and clear isMoreData, while Person pages by linearDataQuerySize. displayUnlockers launches
 * on the owned coroutineScope and feeds one shared LiveData, using page as its cursor. clear
 * cancels that scope, but member updates started on GlobalScope keep running.
 */
package com.selleren.iifans.usecase

import androidx.lifecycle.MutableLiveData
import com.selleren.iifans.adapters.RecyclerItemInt
import com.selleren.iifans.domain.ClipResult
import com.selleren.iifans.domain.MemberApi
import com.selleren.iifans.domain.updateTag
import com.selleren.iifans.model.source.ClipRepository
import com.selleren.iifans.model.MemberRepository
import com.selleren.iifans.personui.OnUpdateListener
import com.selleren.iifans.setting.ClipCategory
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class ClipUseCase @Inject constructor(
    private val repository: ClipRepository,
    private val memberRepository: MemberRepository
) : BaseCase() {

    /**
     * Page size passed to getMemberClips in the Person branch.
     */
    override val linearDataQuerySize = 20
    var clipCategory: ClipCategory = ClipCategory.NONE
    /**
     * SupervisorJob keeps one failed child launch from cancelling the scope; after clear, new
     * launches here never run.
     */
    val coroutineScope = CoroutineScope(SupervisorJob())
    /**
     * Cursor for unlocker paging only; the Person branch uses its own local page from getPage.
     */
    var page = 1

    suspend fun getClips(refresh: Boolean, listener: OnUpdateListener?): List<RecyclerItemInt> {
        return when (val t = clipCategory) {
            is ClipCategory.Follow -> {
                repository.getFollowsLatestClips(com.selleren.iifans.setting.PermitLevel.ALL).also {
                    // Fire-and-forget, so the returned members get their relationship flags set in
                    // place after getClips has already returned them.
                    GlobalScope.launch { updateMember(it.map { it.member }) }
                    isMoreData = false
                }
            }
            is ClipCategory.Popular -> {
                repository.getPopularClips(7, 30).also {
                    // distinctBy sends each member id once when a member has several popular
                    // clips.
                    GlobalScope.launch { updateMember(it.map { it.member }.distinctBy { it.id }) }
                    isMoreData = false
                }
            }
            is ClipCategory.Person -> {
                val page = getPage(refresh)
                val pageResult = repository.getMemberClips(t.memberId, page, linearDataQuerySize)
                // The clip count is reported only for someone else's profile, not one's own.
                if (!(clipCategory as ClipCategory.Person).isMe) {
                    listener?.onClipCount(pageResult.pageInfo.totalCount)
                }
                // An empty page marks the end, so later calls can see isMoreData false.
                pageResult.result!!.also {
                    if (it.isEmpty()) {
                        isMoreData = false
                    }
                }
            }
            is ClipCategory.NONE -> { emptyList() }
            else -> emptyList()
        }
    }


    /**
     * For each relationship record, every list entry with that id, including duplicates, gets the
     * flags and is stored. An exception at any point stops the rest silently.
     */
    private suspend fun updateMember(it: List<MemberApi.MemberUI>) {
        try {
            val memberRelationship =
                repository.checkRelationship(it.map { it.id })
            memberRelationship.forEach { r ->
                it.filter {
                    it.id == r.memberId
                }.forEach {
                    it.subscribeMeExpiredDate = r.subscribeMeExpiredDate
                    it.subscribeExpiredDate = r.subscribeExpiredDate
                    it.isBlock = r.block
                    it.isFollowing = r.follow
                    it.blockMe = r.blockMe
                    it.followMe = r.followMe
                    memberRepository.insertMemberMost(it)
                }
            }
        } catch (e: Exception) {

        }
    }

    fun setCategory(it: ClipCategory) {
        clipCategory = it
    }


    private val unlockers = MutableLiveData<List<ClipResult.UnlocksResult>>()
    /**
     * Always returns the same LiveData. With refresh, page resets to 1 and the list is replaced.
     * Otherwise page grows and results are appended, so two load-more calls after a refresh post
     * pages 1, 2 and 3 combined.
     */
    fun displayUnlockers(clipId: Int, refresh: Boolean): MutableLiveData<List<ClipResult.UnlocksResult>> {
        coroutineScope.launch {
            if (refresh) {
                page = 1
                fetchUnlockers(clipId, page).also {
                    unlockers.postValue(it)
                }
            } else {
                page++
                fetchUnlockers(clipId, page).also {
                    unlockers.value?.also { ll ->
                        unlockers.postValue(ll + it)
                    }
                }
            }
        }
        return unlockers
    }

    private suspend fun fetchUnlockers(
        clipId: Int,
        page: Int
    ): List<ClipResult.UnlocksResult> {
        val result = repository.whoUnlockClip(clipId, page)
        val memberRelationship = repository.checkRelationship(result.map { it.member.id })
        memberRelationship.forEach { r ->
            result.firstOrNull {
                it.member.id == r.memberId
            }?.also {
                it.member.subscribeMeExpiredDate = r.subscribeMeExpiredDate
                it.member.subscribeExpiredDate = r.subscribeExpiredDate
                it.member.isBlock = r.block
                it.member.isFollowing = r.follow
                it.member.blockMe = r.blockMe
                it.member.followMe = r.followMe
                GlobalScope.launch { memberRepository.insertMemberMost(it.member) }

            }
        }

        // Tags are updated only after the relationship flags have been copied.
        result.forEach {
            updateTag(it.member)
        }

        return result
    }

    fun clear() {
        coroutineScope.cancel()
    }

    suspend fun getClip(clipId: Int): ClipResult.Result {
        return repository.getClip(clipId)
    }

    /**
     * Runs on the IO dispatcher. If the follow ids match the item ids, the input list is returned
     * unchanged; otherwise the follows feed is fetched again. Any exception is logged, and the
     * input list is returned.
     */
    suspend fun updateData(list: List<RecyclerItemInt>): List<RecyclerItemInt> {
        return try {
            withContext(Dispatchers.IO) {
                val followlist = memberRepository.getFollowList()
                if (followListEqual(list, followlist)) {
                    list
                } else {
                    repository.getFollowsLatestClips(com.selleren.iifans.setting.PermitLevel.ALL)
                }
            }
        } catch (e: Exception) {
            Timber.e(e)
            list
        }
    }

    private fun followListEqual(
        list1: List<RecyclerItemInt>,
        list2: List<Int>
    ): Boolean {
        if (list1.size != list2.size) {
            return false
        }
        // The comparison is order-sensitive: items with ids [3,5] against a follow list [5,3] give
        // false, which causes a refetch.
        return list1.zip(list2).all { (o1, o2) -> o1.id == o2 }
    }
}
