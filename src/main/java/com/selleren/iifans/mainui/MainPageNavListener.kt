/*
 * Keeps the activity's shared header, bottom navigation and content layout in step with the
 * current navigation destination. The NavController calls onDestinationChanged after each move. A
 * when over the destination id then shows or hides the header views, swaps the left icon's image
 * and click action, and sets or clears the scrolling behavior of the FrameLayout children of the
 * container. Each call writes only the views its branch names, so any view a branch leaves alone
 * keeps the state the previous destination gave it.
 */
package com.selleren.iifans.mainui

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.NavDestination

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.AppBarLayout.ScrollingViewBehavior
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.selleren.iifans.R
import com.selleren.iifans.helpers.hideKeyboard
import com.selleren.iifans.personui.InputType

import timber.log.Timber

/**
 * Listens for destination changes on a NavController and holds the activity for its whole
 * lifetime. Every view is looked up with findViewById on each call, so every id used below must
 * exist in the activity's layout; otherwise the property writes fail on a null view.
 */
class MainPageNavListener constructor(val activity: MainPageActivity) :
    NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        // Branches are chosen by destination id alone. The else branch takes every id not listed,
        // including destination_home and destination_clip, which it treats separately further
        // down.
        when (destination.id) {
            R.id.chatRoomFragment -> {
                activity.findViewById<TextView>(R.id.person_block_state).visibility = View.GONE
                val container: CoordinatorLayout = activity.findViewById(R.id.container)
                // Each direct FrameLayout child of the container gets a ScrollingViewBehavior,
                // which makes CoordinatorLayout place it below the AppBarLayout sibling and move
                // it with the app bar's scrolling. The cast expects the child to carry
                // CoordinatorLayout.LayoutParams and throws if it does not.
                for (i in 0 until container.childCount)
                    with(container.getChildAt(i)) {
                        if (this is FrameLayout) {
                            (layoutParams as CoordinatorLayout.LayoutParams).behavior =
                                ScrollingViewBehavior()
                        }
                    }

                activity.findViewById<ImageView>(R.id.iv_left_icon).apply {
                    setImageResource(R.drawable.ic_close)
                    // setOnClickListener replaces any earlier listener, so here the close icon
                    // only pops back. The listener stays until a later branch installs a different
                    // one.
                    setOnClickListener {
                        controller.navigateUp()
                    }
                }
                activity.findViewById<TextView>(R.id.iv_right_menu_personal_page).apply {
                    // Only the start-side compound drawable is set; the three nulls clear the top,
                    // end and bottom slots. Intrinsic bounds mean the voice icon is drawn at its
                    // own size.
                    setCompoundDrawablesWithIntrinsicBounds(
                        ContextCompat.getDrawable(
                            activity,
                            R.drawable.icn_voice_inactive
                        ),
                        null,
                        null,
                        null
                    )
                }
                activity.findViewById<AppBarLayout>(R.id.app_bar).visibility = View.VISIBLE
                activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).visibility =
                    View.GONE
                activity.findViewById<TextView>(R.id.iv_right_menu_personal_page).visibility =
                    View.VISIBLE
                activity.findViewById<TextView>(R.id.tv_diamond_property).visibility =
                    View.VISIBLE
                activity.findViewById<ImageView>(R.id.main_icon).visibility = View.GONE
                activity.findViewById<TextView>(R.id.main_text_for_name).visibility =
                    View.VISIBLE
            }
            // The chat tab is treated as a top-level screen: the bottom navigation is shown, and
            // the left icon opens discover through the global action instead of popping the back
            // stack.
            R.id.destination_chat -> {
                hideKeyboard(activity)
                val container: CoordinatorLayout = activity.findViewById(R.id.container)
                for (i in 0 until container.childCount)
                    with(container.getChildAt(i)) {
                        if (this is FrameLayout) {
                            (layoutParams as CoordinatorLayout.LayoutParams).behavior =
                                ScrollingViewBehavior()
                        }
                    }
                activity.findViewById<ImageView>(R.id.iv_left_icon).apply {
                    setImageResource(R.drawable.icn_discover_inactive)
                    setOnClickListener {
                        controller.navigate(R.id.action_global_destination_discover)
                    }
                }
                activity.findViewById<TextView>(R.id.person_block_state).visibility = View.GONE
                activity.findViewById<AppBarLayout>(R.id.app_bar).visibility = View.VISIBLE
                activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).visibility =
                    View.VISIBLE
                activity.findViewById<TextView>(R.id.iv_right_menu_personal_page).visibility =
                    View.GONE
                activity.findViewById<TextView>(R.id.tv_diamond_property).visibility =
                    View.VISIBLE
                activity.findViewById<ImageView>(R.id.main_icon).visibility = View.GONE
                activity.findViewById<TextView>(R.id.main_text_for_name).visibility =
                    View.VISIBLE
            }
            // These destinations take the full container. Clearing the behavior to null stops
            // CoordinatorLayout from offsetting the FrameLayouts beneath the app bar. The left
            // icon, its listener and the title views are not touched, so they keep whatever the
            // previous destination set.
            R.id.splashScreenFragment, R.id.mediaHomeFragment, R.id.inputTokenFragment, R.id.publishDialogFragment,
            R.id.inputPhoneFragment, R.id.countryCodeFragment, R.id.authChoiceFragment, R.id.registerFragment,
            R.id.browseResourceFragment, R.id.webviewFragment -> {
                activity.findViewById<TextView>(R.id.person_block_state).visibility = View.GONE
                activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).visibility =
                    View.GONE
                activity.findViewById<AppBarLayout>(R.id.app_bar).visibility = View.GONE
                val container: CoordinatorLayout = activity.findViewById(R.id.container)
                for (i in 0 until container.childCount)
                    with(container.getChildAt(i)) {
                        if (this is FrameLayout) {
                            (layoutParams as CoordinatorLayout.LayoutParams).behavior = null
                        }
                    }
            }
            // Settings and search get a back arrow that pops the stack, a visible title instead of
            // the logo, and no bottom navigation.
            R.id.profileSettingFragment, R.id.searchFragment -> {
                val container: CoordinatorLayout = activity.findViewById(R.id.container)
                for (i in 0 until container.childCount)
                    with(container.getChildAt(i)) {
                        if (this is FrameLayout) {
                            (layoutParams as CoordinatorLayout.LayoutParams).behavior =
                                ScrollingViewBehavior()
                        }
                    }
                activity.findViewById<TextView>(R.id.person_block_state).visibility = View.GONE
                activity.findViewById<AppBarLayout>(R.id.app_bar).visibility = View.VISIBLE
                activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).visibility =
                    View.GONE
                activity.findViewById<ImageView>(R.id.iv_left_icon).apply {
                    setImageResource(R.drawable.ic_back_arrow)
                    setOnClickListener {
                        controller.navigateUp()
                    }
                }

                activity.findViewById<TextView>(R.id.tv_diamond_property).visibility = View.VISIBLE
                activity.findViewById<TextView>(R.id.iv_right_menu_personal_page).visibility =
                    View.GONE
                activity.findViewById<ImageView>(R.id.main_icon).visibility = View.GONE
                activity.findViewById<TextView>(R.id.main_text_for_name).visibility =
                    View.VISIBLE
                val container2: CoordinatorLayout = activity.findViewById(R.id.container)
                for (i in 0 until container2.childCount)
                    with(container2.getChildAt(i)) {
                        if (this is FrameLayout) {
                            (layoutParams as CoordinatorLayout.LayoutParams).behavior =
                                ScrollingViewBehavior()
                        }
                    }
            }
            // Only the left icon and the two right-side header views are written here. App bar,
            // bottom navigation, title, logo and container behavior all stay as the previous
            // destination left them.
            R.id.personalPostFragment -> {
                activity.findViewById<ImageView>(R.id.iv_left_icon).apply {
                    setImageResource(R.drawable.ic_back_arrow)
                    setOnClickListener {
                        controller.navigateUp()
                    }
                }
                activity.findViewById<TextView>(R.id.iv_right_menu_personal_page).visibility =
                    View.GONE
                activity.findViewById<TextView>(R.id.tv_diamond_property).visibility = View.VISIBLE
            }
            R.id.personalProfileFragment -> {
                // The keyboard is hidden before the profile header is built, so it does not stay
                // open when arriving from an input screen.
                hideKeyboard(activity)
                val container: CoordinatorLayout = activity.findViewById(R.id.container)
                for (i in 0 until container.childCount)
                    with(container.getChildAt(i)) {
                        if (this is FrameLayout) {
                            (layoutParams as CoordinatorLayout.LayoutParams).behavior =
                                ScrollingViewBehavior()
                        }
                    }
                activity.findViewById<AppBarLayout>(R.id.app_bar).visibility = View.VISIBLE
                activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).visibility =
                    View.VISIBLE
                activity.findViewById<ImageView>(R.id.main_icon).visibility =
                    View.GONE
                activity.findViewById<TextView>(R.id.main_text_for_name).visibility =
                    View.VISIBLE
                activity.findViewById<TextView>(R.id.tv_diamond_property).visibility =
                    View.VISIBLE
                // When arguments is null this whole block is skipped. The left icon and the right
                // menu then keep the previous destination's image, visibility and click action.
                arguments?.run {
                    // Bundle.getBoolean returns false for a missing key, so a bundle without
                    // isNotMyself is handled as the user's own profile.
                    val isNotMyself = getBoolean("isNotMyself")
                    // Logs the flag at debug level, so it can be checked which header variant was
                    // chosen.
                    Timber.d("isNotMyself:$isNotMyself")
                    if (isNotMyself) {
                        activity.findViewById<ImageView>(R.id.iv_left_icon).apply {
                            setImageResource(R.drawable.ic_back_arrow)
                            setOnClickListener {
                                controller.navigateUp()
                            }
                        }
                        // Another user's profile hides the bottom navigation and the diamond view,
                        // and turns the right-side view into a menu button.
                        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).visibility =
                            View.GONE
                        activity.findViewById<TextView>(R.id.iv_right_menu_personal_page).apply {
                            visibility = View.VISIBLE
                            setCompoundDrawablesWithIntrinsicBounds(
                                ContextCompat.getDrawable(
                                    activity,
                                    R.drawable.icn_menu_inactive
                                ),
                                null,
                                null,
                                null
                            )
                            // The lambda runs on tap, using the bundle held from this destination
                            // change. A missing uid falls back to -1. For example, arguments
                            // {isNotMyself=true, uid=42} navigate to destinationOthersMore with
                            // uid 42, while {isNotMyself=true} alone passes uid -1.
                            setOnClickListener {
                                controller.navigate(
                                    R.id.destinationOthersMore,
                                    bundleOf("uid" to (arguments?.getInt("uid", -1) ?: -1))
                                )
                            }
                        }
                        activity.findViewById<TextView>(R.id.tv_diamond_property).visibility =
                            View.GONE
                    } else {
                        activity.findViewById<ImageView>(R.id.iv_left_icon).apply {
                            // upgradeApp is read once, at the moment of the destination change. A
                            // non-null value shows upgrade_dot and null shows the settings icon. A
                            // later change to the value does not refresh the icon until the next
                            // destination change, and both icons lead to destinationSettings.
                            setImageResource(
                                if (activity.mainViewModel.upgradeApp.value != null) R.drawable.upgrade_dot
                                else R.drawable.icn_setting_inactive
                            )
                            setOnClickListener {
                                controller.navigate(R.id.destinationSettings)
                            }
                        }
                        activity.findViewById<TextView>(R.id.iv_right_menu_personal_page).visibility =
                            View.GONE
                    }
                }
            }
            // These destinations only hide the block-state label. Every other header view,
            // listener and layout behavior stays exactly as the destination beneath them set it.
            R.id.ticketDialog, R.id.subSettingFragment -> {
                activity.findViewById<TextView>(R.id.person_block_state).visibility =
                    View.GONE
            }
            R.id.selfIntroFragment -> {
                // The as? cast gives null for a missing entry or a value of another type. In that
                // case the title text is left as it was; otherwise the title is chosen by whether
                // the input is the SelfIntro or the Alias variant.
                val inputType =
                    arguments?.getSerializable("inputType") as? InputType
                inputType?.run {
                    when (this) {
                        is InputType.SelfIntro -> {
                            activity.findViewById<TextView>(R.id.main_text_for_name).text =
                                "個人簡介"
                        }
                        is InputType.Alias -> {
                            activity.findViewById<TextView>(R.id.main_text_for_name).text =
                                "修改暱稱"
                        }
                    }
                }
                // A close icon that pops back cancels the edit screen. The right-side view below
                // shows a check icon at its start position as the confirm control.
                activity.findViewById<ImageView>(R.id.iv_left_icon).apply {
                    setImageResource(R.drawable.ic_close)
                    setOnClickListener {
                        controller.navigateUp()
                    }
                }
                activity.findViewById<TextView>(R.id.iv_right_menu_personal_page).apply {
                    visibility = View.VISIBLE
                    setCompoundDrawablesWithIntrinsicBounds(
                        ContextCompat.getDrawable(
                            activity,
                            R.drawable.ic_check
                        ),
                        null,
                        null,
                        null
                    )
                }
                // The edit screen hides the diamond view, the bottom navigation and the
                // block-state label so that only the close and check controls remain around the
                // title.
                activity.findViewById<TextView>(R.id.tv_diamond_property).visibility = View.GONE
                activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).visibility =
                    View.GONE
                activity.findViewById<TextView>(R.id.person_block_state).visibility =
                    View.GONE
            }
            else -> {
                // This is the default header for every unlisted destination: the logo icon
                // replaces the title text, the right menu is hidden, and the diamond view and
                // bottom navigation are shown.
                activity.findViewById<AppBarLayout>(R.id.app_bar).visibility = View.VISIBLE
                activity.findViewById<ImageView>(R.id.main_icon).visibility =
                    View.VISIBLE
                activity.findViewById<TextView>(R.id.main_text_for_name).visibility =
                    View.GONE
                activity.findViewById<TextView>(R.id.iv_right_menu_personal_page).visibility =
                    View.GONE
                activity.findViewById<TextView>(R.id.tv_diamond_property).visibility = View.VISIBLE
                activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).visibility =
                    View.VISIBLE
                // Only destination_home and destination_clip count as root tabs here. They hide
                // the keyboard, restore the scrolling behavior and point the left icon at
                // discover. Every other unlisted destination gets a back arrow that pops the stack
                // and keeps whatever container behavior was set last.
                if (destination.id == R.id.destination_home || destination.id == R.id.destination_clip) {
                    activity.findViewById<TextView>(R.id.person_block_state).visibility = View.GONE
                    hideKeyboard(activity)
                    val container: CoordinatorLayout = activity.findViewById(R.id.container)
                    for (i in 0 until container.childCount)
                        with(container.getChildAt(i)) {
                            if (this is FrameLayout) {
                                (layoutParams as CoordinatorLayout.LayoutParams).behavior =
                                    ScrollingViewBehavior()
                            }
                        }
                    activity.findViewById<ImageView>(R.id.iv_left_icon).apply {
                        setImageResource(R.drawable.icn_discover_inactive)
                        setOnClickListener {
                            controller.navigate(R.id.action_global_destination_discover)
                        }
                    }
                } else {
                    activity.findViewById<ImageView>(R.id.iv_left_icon).apply {
                        setImageResource(R.drawable.ic_back_arrow)
                        setOnClickListener {
                            controller.navigateUp()
                        }
                    }
                }
            }
        }
        // The screens of this version carry their own toolbar (iv_left_icon, main_text_for_name,
        // tv_diamond_property in their layout), so the activity's app bar stays hidden on all of them.
        activity.findViewById<AppBarLayout>(R.id.app_bar).visibility = View.GONE
    }
}
