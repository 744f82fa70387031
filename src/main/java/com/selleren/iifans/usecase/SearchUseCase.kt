/*
 * Runs a paged member search whose kind is chosen by a SearchCategory, stores the returned members
 * through the repository, and marks when paging should stop. Callers first map a type to a
 * category with getSearchType, then call search with refresh set for the first page and cleared
 * for each later page. The getPage override resets paging state on refresh before the base class
 * computes the page number.
 */
package com.selleren.iifans.usecase

import com.selleren.iifans.adapters.RecyclerItemInt
import com.selleren.iifans.model.MemberRepositoryImpl
import com.selleren.iifans.model.delegate.BuyDiamond
import com.selleren.iifans.model.delegate.MyInfo
import com.selleren.iifans.model.source.SubRepository
import com.selleren.iifans.setting.IIConfigValue
import com.selleren.iifans.setting.SearchCategory

import javax.inject.Inject

class SearchUseCase @Inject constructor(
    val repository: MemberRepositoryImpl,
    private val subRepository: SubRepository
) : BaseCase(), BuyDiamond by subRepository,
    MyInfo by repository {

    /**
     * A page shorter than this size is treated as the last one.
     */
    override val linearDataQuerySize: Int = 20

    suspend fun search(
        refresh: Boolean,
        lastSearch: String,
        category: SearchCategory
    ): List<RecyclerItemInt> {

        val list: List<com.selleren.iifans.domain.MemberApi.MemberUI> = when (category) {
            is SearchCategory.All -> repository.searchMemberAll(lastSearch, getPage(refresh))
            is SearchCategory.Chat -> repository.searchMemberChat(lastSearch, getPage(refresh))
            is SearchCategory.Normal -> repository.searchMember(
                category.searchType,
                lastSearch,
                getPage(refresh)
            )
            //we do not search
            is SearchCategory.NONE -> emptyList()
        }
        // Results are stored before being returned, including the empty list produced for NONE.
        repository.insertMembers(list)
        // Example: 13 results is fewer than 20, so isMoreData turns false; exactly 20 leaves it
        // unchanged, so another page may still be requested.
        if (list.size < linearDataQuerySize) {
            isMoreData = false
        }
        return list
    }

    override fun getPage(refresh: Boolean): Int {
        if (refresh) {
            // On refresh, paging is reopened and pageOnServer is set to 2 before the base getPage
            // runs.
            isMoreData = true
            pageOnServer = 2
        }
        return super.getPage(refresh)
    }

    /**
     * Only a member whose memberType is 0 gets the Normal category, with search type 1.
     */
    fun getSearchType(type: Int): SearchCategory {
        // A null getMe() fails the memberType check, so SEARCH_PROFILE then falls through to All.
        // Every type other than SEARCH_PROFILE searches chat.
        return if (type == IIConfigValue.SEARCH_PROFILE && repository.getMe()?.memberType == 0)
            SearchCategory.Normal("搜尋主播", 1)
        else if (type == IIConfigValue.SEARCH_PROFILE)
            SearchCategory.All("搜尋會員")
        else
            SearchCategory.Chat("搜尋聊天室")
    }
}
