/*
 * Option entry with an image reference, a name and a point value, used as a recycler item and
 * passed between components as a Parcelable. The parcel constructor must read the fields in the
 * same order writeToParcel writes them: id, image, name, then point; reordering either side shifts
 * the values into the wrong fields. asResourceData turns an option into ResourceData.
 */
package com.selleren.iifans.domain

import android.os.Parcel
import android.os.Parcelable
import com.selleren.iifans.adapters.AdapterClick
import com.selleren.iifans.adapters.RecyclerItem

data class OptionItem(
    override val id: String?,
    val imageResource: String,
    val name: String,
    val point: Int = 0
) : RecyclerItem, AdapterClick, Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(imageResource)
        parcel.writeString(name)
        parcel.writeInt(point)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OptionItem> {
        override fun createFromParcel(parcel: Parcel): OptionItem {
            return OptionItem(parcel)
        }

        override fun newArray(size: Int): Array<OptionItem?> {
            return arrayOfNulls(size)
        }
    }
}

fun OptionItem.asResourceData(): ResourceData {
    // Point, name and id go in by position and the image reference goes into url.
    return ResourceData(point, name, id, url = imageResource)
}
