/*
 * Dagger module that registers twelve ViewModel classes into a multibound map keyed by class, the
 * map that ViewModelFactory reads. Each @Binds entry maps a concrete ViewModel to the ViewModel
 * supertype under its own class key. A ViewModel missing here makes the factory throw when it is
 * requested, and two entries with the same key fail at compile time.
 */
package com.selleren.iifans.di

import androidx.lifecycle.ViewModel
import com.selleren.iifans.loginui.LoginViewModel
import com.selleren.iifans.viewmodels.BuyItemsViewModel
import com.selleren.iifans.viewmodels.CallViewModel
import com.selleren.iifans.viewmodels.ChatListViewModel
import com.selleren.iifans.viewmodels.ClipListViewModel
import com.selleren.iifans.viewmodels.FavoritesViewModel
import com.selleren.iifans.viewmodels.MainViewModel
import com.selleren.iifans.viewmodels.MemberClipViewModel
import com.selleren.iifans.viewmodels.PersonViewModel
import com.selleren.iifans.viewmodels.PostListViewModel
import com.selleren.iifans.viewmodels.SearchViewModel
import com.selleren.iifans.viewmodels.SettingViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module
abstract class ViewModelModule {

    @Binds
    @ViewModelKey(MainViewModel::class)
    @IntoMap
    abstract fun provideMainViewModel(viewModel: MainViewModel) : ViewModel

    /**
     * Key and parameter type must name the same class, or the factory's unchecked cast hands back
     * the wrong type, which fails only where it is used.
     */
    @Binds
    @ViewModelKey(LoginViewModel::class)
    @IntoMap
    abstract fun provideLoginViewModel(viewModel: LoginViewModel):ViewModel

    @Binds
    @ViewModelKey(PostListViewModel::class)
    @IntoMap
    abstract fun providePostListViewModel(viewModel: PostListViewModel):ViewModel

    @Binds
    @ViewModelKey(SearchViewModel::class)
    @IntoMap
    abstract fun provideSearchViewModel(viewModel: SearchViewModel):ViewModel

    @Binds
    @ViewModelKey(PersonViewModel::class)
    @IntoMap
    abstract fun providePersonViewModel(viewModel: PersonViewModel):ViewModel

    @Binds
    @ViewModelKey(FavoritesViewModel::class)
    @IntoMap
    abstract fun provideFavoriteViewModel(viewModel: FavoritesViewModel):ViewModel

    @Binds
    @ViewModelKey(BuyItemsViewModel::class)
    @IntoMap
    abstract fun provideBuyItemViewModel(viewModel: BuyItemsViewModel):ViewModel

    @Binds
    @ViewModelKey(SettingViewModel::class)
    @IntoMap
    abstract fun provideSettingViewModel(viewModel: SettingViewModel):ViewModel

    @Binds
    @ViewModelKey(ClipListViewModel::class)
    @IntoMap
    abstract fun provideClipViewModel(viewModel: ClipListViewModel):ViewModel

    @Binds
    @ViewModelKey(MemberClipViewModel::class)
    @IntoMap
    abstract fun provideMemberClipViewModel(viewModel: MemberClipViewModel):ViewModel

    @Binds
    @ViewModelKey(ChatListViewModel::class)
    @IntoMap
    abstract fun provideChatListViewModel(viewModel: ChatListViewModel):ViewModel

    /**
     * Method names are free-form; only the key annotation and the parameter type decide the map
     * entry.
     */
    @Binds
    @ViewModelKey(CallViewModel::class)
    @IntoMap
    abstract fun provideCallViewModel(viewModel: CallViewModel):ViewModel
}
