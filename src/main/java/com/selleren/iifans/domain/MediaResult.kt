/*
 * Describes a media file (id, name, content Uri, MIME type, size) as a list item that can travel
 * in a Parcel, and adds a conversion from Resource to ResourceData.
 */
package com.selleren.iifans.domain

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.selleren.iifans.adapters.AdapterClick
import com.selleren.iifans.adapters.RecyclerItem

data class MediaResult(

    override val id: String?,
    var name: String,
    val path: Uri,
    var mimeType: String,
    val size: Int
) : RecyclerItem, AdapterClick, Parcelable {

    /**
     * Reads fields in the same order writeToParcel writes them; a null name, path or mimeType in
     * the Parcel throws through !!, while id may stay null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()!!,
        parcel.readParcelable<Uri>(Uri::class.java.classLoader)!!,
        parcel.readString()!!,
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeParcelable(path, flags)
        parcel.writeString(mimeType)
        parcel.writeInt(size)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<MediaResult> {

        override fun createFromParcel(parcel: Parcel): MediaResult = MediaResult(parcel)

        override fun newArray(size: Int): Array<MediaResult?> = arrayOfNulls(size)
    }
}

/**
 * Copies only point and description into the new ResourceData.
 */
fun Resource.asResourceData(): ResourceData {

    return ResourceData(point, description)
}
