/*
 * Shows, in a full-width dialog anchored to the bottom of the screen, a paged list of the members
 * who unlocked a clip. newInstance puts the clip into the fragment arguments. onCreateView
 * inflates the layout, and onActivityCreated then runs init. init caps the list height, fills the
 * header, and feeds the ViewModel's unlocker LiveData into an UnlockerAdapter. When scrolling
 * stops at the bottom, the dialog appends a loading row and asks for the next page. The observer
 * and the scroll listener share isMoreData, which ends paging once an update brings no new rows.
 * Navigation events from the ViewModel either open another destination or show a toast.
 */
package com.selleren.iifans.dialog

import android.graphics.Rect
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selleren.iifans.R
import com.selleren.iifans.adapters.GoChatListener
import com.selleren.iifans.adapters.ListItem
import com.selleren.iifans.adapters.UnlockerAdapter
import com.selleren.iifans.adapters.UnlockerCell
import com.selleren.iifans.di.ViewModelFactory
import com.selleren.iifans.domain.Cell
import com.selleren.iifans.domain.ClipResult
import com.selleren.iifans.domain.LoadingCell2
import com.selleren.iifans.domain.LoadingItemInt
import com.selleren.iifans.domain.MemberApi
import com.selleren.iifans.helpers.toast
import com.selleren.iifans.setting.NavigateDes
import com.selleren.iifans.viewmodels.MemberClipViewModel
import com.selleren.iifans.widget.RecyclerDivider
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber
import javax.inject.Inject

@AndroidEntryPoint
class UnlockerDialog : Hilt_UnlockerDialog(), GoChatListener {

  @Inject
  lateinit var viewModelFactory: ViewModelFactory

  /**
   * The lambda reads viewModelFactory only when the ViewModel is first used in init, which is
   * after field injection has set the factory.
   */
  private val viewModel: MemberClipViewModel by viewModels { viewModelFactory }
  /**
   * The observer sets this to false, and the shown code never sets it back to true. Once it is
   * false, reaching the bottom no longer requests pages.
   */
  private var isMoreData = true

  companion object {
    /**
     * init reads the clip back under the same "item" key, so the two keys must stay equal.
     */
    fun newInstance(item: ClipResult.Result): UnlockerDialog {
      val args = Bundle().apply {
        putSerializable("item", item)
      }
      return UnlockerDialog().apply {
        this.arguments = args
      }
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialog)
  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.recyclerview_with_header, container, false)
  }

  /**
   * init calls requireView(), which only works after onCreateView has returned the inflated view.
   */
  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    init()
  }

  override fun onStart() {
    super.onStart()
    // The window height wraps its content. The list height is therefore bounded only by the
    // maximum that setListMaxHeight sets.
    dialog?.window?.apply {
      setGravity(Gravity.BOTTOM)
      setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
    }
  }

  private fun init() {
    setListMaxHeight()
    // If the argument is missing or has another type, the cast yields null. The whole block below
    // is then skipped: no header text, no list and no close handler.
    val myClip = this.arguments?.getSerializable("item") as? ClipResult.Result
    myClip?.let { clip ->
      // header
      requireView().findViewById<TextView>(R.id.tv_title).apply {
        text = clip.description
      }
      requireView().findViewById<TextView>(R.id.tv_subtitle).apply {
        text = "解鎖會員列表"
      }

      // recyclerView
      val unlockLiveData = viewModel.displayUnlockers(clip.id, refresh = true)
      val adapter = UnlockerAdapter(
          types = arrayOf<Cell<ListItem>>(UnlockerCell, LoadingCell2),
          listener = this@UnlockerDialog,
          viewModel = viewModel
      )
      unlockLiveData.observe(this,
          Observer<List<ClipResult.UnlocksResult>> { item ->
            if (item.size == adapter.currentList.count { it != LoadingItemInt }) {
              isMoreData = false
            }
            // The emitted list holds only unlock results, so submitting it also removes any
            // loading row added by the scroll listener.
            adapter.submitList(item)
          })

      requireView().findViewById<RecyclerView>(R.id.recyclerview_with_header).apply {
        this.adapter = adapter
        this.layoutManager = LinearLayoutManager(requireContext())
      }

      // The divider is added only if the drawable resolves to something other than null.
      ResourcesCompat.getDrawable(
          resources, R.drawable.recycler_divider, null
      )?.apply {
        val dividerItemDecoration = RecyclerDivider(this)
        requireView().findViewById<RecyclerView>(R.id.recyclerview_with_header)
            .addItemDecoration(dividerItemDecoration)
      }

      // recyclerView scroll
      requireView().findViewById<RecyclerView>(R.id.recyclerview_with_header)
          .addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(
              recyclerView: RecyclerView,
              newState: Int
            ) {
              super.onScrollStateChanged(recyclerView, newState)
              // canScrollVertically(1) is false at the bottom; the check runs when scrolling
              // comes to rest, not on every scrolled pixel.
              if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                  !recyclerView.canScrollVertically(1) && isMoreData) {
                // bottom of list: show loading item and request the next page
                val updateList = adapter.currentList.toMutableList()
                // toMutableList makes a separate copy, so appending the loading row does not
                // change currentList itself.
                updateList.add(LoadingItemInt)
                adapter.submitList(updateList)
                // The LiveData returned here is discarded. Only the one observed above updates the
                // adapter.
                viewModel.displayUnlockers(clip.id)
              }
            }
          })

      // close
      requireView().findViewById<ImageView>(R.id.iv_close)
          .setOnClickListener {
            dialog?.dismiss()
          }

      // navigation
      viewModel.navigation.observe(this, Observer {
        // A null result ends this observer call without navigating or showing a toast.
        when (val des: NavigateDes = it.getContentIfNotHandled() ?: return@Observer) {
          is NavigateDes.PersonalMain -> {
            findNavController().navigate(des.navDir)
          }
          is NavigateDes.ChatRoom -> {
            findNavController().navigate(des.navDir)
          }
          is NavigateDes.FailNavigation -> {
            toast(des.message)
          }
          else -> {}
        }
      })
    }
  }

  /**
   * Limits the list so that it fits between the bottom of the subtitle and the bottom of the
   * screen. The listener removes itself on the first layout pass, so the height is computed once.
   * Example: a display height of 2000 px, a subtitle at y 120 with height 60 (offset 180) and a
   * status bar of 60 give a maximum of 1760 px.
   */
  private fun setListMaxHeight() {
    requireView().findViewById<RecyclerView>(R.id.recyclerview_with_header)
        .viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
          override fun onGlobalLayout() {
            requireView().findViewById<RecyclerView>(R.id.recyclerview_with_header)
                .viewTreeObserver.removeOnGlobalLayoutListener(this)
            // The subtitle's y plus its height gives its bottom edge in pixels, as a Float. toInt
            // below truncates it.
            val offset =
              requireView().findViewById<TextView>(R.id.tv_subtitle).y + requireView().findViewById<TextView>(
                  R.id.tv_subtitle).height
            Timber.d("offset :${offset}")
            val displayMetrics = DisplayMetrics()
            activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
            val displayHeight = displayMetrics.heightPixels
            requireView().findViewById<RecyclerView>(R.id.recyclerview_with_header).apply {
              val params = this.layoutParams as ConstraintLayout.LayoutParams
              params.matchConstraintMaxHeight = displayHeight - offset.toInt() - statusBarHeight()
            }
          }
        })
  }

  /**
   * Returns the top of the window's visible display frame, in pixels. If there is no activity, the
   * Rect stays at its default and the method returns 0.
   */
  fun statusBarHeight(): Int {
    val r = Rect()
    activity?.window?.decorView?.getWindowVisibleDisplayFrame(r)
    Timber.d("statusBarHeight:${r.top}")
    return r.top
  }

  override fun goChat(member: MemberApi.MemberUI, view: View) {
  }
}
