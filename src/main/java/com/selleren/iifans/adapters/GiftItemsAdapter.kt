/*
 * Gift picker list that binds each gift cell with no listener. For option items shown in a
 * CallGiftViewHolder, a tap reports the pick and shows a hint on the first pick. It then redraws
 * the previously picked row and marks the tapped one selected. lastPosition carries the single
 * selection from one tap to the next, with -1 meaning nothing has been picked yet.
 */
package com.selleren.iifans.adapters

import androidx.recyclerview.widget.RecyclerView

import com.selleren.iifans.domain.GiftCell
import com.selleren.iifans.domain.OptionItem
import com.selleren.iifans.setting.GiftListener

import io.reactivex.subjects.PublishSubject

import timber.log.Timber

class GiftItemsAdapter(val listener: GiftListener) : BaseListAdapter(arrayOf(GiftCell)) {

    var lastPosition = -1
    private val unSelect: PublishSubject<Boolean> = PublishSubject.create()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        cellTypes.of(item).bind(holder, item, null)
        when (holder) {

            is CallGiftViewHolder -> {
                if (item is OptionItem) {
                    holder.itemView.setOnClickListener {
                        // The live position is read at tap time because rows can move after
                        // binding. NO_POSITION means the row is being removed, so the tap is
                        // ignored.
                        val currentPosition = holder.adapterPosition
                        if (currentPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                        listener.OnSelect(position = currentPosition, gift = item)
                        Timber.d("lastPosition :$lastPosition")
                        if (lastPosition == -1) listener.showHint()
                        if (lastPosition != -1) {
                            // Example: tapping row 2 and then row 5 shows the hint once, on the
                            // first tap. The second tap asks row 2 to rebind, selects row 5 and
                            // leaves lastPosition at 5.
                            notifyItemChanged(lastPosition)
                        }
                        lastPosition = currentPosition
                        holder.select()
                    }
                }
            }
        }
    }

    fun unSelectAll() {
        unSelect.onNext(true)
    }
}
