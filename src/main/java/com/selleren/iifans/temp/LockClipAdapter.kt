/*
 * Lists clips in a RecyclerView and reports taps on a row and taps on its avatar through separate
 * PublishSubjects. isShowPerson is fixed at construction and decides, when each row is inflated,
 * whether the avatar and name views are made visible. Removal goes through deleteItem. It builds a
 * new list without the given position, notifies that position as removed, and then emits true on
 * itemDelectedCall, so the owner reacts only after the list has changed.
 */
package com.selleren.iifans.temp

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.selleren.iifans.R
import com.selleren.iifans.domain.Clip
import com.selleren.iifans.domain.ClipResult

import de.hdodenhof.circleimageview.CircleImageView

import io.reactivex.subjects.PublishSubject

import java.util.ArrayList

class LockClipAdapter(val isShowPerson: Boolean): RecyclerView.Adapter<LockClipAdapter.ViewHolder>() {
    /**
     * Holds the last clip taken out by deleteItem. Because it is lateinit, reading it before any
     * deletion throws.
     */
    private lateinit var recentlyDeletedItem: Clip
    /**
     * Stays -1 until deleteItem has run once.
     */
    private var recentlyDeletedItemPosition = -1

    private val onClickSubject: PublishSubject<Clip> = PublishSubject.create()

    private val onClickPerson: PublishSubject<Clip> = PublishSubject.create()

    private val onItemDeleted: PublishSubject<Boolean> = PublishSubject.create()

    var lockClipList: List<Clip> = ArrayList()
        set(valueIt) {
            field = valueIt
            notifyDataSetChanged()
        }

    val itemClick: PublishSubject<Clip>
        get() = onClickSubject

    val headPicClick: PublishSubject<Clip>
        get() = onClickPerson

    val itemDelectedCall: PublishSubject<Boolean>
        get() = onItemDeleted

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_clip, parent, false)
        // The views are only made visible here. When isShowPerson is false, they keep the
        // visibility set in item_clip.
        if (isShowPerson) {
            view.findViewById<CircleImageView>(R.id.image_avatar).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.tv_hot_girl_name).visibility = View.VISIBLE
        }
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return lockClipList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = lockClipList[position]
        holder.itemView.setOnClickListener {
            onClickSubject.onNext(item)
        }

        holder.headPic.setOnClickListener {
            onClickPerson.onNext(item)
        }
    }

    /**
     * Saves the item and its position, takes it out of lockClipList, then announces that position
     * as removed. position must be within lockClipList or this throws.
     */
    fun deleteItem(position: Int) {
        recentlyDeletedItem = lockClipList[position]
        recentlyDeletedItemPosition = position
        // Builds a new list instead of editing in place. For three clips and position 1, it keeps
        // indexes 0 and 2.
        lockClipList = lockClipList.filterIndexed { index, _ -> index != position }
        notifyRemoveItem(position)
        onItemDeleted.onNext(true)
    }

    /**
     * Casts the clip at position to ClipResult.Result. It throws if that element is another kind
     * of Clip or if position is out of range.
     */
    fun queryItem(position: Int): ClipResult.Result {
        return lockClipList[position] as ClipResult.Result
    }

    private fun notifyRemoveItem(position: Int) {
        notifyItemRemoved(position)
    }

    fun undoDelete() {

    }

    fun deleteRow(item: ClipResult.Result) {

    }

    inner class ViewHolder(mView: View): RecyclerView.ViewHolder(mView) {
        val description: TextView = mView.findViewById(R.id.iv_clip_description)
        val diamondNeed: TextView = mView.findViewById(R.id.tv_diamond_property)
        val name: TextView = mView.findViewById(R.id.tv_hot_girl_name)
        val headPic: CircleImageView = mView.findViewById(R.id.image_avatar)

    }
}
