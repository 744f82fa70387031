/*
 * Supplies pages for a profile ViewPager2: two pages when viewing another member, posts grid then
 * clips, and four for one's own profile. For one's own profile, the order depends on memberType:
 * type 0 starts with purchased items and favorites, and any other type starts with posts and
 * clips.
 */
package com.selleren.iifans.helpers

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.selleren.iifans.domain.MemberApi
import com.selleren.iifans.mainui.MemberClipFragment
import com.selleren.iifans.personui.PersonalGridPostFragment
import com.selleren.iifans.personui.ProfileBuyItemsFragment
import com.selleren.iifans.personui.ProfileFavoritesFragment
import com.selleren.iifans.setting.ClipCategory

class ViewPagerAdapter(private val isNotMyself: Boolean, private val member: MemberApi.MemberUI?, fm: Fragment) :
    FragmentStateAdapter(fm) {

    override fun getItemCount(): Int =
        if (isNotMyself) 2
        else 4

    override fun createFragment(position: Int): Fragment {
        return if (isNotMyself) {
            // A non-null member is required here, because member!! throws before the fragment is
            // built.
            if (position == 0) PersonalGridPostFragment.newInstance(isNotMyself, member!!)
            else MemberClipFragment.newInstance(
                ClipCategory.Person(
                    member?.id ?: 0,
                    false
                )
            )
        } else {
            // A null member fails this check and goes to the else branch, where position 0 throws
            // on member!!.
            if (member?.memberType == 0) {
                when (position) {
                    0 -> ProfileBuyItemsFragment.newInstance()
                    1 -> ProfileFavoritesFragment.newInstance()
                    2 -> PersonalGridPostFragment.newInstance(isNotMyself, member)
                    // The memberType check has smart-cast member to non-null in this branch, so no
                    // null fallback is needed.
                    3 -> MemberClipFragment.newInstance(ClipCategory.Person(member.id, true))
                    else -> ProfileFavoritesFragment.newInstance()
                }
            } else {
                when (position) {
                    0 -> PersonalGridPostFragment.newInstance(isNotMyself, member!!)
                    1 -> MemberClipFragment.newInstance(ClipCategory.Person(member?.id ?: 0, true))
                    2 -> ProfileBuyItemsFragment.newInstance()
                    else -> ProfileFavoritesFragment.newInstance()
                }
            }
        }
    }
}
