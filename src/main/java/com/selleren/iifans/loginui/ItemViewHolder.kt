/*
 * Renders one country-code row in a RecyclerView list. from inflates the row binding against the
 * parent. bind hands the code and click listener to the layout's data binding. makeItChecked shows
 * the check mark on a row that is already bound.
 */
package com.selleren.iifans.loginui

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.selleren.iifans.databinding.ItemCountryCodeBinding
import com.selleren.iifans.domain.CountryCodeRequest

class ItemViewHolder(private val binding: ItemCountryCodeBinding) : RecyclerView.ViewHolder(binding.root) {
    init {
        // Set once per holder, so a recycled row keeps the italic code text.
        binding.tvCountryCode.setTypeface(null, Typeface.ITALIC)
    }

    companion object {
        fun from(parent: ViewGroup): RecyclerView.ViewHolder {
            return ItemViewHolder(ItemCountryCodeBinding.inflate(LayoutInflater.from(parent.context),parent,
                false))
        }
    }
    fun bind(countryCode: CountryCodeRequest.CountryCode,listener: CountryCodeListener){
        binding.countryCode = countryCode
        binding.listener = listener
    }

    fun makeItChecked(){
        binding.ivCheck.visibility = View.VISIBLE
    }
}
