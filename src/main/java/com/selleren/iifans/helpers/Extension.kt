/*
 * Shared helpers for list state, encoding, dialogs, views and expiry checks. The list helpers
 * leave the receiver untouched. The LiveData and BehaviorSubject extensions copy the current
 * value, change the copy and publish it. The List extensions return lists keyed by id. The dialog
 * helpers chain into one another: detailAction leads to blockPerson, which can lead to
 * ifUnFollowBlock, and a user action reaches the caller only through a passed listener or lambda
 * once the last confirmation is chosen. The list-style dialogs are built with an item adapter,
 * passed through setGravitydown after create and then shown.
 */
package com.selleren.iifans.helpers

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.util.Base64
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.gms.common.util.Hex
import com.selleren.iifans.R
import com.selleren.iifans.adapters.RecyclerItem
import com.selleren.iifans.adapters.RecyclerItemInt
import com.selleren.iifans.dialog.UnlockerDialog
import com.selleren.iifans.domain.ClipResult
import com.selleren.iifans.domain.MemberApi
import com.selleren.iifans.domain.MessageWrapper
import com.selleren.iifans.domain.Post
import com.selleren.iifans.domain.ResourceDetail
import com.selleren.iifans.domain.UserThreadWrapper
import com.selleren.iifans.mainui.OnDetailClickListener
import com.selleren.iifans.mainui.OnManagePostListener
import com.selleren.iifans.media.WebviewFragmentDirections
import io.reactivex.subjects.BehaviorSubject
import java.security.MessageDigest
import java.util.Locale
import kotlin.math.roundToInt
import org.threeten.bp.Instant
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.DateTimeParseException
import timber.log.Timber

/**
 * Uses setValue, so it must run on the main thread. The current list is copied before appending,
 * so observers get a new instance. With no value yet, the list starts as just this item.
 */
fun <T> MutableLiveData<List<T>>.add(item: T) {
    if (value != null) {
        with(value?.toMutableList()) {
            this?.add(item)
            value = this
        }
    } else {
        value = listOf(item)
    }
}

/**
 * Removes the first element equal to item from a copy. When value is null, nothing is set at all.
 */
fun <T> MutableLiveData<List<T>>.remove(item: T) {
    if (value != null) {
        with(value?.toMutableList()) {
            this?.remove(item)
            value = this
        }
    }
}

/**
 * Unlike the other overloads, this one publishes with postValue, so it can be called off the main
 * thread. Value is updated only when the main thread runs the post, so a read of value right after
 * the call still sees the old list.
 */
fun <T> MutableLiveData<List<T>>.add(list: List<T>) {
    if (value != null) {
        with(value?.toMutableList()) {
            this?.addAll(list)
            postValue(this)
        }
    } else {
        postValue(list)
    }
}

/**
 * With a null value the index is ignored and the list becomes just this item. Otherwise index must
 * lie within 0..size of the current list, or add throws.
 */
fun <T> MutableLiveData<List<T>>.add(index: Int, item: T) {
    if (value != null) {
        with(value?.toMutableList()) {
            this?.add(index, item)
            value = this
        }
    } else {
        value = listOf(item)
    }
}

/**
 * value is the subject's latest item, or null before anything was emitted. A copy with the item
 * inserted is emitted through onNext, so subscribers see each change as a new list.
 */
fun <T> BehaviorSubject<List<T>>.add(index: Int, item: T) {
    if (value != null) {
        value?.toMutableList().apply {
            this?.add(index, item)
            if (this != null) onNext(this)
        }
    } else {
        onNext(listOf(item))
    }
}

/**
 * Appends list to a copy of the latest emission. With nothing emitted yet, list itself is emitted.
 */
fun <T> BehaviorSubject<List<T>>.add(list: List<T>) {
    if (value != null) {
        value?.toMutableList().apply {
            this?.addAll(list)
            if (this != null) onNext(this)
        }
    } else {
        onNext(list)
    }
}

/**
 * Inserts the whole list at index in a copy. With no previous emission the index is ignored and
 * list is emitted as given.
 */
fun <T> BehaviorSubject<List<T>>.add(index: Int, list: List<T>) {
    if (value != null) {
        value?.toMutableList().apply {
            this?.addAll(index, list)
            if (this != null) onNext(this)
        }
    } else {
        onNext(list)
    }
}

/**
 * Drops every element sharing item's id, not only an equal object, and sets the filtered list.
 * With a null value nothing happens.
 */
fun MutableLiveData<List<RecyclerItem>>.removeThread(item: RecyclerItem) {
    if (value != null) {
        with(value) {
            Timber.e("list:$this")
            if (this != null) {
                val list = this.filter {
                    it.id != item.id
                }
                Timber.e("list:$list")
                value = list
            }
        }
    }
}

/**
 * An id not in the list is put first. For a known id only the first element is compared, and only
 * when it is a UserThreadWrapper. Example: with [A, B], a B that isNewer than A gives [B', A],
 * while a B that is not gives [A, B'] in place.
 */
fun MutableLiveData<List<RecyclerItem>>.upsert(thread: UserThreadWrapper) {
    if (value != null) {
        val item = value?.find { it.id == thread.id }
        if (item == null) {
            value = listOf(thread).plus(value!!)
        } else {
            val latest = value?.firstOrNull()
            if (latest is UserThreadWrapper && thread.isNewer(latest)) {
                value = listOf(thread).plus(
                    value!!.filter { it.id != thread.id }
                )
            } else {
                value = value!!.map {
                    if (it.id == thread.id) thread else it
                }
            }
        }
    } else {
        value = listOf(thread)
    }
}

/**
 * Swaps every element whose id matches new, keeping the order and size.
 */
fun Iterable<MessageWrapper>.replace(new: MessageWrapper): List<MessageWrapper> {
    return map {
        if (it.id == new.id) {
            new
        } else {
            it
        }
    }
}

/**
 * A known id is replaced in place. A new message with a date goes before the first element it
 * isNewer than: if it is newer than the third element but not the first two, it lands at index 2,
 * and when it is newer than none it is appended. A new message without a date goes first.
 */
fun List<MessageWrapper>.upsert(new: MessageWrapper): List<MessageWrapper> {
    if (isEmpty()) {
        return listOf(new)
    }
    val findMsg = find { it.id == new.id }
    return if (findMsg != null) {
        replace(new)
    } else if (new.data.date != null) {
        val index = indexOfFirst { new.isNewer(it) }
        if (index == -1) {
            this + listOf(new)
        } else {
            toMutableList().apply {
                add(index, new)
            }
        }
    } else {
        listOf(new) + this
    }
}

/**
 * Applies upsert one message at a time in list order, so if new holds the same id twice the later
 * one wins.
 */
fun List<MessageWrapper>.upsert(new: List<MessageWrapper>): List<MessageWrapper> {
    return new.fold(this) { acc, messageWrapper ->
        acc.upsert(messageWrapper)
    }
}

/**
 * Puts new first with no id check, so repeated calls give duplicate entries.
 */
fun List<MessageWrapper>.insertFake(new: MessageWrapper): List<MessageWrapper> {
    return listOf(new) + this
}

/**
 * Only the first message with messageId gets the resource, because the loop breaks. The log lines
 * read the receiver's element, not the copy.
 */
fun List<MessageWrapper>.replaceResource(messageId: String, resource: ResourceDetail): List<MessageWrapper> {
    // each wrapper is copied along with its detail
    val list = this.map { it.copy(detail = it.detail?.copy(), replyDetail = it.replyDetail) }
    for (i in 0 until size) {
        if (list[i].id == messageId) {
            Timber.e(System.identityHashCode(this[i]).toString())
            Timber.d("replace2 ,count:$i, checkItem:${this[i]} ")
            list[i].detail = resource
            break
        }
    }
    return list
}

fun List<MessageWrapper>.replaceResource(resource: ResourceDetail): List<MessageWrapper> {
    // Each wrapper is copied, so as in the overload above the receiver's wrappers are left
    // unchanged. Every match is updated, in both detail and replyDetail.
    val list = this.map { it.copy(detail = it.detail?.copy(), replyDetail = it.replyDetail?.copy()) }
    // Unlike the overload above, the loop does not stop at the first hit, and ids are compared on
    // the resource, not on the message.
    for (i in 0 until size) {
        if (list[i].detail?.id == resource.id) {
            list[i].detail = resource
            Timber.d("replace detail ,count:$i,checkItem:${get(i).detail} ")
        }
        if (list[i].replyDetail?.id == resource.id) {
            list[i].replyDetail = resource
            Timber.d("replace reply detail ,count:$i,checkItem:${get(i).replyDetail} ")
        }
    }
    return list
}

/**
 * Removes every message with that id. An unknown id returns a new list with the same content.
 */
fun List<MessageWrapper>.remove(messageId: String): List<MessageWrapper> {
    return this.filter { it.id != messageId }
}

/**
 * Same as the message upsert but without date ordering: a known id is replaced in place and an
 * unknown one is put first.
 */
fun List<RecyclerItemInt>.upsert(new: RecyclerItemInt): List<RecyclerItemInt> {
    if (isEmpty()) {
        return listOf(new)
    }
    val findMsg = find { it.id == new.id }
    return if (findMsg != null) {
        map { if (it.id == new.id) new else it }
    } else {
        listOf(new) + this
    }
}

/**
 * Only adds. An existing id is left as it is and the receiver itself is returned.
 */
fun List<RecyclerItemInt>.insertNew(new: RecyclerItemInt): List<RecyclerItemInt> {
    if (isEmpty()) {
        return listOf(new)
    }
    val findMsg = find { it.id == new.id }
    return if (findMsg == null) {
        listOf(new) + this
    } else {
        this
    }
}

/**
 * Appends older only when its id is absent. A present id returns the receiver unchanged.
 */
fun List<RecyclerItemInt>.insertLast(older: RecyclerItemInt): List<RecyclerItemInt> {
    if (isEmpty()) {
        return listOf(older)
    }
    val findMsg = find { it.id == older.id }
    return if (findMsg == null) {
        this + listOf(older)
    } else {
        this
    }
}

/**
 * On an empty receiver, list is returned as given, without removing duplicate ids inside it.
 * Otherwise each element is appended in order when its id is new.
 */
fun List<RecyclerItemInt>.insertLast(list: List<RecyclerItemInt>): List<RecyclerItemInt> {
    if (isEmpty()) {
        return list
    }
    return list.fold(this) { acc, messageWrapper ->
        acc.insertLast(messageWrapper)
    }
}

/**
 * Each upsert puts an unknown item first, so new items come out in reverse order: [X] with [A, B]
 * gives [B, A, X]. Known ids are replaced where they stand.
 */
fun List<RecyclerItemInt>.upsertFront(list: List<RecyclerItemInt>): List<RecyclerItemInt> {
    return list.fold(this) { acc, messageWrapper ->
        acc.upsert(messageWrapper)
    }
}

/**
 * Rejects null, the empty string and any text beginning with "null", so "null/abc" is rejected
 * too.
 */
fun String?.isValidSource(): Boolean = !isNullOrEmpty() && !startsWith("null")

/**
 * Expects an even-length string of uppercase hex digits. Each pair becomes one byte: the high
 * digit shifted left 4 and or-ed with the low one, so "1F" gives 1 shl 4 or 15 = 31.
 */
fun String.hexStringToByteArray(): ByteArray {
    val hexChars = "0123456789ABCDEF"
    val result = ByteArray(this.length / 2)
    for (i in this.indices step 2)
    {
        val firstIndex = hexChars.indexOf(this[i])
        val secondIndex = hexChars.indexOf(this[i + 1])
        val octet = firstIndex.shl(4).or(secondIndex)
        result[i.shr(1)] = octet.toByte()
    }
    return result
}

/**
 * Turns each pair of hex digits into one character by its code, so "4142" gives "AB". The length
 * must be even, or substring throws on the last pair. toInt(16) accepts both letter cases.
 */
fun String.convertHexToString(): String {
    val hex = this
    // initialize the ASCII code string as empty.
    var ascii = ""
    var i = 0
    while (i in hex.indices) {
        // extract two characters from hex string
        val part = hex.substring(i, i + 2)
        // change it into base 16 and
        // typecast as the character
        val ch = part.toInt(16)
        Log.d("extension", "decimal : $ch")
        // add this char to final ASCII string
        ascii += ch.toChar()
        Log.d("extension", "Decimal transform : $ascii")
        // increment i by two
        i += 2
    }
    return ascii
}

/**
 * Returns the Base64 form of the 16-byte MD5 digest with no line breaks, 24 characters with
 * padding. The bytes go out as two-digit hex and back through Hex.stringToBytes before encoding,
 * so the hex round trip leaves the bytes as they were.
 */
fun md5(byteArray: ByteArray): String {
    val md = MessageDigest.getInstance("MD5")
    val digest = md.digest(byteArray)
    val sb = StringBuffer()
    for (b in digest) {
        // and(0xff) keeps negative bytes positive, and the padding keeps each byte at two digits,
        // so 10 gives "0a", not "a".
        var st = Integer.toHexString(b.toInt().and(0xff))
        if (st.length < 2) st = "0$st"
        sb.append(st)
    }
    val hex =Base64.encodeToString( Hex.stringToBytes(sb.toString()), Base64.NO_WRAP)
    return hex ?: ""
}

/**
 * Shows at once, centered vertically, and returns the Toast to the caller.
 */
fun Context.toast(message: CharSequence): Toast =
    Toast.makeText(this, message, Toast.LENGTH_SHORT)
        .apply {
            setGravity(Gravity.CENTER_VERTICAL, 0, 0)
            show()
        }

fun Context.toastLong(message: CharSequence): Toast =
    Toast.makeText(this, message, Toast.LENGTH_LONG)
        .apply {
            setGravity(Gravity.CENTER_VERTICAL, 0, 0)
            show()
        }

/**
 * Returns null and shows nothing when the fragment is not attached to an activity.
 */
fun Fragment.toast(message: CharSequence) = activity?.toast(message)
fun Fragment.toastLong(message: CharSequence) = activity?.toastLong(message)

/**
 * The two overloads take different parameter types, so sharing the JVM name toastIn still gives
 * two distinct Java methods.
 */
@JvmName("toastIn")
fun toast(context: Context, message: CharSequence) = context.toast(message)
@JvmName("toastIn")
fun toast(fragment: Fragment, message: CharSequence) = fragment.toast(message)

/**
 * True when the device has a connected network.
 */
fun Context.isNetworkOk(): Boolean {
    // A missing service or no active network both give false.
    val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
    return connectivityManager?.activeNetworkInfo?.isConnected == true
}

/**
 * The JvmName keeps this from clashing with the extension above, which compiles to the same static
 * signature.
 */
@JvmName("isNetworkOkIn")
fun isNetworkOk(context: Context) = context.isNetworkOk()

/**
 * Applies the animation style, a transparent window background and bottom gravity, then returns
 * the same dialog so it chains between create() and show().
 */
fun AlertDialog.setGravitydown(): AlertDialog {
    window?.setWindowAnimations(R.style.DialogAnimation)
    window?.setBackgroundDrawableResource(android.R.color.transparent)
    window?.apply {
        attributes?.gravity = Gravity.BOTTOM
    }
    return this
}

/**
 * Inflated with no parent, so layout_ attributes on the tab layout's root are not applied. The
 * text is set only when resId is given; a name alone leaves the default text.
 */
fun LayoutInflater.inflateTab(resId: Int? = null, name: String? = null): View {
    val view = this.inflate(R.layout.custom_tab_item, null)
    if (resId != null) {
        view.findViewById<ImageView>(R.id.tab_item_image).setImageResource(resId)
        view.findViewById<TextView>(R.id.tab_item_text).text = name
    }
    return view
}

/**
 * getIdentifier returns 0 when no drawable has that name.
 */
fun View.getImage(imageName: String) = this.context.resources.getIdentifier(
    imageName, "drawable", this.context.packageName
)

/**
 * Same lookup, returned as text, so a missing drawable gives "0".
 */
fun Context.getImage(imageName: String) = this.resources.getIdentifier(
    imageName, "drawable", this.packageName
).toString()

/**
 * Asks for confirmation in a bottom list. Choosing the first entry runs method only when the
 * network is up, after a short toast; offline, the choice does nothing. The last entry cancels.
 */
fun Fragment.dkThenExecute(method: () -> Unit) {
    val arrayAdapter = ArrayAdapter<String>(requireContext(), R.layout.dialog_item_custom, R.id.tv_show_dialog_option)
    val itemsCheck = arrayListOf(
        getString(R.string.text_yes_I_do),
        getString(R.string.text_cancel)
    )
    arrayAdapter.addAll(itemsCheck)
    AlertDialog.Builder(context)
        .setAdapter(arrayAdapter) { dialog, which ->
            if (which == 0) {
                if (requireContext().isNetworkOk()) {
                    toast("處理中...")
                    method()
                }
            } else if (which == itemsCheck.lastIndex) {
                dialog.cancel()
            }
        }
        .create()
        .setGravitydown()
        .show()
}

/**
 * context!! throws if the fragment is detached. Entries by index: 0 toggles follow, 1 blocks or
 * unblocks through blockPerson's confirmation, and 2 cancels. The block label gets the display
 * name appended; the unblock label does not.
 */
fun Fragment.personAction(member: MemberApi.MemberUI, listener: OnDetailClickListener) {
    if (context!!.isNetworkOk()) {
        val arrayAdapter = ArrayAdapter<String>(requireContext(), R.layout.dialog_item_custom, R.id.tv_show_dialog_option)
        val items = arrayListOf(
            if (member.isFollowing) getString(R.string.cancel_follow) else getString(R.string.text_follow),
            if (member.isBlock) getString(R.string.text_unblock) else getString(R.string.text_block) + "${member.displayName ?: ""}",
            getString(R.string.text_cancel)
        )
        arrayAdapter.addAll(items)
        AlertDialog.Builder(context)
            .setAdapter(arrayAdapter) { dialog, which ->
                if (which == 0) {
                    listener.onFollow(member, !member.isFollowing)
                } else if (which == 1) {
                    blockPerson(member) { listener.onBlock(member) }
                } else if (which == items.lastIndex) {
                    dialog.cancel()
                }
            }
            .create()
            .setGravitydown()
            .show()
    } else {
        toast("無網路連線")
    }
}
/**
 * Five entries: follow toggle, report, hide, block or unblock, cancel. Report opens a second list
 * of reasons. Any reason but the last, which cancels, goes through dkThenExecute before
 * onReportPost gets the reason text. Hide calls onDeletePost after that same confirmation.
 */
fun Fragment.detailAction(item: Post.Result, listener: OnManagePostListener) {
    if (context!!.isNetworkOk()) {
        val arrayAdapter = ArrayAdapter<String>(requireContext(), R.layout.dialog_item_custom, R.id.tv_show_dialog_option)
        val items = arrayListOf(
            if (item.member.isFollowing) getString(R.string.cancel_follow) else getString(R.string.text_follow),
            getString(R.string.text_report),
            getString(R.string.text_hide),
            if (item.member.isBlock) getString(R.string.text_unblock) else getString(R.string.text_block) + "${item.member.displayName ?: ""}",
            getString(R.string.text_cancel)
        )
        arrayAdapter.addAll(items)
        AlertDialog.Builder(context)
            .setAdapter(arrayAdapter) { dialog, which ->
                if (which == 0) {
                    listener.onFollow(item.member, !item.member.isFollowing)
                } else if (which == 1) {
                    val itemsReason = arrayListOf(
                        getString(R.string.text_garbage),
                        getString(R.string.text_porn),
                        getString(R.string.text_violence),
                        getString(R.string.text_violate_law),
                        getString(R.string.text_other_reason),
                        getString(R.string.text_cancel)
                    )
                    // The adapter is cleared and refilled rather than replaced, so index which2
                    // maps straight into itemsReason.
                    arrayAdapter.clear()
                    arrayAdapter.addAll(itemsReason)
                    AlertDialog.Builder(context)
                        .setAdapter(arrayAdapter) { dialog2, which2 ->
                            if (which2 == itemsReason.lastIndex) {
                                dialog2.cancel()
                            } else {
                                dkThenExecute {
                                    listener.onReportPost(item, itemsReason[which2])
                                }
                            }
                        }
                        .create()
                        .setGravitydown()
                        .show()
                } else if (which == 2) {
                    dkThenExecute {
                        listener.onDeletePost(item)
                    }
                } else if (which == 3) {
                    blockPerson(item.member) { listener.onBlock(item.member) }
                } else if (which == items.lastIndex) {
                    dialog.cancel()
                }
            }
            .create()
            .setGravitydown()
            .show()
    } else {
        toast("無網路連線")
    }
}

/**
 * No network check is made before the menu. It happens only at the final confirmation, and when
 * offline that confirmation does nothing.
 */
fun Fragment.detailActionMyself(item: Post.Result, listener: OnManagePostListener) {
    val arrayAdapter = ArrayAdapter<String>(requireContext(), R.layout.dialog_item_custom, R.id.tv_show_dialog_option)
    val items = arrayListOf(
        getString(R.string.text_delete),
        getString(R.string.text_cancel)
    )
    arrayAdapter.addAll(items)
    AlertDialog.Builder(context)
        .setAdapter(arrayAdapter) { dialog, which ->
            if (which == 0) {
                arrayAdapter.clear()
                val itemsCheck = arrayListOf(
                    getString(R.string.text_yes_I_do),
                    getString(R.string.text_cancel)
                )
                arrayAdapter.addAll(itemsCheck)
                AlertDialog.Builder(context)
                    .setAdapter(arrayAdapter) { dialog2, which2 ->
                        if (which2 == 0) {
                            if (requireContext().isNetworkOk()) {
                                toast("刪除中...")
                                listener.onDeletePost(item)
                            }
                        } else if (which2 == itemsCheck.lastIndex) {
                            dialog2.cancel()
                        }
                    }
                    .create()
                    .setGravitydown()
                    .show()
            } else if (which == items.lastIndex) {
                dialog.cancel()
            }
        }
        .create()
        .setGravitydown()
        .show()
}

/**
 * Unfollowing always asks through cancelFollowDialog. Following a blocked member asks first, since
 * the follow also lifts the block. Following an unblocked member runs methodFollow at once.
 */
fun Fragment.checkBeforeFollow(member: MemberApi.MemberUI, toFollow: Boolean, methodFollow: () -> Unit) {
    if (!toFollow) {
        cancelFollowDialog(requireContext()) {
            methodFollow()
        }
    } else {
        if (member.isBlock && toFollow) {
            val builder = AlertDialog.Builder(context)
            builder.setTitle("你已封鎖此人，若要追蹤的話將會取消封鎖")
            builder.setMessage("確定追蹤嗎？")
            builder.setPositiveButton("確定") { dialog, which ->
                methodFollow()
            }
            builder.setNegativeButton("取消") { dialog, which ->
                dialog.cancel()
            }
            builder.show()
        } else {
            methodFollow()
        }
    }
}

/**
 * After the yes entry, a member who is followed gets a second confirmation from ifUnFollowBlock
 * before method runs; otherwise method runs directly. No network check is made here.
 */
fun Fragment.blockPerson(member: MemberApi.MemberUI, method: () -> Unit) {
    val arrayAdapter = ArrayAdapter<String>(requireContext(), R.layout.dialog_item_custom, R.id.tv_show_dialog_option)
    val itemsCheck = arrayListOf(
        getString(R.string.text_yes_I_do),
        getString(R.string.text_cancel)
    )
    arrayAdapter.addAll(itemsCheck)
    AlertDialog.Builder(context)
        .setAdapter(arrayAdapter) { dialog, which ->
            if (which == 0) {
                if (member.isFollowing) {
                    ifUnFollowBlock(method)
                } else {
                    method()
                }
            } else if (which == itemsCheck.lastIndex) {
                dialog.cancel()
            }
        }
        .create()
        .setGravitydown()
        .show()
}

/**
 * Same confirmation as the blocked branch of checkBeforeFollow; method runs only on the positive
 * button.
 */
fun Fragment.ifUnBlockFollow(method: () -> Unit) {
    val builder = AlertDialog.Builder(context)
    builder.setTitle("你已封鎖此人，若要追蹤的話將會取消封鎖")
    builder.setMessage("確定追蹤嗎？")
    builder.setPositiveButton("確定") { _, _ ->
        method()
    }
    builder.setNegativeButton("取消") { dialog, _ ->
        dialog.cancel()
    }
    builder.show()
}

/**
 * Warns that blocking also ends the follow; method runs only on the positive button.
 */
fun Fragment.ifUnFollowBlock(method: () -> Unit) {
    val builder = AlertDialog.Builder(context)
    builder.setTitle("封鎖此人，將會取消追蹤並將對方的訊息移到黑名單中")
    builder.setMessage("確定封鎖嗎？")
    builder.setPositiveButton("確定") { _, _ ->
        method()
    }
    builder.setNegativeButton("取消") { dialog, _ ->
        dialog.cancel()
    }
    builder.show()
}

/**
 * The text is chosen by isBlock as it stands when this is called.
 */
fun Fragment.blocktoast(member: MemberApi.MemberUI) {
    if (member.isBlock) {
        toast("已將" + member.displayName + "封鎖，動態牆將不再顯示此人貼文")
    } else {
        toast("已解除對" + member.displayName + "的封鎖")
    }
}

/**
 * Any fragment already tagged "dialog" is removed in the same transaction that adds the new dialog
 * and the back stack entry. The show call is handed that transaction, so the earlier dialog is
 * replaced in one step.
 */
fun Fragment.showUnlocker(item: ClipResult.Result) {
    val transaction = parentFragmentManager.beginTransaction()
    parentFragmentManager.findFragmentByTag("dialog")?.let {
        transaction.remove(it)
    }
    transaction.addToBackStack(null)
    UnlockerDialog.newInstance(item).show(transaction, "dialog")
}

/**
 * Generic confirm dialog: action runs only on the positive button, and the negative one just
 * cancels.
 */
fun Fragment.displayDialog(title: String, message: String, action: () -> Unit) {
    AlertDialog.Builder(requireContext())
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton("確定") { _, _ ->
            action()
        }
        .setNegativeButton("取消") { dialog, _ ->
            dialog.cancel()
        }
        .show()
}

/**
 * Width 0 with weight 1 gives each such button an equal share of a horizontal LinearLayout. enable
 * only changes the text color; the click handler is attached either way.
 */
fun createButton(context: Context, title: String, enable: Boolean, function: () -> Unit): TextView {
    return TextView(context).apply {
        layoutParams = LinearLayout.LayoutParams(
            0,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            weight = 1f
        }
        text = title
        if (enable) {
            setTextColor(ResourcesCompat.getColor(this.resources, R.color.white, null))
        } else {
            setTextColor(ResourcesCompat.getColor(this.resources, R.color.not_enabled, null))
        }
        gravity = Gravity.CENTER
        dpToPx(context, 16).also { dp ->
            setPadding(dp, dp, dp, dp)
        }
        setOnClickListener {
            function()
        }
    }
}

fun dpToPx(context: Context, dp: Int): Int {
    val density = context.resources.displayMetrics.density
    // Rounds to the nearest pixel. For example, 16 dp at density 1.5 gives 24.
    return (dp * density).roundToInt()
}

/**
 * The JvmName is needed because this extension and the two-argument function compile to the same
 * static signature.
 */
@JvmName("contextDpToPx")
fun Context.dpToPx(dp: Int): Int = dpToPx(this, dp)

/**
 * Reaches private fields by reflection, so it throws if the library lacks mRecyclerView or
 * mTouchSlop. The inner RecyclerView's touch slop is multiplied by 8, so a drag must travel 8
 * times as far before paging starts: a slop of 16 px becomes 128 px. Each call multiplies again.
 */
fun ViewPager2.reduceDragSensitivity() {
    val recyclerViewField = ViewPager2::class.java.getDeclaredField("mRecyclerView")
    recyclerViewField.isAccessible = true
    val recyclerView = recyclerViewField.get(this) as RecyclerView

    val touchSlopField = RecyclerView::class.java.getDeclaredField("mTouchSlop")
    touchSlopField.isAccessible = true
    val touchSlop = touchSlopField.get(recyclerView) as Int
    touchSlopField.set(recyclerView, touchSlop * 8)
}

/**
 * Does nothing when the activity is null or no view holds focus, since the window token comes from
 * the focused view.
 */
fun hideKeyboard(fragmentActivity: FragmentActivity?) {
    fragmentActivity?.let {
        val view = it.currentFocus
        if (view != null) {
            val imm = it.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            imm?.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }
}

/**
 * Named apart for the same reason as contextDpToPx: the nullable extension compiles to the same
 * static signature as the function above.
 */
@JvmName("activityHideKeyboard")
fun FragmentActivity?.hideKeyboard() = hideKeyboard(this)

/**
 * Uses the AppCompat dialog builder, unlike the other dialogs here. The buy button navigates to
 * the web view destination with url.
 */
fun Fragment.createNoDiamondDialog(url: String) {
    androidx.appcompat.app.AlertDialog.Builder(requireContext())
        .setTitle("鑽石不足！")
        .setMessage("前往購買鑽石")
        .setPositiveButton("購買") { _, _ ->
            findNavController().navigate(
                WebviewFragmentDirections.actionGlobalWebviewFragment(3, url)
            )
        }
        .setNegativeButton("取消") { dialog, _ ->
            dialog.cancel()
        }
        .show()
}



/**
 * Takes a Context rather than a Fragment. toFollow runs only on the positive button.
 */
fun cancelFollowDialog(context: Context, toFollow: () -> Unit) {
    val builder = AlertDialog.Builder(context)
    builder.setTitle("取消追蹤")
    builder.setMessage("確定取消追蹤嗎？")
    builder.setPositiveButton("確定") { _, _ ->
        toFollow()
    }
    builder.setNegativeButton("取消") { dialog, _ ->
        dialog.cancel()
    }
    builder.show()
}

/**
 * Case-sensitive suffix test with no dot, so "a.MP4" is false and "xmp4" is true.
 */
fun isVideoFile(name: String) =
    name.endsWith("mp4") || name.endsWith("mov")

/**
 * Tests only the launched-from-history bit in the intent flags; other flags do not affect the
 * result.
 */
fun Intent.isLaunchFromHistory() =
    flags and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY == Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY

/**
 * The parent fragment is tried before the activity; the result is null when neither is an instance
 * of listenerClass.
 */
fun <T> Fragment.getListener(listenerClass: Class<T>): T? {
    return when {
        listenerClass.isInstance(parentFragment) -> listenerClass.cast(parentFragment)
        listenerClass.isInstance(activity) -> listenerClass.cast(activity)
        else -> null
    }
}

/**
 * True once more than one hour has passed since this time, both read on the device's local clock.
 */
fun org.threeten.bp.LocalDateTime.over1hr(): Boolean {
    val plus = this.plusHours(1)
    return plus.isBefore(org.threeten.bp.LocalDateTime.now())
}

/**
 * Reads the text after the last "expires=" as epoch seconds. It reports true when that expiry is
 * less than 5 minutes away or already past: expires=1000 at now 800 gives 800 + 300 = 1100, which
 * is after 1000, so true. Text that is not a plain number, including trailing parameters, gives
 * false.
 */
fun String.cdnOver1hr(): Boolean =
    try {
        val timeString = this.substringAfterLast("expires=")
        Timber.d("time :$timeString")
        Instant.now().plusSeconds(5 * 60L).isAfter(org.threeten.bp.Instant.ofEpochSecond(timeString.toLong()))

        // older equal to < now
    } catch (e: NumberFormatException) {
        false
    }

/**
 * Takes the value between "&se" and "&sp", skipping 4 characters from the start of "&se", turns
 * %3A into colons and parses it. Local now is moved back 8 hours and on 5 minutes, so a stamp of
 * 10:00 with local 17:56 gives 10:01, which counts as expired. Only a parse failure gives false;
 * without both markers, substring throws to the caller.
 */
fun String.chatResourceExpired(): Boolean =
    try {
        var dateTime = this.substring(this.indexOf("&se") + 4, this.indexOf("&sp"))
        dateTime = dateTime.replace("%3A", ":")
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.TRADITIONAL_CHINESE)
        val expireTime = LocalDateTime.parse(dateTime, formatter)
        val now = LocalDateTime.now().minusHours(8).plusMinutes(5)
        // older equal to < now
        Timber.d("now:$now, expireTime :$expireTime")
        now > expireTime
    } catch (e: DateTimeParseException) {
        false
    }

/**
 * The limit is 100 MiB, 104857600 bytes; the Int is widened to Long for the comparison.
 */
fun sizeTooBig(size: Int) = (size > 100 * 1024 * 1024L)
