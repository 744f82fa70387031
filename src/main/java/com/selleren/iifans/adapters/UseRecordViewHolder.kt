/*
 * Fills one use-record row with the service name, formatted creation date, target member's avatar
 * and name, and points consumed.
 */
package com.selleren.iifans.adapters

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.selleren.iifans.R
import com.selleren.iifans.domain.UseRecord
import de.hdodenhof.circleimageview.CircleImageView

class UseRecordViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView){

    fun bind(item:UseRecord.Result){
        itemView.findViewById<TextView>(R.id.tv_service_name).text = item.serviceName
        itemView.findViewById<TextView>(R.id.tv_use_date).text =
            item.creationDate.toFormalDate()
        val avatar: CircleImageView = itemView.findViewById(R.id.iv_member_head_pic)
        // No placeholder or error image is set here, unlike the unlocker row. The row therefore
        // relies on Glide replacing the earlier request on this view.
        Glide.with(avatar)
            .load(item.targetMemberHeadShotUrl)
            .centerCrop()
            .into(avatar)
        itemView.findViewById<TextView>(R.id.tv_member_name).text =
            item.targetMemberName
        // Consume is shown through toString as a plain number.
        itemView.findViewById<TextView>(R.id.tv_point).text =
            item.consume.toString()
    }
}
