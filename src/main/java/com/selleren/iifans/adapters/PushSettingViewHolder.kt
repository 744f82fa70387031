/*
 * Shows one push setting as a title and a switch, and saves each toggle both to the setting object
 * and to local preferences.
 */
package com.selleren.iifans.adapters

import android.content.Context
import android.view.View
import android.widget.Switch
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.selleren.iifans.R
import com.selleren.iifans.domain.PushSetting

class PushSettingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    fun bind(item: PushSetting) {
        itemView.findViewById<TextView>(R.id.tv_notification_title).text = item.name
        // The old listener is removed before isChecked is set. Otherwise restoring a recycled
        // switch would fire the previous item's listener and save that value under this setting's
        // state.
        itemView.findViewById<Switch>(R.id.switch_button).setOnCheckedChangeListener(null)
        itemView.findViewById<Switch>(R.id.switch_button).isChecked = item.isOn
        // Each toggle is saved at once under the setting's name in the "init" preferences file.
        // apply() writes asynchronously.
        itemView.findViewById<Switch>(R.id.switch_button).setOnCheckedChangeListener { _, isChecked ->
            item.isOn = isChecked
            val prefs = itemView.context.getSharedPreferences("init", Context.MODE_PRIVATE)
            val edit = prefs.edit()
            edit.putBoolean(item.name, item.isOn)
            edit.apply()

        }
    }

}
