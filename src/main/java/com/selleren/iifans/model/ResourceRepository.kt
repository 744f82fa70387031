/*
 * Connects unlock, favourite and clip calls to RequestProxy and records purchased items in the
 * local SQLDelight database through its mediaQueries. Network calls are forwarded unchanged, while
 * insertBuyItems and updateFavoriteState only write locally.
 */
package com.selleren.iifans.model

import com.selleren.iifans.MySqldelight
import com.selleren.iifans.domain.ChatResponse
import com.selleren.iifans.domain.ClipResult
import com.selleren.iifans.domain.ResourceDetail
import com.selleren.iifans.setting.SettingApplication
import io.reactivex.Observable
import javax.inject.Inject
import org.threeten.bp.Instant

class ResourceRepository @Inject constructor(val iiRequest: RequestProxy) {

    /**
     * Resolved from the application on first use, so constructing the repository and calling its
     * network-only methods never touch the database.
     */
    private val db: MySqldelight by lazy { SettingApplication.the().db() }

    fun unlockChatItem(resourceId: Int): Observable<ChatResponse.UnlockResult> =
        iiRequest.unlockResourceItem(resourceId)

    fun unlockClipItem(clipId: Int) = iiRequest.unlockClipItem(clipId)

    fun addMyFavorite(category: Int, id: Int): Observable<Boolean> =
        iiRequest.addFavoriteItem(category, id)

    fun removeMyFavorite(category: Int, id: Int): Observable<Boolean> =
        iiRequest.removeFavoriteItem(category, id)

    fun getBuyDiamondUrl(): Observable<String> = iiRequest.getBuyDiamondURL()

    suspend fun getClip(clipId: Int) = iiRequest.getClip(clipId)

    /**
     * Wraps the id in a one-element list and returns the first entry; an empty response makes
     * first() throw NoSuchElementException.
     */
    suspend fun getResourcesInfo(clipId: Int) = iiRequest.getResourcesInfo(listOf(clipId)).first()

    // Category 1 marks a clip purchase
    fun insertBuyItems(clip: ClipResult.Result) {
        // The purchase time is stored as Instant.now().toString(), an ISO-8601 UTC string, and the
        // owner id comes from the nested clip.member.
        db.mediaQueries.insertBuyItem(
            clip.id, clip.member.id, 1,
            clip.itemType, clip.description, clip.imageSourceUrl,
            clip.videoSourceUrl, Instant.now().toString(),
            clip.favorite, clip.point, clip.unlock
        )
    }

    // Category 0 marks a chat resource purchase
    fun insertBuyItems(chat: ResourceDetail) {
        db.mediaQueries.insertBuyItem(
            chat.id, chat.memberId, 0,
            chat.itemType, chat.description, chat.imageSourceUrl,
            chat.videoSourceUrl, Instant.now().toString(),
            chat.favorite, chat.point, chat.unlock
        )
    }

    fun updateFavoriteState(itemId: Int, isFavorite: Boolean) {
        // The query takes the new favourite state first and the item id second.
        db.mediaQueries.updateFavoriteState(isFavorite, itemId)
    }

}
