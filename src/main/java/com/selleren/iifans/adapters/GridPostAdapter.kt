/*
 * Grid adapter that builds holders through cellTypes and passes the view model so each holder can
 * decide how to show locks. Cells are copied, so later writes to the caller's array do not reach
 * the adapter. The listener goes to each cell's bind but not to the base class. When the view
 * model is a PostListViewModel, each Post.Result row gets a click handler. The handler navigates
 * by posting an EventWrapper to the view model's navigation value.
 */
package com.selleren.iifans.adapters

import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.selleren.iifans.dialog.TicketDialogDirections
import com.selleren.iifans.domain.Cell
import com.selleren.iifans.domain.Post
import com.selleren.iifans.helpers.EventWrapper
import com.selleren.iifans.personui.PersonalMainFragmentDirections
import com.selleren.iifans.setting.NavigateDes
import com.selleren.iifans.setting.TicketCategory
import com.selleren.iifans.viewmodels.PostListViewModel

class GridPostAdapter constructor(cells: Array<Cell<RecyclerItemInt>>,
                                  val viewModel: ViewModel, val listener: AdapterListener? = null,
                                  diffCallback: DiffUtil.ItemCallback<RecyclerItemInt> = GridPostDiffCallback):
        BListAdapter(cells.copyOf(), null, diffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return cellTypes.of(viewType).holder(parent, viewType, viewModel)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        cellTypes.of(item).bind(holder, item, listener)
        if (viewModel is PostListViewModel && item is Post.Result) {
            // Set again on every bind, replacing the previous handler. It reads the holder's
            // current position at click time.
            holder.itemView.setOnClickListener {
                // Locked post without an image opens the subscribe ticket dialog instead of the post
                if (item.lock && item.imageSource.isEmpty()) {
                    // The post's member is passed as the subscription target of the ticket dialog.
                    val action = TicketDialogDirections.actionGlobalTicketDialog(TicketCategory.Subscribe(item.member))
                    viewModel.navigation.value = EventWrapper(NavigateDes.TicketDialog(action))
                } else {
                    // The position is read at click time rather than captured from bind, since
                    // rows can shift without being rebound. NO_POSITION means the row is being
                    // removed or is pending layout, so the click is ignored.
                    val currentPosition = holder.adapterPosition
                    if (currentPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                    // The adapter position is used as the index into the post screen, along with
                    // the isNotMySelf flag.
                    val action = PersonalMainFragmentDirections.actionPersonalProfileFragmentToPersonalPostFragment(currentPosition,viewModel.isNotMySelf())
                    viewModel.navigation.value = EventWrapper(NavigateDes.PersonalPost(action))

                }
            }
        }

    }


}
