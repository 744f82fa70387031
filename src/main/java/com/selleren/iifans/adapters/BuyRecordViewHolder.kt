/*
 * Copies one purchase record's payment time, payment method, price, diamond count and transaction
 * id into the row's text views.
 */
package com.selleren.iifans.adapters

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.selleren.iifans.R
import com.selleren.iifans.domain.BuyRecordUI

class BuyRecordViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bind(item: BuyRecordUI) {
        itemView.findViewById<TextView>(R.id.tv_pay_date).also {
            it.text = item.payTime
        }

        itemView.findViewById<TextView>(R.id.tv_pay_name).also {
            it.text = item.payWay
        }

        itemView.findViewById<TextView>(R.id.tv_buy_dollar).also {
            it.text = item.price
        }

        itemView.findViewById<TextView>(R.id.tv_point).also {
            // diamond is turned into text with toString, while the other fields are already
            // strings and are shown as given, with no formatting here.
            it.text = item.diamond.toString()
        }

        itemView.findViewById<TextView>(R.id.tv_transaction_id).also {
            it.text = item.transactionId
        }
    }
}
