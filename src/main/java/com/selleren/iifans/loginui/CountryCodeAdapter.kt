/*
 * Shows country codes under one fixed header row. Position 0 gets a header holder and every later
 * position gets an item holder. Assigning data redraws the whole list. The item whose id equals
 * selectedId is marked with makeItChecked.
 */
package com.selleren.iifans.loginui

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.selleren.iifans.domain.CountryCodeRequest

class CountryCodeAdapter(
    val selectedId: Int,
    val listener: CountryCodeListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var data: List<CountryCodeRequest.CountryCode> = listOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == HEADER_TYPE) HeaderViewHolder.from(parent)
        else ItemViewHolder.from(parent)
    }

    override fun getItemViewType(position: Int): Int {
        // With 3 codes, getItemCount gives 4. Position 0 is the header, and positions 1 to 3 read
        // data[0] to data[2].
        return if (position == 0) HEADER_TYPE
        else ITEM_TYPE
    }


    override fun getItemCount(): Int {
        // The header row is counted even when data is empty, so an empty list still shows 1 row.
        return data.size + HEADER_ROW
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is ItemViewHolder){
            // Positions are shifted by the header row
            val code = data[position - HEADER_ROW]
            holder.bind(code, listener)
            if(code.id == selectedId) holder.makeItChecked()

        }
    }
}
