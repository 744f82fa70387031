/*
 * Loads pages of one member's posts for a grid. setPerson must be called before get or any person
 * accessor, because person is lateinit. get fetches a page and records the total post count once
 * per refresh cycle. When viewing someone else, get also attaches that person to each post.
 * Inherited paging flags mark a request in progress and stop paging when a page comes back empty.
 */
package com.selleren.iifans.usecase

import androidx.lifecycle.LiveData

import com.selleren.iifans.domain.MemberApi
import com.selleren.iifans.domain.Post
import com.selleren.iifans.model.MemberRepositoryImpl
import com.selleren.iifans.model.delegate.BuyDiamond
import com.selleren.iifans.model.delegate.ManageRelation
import com.selleren.iifans.model.delegate.MyInfo
import com.selleren.iifans.model.source.SubRepository

import javax.inject.Inject

class UserPostsUseCase @Inject constructor(
    val repository: MemberRepositoryImpl,
    private val subRepository: SubRepository
) : BaseCase(), MyInfo by repository, BuyDiamond by subRepository,
    ManageRelation by repository {

    private lateinit var person: MemberApi.MemberUI
    private var notMyself: Boolean = false
    /**
     * Starts true, so the first get records the total count even without a refresh.
     */
    private var isInit: Boolean = true

    suspend fun get(refresh: Boolean): List<Post.Result> {
        isAccessingServer = true
        if (refresh) {
            isInit = true
        }
        val json: Post.ResponseJson = repository.getPersonPosts(
            person.id,
            getPage(refresh),
            gridDataQuerySize
        )
        // The total count is written only on the first load and after each refresh.
        if (isInit) {
            isInit = false
            repository.updateTotalPost(person.id, json.pageInfo.totalCount)
        }
        // A null result in the response throws here.
        val list: List<Post.Result> = json.result!!.map {
            // Posts of someone else get the viewed person as their member; own posts keep the
            // member returned by the server.
            if (notMyself)
                it.member = person
            it
        }
        isAccessingServer = false

        if (list.isEmpty()) {
            isMoreData = false
        }
        return list
    }

    fun setPerson(person: MemberApi.MemberUI, notMyself: Boolean) {
        this.person = person
        this.notMyself = notMyself
    }

    fun isNotMySelf(): Boolean {
        return notMyself
    }

    fun getPersonId(): Int {
        return person.id
    }

    /**
     * Fetches the given posts by id, independent of the paging state.
     */
    suspend fun updatePosts(subscribePosts: List<Int>): List<Post.Result>{
        return repository.certainPosts(subscribePosts)
    }

    fun getPersonName(): String{
        return person.displayName ?: ""
    }

    fun memberData(id: Int): LiveData<MemberApi.MemberUI> {
        return repository.memberLiveData(id)
    }
}
