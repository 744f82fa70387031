/*
 * Shows a RecyclerView list of members as a text header followed by rows of three head shots, and
 * reports taps on a head shot as a stream. Assigning hotGirlList splits it into rows and refreshes
 * the list. getItemViewType then picks a layout for each position, onCreateViewHolder inflates it
 * into one of three holder classes, and onBindViewHolder passes the adapter position to the
 * holder. Holders read the shared hotGirlSublist at bind, layout and click time, always at index
 * position minus one because position 0 is the header. Taps go into onClickSubject, which callers
 * reach through getItemClick.
 */
package com.selleren.iifans.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.selleren.iifans.R
import com.selleren.iifans.domain.MemberApi
import com.selleren.iifans.widget.MyImageView
import com.squareup.picasso.Picasso

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * category is used only as the header's text.
 */
class DiscoverGirlAdapter(val category: String): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  companion object {
    val TYPE_HEADER = 1
    val TYPE_BIG_ROW = 2
    val TYPE_SMALL_ROW = 3
    val TYPE_BIG_ROW_RIGHT =4
  }

  /**
   * Shared by the click listeners of every holder. Being a PublishSubject, it gives a subscriber
   * only the taps made after it subscribes.
   */
  private var onClickSubject: PublishSubject<MemberApi.MemberUI> = PublishSubject.create()

  var hotGirlList = listOf<MemberApi.MemberUI>()
    set(members) {
      field = members
      // Chunks the new list, so 5 members give rows of 3 and 2. The last row can hold fewer than
      // three, which is why the holders look members up with getOrNull.
      hotGirlSublist = hotGirlList.chunked(3)
      // A full refresh is used because both the item count and the contents of every row may
      // change.
      notifyDataSetChanged()
    }

  // one row of up to three members per adapter position after the header
  private var hotGirlSublist = listOf<List<MemberApi.MemberUI>>()

  /**
   * Both big-row types use BigHeadShotViewHolder and differ only in layout: item_big_3girls for
   * the first row and item_big3girls_right for later big rows.
   */
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    var holder: RecyclerView.ViewHolder? = null
    if (viewType == TYPE_HEADER) {
      val view = LayoutInflater.from(parent.context).inflate(R.layout.item_header, parent, false)
      holder = HeaderViewHolder(view)
    } else if (viewType == TYPE_SMALL_ROW) {
      val view = LayoutInflater.from(parent.context).inflate(
        R.layout.item_small_3girls, parent, false
      )
      holder = SmallHeadShotViewHolder(view)
    } else if (viewType == TYPE_BIG_ROW) {
      val view =
        LayoutInflater.from(parent.context).inflate(R.layout.item_big_3girls, parent, false)
      holder = BigHeadShotViewHolder(view)
    } else if (viewType == TYPE_BIG_ROW_RIGHT) {
      val view =
        LayoutInflater.from(parent.context).inflate(R.layout.item_big3girls_right, parent, false)
      holder = BigHeadShotViewHolder(view)
    }
    // Reached for any view type outside the four constants, such as the 0 that getItemViewType
    // returns when no case matches.
    if(holder == null) {
      throw NullPointerException()
    }
    return holder
  }

  override fun getItemCount(): Int {
    // One header plus one position per group of up to three, so 7 members give 4 positions.
    return hotGirlSublist.size + 1
  }

  /**
   * The holder's class, not its view type, picks the bind path, so both big layouts bind the same
   * way.
   */
  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    if(holder is HeaderViewHolder) {
      holder.setItem()
    }
    if(holder is BigHeadShotViewHolder) {
      holder.setItem(position)
    }
    if(holder is SmallHeadShotViewHolder) {
      holder.setItem(position)
    }
  }

  /**
   * The first row and every third row after it are big, and the rest are small. Big rows after
   * position 3 use the right-hand layout. Traced: 1 is TYPE_BIG_ROW, 2 and 3 are small, 4 and 7
   * are TYPE_BIG_ROW_RIGHT, and 5 and 6 are small.
   */
  override fun getItemViewType(position: Int): Int {
    // The bound is the member count, not the row count. Every position below getItemCount still
    // passes it when there are members, because rows never outnumber members.
    val isBigRow = position > 0 && position <= hotGirlList.size && (position-1)%3 == 0
    val isSmallRow = position > 0 && position <= hotGirlList.size && (position-1)%3 != 0
    val isTail = position > 3
    return if(position == 0)
      TYPE_HEADER
    else if(isBigRow && isTail)
      TYPE_BIG_ROW_RIGHT
    else if(isBigRow)
      TYPE_BIG_ROW
    else if(isSmallRow)
      TYPE_SMALL_ROW
    else 0
  }

  inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val header: TextView = itemView.findViewById(R.id.tv_header)

    fun setItem() {
      header.text = category
    }
  }

  inner class BigHeadShotViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val headshot1: MyImageView = itemView.findViewById(R.id.iv_big_head_shot_1)
    val headshot2: MyImageView = itemView.findViewById(R.id.iv_big_head_shot_2)
    val headshot3: MyImageView = itemView.findViewById(R.id.iv_big_head_shot_3)
    /**
     * Stays -1 until setItem runs. The click listeners index row itemPosition-1, so they rely on
     * the holder having been bound first.
     */
    private var itemPosition = -1

    init {
      // Each listener looks up the row at tap time, so it uses whatever hotGirlSublist holds then.
      // It ignores a tap on an empty slot in a short last row.
      headshot1.setOnClickListener {
        if(hotGirlSublist[itemPosition-1].getOrNull(0) != null) {
          onClickSubject.onNext(hotGirlSublist[itemPosition-1][0])
        }
      }
      headshot2.setOnClickListener {
        if(hotGirlSublist[itemPosition-1].getOrNull(1) != null) {
          onClickSubject.onNext(hotGirlSublist[itemPosition-1][1])
        }
      }
      headshot3.setOnClickListener {
        if(hotGirlSublist[itemPosition-1].getOrNull(2) != null) {
          onClickSubject.onNext(hotGirlSublist[itemPosition-1][2])
        }
      }
    }

    fun setItem(position: Int) {
      itemPosition = position
      // Loads wait for the first global layout so the view's width is known. Each listener removes
      // itself, so it runs once per bind.
      headshot1.viewTreeObserver.addOnGlobalLayoutListener(object: ViewTreeObserver.OnGlobalLayoutListener{
        override fun onGlobalLayout() {
          headshot1.viewTreeObserver.removeOnGlobalLayoutListener(this)
          // A height of 0 in resize scales the image to the view's width and keeps its aspect
          // ratio. The row is read through the captured position when layout happens, not at bind
          // time.
          Picasso.get()
            .load(hotGirlSublist[position-1].getOrNull(0)?.headShotUrl)
            .resize(headshot1.width, 0)
            .into(headshot1)
        }
      })
      headshot2.viewTreeObserver.addOnGlobalLayoutListener(object: ViewTreeObserver.OnGlobalLayoutListener{
        override fun onGlobalLayout() {
          headshot2.viewTreeObserver.removeOnGlobalLayoutListener(this)
          Picasso.get()
            .load(hotGirlSublist[position-1].getOrNull(1)?.headShotUrl)
            .resize(headshot2.width, 0)
            .into(headshot2)
        }
      })
      headshot3.viewTreeObserver.addOnGlobalLayoutListener(object: ViewTreeObserver.OnGlobalLayoutListener{
        override fun onGlobalLayout() {
          headshot3.viewTreeObserver.removeOnGlobalLayoutListener(this)
          Picasso.get()
            .load(hotGirlSublist[position-1].getOrNull(2)?.headShotUrl)
            .resize(headshot3.width, 0)
            .into(headshot3)
        }
      })
    }
  }

  inner class SmallHeadShotViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val headshot1: MyImageView = itemView.findViewById(R.id.iv_small_head_shot_1)
    val headshot2: MyImageView = itemView.findViewById(R.id.iv_small_head_shot_2)
    val headshot3: MyImageView = itemView.findViewById(R.id.iv_small_head_shot_3)
    private var itemPosition = -1

    init {
      headshot1.setOnClickListener {
        if(hotGirlSublist[itemPosition-1].getOrNull(0) != null) {
          onClickSubject.onNext(hotGirlSublist[itemPosition-1][0])
        }
      }
      headshot2.setOnClickListener {
        if(hotGirlSublist[itemPosition-1].getOrNull(1) != null) {
          onClickSubject.onNext(hotGirlSublist[itemPosition-1][1])
        }
      }
      headshot3.setOnClickListener {
        if(hotGirlSublist[itemPosition-1].getOrNull(2) != null) {
          onClickSubject.onNext(hotGirlSublist[itemPosition-1][2])
        }
      }
    }

    fun setItem(position: Int) {
      itemPosition = position
      // Loads are deferred to layout the same way as in the big rows, but Glide sizes the image
      // itself, with no resize call.
      headshot1.viewTreeObserver.addOnGlobalLayoutListener(object: ViewTreeObserver.OnGlobalLayoutListener{
        override fun onGlobalLayout() {
          headshot1.viewTreeObserver.removeOnGlobalLayoutListener(this)
          // Only the first slot uses the placeholder as an error image. The other two slots show
          // it while loading. thumbnail(0.05f) first shows a copy at 5% of full size.
          Glide.with(headshot1)
            .load(hotGirlSublist[position-1].getOrNull(0)?.headShotUrl)
            .error(R.drawable.ic_person_placeholder)
            .thumbnail(0.05f)
            .into(headshot1)
        }
      })
      headshot2.viewTreeObserver.addOnGlobalLayoutListener(object: ViewTreeObserver.OnGlobalLayoutListener{
        override fun onGlobalLayout() {
          headshot2.viewTreeObserver.removeOnGlobalLayoutListener(this)
          Glide.with(headshot2)
            .load(hotGirlSublist[position-1].getOrNull(1)?.headShotUrl)
            .placeholder(R.drawable.ic_person_placeholder)
            .thumbnail(0.05f)
            .into(headshot2)
        }
      })
      headshot3.viewTreeObserver.addOnGlobalLayoutListener(object: ViewTreeObserver.OnGlobalLayoutListener{
        override fun onGlobalLayout() {
          headshot3.viewTreeObserver.removeOnGlobalLayoutListener(this)
          Glide.with(headshot3)
            .load(hotGirlSublist[position-1].getOrNull(2)?.headShotUrl)
            .placeholder(R.drawable.ic_person_placeholder)
            .thumbnail(0.05f)
            .into(headshot3)
        }
      })
    }
  }

  /**
   * Returns the subject typed as a plain Observable, so callers can subscribe to taps but are not
   * handed the emitting type.
   */
  fun getItemClick(): Observable<MemberApi.MemberUI> {
    return onClickSubject
  }

}
