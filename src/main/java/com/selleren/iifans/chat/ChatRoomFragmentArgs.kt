/*
 * Holds the four arguments of the chat room destination and converts them to and from a Bundle
 * under the keys thread, roomType, member and post. toBundle checks each value's declared class at
 * runtime to choose Parcelable or Serializable storage. fromBundle reads the same keys back and
 * enforces which ones must be present and non-null. A bundle written by toBundle can be read by
 * fromBundle without a missing-key error, because member is written even when it is null and post
 * is allowed to be absent.
 */
package com.selleren.iifans.chat

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.selleren.iifans.domain.MemberApi
import com.selleren.iifans.domain.Post
import com.selleren.iifans.domain.UserThreadWrapper
import com.selleren.iifans.setting.ChatRoom
import java.io.Serializable

/**
 * thread and roomType are required and non-null, member is required but may hold null, and post is
 * optional with a default of null. fromBundle enforces the same split.
 */
data class ChatRoomFragmentArgs(
  val thread: UserThreadWrapper,
  val roomType: ChatRoom,
  val member: MemberApi.MemberUI?,
  val post: Post.Result? = null
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is checked before Serializable, so a type that implements both is stored with
    // putParcelable. The check is made on the declared class, so the branch taken is fixed for
    // each type, and the cast that follows matches that branch for a non-null value.
    if (Parcelable::class.java.isAssignableFrom(UserThreadWrapper::class.java)) {
      result.putParcelable("thread", this.thread as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(UserThreadWrapper::class.java)) {
      result.putSerializable("thread", this.thread as Serializable)
    } else {
      throw UnsupportedOperationException(UserThreadWrapper::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    if (Parcelable::class.java.isAssignableFrom(ChatRoom::class.java)) {
      result.putParcelable("roomType", this.roomType as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(ChatRoom::class.java)) {
      result.putSerializable("roomType", this.roomType as Serializable)
    } else {
      throw UnsupportedOperationException(ChatRoom::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    if (Parcelable::class.java.isAssignableFrom(MemberApi.MemberUI::class.java)) {
      // member may be null, and the nullable cast lets a null value be stored. The member key is
      // therefore always written, and fromBundle finds it.
      result.putParcelable("member", this.member as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(MemberApi.MemberUI::class.java)) {
      result.putSerializable("member", this.member as Serializable?)
    } else {
      throw UnsupportedOperationException(MemberApi.MemberUI::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    // This chain has no throwing else, unlike the other three. If Post.Result were neither
    // Parcelable nor Serializable, no post key would be written, and fromBundle would fall back to
    // null.
    if (Parcelable::class.java.isAssignableFrom(Post.Result::class.java)) {
      result.putParcelable("post", this.post as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(Post.Result::class.java)) {
      result.putSerializable("post", this.post as Serializable?)
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ChatRoomFragmentArgs {
      // The class loader is set before any read so that app classes stored as Parcelable can be
      // unmarshalled when the values are fetched below.
      bundle.setClassLoader(ChatRoomFragmentArgs::class.java.classLoader)
      val __thread : UserThreadWrapper?
      if (bundle.containsKey("thread")) {
        if (Parcelable::class.java.isAssignableFrom(UserThreadWrapper::class.java) ||
            Serializable::class.java.isAssignableFrom(UserThreadWrapper::class.java)) {
          __thread = bundle.get("thread") as UserThreadWrapper?
        } else {
          throw UnsupportedOperationException(UserThreadWrapper::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A thread key holding null is rejected just like a missing one, because the property is
        // non-null.
        if (__thread == null) {
          throw IllegalArgumentException("Argument \"thread\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"thread\" is missing and does not have an android:defaultValue")
      }
      val __roomType : ChatRoom?
      if (bundle.containsKey("roomType")) {
        if (Parcelable::class.java.isAssignableFrom(ChatRoom::class.java) ||
            Serializable::class.java.isAssignableFrom(ChatRoom::class.java)) {
          __roomType = bundle.get("roomType") as ChatRoom?
        } else {
          throw UnsupportedOperationException(ChatRoom::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__roomType == null) {
          throw IllegalArgumentException("Argument \"roomType\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"roomType\" is missing and does not have an android:defaultValue")
      }
      // member has no default, so its key must be present, but a null value under it is accepted.
      // For example, a bundle with thread, roomType, member mapped to null and no post yields
      // ChatRoomFragmentArgs(thread, roomType, null, null).
      val __member : MemberApi.MemberUI?
      if (bundle.containsKey("member")) {
        if (Parcelable::class.java.isAssignableFrom(MemberApi.MemberUI::class.java) ||
            Serializable::class.java.isAssignableFrom(MemberApi.MemberUI::class.java)) {
          __member = bundle.get("member") as MemberApi.MemberUI?
        } else {
          throw UnsupportedOperationException(MemberApi.MemberUI::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"member\" is missing and does not have an android:defaultValue")
      }
      val __post : Post.Result?
      if (bundle.containsKey("post")) {
        if (Parcelable::class.java.isAssignableFrom(Post.Result::class.java) ||
            Serializable::class.java.isAssignableFrom(Post.Result::class.java)) {
          __post = bundle.get("post") as Post.Result?
        } else {
          throw UnsupportedOperationException(Post.Result::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        // post is the only argument that may be absent, and it then takes its declared default of
        // null.
        __post = null
      }
      return ChatRoomFragmentArgs(__thread, __roomType, __member, __post)
    }
  }
}
