/*
 * Models the income API response and turns one record's earnings into labelled sections for a
 * list. ResponseJson carries either a Result or an ApiError, and Result holds one Details per date
 * string. Details is a ListItem and is also Parcelable, so it can be written to and rebuilt from a
 * Parcel. Its asDetailItems method groups the positive amounts into DetailItem sections, each made
 * of Item rows.
 */
package com.selleren.iifans.domain

import android.os.Parcel
import android.os.Parcelable
import com.selleren.iifans.adapters.ListItem

object Income {
    data class ResponseJson(
        val result: Result?,
        val error: ApiError?
    )

    data class Result(
        val memberId: Int,
        val details: List<Details>,
        val todayRank: Int,
        val thisMonthRank: Int,
        val halfAYear: Int
    )

    data class Details(
        var chat_Unlock: Long,
        var chat_Gift: Long,
        var clip_Unlock: Long,
        val date: String?,
        var facetime: Long,
        var facetime_Gift: Long,
        var voice: Long,
        var voice_Gift: Long,
        var totalIncome: Long,
        var totalPayout: Long,
        var subscribeMember: Int
    ) : ListItem, Parcelable {
        /**
         * Reads the fields in exactly the order writeToParcel writes them. If one side is
         * reordered and not the other, every later value shifts into the wrong field. The date
         * field may come back null.
         */
        constructor(parcel: Parcel) : this(
            parcel.readLong(),
            parcel.readLong(),
            parcel.readLong(),
            parcel.readString(),
            parcel.readLong(),
            parcel.readLong(),
            parcel.readLong(),
            parcel.readLong(),
            parcel.readLong(),
            parcel.readLong(),
            parcel.readInt()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(chat_Unlock)
            parcel.writeLong(chat_Gift)
            parcel.writeLong(clip_Unlock)
            parcel.writeString(date)
            parcel.writeLong(facetime)
            parcel.writeLong(facetime_Gift)
            parcel.writeLong(voice)
            parcel.writeLong(voice_Gift)
            parcel.writeLong(totalIncome)
            parcel.writeLong(totalPayout)
            parcel.writeInt(subscribeMember)
        }

        /**
         * Returns 0 because Details holds only numbers and a string, with no special objects such
         * as file descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Adds a section only when at least one of its amounts is above zero, so zero or negative
         * values are dropped and an all-zero record gives an empty list. Sections always come in
         * the order chat, clip, voice, facetime. For example, chat_Gift=5, chat_Unlock=0 and
         * voice=3 give two sections: chat with one gift row of 5, and voice with one row of 3. The
         * totalIncome, totalPayout and subscribeMember fields never appear.
         */
        fun asDetailItems(): List<DetailItem> {
            val l = mutableListOf<DetailItem>()
            if (chat_Gift > 0L || chat_Unlock > 0L) {
                val chat = mutableListOf<Item>()
                // In chat the gift row comes first, while voice and facetime put their base amount
                // before their gift row.
                if (chat_Gift > 0L) {
                    chat.add(Item("收禮", chat_Gift))
                }
                if (chat_Unlock > 0L) {
                    chat.add(Item("解鎖", chat_Unlock))
                }
                l.add(DetailItem("聊天", chat))
            }

            if (clip_Unlock > 0L) {
                l.add(DetailItem("短片", listOf(Item("解鎖", clip_Unlock))))
            }

            if (voice > 0L || voice_Gift > 0L) {
                val voiceItem = mutableListOf<Item>()
                if (voice > 0L) {
                    voiceItem.add(Item("語音", voice))
                }
                if (voice_Gift > 0L) {
                    voiceItem.add(Item("收禮", voice_Gift))
                }
                l.add(DetailItem("語音", voiceItem))
            }
            if (facetime > 0L || facetime_Gift > 0L) {
                val facetimeItem = mutableListOf<Item>()
                if (facetime > 0L) {
                    facetimeItem.add(Item("視訊", facetime))
                }
                if (facetime_Gift > 0L) {
                    facetimeItem.add(Item("收禮", facetime_Gift))
                }
                l.add(DetailItem("視訊", facetimeItem))
            }
            return l
        }

        /**
         * Android looks up this CREATOR to rebuild Details from a Parcel. newArray returns an
         * array of nulls for the caller to fill.
         */
        companion object CREATOR : Parcelable.Creator<Details> {
            override fun createFromParcel(parcel: Parcel): Details {
                return Details(parcel)
            }

            override fun newArray(size: Int): Array<Details?> {
                return arrayOfNulls(size)
            }
        }
    }

}
