/*
 * Dagger subcomponent that performs field injection into the main page's activities, services,
 * fragments and dialogs. Its Factory's create takes no arguments and the annotation lists no
 * modules, so every binding comes from the parent component. Each inject overload fills the
 * @Inject members of its exact parameter type, so a caller must hold the instance as that concrete
 * type.
 */
package com.selleren.iifans.di

import com.selleren.iifans.chat.ChatListFragment
import com.selleren.iifans.chat.ChatRoomFragment
import com.selleren.iifans.dialog.UnlockerDialog
import com.selleren.iifans.mainui.ClipListFragment
import com.selleren.iifans.mainui.DiscoverGirlFragment
import com.selleren.iifans.mainui.HomeFragment
import com.selleren.iifans.mainui.MainPageActivity
import com.selleren.iifans.mainui.PostFragment
import com.selleren.iifans.mainui.SearchFragment
import com.selleren.iifans.media.BrowseResourceFragment
import com.selleren.iifans.media.CallActivity
import com.selleren.iifans.media.GalleryFragment
import com.selleren.iifans.media.PublishDialogFragment
import com.selleren.iifans.personui.InputFragment
import com.selleren.iifans.personui.PersonalGridPostFragment
import com.selleren.iifans.personui.PersonalMainFragment
import com.selleren.iifans.personui.PersonalPostFragment
import com.selleren.iifans.personui.ProfileBuyItemsFragment
import com.selleren.iifans.personui.ProfileFavoritesFragment
import com.selleren.iifans.personui.ProfileSettingFragment
import com.selleren.iifans.personui.SubSettingFragment
import com.selleren.iifans.service.CallingService
import com.selleren.iifans.service.MyFirebaseMessagingService
import dagger.Subcomponent

@Subcomponent
interface MainPageComponent {
    @Subcomponent.Factory
    interface Factory {
        fun create(): MainPageComponent
    }

    /**
     * Overloads resolve at compile time, so passing a subclass typed as its base class injects
     * only the base class's fields.
     */
    fun inject(activity: MainPageActivity)
    fun inject(service: CallingService)

    /**
     * Services are injected through the same graph as screens, so they share whatever
     * parent-scoped objects the screens see.
     */
    fun inject(service: MyFirebaseMessagingService)
    fun inject(fragment: HomeFragment)
    fun inject(fragment: PostFragment)
    fun inject(fragment: DiscoverGirlFragment)
    fun inject(fragment: SearchFragment)
    fun inject(fragment: ClipListFragment)
    fun inject(fragment: PersonalMainFragment)
    fun inject(fragment: ProfileSettingFragment)
    fun inject(fragment: SubSettingFragment)
    fun inject(fragment: InputFragment)
    fun inject(fragment: PersonalPostFragment)
    fun inject(fragment: PersonalGridPostFragment)
    fun inject(fragment: ProfileFavoritesFragment)
    fun inject(fragement: ProfileBuyItemsFragment)
    fun inject(fragment: ChatListFragment)
    fun inject(fragment: ChatRoomFragment)
    fun inject(fragment: BrowseResourceFragment)
    fun inject(fragment: GalleryFragment)
    fun inject(activity: CallActivity)
    fun inject(fragment: PublishDialogFragment)
    /**
     * Any class missing from this list cannot be injected by this component.
     */
    fun inject(fragment: UnlockerDialog)
}
