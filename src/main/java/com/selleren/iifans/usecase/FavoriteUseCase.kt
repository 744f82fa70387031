/*
 * Favorite-list use case: it reuses the BuyItemUseCase flow but points item reads, remote fetches
 * and local inserts at the repository's favorite variants, storing fetched results as buy items
 * plus their members.
 */
package com.selleren.iifans.usecase

import androidx.lifecycle.LiveData
import com.selleren.iifans.adapters.RecyclerItemInt
import com.selleren.iifans.domain.BuyItems
import com.selleren.iifans.model.MemberRepositoryImpl
import javax.inject.Inject

class FavoriteUseCase @Inject constructor(repository: MemberRepositoryImpl)
    : BuyItemUseCase(repository) {
    override fun getItems(pages: Int): LiveData<List<RecyclerItemInt>> {
        // Asks for pages times gridDataQuerySize rows, so page 3 returns everything up to the end
        // of the third page.
        return repository.getFavoriteItems(pages * gridDataQuerySize)
    }
    override suspend fun fetchItems(pages: Int, perPage: Int): Pair<List<BuyItems.Result>, Boolean> {
        return repository.fetchFavoriteItems(pages, perPage)
    }
    override fun insertResult(list: List<BuyItems.Result>) {
        //insert result because of favorite data model is BuyItems Result
        repository.insertBuyItems(list, true)
        repository.insertMembers(list.map { it.member })
    }
}
