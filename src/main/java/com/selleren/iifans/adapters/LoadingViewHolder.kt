/*
 * A holder that only wraps its item view and has no binding code.
 */
package com.selleren.iifans.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class LoadingViewHolder constructor(itemView: View): RecyclerView.ViewHolder(itemView) {

}
