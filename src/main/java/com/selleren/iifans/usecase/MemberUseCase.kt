/*
 * Loads pages of recent posts and keeps each post's member in step with its follow relation. get
 * fetches a page, checks relations once per distinct member, applies each match to the member
 * objects in place and saves them on this class's own scope, which cancel ends. Diamond, profile
 * and relation calls are delegated straight to the two repositories.
 */
package com.selleren.iifans.usecase

import androidx.lifecycle.LiveData
import com.selleren.iifans.adapters.RecyclerItemInt
import com.selleren.iifans.domain.MemberApi
import com.selleren.iifans.domain.Post
import com.selleren.iifans.model.MemberRepositoryImpl
import com.selleren.iifans.model.delegate.BuyDiamond
import com.selleren.iifans.model.delegate.ManageRelation
import com.selleren.iifans.model.delegate.MyInfo
import com.selleren.iifans.model.source.SubRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import javax.inject.Inject

class MemberUseCase @Inject constructor(
    private val repository: MemberRepositoryImpl, private val subRepository: SubRepository
) : BaseCase(), BuyDiamond by subRepository, MyInfo by repository,
    ManageRelation by repository {

    /**
     * One failed background save does not cancel the scope or the other saves.
     */
    private val job = SupervisorJob()
    private val scope = CoroutineScope(job)

    /**
     * Example: posts by members 5, 5 and 8 give one relation check for ids 5 and 8, and both posts
     * by member 5 get the same relation.
     */
    suspend fun get(refresh: Boolean): List<RecyclerItemInt> {
        isAccessingServer = true

        val output =
            repository.getRecentPosts(getPage(refresh), linearDataQuerySize)

        if (output.isEmpty()) {
            isMoreData = false
            isAccessingServer = false
            return output
        }

        val list = output.distinctBy { it.member.id }
        val memberList = list.map { it.member }
        if (memberList.isEmpty()) {
            isAccessingServer = false
            return output
        }

        val output2 = repository.checkRelationship(memberList.map { it.id })
        // updateRelation changes the member held by each post, so the returned list needs no
        // rebuilding.
        output.onEach { postUI ->
            output2.firstOrNull { relation ->
                postUI.member.id == relation.memberId
            }?.let { followInfo ->
                postUI.member.updateRelation(followInfo)
                storeMember(postUI.member)
            }
        }

        isAccessingServer = false
        return output
    }

    fun deleteRelatedPost(
        dataStorage: List<RecyclerItemInt>, memberId: Int
    ): List<RecyclerItemInt> {
        // Items that are not Post.Result are dropped too, along with the given member's posts.
        return dataStorage.filter { it is Post.Result && it.member.id != memberId }
    }

    fun updateItem(
        dataStorage: List<RecyclerItemInt>, item: Post.Result
    ): List<RecyclerItemInt> {
        // Items 1, 2, 3 with a new item of id 2 give 1, the new item, 3.
        return dataStorage.map {
            if (it.id == item.id) {
                item
            } else {
                it
            }
        }
    }

    /**
     * Looks up the member locally or fetches it, then refreshes its relation (follow or not) and stores it
     */
    suspend fun updateMember(memberId: Int): MemberApi.MemberUI {
        val memberUI = repository.findMember(memberId) ?: repository.fetchMemberInfo(memberId)
        val output2 = repository.checkRelationship(listOf(memberId))
        // With no relation returned, the member is returned without being saved.
        if (output2.isNotEmpty()) {
            memberUI.updateRelation(output2.first())
            storeMember(memberUI)
        }
        return memberUI
    }

    private fun storeMember(memberUI: MemberApi.MemberUI) {
        scope.launch {
            repository.insertMemberMost(memberUI)
        }
    }

    fun cancel() {
        // After this, later storeMember calls start no save.
        scope.cancel()
    }

    fun memberLiveData(memberId: Int) = repository.memberLiveData(memberId)

    fun haveInfoChecked() = repository.haveInfoChecked()

    fun infoCheck(isCheck: Boolean) = repository.infoCheck(isCheck)

    override fun bindMyPoint(): LiveData<String> = repository.bindMyPoint()
}
