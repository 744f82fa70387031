/*
 * Loads the discover page's member groups and exposes them to the UI. getHotRecommendGirls sorts
 * each group into the hot or recommended LiveData by its label, then stores every member through
 * MemberRepository. The MyInfo members all delegate to MemberRepository, so this model holds no
 * user data of its own.
 */
package com.selleren.iifans.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selleren.iifans.domain.MemberApi.MemberUI
import com.selleren.iifans.model.delegate.MyInfo
import com.selleren.iifans.model.source.MemberRepository
import com.selleren.iifans.model.source.SubRepository
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.launch
import timber.log.Timber

class DiscoverViewModel(
    private val repository: SubRepository,
    private val memberRepository: MemberRepository
) : ViewModel(), MyInfo {

    private val compositeDisposables = CompositeDisposable()

    private val _hotList = MutableLiveData<List<MemberUI>>()
    private val _recommendList = MutableLiveData<List<MemberUI>>()

    /**
     * Exposes the private backing field directly as the same MutableLiveData instance.
     */
    val hotList: MutableLiveData<List<MemberUI>>
        get() = _hotList

    val recommendList: MutableLiveData<List<MemberUI>>
        get() = _recommendList

    fun getHotRecommendGirls() {
        viewModelScope.launch {
            try {
                val result = repository.getHotRecommendGirls()
                // Each group whose label contains 熱門 posts its members. If two groups match, the
                // later post replaces the earlier one.
                result.filter { it.label.contains("熱門") }.forEach {
                    _hotList.postValue(it.members)
                }
                result.filter { it.label.contains("推薦") }.forEach {
                    _recommendList.postValue(it.members)
                }
                // All members of every group are saved, whether or not their label matched either
                // filter.
                result.forEach { hr ->
                    hr.members.forEach {
                        memberRepository.insertMemberPart(it)
                    }
                }
            } catch (e: Exception) {
                // On failure the error is only logged, and both lists keep their previous values.
                Timber.e(e)
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        compositeDisposables.clear()
    }

    override fun bindMyPoint(): LiveData<String> = memberRepository.bindMyPoint()

    override fun getMe(): MemberUI? = memberRepository.getMe()

    override val meLiveData: LiveData<MemberUI> get() = memberRepository.meLiveData
    override val myId get() = memberRepository.myId


    override suspend fun updateMe() {
        memberRepository.updateMe()
    }

    override fun updateMyPoints(points: Int) {
        memberRepository.updateMyPoints(points)
    }
}
