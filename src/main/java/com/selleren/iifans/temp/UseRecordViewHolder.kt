/*
 * Holds the five views of one use-record row. They are looked up once, when the holder is created,
 * so UseRecordAdapter can fill them on each bind without searching the view tree again.
 */
package com.selleren.iifans.temp

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.selleren.iifans.R

import de.hdodenhof.circleimageview.CircleImageView

class UseRecordViewHolder(view: View): RecyclerView.ViewHolder(view) {
    val serviceName: TextView = view.findViewById(R.id.tv_service_name)
    val useDate: TextView = view.findViewById(R.id.tv_use_date)
    val headPic: CircleImageView = view.findViewById(R.id.iv_member_head_pic)
    val name: TextView = view.findViewById(R.id.tv_member_name)
    val point: TextView = view.findViewById(R.id.tv_point)
}
