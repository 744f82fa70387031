/*
 * A shared DiffUtil callback for RecyclerItem lists. It matches items by id and compares contents
 * with equals. Messages are the exception: they compare only date and unlock state, and they carry
 * the updated resource detail as a change payload.
 */
@file:JvmName("BaseListAdapterKt")

package com.selleren.iifans.adapters

import android.os.Bundle
import androidx.recyclerview.widget.DiffUtil
import com.selleren.iifans.domain.MessageWrapper
import com.selleren.iifans.domain.ResourceDetail
import java.io.Serializable
import timber.log.Timber

val BASE_DIFF_CALLBACK = object : DiffUtil.ItemCallback<RecyclerItem>() {
  override fun areItemsTheSame(oldItem: RecyclerItem, newItem: RecyclerItem): Boolean =
      oldItem.id == newItem.id

  // Two messages with the same date and the same targetUnlock count as unchanged even if their
  // other fields differ, so they are not rebound.
  override fun areContentsTheSame(oldItem: RecyclerItem, newItem: RecyclerItem): Boolean = when {
    (oldItem is MessageWrapper && newItem is MessageWrapper) ->
      oldItem.data.date == newItem.data.date &&
          oldItem.detail?.targetUnlock == newItem.detail?.targetUnlock
    else -> oldItem == newItem
  }

  // Messages carry the new resource detail as payload once its unlock state is known
  override fun getChangePayload(oldItem: RecyclerItem, newItem: RecyclerItem): Any? {
    val diffBundle = Bundle()
    if (oldItem is MessageWrapper && newItem is MessageWrapper) {
      Timber.d("getChangePayload get called :$oldItem,${newItem.detail}")
        if(newItem.detail?.targetUnlock != null)
          diffBundle.putSerializable("resource", newItem.detail as Serializable)
        Timber.d("diff :$diffBundle")
        // When targetUnlock is null, an empty bundle is still returned here.
        return diffBundle
    }
    return null
  }
}
