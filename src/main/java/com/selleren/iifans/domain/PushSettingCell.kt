/*
 * Connects push settings to the switch layout: belongsTo accepts only PushSetting, holder builds a
 * PushSettingViewHolder without the view model, and bind passes on just the item.
 */
package com.selleren.iifans.domain

import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import com.selleren.iifans.R
import com.selleren.iifans.adapters.AdapterListener
import com.selleren.iifans.adapters.PushSettingViewHolder
import com.selleren.iifans.adapters.RecyclerItemInt

object PushSettingCell: Cell<RecyclerItemInt>() {
    override fun type(): Int = R.layout.item_switch

    /**
     * Returns -1 rather than a layout id for the reply type.
     */
    override fun typeReply(): Int = -1

    override fun belongsTo(item: RecyclerItemInt?): Boolean = item is PushSetting

    override fun holder(parent: ViewGroup, viewType: Int, viewModel: ViewModel?): RecyclerView.ViewHolder {
        return PushSettingViewHolder(parent.viewOf(viewType))
    }

    override fun bind(holder: RecyclerView.ViewHolder, item: RecyclerItemInt?, listener: AdapterListener?, headShot: String?, isReply: Boolean?) {
        // Listener, headShot and isReply are ignored, and null or mismatched items are skipped.
        if (item is PushSetting && holder is PushSettingViewHolder) {
            holder.bind(item)
        }
    }
}
