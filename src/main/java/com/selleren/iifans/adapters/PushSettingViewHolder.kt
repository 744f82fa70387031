package com.selleren.iifans.adapters

import android.view.View
import android.widget.Switch
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.selleren.iifans.R
import com.selleren.iifans.domain.PushSetting

class PushSettingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    fun bind(item: PushSetting) {
        itemView.findViewById<TextView>(R.id.tv_notification_title).text = item.name
        itemView.findViewById<Switch>(R.id.switch_button).setOnCheckedChangeListener(null)
        itemView.findViewById<Switch>(R.id.switch_button).isChecked = item.isOn
        // Each toggle is saved at once under the setting's name in the "init" preferences file,
        // mode 0 being private. apply() writes asynchronously.
        itemView.findViewById<Switch>(R.id.switch_button).setOnCheckedChangeListener { _, isChecked ->
            item.isOn = isChecked
            val prefs = itemView.context.getSharedPreferences("init", 0)
            val edit = prefs.edit()
            edit.putBoolean(item.name, item.isOn)
            edit.apply()

        }
    }

}
