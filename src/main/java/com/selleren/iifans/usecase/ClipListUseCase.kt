/*
 * Loads clip lists for the selected category and refreshes each clip member's relationship data
 * before returning them. The category, set through setClipCategory or directly, picks the branch
 * in getClips: the follow categories request the latest followed clips at a permit level, and
 * Popular requests popular clips. Every branch that loads clips clears isMoreData, so paging stops
 * after one load. refreshAll reloads a Person category in one request, and updateData reloads
 * followed clips only when the follow list has changed.
 */
package com.selleren.iifans.usecase

import com.selleren.iifans.adapters.RecyclerItemInt
import com.selleren.iifans.domain.MemberApi
import com.selleren.iifans.model.source.ClipRepository
import com.selleren.iifans.model.source.MemberRepository
import com.selleren.iifans.setting.ClipCategory
import com.selleren.iifans.setting.PermitLevel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext
import timber.log.Timber

class ClipListUseCase @Inject constructor(private val repository: ClipRepository,
										  private val memberRepository: MemberRepository):
	BaseCase() {
	var category: ClipCategory =
		ClipCategory.NONE

	override val linearDataQuerySize: Int
		get() = 20

	private val coroutineScope =
		CoroutineScope(SupervisorJob())

	var page = 1

	val myMemberId: Int = memberRepository.myId

	suspend fun getClips(refresh: Boolean): List<RecyclerItemInt> {

		// The category is copied to a local value so the is-checks smart cast it. Any other
		// category, including NONE, returns an empty list and leaves isMoreData as it was.
		return when (val category = this.category) {
			is ClipCategory.FollowWSubscribe -> {
				val clipsResult =
					repository.getFollowsLatestClips(PermitLevel.ALL)

				this.updateMember(clipsResult.map { clip -> clip.member })
				isMoreData = false
				clipsResult
			}
			is ClipCategory.Follow -> {
				val clipsResult =
					repository.getFollowsLatestClips(PermitLevel.FOLLOW)

				this.updateMember(clipsResult.map { clip -> clip.member })
				isMoreData = false
				clipsResult
			}
			is ClipCategory.Subscribe -> {
				val clipsResult =
					repository.getFollowsLatestClips(PermitLevel.SUBSCRIBE)

				this.updateMember(clipsResult.map { clip -> clip.member })
				isMoreData = false
				clipsResult
			}
			is ClipCategory.Popular -> {
				val clipsResult = repository.getPopularClips(7, 100)

				val members = clipsResult
					.map { clip -> clip.member }
					.distinctBy { member -> member.id }

				updateMember(members)

				// Each clip's member is replaced with the deduplicated instance that was updated
				// above, so clips by the same member share one object. The lookup always finds a
				// match because those members came from these same clips.
				clipsResult.map { clip ->
					clip.apply {
						this.member =
							members.find {
								it.id == this.member.id
							} ?: throw NullPointerException()
					}
				}.also {
					isMoreData = false
				}
			}

			else -> {
				return emptyList()
			}
		}
	}

	private suspend fun updateMember(members: List<MemberApi.MemberUI>) {
		// Relations are matched back to members by id. A member with no relation entry is neither
		// updated nor stored.
		repository.checkRelationship(members.map { member -> member.id }).forEach { relation ->
			members.filter { member ->
				member.id == relation.memberId
			}.forEach { member ->
				member.updateRelation(relation)
				memberRepository.insertMemberMost(member)
			}
		}
	}

	fun setClipCategory(category: ClipCategory) {
		this.category = category
	}

	fun clear() {
		coroutineScope.cancel()
	}

	suspend fun updateData(list: List<RecyclerItemInt>): List<RecyclerItemInt> {
		return try {
			withContext(Dispatchers.IO) {

				val followList = memberRepository.getFollowList()

				// Item ids are compared with followed ids in order. For example, [3,5] against
				// [3,5] keeps the list, while [5,3] reloads it.
				if (followListEqual(list, followList)) {
					list
				} else {
					repository.getFollowsLatestClips(PermitLevel.FOLLOW)
				}
			}
		} catch (e: Exception) {
			Timber.e(e)

			// On any failure, the caller's list comes back unchanged.
			list
		}
	}

	private fun followListEqual(list1: List<RecyclerItemInt>,
								list2: List<Int>): Boolean {
		return if(list1.size == list2.size) {
			list1.zip(list2).forEach {
				if(it.first.id != it.second) return false
			}
			return true
		} else false
	}

	suspend fun refreshAll(): List<RecyclerItemInt> {

		return if(category is ClipCategory.Person) {
			// A single first page holds every page fetched so far. For example, pageOnServer 3
			// gives perPage 60. A null result throws.
			repository.getMemberClips((category as ClipCategory.Person).memberId,
					page = 1,
					perPage = pageOnServer * linearDataQuerySize).result!!
		} else getClips(false)
	}
}
