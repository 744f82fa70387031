/*
 * Wires the app's dependency graph by linking javax.inject Providers by hand. The outer component
 * holds app-wide objects (request client, resource repository, ExoPlayer) built from one
 * ClientModule and the Context passed to Factory.create. mainPageComponent() yields an inner
 * subcomponent whose providers chain a member repository into use cases and then into view models,
 * and which fills fields of activities, fragments, dialogs and services through their
 * MembersInjector helpers. Most targets receive a ViewModelFactory backed by a map from ViewModel
 * class to provider, and media screens also receive the shared player and a data source factory.
 */
package com.selleren.iifans.di;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.common.collect.ImmutableMap;
import com.selleren.iifans.chat.ChatListFragment;
import com.selleren.iifans.chat.ChatListFragment_MembersInjector;
import com.selleren.iifans.chat.ChatRoomFragment;
import com.selleren.iifans.chat.ChatRoomFragment_MembersInjector;
import com.selleren.iifans.mainui.ClipListFragment;
import com.selleren.iifans.mainui.ClipListFragment_MembersInjector;
import com.selleren.iifans.mainui.DiscoverGirlFragment;
import com.selleren.iifans.mainui.DiscoverGirlFragment_MembersInjector;
import com.selleren.iifans.mainui.HomeFragment;
import com.selleren.iifans.mainui.HomeFragment_MembersInjector;
import com.selleren.iifans.mainui.MainPageActivity;
import com.selleren.iifans.mainui.MainPageActivity_MembersInjector;
import com.selleren.iifans.mainui.PostFragment;
import com.selleren.iifans.mainui.PostFragment_MembersInjector;
import com.selleren.iifans.mainui.SearchFragment;
import com.selleren.iifans.mainui.SearchFragment_MembersInjector;
import com.selleren.iifans.media.BrowseResourceFragment;
import com.selleren.iifans.media.BrowseResourceFragment_MembersInjector;
import com.selleren.iifans.media.CallActivity;
import com.selleren.iifans.media.CallActivity_MembersInjector;
import com.selleren.iifans.media.GalleryFragment;
import com.selleren.iifans.media.GalleryFragment_MembersInjector;
import com.selleren.iifans.media.PublishDialogFragment;
import com.selleren.iifans.media.PublishDialogFragment_MembersInjector;
import com.selleren.iifans.media.UnlockerDialog;
import com.selleren.iifans.media.UnlockerDialog_MembersInjector;
import com.selleren.iifans.model.ClipRepository;
import com.selleren.iifans.model.IIRequestProxy;
import com.selleren.iifans.model.MemberRepository;
import com.selleren.iifans.model.MemberRepository_Factory;
import com.selleren.iifans.model.ResourceRepository;
import com.selleren.iifans.personui.InputFragment;
import com.selleren.iifans.personui.InputFragment_MembersInjector;
import com.selleren.iifans.personui.PersonalGridPicFragment;
import com.selleren.iifans.personui.PersonalGridPicFragment_MembersInjector;
import com.selleren.iifans.personui.PersonalMainFragment;
import com.selleren.iifans.personui.PersonalMainFragment_MembersInjector;
import com.selleren.iifans.personui.PersonalPostFragment;
import com.selleren.iifans.personui.PersonalPostFragment_MembersInjector;
import com.selleren.iifans.personui.ProfileBuyItemsFragment;
import com.selleren.iifans.personui.ProfileBuyItemsFragment_MembersInjector;
import com.selleren.iifans.personui.ProfileFavoritesFragment;
import com.selleren.iifans.personui.ProfileFavoritesFragment_MembersInjector;
import com.selleren.iifans.personui.ProfileSettingFragment;
import com.selleren.iifans.personui.ProfileSettingFragment_MembersInjector;
import com.selleren.iifans.personui.SubSettingFragment;
import com.selleren.iifans.personui.SubSettingFragment_MembersInjector;
import com.selleren.iifans.service.CallingService;
import com.selleren.iifans.service.CallingService_MembersInjector;
import com.selleren.iifans.service.MyFirebaseMessagingService;
import com.selleren.iifans.service.MyFirebaseMessagingService_MembersInjector;
import com.selleren.iifans.usecase.BuyItemUseCase;
import com.selleren.iifans.usecase.BuyItemUseCase_Factory;
import com.selleren.iifans.usecase.CallUseCase;
import com.selleren.iifans.usecase.CallUseCase_Factory;
import com.selleren.iifans.usecase.ClipUseCase;
import com.selleren.iifans.usecase.ClipUseCase_Factory;
import com.selleren.iifans.usecase.FavoriteUseCase;
import com.selleren.iifans.usecase.FavoriteUseCase_Factory;
import com.selleren.iifans.usecase.MemberUseCase;
import com.selleren.iifans.usecase.MemberUseCase_Factory;
import com.selleren.iifans.usecase.SearchUseCase;
import com.selleren.iifans.usecase.SearchUseCase_Factory;
import com.selleren.iifans.usecase.SettingUseCase;
import com.selleren.iifans.usecase.SettingUseCase_Factory;
import com.selleren.iifans.usecase.UserPostsUseCase;
import com.selleren.iifans.usecase.UserPostsUseCase_Factory;
import com.selleren.iifans.viewmodels.BrowseResourceViewModel;
import com.selleren.iifans.viewmodels.BuyItemsViewModel;
import com.selleren.iifans.viewmodels.BuyItemsViewModel_Factory;
import com.selleren.iifans.viewmodels.CallViewModel;
import com.selleren.iifans.viewmodels.CallViewModel_Factory;
import com.selleren.iifans.viewmodels.ChatListViewModel;
import com.selleren.iifans.viewmodels.ChatListViewModel_Factory;
import com.selleren.iifans.viewmodels.ClipViewModel;
import com.selleren.iifans.viewmodels.ClipViewModel_Factory;
import com.selleren.iifans.viewmodels.FavoritesViewModel;
import com.selleren.iifans.viewmodels.FavoritesViewModel_Factory;
import com.selleren.iifans.viewmodels.GalleryViewModel;
import com.selleren.iifans.viewmodels.MainViewModel;
import com.selleren.iifans.viewmodels.MainViewModel_Factory;
import com.selleren.iifans.viewmodels.PersonViewModel;
import com.selleren.iifans.viewmodels.PersonViewModel_Factory;
import com.selleren.iifans.viewmodels.PostListViewModel;
import com.selleren.iifans.viewmodels.PostListViewModel_Factory;
import com.selleren.iifans.viewmodels.SearchViewModel;
import com.selleren.iifans.viewmodels.SearchViewModel_Factory;
import com.selleren.iifans.viewmodels.SettingViewModel;
import com.selleren.iifans.viewmodels.SettingViewModel_Factory;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;

import java.util.Map;

import javax.inject.Provider;

/**
 * The raw Provider casts in the view model map need these unchecked and rawtypes warnings
 * suppressed.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerAppComponent implements AppComponent {
  // Kept so each subcomponent can build its own cached providers (clip repository, user agent,
  // data source factory) from this same module instance.
  private final ClientModule clientModule;

  // Wrapped in DoubleCheck in initialize, so one IIRequestProxy is created on first get and shared
  // by every MemberRepository built by this component and all its subcomponents.
  private Provider<IIRequestProxy> provideClientProvider;

  private Provider<ResourceRepository> provideResourceRepoProvider;

  private Provider<SimpleExoPlayer> provideExoplayerProvider;

  // Wraps the fixed Context given to Factory.create; InstanceFactory returns that same object on
  // every get.
  private Provider<Context> contextProvider;

  // The constructor is private, so instances come only from Factory.create, which supplies a new
  // ClientModule each time.
  private DaggerAppComponent(ClientModule clientModuleParam, Context contextParam) {
    this.clientModule = clientModuleParam;
    initialize(clientModuleParam, contextParam);

  }

  // Entry point for building the graph; callers then call create with a non-null Context on the
  // returned factory.
  public static AppComponent.Fatory factory() {
    return new Factory();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final ClientModule clientModuleParam, final Context contextParam) {
    this.provideClientProvider = DoubleCheck.provider(ClientModule_ProvideClientFactory.create( clientModuleParam));
    this.provideResourceRepoProvider = DoubleCheck.provider(ClientModule_ProvideResourceRepoFactory.create( clientModuleParam));
    this.contextProvider = InstanceFactory.create(contextParam);
    this.provideExoplayerProvider = DoubleCheck.provider(ClientModule_ProvideExoplayerFactory.create( clientModuleParam,  contextProvider));
  }

  // Each call returns a new factory, and each create on it builds a separate MainPageComponentImpl
  // with its own provider fields, so objects cached in the subcomponent are shared only within
  // that one instance.
  @Override
  public MainPageComponent.Factory mainPageComponent() {
    return new MainPageComponentFactory();
  }

  private final class MainPageComponentFactory implements MainPageComponent.Factory {
    @Override
    public MainPageComponent create() {
      return new MainPageComponentImpl();
    }
  }

  // Reaches the outer component's client, resource repository, player and context providers
  // through DaggerAppComponent.this, and adds its own providers on top; its constructor runs
  // initialize, so every field is set before any inject call.
  private final class MainPageComponentImpl implements MainPageComponent {
    /**
     * Not wrapped in DoubleCheck or SingleCheck, unlike mainViewModelProvider, so nothing in this
     * class caches what it returns.
     */
    private Provider<MemberRepository> memberRepositoryProvider;

    private Provider<UserPostsUseCase> userPostsUseCaseProvider;

    private Provider<PostListViewModel> postListViewModelProvider;

    private Provider<BuyItemUseCase> buyItemUseCaseProvider;

    private Provider<BuyItemsViewModel> buyItemsViewModelProvider;

    private Provider<MemberUseCase> memberUseCaseProvider;

    private Provider<MainViewModel> mainViewModelProvider;

    private Provider<ClipRepository> provideClipRepoProvider;

    private Provider<ClipUseCase> clipUseCaseProvider;

    private Provider<ClipViewModel> clipViewModelProvider;

    private Provider<SearchUseCase> searchUseCaseProvider;

    private Provider<SearchViewModel> searchViewModelProvider;

    private Provider<FavoriteUseCase> favoriteUseCaseProvider;

    private Provider<FavoritesViewModel> favoritesViewModelProvider;

    private Provider<PersonViewModel> personViewModelProvider;

    private Provider<CallUseCase> callUseCaseProvider;

    private Provider<CallViewModel> callViewModelProvider;

    private Provider<SettingUseCase> settingUseCaseProvider;

    private Provider<SettingViewModel> settingViewModelProvider;

    private Provider<String> provideUserAgentProvider;

    private Provider<DefaultDataSourceFactory> provideDataSourceFactoryProvider;

    private MainPageComponentImpl() {

      initialize();

    }

    /**
     * Keys are ViewModel classes, and the raw Provider casts let each typed provider be stored as
     * Provider<ViewModel>. The expected size of 10 matches the ten entries; Guava's build throws
     * IllegalArgumentException on a duplicate key, so adding a class twice fails the first time a
     * factory is requested.
     */
    private Map<Class<? extends ViewModel>, Provider<ViewModel>> getMapOfClassOfAndProviderOfViewModel(
        ) {
      // The ChatListViewModel entry has no stored field and takes no dependencies; it is created
      // inline from ChatListViewModel_Factory.create().
      return ImmutableMap.<Class<? extends ViewModel>, Provider<ViewModel>>builderWithExpectedSize(10)
          .put(PostListViewModel.class, ((Provider) postListViewModelProvider))
          .put(BuyItemsViewModel.class, ((Provider) buyItemsViewModelProvider))
          .put(MainViewModel.class, ((Provider) mainViewModelProvider))
          .put(ClipViewModel.class, ((Provider) clipViewModelProvider))
          .put(SearchViewModel.class, ((Provider) searchViewModelProvider))
          .put(FavoritesViewModel.class, ((Provider) favoritesViewModelProvider))
          .put(PersonViewModel.class, ((Provider) personViewModelProvider))
          .put(CallViewModel.class, ((Provider) callViewModelProvider))
          .put(SettingViewModel.class, ((Provider) settingViewModelProvider))
          .put(ChatListViewModel.class, ((Provider) ChatListViewModel_Factory.create()))
          .build();
    }

    /**
     * A new map and a new ViewModelFactory are built on every call, so each injected target gets
     * its own factory object, while the providers inside it are the ones shared by this
     * subcomponent.
     */
    private ViewModelFactory getViewModelFactory() {
      return new ViewModelFactory(getMapOfClassOfAndProviderOfViewModel());
    }

    /**
     * Builds a new repository on each call around the single shared IIRequestProxy; the two
     * services use this, since they receive a repository directly instead of going through a view
     * model.
     */
    private MemberRepository getMemberRepository() {
      return new MemberRepository(DaggerAppComponent.this.provideClientProvider.get());
    }

    /**
     * BrowseResourceViewModel is absent from the view model map, so BrowseResourceFragment gets
     * this instance by field injection; a new one is made per injection, each wrapping the
     * component's single ResourceRepository.
     */
    private BrowseResourceViewModel getBrowseResourceViewModel() {
      return new BrowseResourceViewModel(DaggerAppComponent.this.provideResourceRepoProvider.get());
    }

    /**
     * Providers are assigned in dependency order: each create call takes provider fields already
     * set above it and would capture null if moved earlier. For example, userPostsUseCaseProvider
     * needs memberRepositoryProvider, and postListViewModelProvider in turn needs
     * userPostsUseCaseProvider.
     */
    @SuppressWarnings("unchecked")
    private void initialize() {
      this.memberRepositoryProvider = MemberRepository_Factory.create(DaggerAppComponent.this.provideClientProvider);
      this.userPostsUseCaseProvider = UserPostsUseCase_Factory.create(memberRepositoryProvider);
      this.postListViewModelProvider = PostListViewModel_Factory.create(userPostsUseCaseProvider);
      this.buyItemUseCaseProvider = BuyItemUseCase_Factory.create(memberRepositoryProvider);
      this.buyItemsViewModelProvider = BuyItemsViewModel_Factory.create(buyItemUseCaseProvider, memberRepositoryProvider);
      this.memberUseCaseProvider = MemberUseCase_Factory.create(memberRepositoryProvider);
      // DoubleCheck makes this provider return the same MainViewModel on every get within one
      // subcomponent; none of the other view model providers are wrapped, so they cache nothing
      // here.
      this.mainViewModelProvider = DoubleCheck.provider(MainViewModel_Factory.create(memberUseCaseProvider, memberRepositoryProvider));
      // SingleCheck also caches its first result but without DoubleCheck's locking, so two threads
      // making the first call at once may each build an instance.
      this.provideClipRepoProvider = SingleCheck.provider(ClientModule_ProvideClipRepoFactory.create( clientModule));
      this.clipUseCaseProvider = ClipUseCase_Factory.create(provideClipRepoProvider, memberRepositoryProvider);
      this.clipViewModelProvider = ClipViewModel_Factory.create(clipUseCaseProvider);
      this.searchUseCaseProvider = SearchUseCase_Factory.create(memberRepositoryProvider);
      this.searchViewModelProvider = SearchViewModel_Factory.create(searchUseCaseProvider);
      this.favoriteUseCaseProvider = FavoriteUseCase_Factory.create(memberRepositoryProvider);
      this.favoritesViewModelProvider = FavoritesViewModel_Factory.create(favoriteUseCaseProvider);
      this.personViewModelProvider = PersonViewModel_Factory.create(memberUseCaseProvider);
      this.callUseCaseProvider = CallUseCase_Factory.create(memberRepositoryProvider);
      this.callViewModelProvider = CallViewModel_Factory.create(callUseCaseProvider);
      this.settingUseCaseProvider = SettingUseCase_Factory.create(memberRepositoryProvider);
      this.settingViewModelProvider = SettingViewModel_Factory.create(settingUseCaseProvider);
      // The user agent and data source factory are built from the outer contextProvider and cached
      // per subcomponent; the data source factory takes provideUserAgentProvider, so that line
      // must stay first.
      this.provideUserAgentProvider = SingleCheck.provider(ClientModule_ProvideUserAgentFactory.create( clientModule,  DaggerAppComponent.this.contextProvider));
      this.provideDataSourceFactoryProvider = SingleCheck.provider(ClientModule_ProvideDataSourceFactoryFactory.create( clientModule,  DaggerAppComponent.this.contextProvider,  provideUserAgentProvider));
    }

    /**
     * Each inject override forwards its target to a private injectX method that sets the target's
     * fields; the instance that method returns is ignored here.
     */
    @Override
    public void inject(MainPageActivity mainPageActivity) {
      injectMainPageActivity(mainPageActivity);
    }

    @Override
    public void inject(CallActivity callActivity) {
      injectCallActivity(callActivity);
    }

    @Override
    public void inject(MyFirebaseMessagingService myFirebaseMessagingService) {
      injectMyFirebaseMessagingService(myFirebaseMessagingService);
    }

    @Override
    public void inject(CallingService callingService) {
      injectCallingService(callingService);
    }

    @Override
    public void inject(BrowseResourceFragment browseResourceFragment) {
      injectBrowseResourceFragment(browseResourceFragment);
    }

    @Override
    public void inject(ChatRoomFragment chatRoomFragment) {
      injectChatRoomFragment(chatRoomFragment);
    }

    @Override
    public void inject(GalleryFragment galleryFragment) {
      injectGalleryFragment(galleryFragment);
    }

    @Override
    public void inject(PublishDialogFragment publishDialogFragment) {
      injectPublishDialogFragment(publishDialogFragment);
    }

    @Override
    public void inject(PersonalGridPicFragment personalGridPicFragment) {
      injectPersonalGridPicFragment(personalGridPicFragment);
    }

    @Override
    public void inject(PersonalPostFragment personalPostFragment) {
      injectPersonalPostFragment(personalPostFragment);
    }

    @Override
    public void inject(ProfileBuyItemsFragment profileBuyItemsFragment) {
      injectProfileBuyItemsFragment(profileBuyItemsFragment);
    }

    @Override
    public void inject(ProfileFavoritesFragment profileFavoritesFragment) {
      injectProfileFavoritesFragment(profileFavoritesFragment);
    }

    @Override
    public void inject(PostFragment postFragment) {
      injectPostFragment(postFragment);
    }

    @Override
    public void inject(ClipListFragment clipListFragment) {
      injectClipListFragment(clipListFragment);
    }

    @Override
    public void inject(SearchFragment searchFragment) {
      injectSearchFragment(searchFragment);
    }

    @Override
    public void inject(SubSettingFragment subSettingFragment) {
      injectSubSettingFragment(subSettingFragment);
    }

    @Override
    public void inject(DiscoverGirlFragment discoverGirlFragment) {
      injectDiscoverGirlFragment(discoverGirlFragment);
    }

    @Override
    public void inject(HomeFragment homeFragment) {
      injectHomeFragment(homeFragment);
    }

    @Override
    public void inject(PersonalMainFragment personalMainFragment) {
      injectPersonalMainFragment(personalMainFragment);
    }

    @Override
    public void inject(ProfileSettingFragment profileSettingFragment) {
      injectProfileSettingFragment(profileSettingFragment);
    }

    @Override
    public void inject(InputFragment inputFragment) {
      injectInputFragment(inputFragment);
    }

    @Override
    public void inject(ChatListFragment chatListFragment) {
      injectChatListFragment(chatListFragment);
    }

    @Override
    public void inject(UnlockerDialog unlockerDialog) {
      injectUnlockerDialog(unlockerDialog);
    }

    /**
     * Screens like this one receive only a ViewModelFactory and must obtain all their view models
     * through it.
     */
    private MainPageActivity injectMainPageActivity(MainPageActivity instance) {
      MainPageActivity_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
      return instance;
    }

    private CallActivity injectCallActivity(CallActivity instance) {
      CallActivity_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
      return instance;
    }

    /**
     * Services receive a MemberRepository directly, each injection getting a new repository.
     */
    private MyFirebaseMessagingService injectMyFirebaseMessagingService(
        MyFirebaseMessagingService instance) {
      MyFirebaseMessagingService_MembersInjector.injectRepository(instance, getMemberRepository());
      return instance;
    }

    private CallingService injectCallingService(CallingService instance) {
      CallingService_MembersInjector.injectRepository(instance, getMemberRepository());
      return instance;
    }

    /**
     * Beyond the factory, this fragment gets a directly built view model, the ExoPlayer that the
     * outer component caches for the whole app, and the data source factory cached only within
     * this subcomponent; the order of the four calls does not matter, as none reads another's
     * result.
     */
    private BrowseResourceFragment injectBrowseResourceFragment(BrowseResourceFragment instance) {
      BrowseResourceFragment_MembersInjector.injectViewModelFatory(instance, getViewModelFactory());
      BrowseResourceFragment_MembersInjector.injectViewModel(instance, getBrowseResourceViewModel());
      BrowseResourceFragment_MembersInjector.injectExoplayer(instance, DaggerAppComponent.this.provideExoplayerProvider.get());
      BrowseResourceFragment_MembersInjector.injectDataSourceFactory(instance, provideDataSourceFactoryProvider.get());
      return instance;
    }

    private ChatRoomFragment injectChatRoomFragment(ChatRoomFragment instance) {
      ChatRoomFragment_MembersInjector.injectViewModelFatory(instance, getViewModelFactory());
      return instance;
    }

    /**
     * GalleryViewModel is made here with new and no arguments; it is not in the view model map, so
     * the ViewModelFactory cannot produce it.
     */
    private GalleryFragment injectGalleryFragment(GalleryFragment instance) {
      GalleryFragment_MembersInjector.injectViewModelFatory(instance, getViewModelFactory());
      GalleryFragment_MembersInjector.injectViewModel(instance, new GalleryViewModel());
      GalleryFragment_MembersInjector.injectExoplayer(instance, DaggerAppComponent.this.provideExoplayerProvider.get());
      GalleryFragment_MembersInjector.injectDataSourceFactory(instance, provideDataSourceFactoryProvider.get());
      return instance;
    }

    /**
     * Unlike the other two media screens, this one gets no view model by field injection, only the
     * factory, the shared player and the data source factory.
     */
    private PublishDialogFragment injectPublishDialogFragment(PublishDialogFragment instance) {
      PublishDialogFragment_MembersInjector.injectViewModelFatory(instance, getViewModelFactory());
      PublishDialogFragment_MembersInjector.injectExoplayer(instance, DaggerAppComponent.this.provideExoplayerProvider.get());
      PublishDialogFragment_MembersInjector.injectDataSourceFactory(instance, provideDataSourceFactoryProvider.get());
      return instance;
    }

    private PersonalGridPicFragment injectPersonalGridPicFragment(
        PersonalGridPicFragment instance) {
      PersonalGridPicFragment_MembersInjector.injectViewModelFatory(instance, getViewModelFactory());
      return instance;
    }

    private PersonalPostFragment injectPersonalPostFragment(PersonalPostFragment instance) {
      PersonalPostFragment_MembersInjector.injectViewModelFatory(instance, getViewModelFactory());
      return instance;
    }

    private ProfileBuyItemsFragment injectProfileBuyItemsFragment(
        ProfileBuyItemsFragment instance) {
      ProfileBuyItemsFragment_MembersInjector.injectViewModelFatory(instance, getViewModelFactory());
      return instance;
    }

    private ProfileFavoritesFragment injectProfileFavoritesFragment(
        ProfileFavoritesFragment instance) {
      ProfileFavoritesFragment_MembersInjector.injectViewModelFatory(instance, getViewModelFactory());
      return instance;
    }

    /**
     * Same shape as the fragments around it; each call builds a fresh ViewModelFactory over the
     * shared providers.
     */
    private PostFragment injectPostFragment(PostFragment instance) {
      PostFragment_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
      return instance;
    }

    private ClipListFragment injectClipListFragment(ClipListFragment instance) {
      ClipListFragment_MembersInjector.injectViewModelFatory(instance, getViewModelFactory());
      return instance;
    }

    private SearchFragment injectSearchFragment(SearchFragment instance) {
      SearchFragment_MembersInjector.injectViewModelFatory(instance, getViewModelFactory());
      return instance;
    }

    private SubSettingFragment injectSubSettingFragment(SubSettingFragment instance) {
      SubSettingFragment_MembersInjector.injectViewModelFatory(instance, getViewModelFactory());
      return instance;
    }

    private DiscoverGirlFragment injectDiscoverGirlFragment(DiscoverGirlFragment instance) {
      DiscoverGirlFragment_MembersInjector.injectViewModelFatory(instance, getViewModelFactory());
      return instance;
    }

    private HomeFragment injectHomeFragment(HomeFragment instance) {
      HomeFragment_MembersInjector.injectViewModelFatory(instance, getViewModelFactory());
      return instance;
    }

    private PersonalMainFragment injectPersonalMainFragment(PersonalMainFragment instance) {
      PersonalMainFragment_MembersInjector.injectViewModelFatory(instance, getViewModelFactory());
      return instance;
    }

    private ProfileSettingFragment injectProfileSettingFragment(
        ProfileSettingFragment instance) {
      ProfileSettingFragment_MembersInjector.injectViewModelFatory(instance, getViewModelFactory());
      return instance;
    }

    /**
     * Like every factory-only target here, the fragment depends on the map containing each view
     * model class it asks for; a class missing from the map cannot be served by this factory.
     */
    private InputFragment injectInputFragment(InputFragment instance) {
      InputFragment_MembersInjector.injectViewModelFatory(instance, getViewModelFactory());
      return instance;
    }

    private ChatListFragment injectChatListFragment(ChatListFragment instance) {
      ChatListFragment_MembersInjector.injectViewModelFatory(instance, getViewModelFactory());
      return instance;
    }

    private UnlockerDialog injectUnlockerDialog(UnlockerDialog instance) {
      UnlockerDialog_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
      return instance;
    }
  }

  // The only way to build DaggerAppComponent: Preconditions.checkNotNull throws
  // NullPointerException on a null context before anything is built, and each call makes a new
  // ClientModule, so separate components share no module state.
  private static final class Factory implements AppComponent.Fatory {
    @Override
    public AppComponent create(Context context) {
      Preconditions.checkNotNull(context);
      return new DaggerAppComponent(new ClientModule(), context);
    }
  }
}
