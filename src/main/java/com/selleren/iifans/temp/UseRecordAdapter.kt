/*
 * Shows a history of service uses. Each row holds the service name, a date, the other member's
 * head shot and name, and the amount consumed. Rows bind through UseRecordViewHolder, and setting
 * dataList redraws all of them.
 */
package com.selleren.iifans.temp

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.selleren.iifans.R
import com.selleren.iifans.domain.UseRecord

import java.text.SimpleDateFormat
import java.util.ArrayList

class UseRecordAdapter: RecyclerView.Adapter<UseRecordViewHolder>() {
    var dataList: List<UseRecord.Result> = ArrayList()
        set(valueIt) {
            field = valueIt
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UseRecordViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_use_record, parent, false)
        return UseRecordViewHolder(view)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: UseRecordViewHolder, position: Int) {
        val result = dataList[position]
        holder.run {
            serviceName.text = result.serviceName
            useDate.text = toFormalDate(result.creationDate)

            Glide.with(headPic)
                .load(result.targetMemberHeadShotUrl)
                .centerCrop()
                .into(headPic)

            name.text = result.targetMemberName
            point.text = result.consume.toString()
        }
    }

    private fun toFormalDate(time: String): String {
        // The incoming time must carry a fraction and a numeric zone offset for Z to parse; a
        // string that does not match throws ParseException.
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
        val outputSdf = SimpleDateFormat("yyyy/MM/dd")
        // A seven-digit fraction is cut to the three digits SimpleDateFormat reads, so .1234567
        // becomes .123 before parsing. The output keeps only year, month and day, in the default
        // time zone.
        return outputSdf.format(simpleDateFormat.parse(time.replace(Regex("(\\.\\d{3})\\d{4}"), "\$1")))
    }
}
