/*
 * Binds one subscription record row. record.type picks between a member layout (bordered avatar
 * and member name) and a chat ticket layout (ticket icon and a fixed VIP label). The two layouts
 * swap the visibility of the avatar and the ticket icon. The description and the unsubscribe view
 * are set for every type, and tapping unsubscribe hands the record to the listener.
 */
package com.selleren.iifans.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.selleren.iifans.R
import com.selleren.iifans.domain.RecordType
import com.selleren.iifans.domain.SubscribeRecord
import de.hdodenhof.circleimageview.CircleImageView

class SubscribeRecordViewHolder(itemView: View, viewModel: ViewModel?): RecyclerView.ViewHolder(itemView) {

    fun bind(record: SubscribeRecord, listener: AdapterListener?) {

        // Types other than Subscribe and ChatTicket leave the avatar, ticket icon and name
        // untouched.
        when (record.type) {
            RecordType.Subscribe -> {
                itemView.findViewById<CircleImageView>(R.id.image_headpic).run {
                    this.borderWidth = 2
                    // member is nullable, so both the avatar URL and the name may be null here.
                    Glide.with(this)
                        .load(record.member?.headShotUrl)
                        .into(this)
                }
                itemView.findViewById<TextView>(R.id.tv_name).run {
                    this.text = record.member?.displayName
                }
                itemView.findViewById<CircleImageView>(R.id.image_headpic).run {
                    this.visibility = View.VISIBLE
                }
                itemView.findViewById<ImageView>(R.id.iv_ticket).run {
                    this.visibility = View.GONE
                }
            }
            RecordType.ChatTicket -> {
                itemView.findViewById<CircleImageView>(R.id.image_headpic).run {
                    this.visibility = View.GONE
                }
                itemView.findViewById<ImageView>(R.id.iv_ticket).run {
                    this.visibility = View.VISIBLE
                }
                itemView.findViewById<TextView>(R.id.tv_name).run {
                    this.text = "VIP套票"
                }

            }
            else -> {

            }
        }

        // Set outside the when, so every record type gets its description.
        itemView.findViewById<TextView>(R.id.tv_record_description).run {
            this.text = record.description
        }

        // The unsubscribe view is disabled when keepGoing is false and enabled when it is true.
        itemView.findViewById<TextView>(R.id.tv_unsubscribe).run {
            this.isEnabled = record.keepGoing
        }

        itemView.findViewById<TextView>(R.id.tv_unsubscribe).setOnClickListener {
            // The listener is optional; with null, taps on unsubscribe do nothing.
            listener?.listen(record)
        }

    }
}
