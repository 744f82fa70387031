/*
 * Holds the arguments for the person main screen and converts them to and from a Bundle. toBundle
 * writes each field under its own name as the key. fromBundle reads each key back, and when a key
 * is absent it uses the same default as the constructor, so an empty Bundle gives the default
 * instance.
 */
package com.selleren.iifans.personui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.selleren.iifans.domain.MemberApi
import java.io.Serializable

data class PersonalMainFragmentArgs(
    val isNotMyself: Boolean = false,
    val member: MemberApi.MemberUI? = null,
    val fromChat: Boolean = false,
    val fromClip: Boolean = false,
    val clipId: Int = -1
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("isNotMyself", this.isNotMyself)
        // The member's class is checked at run time: it is written as Parcelable if it implements
        // that, otherwise as Serializable; if it implements neither, no "member" entry is written
        // and fromBundle returns null for it.
        if (Parcelable::class.java.isAssignableFrom(MemberApi.MemberUI::class.java)) {
            result.putParcelable("member", this.member as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(MemberApi.MemberUI::class.java)) {
            result.putSerializable("member", this.member as Serializable?)
        }
        result.putBoolean("fromChat", this.fromChat)
        result.putBoolean("fromClip", this.fromClip)
        result.putInt("clipId", this.clipId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PersonalMainFragmentArgs {
            // Set before reading, so the stored member can be unmarshalled with this app's
            // classes.
            bundle.classLoader = PersonalMainFragmentArgs::class.java.classLoader
            val __isNotMyself : Boolean
            if (bundle.containsKey("isNotMyself")) {
                __isNotMyself = bundle.getBoolean("isNotMyself")
            } else {
                __isNotMyself = false
            }
            val __member : MemberApi.MemberUI?
            if (bundle.containsKey("member")) {
                if (Parcelable::class.java.isAssignableFrom(MemberApi.MemberUI::class.java) || Serializable::class.java.isAssignableFrom(MemberApi.MemberUI::class.java)) {
                    __member = bundle.get("member") as MemberApi.MemberUI?
                } else {
                    // A member type that is neither Parcelable nor Serializable cannot be read
                    // back, so this fails instead of returning a wrong value.
                    throw UnsupportedOperationException(MemberApi.MemberUI::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __member = null
            }
            val __fromChat : Boolean
            if (bundle.containsKey("fromChat")) {
                __fromChat = bundle.getBoolean("fromChat")
            } else {
                __fromChat = false
            }
            val __fromClip : Boolean
            if (bundle.containsKey("fromClip")) {
                __fromClip = bundle.getBoolean("fromClip")
            } else {
                __fromClip = false
            }
            val __clipId : Int
            if (bundle.containsKey("clipId")) {
                __clipId = bundle.getInt("clipId")
            } else {
                __clipId = -1
            }
            // For example, a Bundle holding only isNotMyself=true yields (true, null, false,
            // false, -1).
            return PersonalMainFragmentArgs(__isNotMyself, __member, __fromChat, __fromClip, __clipId)
        }
    }
}
