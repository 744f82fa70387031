/*
 * Builds and hands out the app's dependency graph as a nest of component classes, each inner class
 * able to reach the fields of the one around it. One root instance comes from its Builder. The
 * root yields service and retained components, a retained component yields activity components,
 * and an activity component yields fragment and view components. Some objects are cached per
 * component: the request proxy and player for the whole app, three repositories per activity, and
 * a user agent, data-source factory and resource repository per fragment. Use cases and view
 * models are built anew on each request, and numbered SwitchingProvider classes route each
 * Provider.get() to its factory method.
 */
package com.selleren.iifans.setting;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.hilt.lifecycle.ViewModelFactoryModules_ActivityModule_ProvideFactoryFactory;
import androidx.hilt.lifecycle.ViewModelFactoryModules_FragmentModule_ProvideFactoryFactory;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.selleren.iifans.chat.ChatListFragment;
import com.selleren.iifans.chat.ChatListFragment_MembersInjector;
import com.selleren.iifans.chat.ChatRoomFragment;
import com.selleren.iifans.chat.ChatRoomFragment_MembersInjector;
import com.selleren.iifans.di.ClientModule;
import com.selleren.iifans.di.ClientModule_ProvideChatRepoFactory;
import com.selleren.iifans.di.ClientModule_ProvideClientFactory;
import com.selleren.iifans.di.ClientModule_ProvideClipRepoFactory;
import com.selleren.iifans.di.ClientModule_ProvideDataSourceFactoryFactory;
import com.selleren.iifans.di.ClientModule_ProvideDbFactory;
import com.selleren.iifans.di.ClientModule_ProvideExoplayerFactory;
import com.selleren.iifans.di.ClientModule_ProvideMemberRepoFactory;
import com.selleren.iifans.di.ClientModule_ProvideResourceRepoFactory;
import com.selleren.iifans.di.ClientModule_ProvideStorageFactory;
import com.selleren.iifans.di.ClientModule_ProvideSubRepoFactory;
import com.selleren.iifans.di.ClientModule_ProvideUserAgentFactory;
import com.selleren.iifans.di.ViewModelFactory;
import com.selleren.iifans.dialog.TicketDialog;
import com.selleren.iifans.dialog.UnlockerDialog;
import com.selleren.iifans.dialog.UnlockerDialog_MembersInjector;
import com.selleren.iifans.loginui.AuthChoiceFragment;
import com.selleren.iifans.loginui.AuthChoiceFragment_MembersInjector;
import com.selleren.iifans.loginui.InputTokenFragment;
import com.selleren.iifans.loginui.InputTokenFragment_MembersInjector;
import com.selleren.iifans.loginui.LoginViewModel;
import com.selleren.iifans.loginui.RegisterFragment;
import com.selleren.iifans.loginui.RegisterFragment_MembersInjector;
import com.selleren.iifans.loginui.SplashScreenFragment;
import com.selleren.iifans.loginui.SplashScreenFragment_MembersInjector;
import com.selleren.iifans.mainui.ClipHomeFragment;
import com.selleren.iifans.mainui.ClipListFragment;
import com.selleren.iifans.mainui.ClipListFragment_MembersInjector;
import com.selleren.iifans.mainui.DiscoverGirlFragment;
import com.selleren.iifans.mainui.HomeFragment;
import com.selleren.iifans.mainui.HomeFragment_MembersInjector;
import com.selleren.iifans.mainui.MainPageActivity;
import com.selleren.iifans.mainui.MainPageActivity_MembersInjector;
import com.selleren.iifans.mainui.MemberClipFragment;
import com.selleren.iifans.mainui.MemberClipFragment_MembersInjector;
import com.selleren.iifans.mainui.PostFragment;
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
import com.selleren.iifans.model.ChatRepository;
import com.selleren.iifans.model.MemberRepositoryImpl;
import com.selleren.iifans.model.RequestProxy;
import com.selleren.iifans.model.ResourceRepository;
import com.selleren.iifans.model.source.ClipRepository;
import com.selleren.iifans.model.source.MemberRepository;
import com.selleren.iifans.model.source.Storage;
import com.selleren.iifans.model.source.SubRepository;
import com.selleren.iifans.personui.IncomeQueryFragment;
import com.selleren.iifans.personui.InputFragment;
import com.selleren.iifans.personui.InputFragment_MembersInjector;
import com.selleren.iifans.personui.PersonalGridPostFragment;
import com.selleren.iifans.personui.PersonalGridPostFragment_MembersInjector;
import com.selleren.iifans.personui.PersonalMainFragment;
import com.selleren.iifans.personui.PersonalMainFragment_MembersInjector;
import com.selleren.iifans.personui.PersonalPostFragment;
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
import com.selleren.iifans.usecase.BuyItemUseCase;
import com.selleren.iifans.usecase.CallPrepareUseCase;
import com.selleren.iifans.usecase.CallUseCase;
import com.selleren.iifans.usecase.ClipListUseCase;
import com.selleren.iifans.usecase.FavoriteUseCase;
import com.selleren.iifans.usecase.InputUseCase;
import com.selleren.iifans.usecase.MemberClipUseCase;
import com.selleren.iifans.usecase.MemberUseCase;
import com.selleren.iifans.usecase.PostUseCase;
import com.selleren.iifans.usecase.SearchUseCase;
import com.selleren.iifans.usecase.SettingUseCase;
import com.selleren.iifans.usecase.ThreadUseCase;
import com.selleren.iifans.usecase.UserPostsUseCase;
import com.selleren.iifans.viewmodels.BrowseResourceViewModel;
import com.selleren.iifans.viewmodels.BuyItemsViewModel;
import com.selleren.iifans.viewmodels.CallViewModel;
import com.selleren.iifans.viewmodels.ChatListViewModel;
import com.selleren.iifans.viewmodels.ChatRoomViewModel_AssistedFactory;
import com.selleren.iifans.viewmodels.ClipListViewModel;
import com.selleren.iifans.viewmodels.DiscoverViewModel_AssistedFactory;
import com.selleren.iifans.viewmodels.DiscoverViewModel_AssistedFactory_Factory;
import com.selleren.iifans.viewmodels.FavoritesViewModel;
import com.selleren.iifans.viewmodels.GalleryViewModel;
import com.selleren.iifans.viewmodels.GeneralViewModel_AssistedFactory;
import com.selleren.iifans.viewmodels.GeneralViewModel_AssistedFactory_Factory;
import com.selleren.iifans.viewmodels.HomeViewModel_AssistedFactory;
import com.selleren.iifans.viewmodels.HomeViewModel_AssistedFactory_Factory;
import com.selleren.iifans.viewmodels.IncomeQueryViewModel_AssistedFactory;
import com.selleren.iifans.viewmodels.IncomeQueryViewModel_AssistedFactory_Factory;
import com.selleren.iifans.viewmodels.InputViewModel_AssistedFactory;
import com.selleren.iifans.viewmodels.MainPostViewModel_AssistedFactory;
import com.selleren.iifans.viewmodels.MainPostViewModel_AssistedFactory_Factory;
import com.selleren.iifans.viewmodels.MainViewModel;
import com.selleren.iifans.viewmodels.MemberClipViewModel;
import com.selleren.iifans.viewmodels.PersonViewModel;
import com.selleren.iifans.viewmodels.PostListViewModel;
import com.selleren.iifans.viewmodels.PublishViewModel_AssistedFactory;
import com.selleren.iifans.viewmodels.PublishViewModel_AssistedFactory_Factory;
import com.selleren.iifans.viewmodels.SearchViewModel;
import com.selleren.iifans.viewmodels.SettingViewModel;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.MemoizedSentinel;
import dagger.internal.Preconditions;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

/**
 * Root of the nest: keeps the two modules that every nested component reads, plus the app-wide
 * cached objects. Nested components are non-static inner classes, so they call back into this
 * instance for the request proxy, storage, member repository and player.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class DaggerSettingApplication_HiltComponents_ApplicationC extends SettingApplication_HiltComponents.ApplicationC {
  // Source of the application Context and Application that are passed to storage, repositories,
  // the player and the view-model factories at every scope.
  private final ApplicationContextModule applicationContextModule;

  // Module whose provide methods make the network client, repositories, database handle, storage,
  // player, user agent and data-source factory; the Builder always supplies one, using a default
  // if none was set.
  private final ClientModule clientModule;

  // Holds a MemoizedSentinel until getRequestProxy first runs, then the RequestProxy itself;
  // volatile, so a thread that reads a value other than the sentinel sees the fully built proxy.
  private volatile Object requestProxy = new MemoizedSentinel();

  // Null until getMemberRepositoryProvider first runs, then a provider whose get() builds a new
  // MemberRepository on each call.
  private volatile Provider<MemberRepository> provideMemberRepoProvider;

  // Works like requestProxy: the sentinel is replaced by one SimpleExoPlayer on first use, and
  // every fragment that is given a player gets that same instance.
  private volatile Object simpleExoPlayer = new MemoizedSentinel();

  // Called only by the Builder; it stores the modules and builds nothing, so every cached object
  // stays unmade until first requested.
  private DaggerSettingApplication_HiltComponents_ApplicationC(
      ApplicationContextModule applicationContextModuleParam,
      ClientModule clientModuleParam) {
    this.applicationContextModule = applicationContextModuleParam;
    this.clientModule = clientModuleParam;


  }

  // Entry point: set the context module, optionally a client module, then call build().
  public static Builder builder() {
    return new Builder();
  }

  // Double-checked locking: the first read skips the lock once the proxy exists, and the second
  // read inside the lock stops two threads that both saw the sentinel from each calling
  // provideClient.
  private RequestProxy getRequestProxy() {
    Object local = requestProxy;
    if (local instanceof MemoizedSentinel) {
      // The sentinel object itself serves as the monitor, so only threads that race on the very
      // first build ever block.
      synchronized (local) {
        local = requestProxy;
        if (local instanceof MemoizedSentinel) {
          local = ClientModule_ProvideClientFactory.provideClient(clientModule);
          // If the field no longer holds the sentinel and now holds a different object,
          // reentrantCheck throws rather than overwrite it; otherwise it returns the new proxy,
          // which is stored.
          requestProxy = DoubleCheck.reentrantCheck(requestProxy, local);
        }
      }
    }
    // Both paths replace the sentinel before this point, so the cast only ever sees a real proxy.
    return (RequestProxy) local;
  }

  // No caching here: each call asks the module for a Storage with the application context, so
  // LoginViewModel, MainViewModel and each MemberRepositoryImpl are each handed the result of a
  // separate call.
  private Storage getStorage() {
    return ClientModule_ProvideStorageFactory.provideStorage(clientModule, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  // Also uncached at this level: each call, and each get() on the provider below, runs
  // provideMemberRepo again with the application context.
  private MemberRepository getMemberRepository() {
    return ClientModule_ProvideMemberRepoFactory.provideMemberRepo(clientModule, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  // Creates the provider once and keeps it, without a lock; the provider holds only the id 0, so a
  // second copy made by a racing thread acts the same. Its get() reaches case 0 of the root
  // SwitchingProvider, which is getMemberRepository.
  private Provider<MemberRepository> getMemberRepositoryProvider() {
    Object local = provideMemberRepoProvider;
    if (local == null) {
      local = new SwitchingProvider<>(0);
      provideMemberRepoProvider = (Provider<MemberRepository>) local;
    }
    return (Provider<MemberRepository>) local;
  }

  // Uses the same double-checked pattern as getRequestProxy, and builds the player with the
  // application context rather than any activity's.
  private SimpleExoPlayer getSimpleExoPlayer() {
    Object local = simpleExoPlayer;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = simpleExoPlayer;
        if (local instanceof MemoizedSentinel) {
          local = ClientModule_ProvideExoplayerFactory.provideExoplayer(clientModule, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
          simpleExoPlayer = DoubleCheck.reentrantCheck(simpleExoPlayer, local);
        }
      }
    }
    return (SimpleExoPlayer) local;
  }

  // Empty body: the application object receives no fields from this component.
  @Override
  public void injectSettingApplication(SettingApplication settingApplication) {
  }

  // Each call returns a new builder, and so a new retained component with its own lifecycle
  // object.
  @Override
  public ActivityRetainedComponentBuilder retainedComponentBuilder() {
    return new ActivityRetainedCBuilder();
  }

  // Each call gives a fresh builder, whose build() needs a non-null Service first.
  @Override
  public ServiceComponentBuilder serviceComponentBuilder() {
    return new ServiceCBuilder();
  }

  // Collects the modules for the root component; each setter rejects null at once through
  // checkNotNull instead of storing it.
  public static final class Builder {
    private ApplicationContextModule applicationContextModule;

    private ClientModule clientModule;

    private Builder() {
    }

    public Builder applicationContextModule(
        ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    public Builder clientModule(ClientModule clientModule) {
      this.clientModule = Preconditions.checkNotNull(clientModule);
      return this;
    }

    /**
     * The context module is required, and checkBuilderRequirement throws if it was never set. The
     * client module falls back to a new ClientModule, so calling applicationContextModule(...) and
     * then build() is enough.
     */
    public SettingApplication_HiltComponents.ApplicationC build() {
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      if (clientModule == null) {
        this.clientModule = new ClientModule();
      }
      return new DaggerSettingApplication_HiltComponents_ApplicationC(applicationContextModule, clientModule);
    }
  }

  // Turns a Provider into a dispatch on an int id. This root-level class knows only id 0, and any
  // other id throws AssertionError. The activity and fragment components each declare their own
  // class with the same name, so id 0 means a different binding in each scope.
  private final class SwitchingProvider<T> implements Provider<T> {
    private final int id;

    SwitchingProvider(int id) {
      this.id = id;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
      // Case 0 calls getMemberRepository, so every get() returns a newly provided repository
      // instead of a cached one.
      switch (id) {
        case 0: // com.selleren.iifans.model.source.MemberRepository 
        return (T) getMemberRepository();

        default: throw new AssertionError(id);
      }
    }
  }

  // Passes a Service to ServiceCImpl; build() throws unless service() was first called with a
  // non-null value.
  private final class ServiceCBuilder implements SettingApplication_HiltComponents.ServiceC.Builder {
    private Service service;

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public SettingApplication_HiltComponents.ServiceC build() {
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(service);
    }
  }

  // Component for services: it keeps nothing from the Service it is given and fills only the
  // CallingService repository field.
  private final class ServiceCImpl extends SettingApplication_HiltComponents.ServiceC {
    private ServiceCImpl(Service serviceParam) {


    }

    @Override
    public void injectCallingService(CallingService callingService) {
      // Delegates to the private helper, which returns the same instance it was given.
      injectCallingService2(callingService);
    }

    /**
     * Builds a new MemberRepositoryImpl on every call from a provideDb handle, the app-wide
     * RequestProxy and a fresh Storage; the qualified outer this reaches the root component's
     * getters.
     */
    private MemberRepositoryImpl getMemberRepositoryImpl() {
      return new MemberRepositoryImpl(ClientModule_ProvideDbFactory.provideDb(clientModule), DaggerSettingApplication_HiltComponents_ApplicationC.this.getRequestProxy(), DaggerSettingApplication_HiltComponents_ApplicationC.this.getStorage());
    }

    /**
     * Sets only the repository field, and each injection creates its own MemberRepositoryImpl, so
     * two services injected here never share one.
     */
    private CallingService injectCallingService2(CallingService instance) {
      CallingService_MembersInjector.injectRepository(instance, getMemberRepositoryImpl());
      return instance;
    }
  }

  private final class ActivityRetainedCBuilder implements SettingApplication_HiltComponents.ActivityRetainedC.Builder {
    @Override
    public SettingApplication_HiltComponents.ActivityRetainedC build() {
      // Nothing needs to be supplied; every build() makes a new retained component.
      return new ActivityRetainedCImpl();
    }
  }

  // Holds one lifecycle object and is the parent of activity components; its ActivityCImpl
  // instances are inner classes, so they can reach this component and the root.
  private final class ActivityRetainedCImpl extends SettingApplication_HiltComponents.ActivityRetainedC {
    /**
     * Stays the sentinel until getLifecycle runs, then holds the single lifecycle shared by every
     * caller of getActivityRetainedLifecycle on this component.
     */
    private volatile Object lifecycle = new MemoizedSentinel();

    /**
     * Same double-checked locking as the root's getRequestProxy; the object comes back typed as
     * Object and is cast to ActivityRetainedLifecycle by the caller.
     */
    private Object getLifecycle() {
      Object local = lifecycle;
      if (local instanceof MemoizedSentinel) {
        synchronized (local) {
          local = lifecycle;
          if (local instanceof MemoizedSentinel) {
            local = ActivityRetainedComponentManager_Lifecycle_Factory.newInstance();
            lifecycle = DoubleCheck.reentrantCheck(lifecycle, local);
          }
        }
      }
      return (Object) local;
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // Each call yields a new activity component, so its chat, sub and clip repository caches
      // start empty.
      return new ActivityCBuilder();
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return (ActivityRetainedLifecycle) getLifecycle();
    }

    /**
     * build() throws unless activity() got a non-null Activity; that Activity is later passed to
     * the view-model factory and to the fragment-level user agent and data-source factory.
     */
    private final class ActivityCBuilder implements SettingApplication_HiltComponents.ActivityC.Builder {
      private Activity activity;

      @Override
      public ActivityCBuilder activity(Activity activity) {
        this.activity = Preconditions.checkNotNull(activity);
        return this;
      }

      @Override
      public SettingApplication_HiltComponents.ActivityC build() {
        Preconditions.checkBuilderRequirement(activity, Activity.class);
        return new ActivityCImpl(activity);
      }
    }

    /**
     * Offers two separate view-model paths. The first is a ViewModelFactory over a class-keyed map
     * of twelve providers, injected into the two activities and into many fragments. The second is
     * the default factory built from six assisted factories keyed by class-name strings. It also
     * caches the chat, sub and clip repositories and one provider per binding, and every fragment
     * component built from it shares them.
     */
    private final class ActivityCImpl extends SettingApplication_HiltComponents.ActivityC {
      private final Activity activity;

      /**
       * Volatile caches for this activity component: null until first requested, then reused by
       * every view model and use case built here and by its fragment components.
       */
      private volatile ChatRepository chatRepository;

      /**
       * Each provider field below is created on first request and then kept. Its get() still
       * builds a new object each time, except ids 13 and 23, whose target methods return the
       * cached sub and chat repositories.
       */
      private volatile Provider<SubRepository> provideSubRepoProvider;

      private volatile SubRepository subRepository;

      private volatile ClipRepository clipRepository;

      private volatile Provider<CallPrepareUseCase> callPrepareUseCaseProvider;

      private volatile Provider<GeneralViewModel_AssistedFactory> generalViewModel_AssistedFactoryProvider;

      private volatile Provider<CallViewModel> callViewModelProvider;

      private volatile Provider<SettingUseCase> settingUseCaseProvider;

      private volatile Provider<SettingViewModel> settingViewModelProvider;

      private volatile Provider<ChatListViewModel> chatListViewModelProvider;

      private volatile Provider<MemberClipViewModel> memberClipViewModelProvider;

      private volatile Provider<HomeViewModel_AssistedFactory> homeViewModel_AssistedFactoryProvider;

      private volatile Provider<MemberUseCase> memberUseCaseProvider;

      private volatile Provider<ThreadUseCase> threadUseCaseProvider;

      private volatile Provider<PostUseCase> postUseCaseProvider;

      private volatile Provider<ChatRepository> provideChatRepoProvider;

      private volatile Provider<MainPostViewModel_AssistedFactory> mainPostViewModel_AssistedFactoryProvider;

      private volatile Provider<ClipListViewModel> clipListViewModelProvider;

      private volatile Provider<PostListViewModel> postListViewModelProvider;

      private volatile Provider<BuyItemsViewModel> buyItemsViewModelProvider;

      private volatile Provider<MainViewModel> mainViewModelProvider;

      private volatile Provider<SearchViewModel> searchViewModelProvider;

      private volatile Provider<FavoritesViewModel> favoritesViewModelProvider;

      private volatile Provider<PersonViewModel> personViewModelProvider;

      private volatile Provider<LoginViewModel> loginViewModelProvider;

      private volatile Provider<DiscoverViewModel_AssistedFactory> discoverViewModel_AssistedFactoryProvider;

      private volatile Provider<IncomeQueryViewModel_AssistedFactory> incomeQueryViewModel_AssistedFactoryProvider;

      private volatile Provider<PublishViewModel_AssistedFactory> publishViewModel_AssistedFactoryProvider;

      /**
       * Stores the activity only; all caches begin empty.
       */
      private ActivityCImpl(Activity activityParam) {
        this.activity = activityParam;


      }

      @Override
      public void injectCallActivity(CallActivity callActivity) {
        // Sets the view-model factory field through the private helper.
        injectCallActivity2(callActivity);
      }

      @Override
      public void injectMainPageActivity(MainPageActivity mainPageActivity) {
        injectMainPageActivity2(mainPageActivity);
      }

      /**
       * Returns a one-element set holding the assisted-factory view-model factory for this
       * activity; each call builds a new factory.
       */
      public Set<ViewModelProvider.Factory> getActivityViewModelFactory() {
        return ImmutableSet.<ViewModelProvider.Factory>of(getProvideFactory());
      }

      /**
       * No @HiltViewModel keys: Hilt's factory hands every view model to the single default
       * factory above.
       */
      @Override
      public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Arguments in order: the Application, an empty key set, null, this activity's factory set
        // and an empty fragment factory set; the fragment component passes the last two the other
        // way round.
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContextModule), ImmutableSet.<String>of(), null, getActivityViewModelFactory(), ImmutableSet.<ViewModelProvider.Factory>of());
      }

      @Override
      public FragmentComponentBuilder fragmentComponentBuilder() {
        // Fragment components built here are inner classes of this activity component, so they
        // share its cached repositories and providers.
        return new FragmentCBuilder();
      }

      @Override
      public ViewComponentBuilder viewComponentBuilder() {
        // Views get a component that holds nothing.
        return new ViewCBuilder();
      }

      /**
       * Makes a new ViewModelFactory and a new map on each call, but the map values are the cached
       * provider fields, so repeated calls reuse the same twelve provider objects.
       */
      private ViewModelFactory getViewModelFactory() {
        return new ViewModelFactory(getMapOfClassOfAndProviderOfViewModel());
      }

      /**
       * MainPageActivity, like CallActivity below, gets only the class-keyed factory and none of
       * the assisted factories.
       */
      private MainPageActivity injectMainPageActivity2(MainPageActivity instance) {
        MainPageActivity_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
        return instance;
      }

      private CallActivity injectCallActivity2(CallActivity instance) {
        CallActivity_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
        return instance;
      }

      /**
       * Cached without a lock: built through provideSubRepo on first call, then reused by every
       * use case, view model and fragment component of this activity component.
       */
      private SubRepository getSubRepository() {
        Object local = subRepository;
        if (local == null) {
          local = ClientModule_ProvideSubRepoFactory.provideSubRepo(clientModule);
          subRepository = (SubRepository) local;
        }
        return (SubRepository) local;
      }

      /**
       * Makes a fresh repository per call from the database handle, the shared RequestProxy and a
       * new Storage, so PostListViewModel and SearchViewModel, for example, hold different
       * instances.
       */
      private MemberRepositoryImpl getMemberRepositoryImpl() {
        return new MemberRepositoryImpl(ClientModule_ProvideDbFactory.provideDb(clientModule), DaggerSettingApplication_HiltComponents_ApplicationC.this.getRequestProxy(), DaggerSettingApplication_HiltComponents_ApplicationC.this.getStorage());
      }

      /**
       * Pairs a fresh MemberRepositoryImpl with the activity's cached SubRepository.
       */
      private UserPostsUseCase getUserPostsUseCase() {
        return new UserPostsUseCase(getMemberRepositoryImpl(), getSubRepository());
      }

      /**
       * Cached like getSubRepository but built with the application context; ThreadUseCase,
       * ChatListViewModel and the chat-room assisted factory all end up with this one object.
       */
      private ChatRepository getChatRepository() {
        Object local = chatRepository;
        if (local == null) {
          local = ClientModule_ProvideChatRepoFactory.provideChatRepo(clientModule, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
          chatRepository = (ChatRepository) local;
        }
        return (ChatRepository) local;
      }

      /**
       * Makes a new use case per call; only the ChatRepository inside it is shared.
       */
      private ThreadUseCase getThreadUseCase() {
        return new ThreadUseCase(getChatRepository());
      }

      private PostUseCase getPostUseCase() {
        return new PostUseCase(getSubRepository());
      }

      /**
       * One request traced: UserPostsUseCase brings a new MemberRepositoryImpl plus the cached
       * SubRepository, ThreadUseCase brings the cached ChatRepository, and PostUseCase brings the
       * cached SubRepository again; the view model itself is never cached.
       */
      private PostListViewModel getPostListViewModel() {
        return new PostListViewModel(getUserPostsUseCase(), getThreadUseCase(), getPostUseCase());
      }

      private BuyItemUseCase getBuyItemUseCase() {
        return new BuyItemUseCase(getMemberRepositoryImpl());
      }

      /**
       * Wraps a use case that holds a fresh MemberRepositoryImpl; no activity cache is touched.
       */
      private BuyItemsViewModel getBuyItemsViewModel() {
        return new BuyItemsViewModel(getBuyItemUseCase());
      }

      private MainViewModel getMainViewModel() {
        // Receives the member repository as a provider rather than an instance, so each get() it
        // makes later yields a new repository; Storage is fresh and SubRepository is the
        // activity's cached one.
        return new MainViewModel(getSubRepository(), DaggerSettingApplication_HiltComponents_ApplicationC.this.getStorage(), DaggerSettingApplication_HiltComponents_ApplicationC.this.getMemberRepositoryProvider());
      }

      /**
       * Cached per activity component and built from the client module alone, with no context.
       */
      private ClipRepository getClipRepository() {
        Object local = clipRepository;
        if (local == null) {
          local = ClientModule_ProvideClipRepoFactory.provideClipRepo(clientModule);
          clipRepository = (ClipRepository) local;
        }
        return (ClipRepository) local;
      }

      private ClipListUseCase getClipListUseCase() {
        // Uses the root's context-built MemberRepository, not MemberRepositoryImpl, together with
        // the cached clip repository.
        return new ClipListUseCase(getClipRepository(), DaggerSettingApplication_HiltComponents_ApplicationC.this.getMemberRepository());
      }

      private ClipListViewModel getClipListViewModel() {
        return new ClipListViewModel(getClipListUseCase());
      }

      private SearchUseCase getSearchUseCase() {
        // Search, like Favorite, Member, Call and Setting below, gets a newly built
        // MemberRepositoryImpl with each use case.
        return new SearchUseCase(getMemberRepositoryImpl(), getSubRepository());
      }

      private SearchViewModel getSearchViewModel() {
        return new SearchViewModel(getSearchUseCase(), getThreadUseCase());
      }

      private FavoriteUseCase getFavoriteUseCase() {
        return new FavoriteUseCase(getMemberRepositoryImpl());
      }

      private FavoritesViewModel getFavoritesViewModel() {
        return new FavoritesViewModel(getFavoriteUseCase());
      }

      private MemberUseCase getMemberUseCase() {
        return new MemberUseCase(getMemberRepositoryImpl(), getSubRepository());
      }

      private CallPrepareUseCase getCallPrepareUseCase() {
        // Holds its own new ThreadUseCase, so PersonViewModel ends up with two ThreadUseCase
        // objects, both over the same cached ChatRepository.
        return new CallPrepareUseCase(getMemberRepositoryImpl(), getThreadUseCase());
      }

      private PersonViewModel getPersonViewModel() {
        // Three use cases make three new objects, but MemberUseCase and CallPrepareUseCase each
        // build a separate MemberRepositoryImpl, so one PersonViewModel holds two repository
        // instances.
        return new PersonViewModel(getMemberUseCase(), getThreadUseCase(), getCallPrepareUseCase());
      }

      private CallUseCase getCallUseCase() {
        return new CallUseCase(getMemberRepositoryImpl(), getSubRepository());
      }

      private CallViewModel getCallViewModel() {
        return new CallViewModel(getCallUseCase());
      }

      private SettingUseCase getSettingUseCase() {
        // SettingUseCase can also be reached through provider id 17, which the
        // IncomeQueryViewModel assisted factory receives.
        return new SettingUseCase(getMemberRepositoryImpl(), getSubRepository());
      }

      private SettingViewModel getSettingViewModel() {
        return new SettingViewModel(getSettingUseCase());
      }

      private ChatListViewModel getChatListViewModel() {
        // Mixes all three sources: the cached chat and sub repositories and a newly provided
        // root-level MemberRepository.
        return new ChatListViewModel(getChatRepository(), DaggerSettingApplication_HiltComponents_ApplicationC.this.getMemberRepository(), getSubRepository());
      }

      private MemberClipUseCase getMemberClipUseCase() {
        // Uses the same sources as getClipListUseCase for a different use-case type.
        return new MemberClipUseCase(getClipRepository(), DaggerSettingApplication_HiltComponents_ApplicationC.this.getMemberRepository());
      }

      private MemberClipViewModel getMemberClipViewModel() {
        return new MemberClipViewModel(getMemberClipUseCase(), getThreadUseCase());
      }

      private LoginViewModel getLoginViewModel() {
        // Login uses only root-level objects: a new Storage and the single RequestProxy.
        return new LoginViewModel(DaggerSettingApplication_HiltComponents_ApplicationC.this.getStorage(), DaggerSettingApplication_HiltComponents_ApplicationC.this.getRequestProxy());
      }

      private DiscoverViewModel_AssistedFactory getDiscoverViewModel_AssistedFactory() {
        // Assisted factories receive providers, not instances, so making the factory builds no
        // repository. Discover, General, Home and Publish all take the same pair: the sub
        // repository provider (id 13) and the root member repository provider.
        return DiscoverViewModel_AssistedFactory_Factory.newInstance(getSubRepositoryProvider(), DaggerSettingApplication_HiltComponents_ApplicationC.this.getMemberRepositoryProvider());
      }

      private GeneralViewModel_AssistedFactory getGeneralViewModel_AssistedFactory() {
        return GeneralViewModel_AssistedFactory_Factory.newInstance(getSubRepositoryProvider(), DaggerSettingApplication_HiltComponents_ApplicationC.this.getMemberRepositoryProvider());
      }

      private HomeViewModel_AssistedFactory getHomeViewModel_AssistedFactory() {
        return HomeViewModel_AssistedFactory_Factory.newInstance(getSubRepositoryProvider(), DaggerSettingApplication_HiltComponents_ApplicationC.this.getMemberRepositoryProvider());
      }

      private IncomeQueryViewModel_AssistedFactory getIncomeQueryViewModel_AssistedFactory() {
        // Takes the SettingUseCase provider, id 17.
        return IncomeQueryViewModel_AssistedFactory_Factory.newInstance(getSettingUseCaseProvider());
      }

      private MainPostViewModel_AssistedFactory getMainPostViewModel_AssistedFactory() {
        // Takes three providers, ids 19, 20 and 21; each get() on them builds a new use case.
        return MainPostViewModel_AssistedFactory_Factory.newInstance(getMemberUseCaseProvider(), getThreadUseCaseProvider(), getPostUseCaseProvider());
      }

      private PublishViewModel_AssistedFactory getPublishViewModel_AssistedFactory() {
        return PublishViewModel_AssistedFactory_Factory.newInstance(getSubRepositoryProvider(), DaggerSettingApplication_HiltComponents_ApplicationC.this.getMemberRepositoryProvider());
      }

      private Map<String, Provider<ViewModelAssistedFactory<? extends ViewModel>>> getMapOfStringAndProviderOfViewModelAssistedFactoryOf(
          ) {
        // Six entries keyed by fully qualified class names written as plain strings, which the
        // compiler does not check against the classes. ImmutableMap's build() throws
        // IllegalArgumentException if a key repeats.
        return ImmutableMap.<String, Provider<ViewModelAssistedFactory<? extends ViewModel>>>builderWithExpectedSize(6).put("com.selleren.iifans.viewmodels.DiscoverViewModel", ((Provider) (Provider<DiscoverViewModel_AssistedFactory>) getDiscoverViewModel_AssistedFactoryProvider())).put("com.selleren.iifans.viewmodels.GeneralViewModel", ((Provider) (Provider<GeneralViewModel_AssistedFactory>) getGeneralViewModel_AssistedFactoryProvider())).put("com.selleren.iifans.viewmodels.HomeViewModel", ((Provider) (Provider<HomeViewModel_AssistedFactory>) getHomeViewModel_AssistedFactoryProvider())).put("com.selleren.iifans.viewmodels.IncomeQueryViewModel", ((Provider) (Provider<IncomeQueryViewModel_AssistedFactory>) getIncomeQueryViewModel_AssistedFactoryProvider())).put("com.selleren.iifans.viewmodels.MainPostViewModel", ((Provider) (Provider<MainPostViewModel_AssistedFactory>) getMainPostViewModel_AssistedFactoryProvider())).put("com.selleren.iifans.viewmodels.PublishViewModel", ((Provider) (Provider<PublishViewModel_AssistedFactory>) getPublishViewModel_AssistedFactoryProvider())).build();
      }

      private Map<Class<? extends ViewModel>, Provider<ViewModel>> getMapOfClassOfAndProviderOfViewModel(
          ) {
        // Twelve entries keyed by Class, each value being the cached provider for that view model.
        // The raw Provider casts widen each typed provider to Provider<ViewModel>, and a repeated
        // key would make build() throw.
        return ImmutableMap.<Class<? extends ViewModel>, Provider<ViewModel>>builderWithExpectedSize(12).put(PostListViewModel.class, ((Provider) (Provider<PostListViewModel>) getPostListViewModelProvider())).put(BuyItemsViewModel.class, ((Provider) (Provider<BuyItemsViewModel>) getBuyItemsViewModelProvider())).put(MainViewModel.class, ((Provider) (Provider<MainViewModel>) getMainViewModelProvider())).put(ClipListViewModel.class, ((Provider) (Provider<ClipListViewModel>) getClipListViewModelProvider())).put(SearchViewModel.class, ((Provider) (Provider<SearchViewModel>) getSearchViewModelProvider())).put(FavoritesViewModel.class, ((Provider) (Provider<FavoritesViewModel>) getFavoritesViewModelProvider())).put(PersonViewModel.class, ((Provider) (Provider<PersonViewModel>) getPersonViewModelProvider())).put(CallViewModel.class, ((Provider) (Provider<CallViewModel>) getCallViewModelProvider())).put(SettingViewModel.class, ((Provider) (Provider<SettingViewModel>) getSettingViewModelProvider())).put(ChatListViewModel.class, ((Provider) (Provider<ChatListViewModel>) getChatListViewModelProvider())).put(MemberClipViewModel.class, ((Provider) (Provider<MemberClipViewModel>) getMemberClipViewModelProvider())).put(LoginViewModel.class, ((Provider) (Provider<LoginViewModel>) getLoginViewModelProvider())).build();
      }

      private ViewModelProvider.Factory getProvideFactory() {
        // Builds a new factory over this activity, the Application and a new assisted-factory map
        // on each call; the fragment component's getProvideFactory uses the same map method but
        // passes the fragment.
        return ViewModelFactoryModules_ActivityModule_ProvideFactoryFactory.provideFactory(activity, ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContextModule), getMapOfStringAndProviderOfViewModelAssistedFactoryOf());
      }

      /**
       * Every provider getter below follows one pattern: an unlocked null check, a
       * SwitchingProvider with a fixed id, store, return. The id must match the case in this
       * component's SwitchingProvider that calls the right factory method; here 14 leads to
       * getGeneralViewModel_AssistedFactory.
       */
      private Provider<GeneralViewModel_AssistedFactory> getGeneralViewModel_AssistedFactoryProvider(
          ) {
        Object local = generalViewModel_AssistedFactoryProvider;
        if (local == null) {
          local = new SwitchingProvider<>(14);
          generalViewModel_AssistedFactoryProvider = (Provider<GeneralViewModel_AssistedFactory>) local;
        }
        return (Provider<GeneralViewModel_AssistedFactory>) local;
      }

      private Provider<MainPostViewModel_AssistedFactory> getMainPostViewModel_AssistedFactoryProvider(
          ) {
        Object local = mainPostViewModel_AssistedFactoryProvider;
        if (local == null) {
          local = new SwitchingProvider<>(18);
          mainPostViewModel_AssistedFactoryProvider = (Provider<MainPostViewModel_AssistedFactory>) local;
        }
        return (Provider<MainPostViewModel_AssistedFactory>) local;
      }

      private Provider<PublishViewModel_AssistedFactory> getPublishViewModel_AssistedFactoryProvider(
          ) {
        Object local = publishViewModel_AssistedFactoryProvider;
        if (local == null) {
          local = new SwitchingProvider<>(22);
          publishViewModel_AssistedFactoryProvider = (Provider<PublishViewModel_AssistedFactory>) local;
        }
        return (Provider<PublishViewModel_AssistedFactory>) local;
      }

      private Provider<DiscoverViewModel_AssistedFactory> getDiscoverViewModel_AssistedFactoryProvider(
          ) {
        Object local = discoverViewModel_AssistedFactoryProvider;
        if (local == null) {
          local = new SwitchingProvider<>(12);
          discoverViewModel_AssistedFactoryProvider = (Provider<DiscoverViewModel_AssistedFactory>) local;
        }
        return (Provider<DiscoverViewModel_AssistedFactory>) local;
      }

      private Provider<IncomeQueryViewModel_AssistedFactory> getIncomeQueryViewModel_AssistedFactoryProvider(
          ) {
        Object local = incomeQueryViewModel_AssistedFactoryProvider;
        if (local == null) {
          local = new SwitchingProvider<>(16);
          incomeQueryViewModel_AssistedFactoryProvider = (Provider<IncomeQueryViewModel_AssistedFactory>) local;
        }
        return (Provider<IncomeQueryViewModel_AssistedFactory>) local;
      }

      private Provider<HomeViewModel_AssistedFactory> getHomeViewModel_AssistedFactoryProvider(
          ) {
        Object local = homeViewModel_AssistedFactoryProvider;
        if (local == null) {
          local = new SwitchingProvider<>(15);
          homeViewModel_AssistedFactoryProvider = (Provider<HomeViewModel_AssistedFactory>) local;
        }
        return (Provider<HomeViewModel_AssistedFactory>) local;
      }

      /**
       * Ids 0 to 11 serve the view models in the class-keyed map; PersonViewModel is 6 and
       * CallViewModel 7, even though they appear in another order in the map and among these
       * getters.
       */
      private Provider<PostListViewModel> getPostListViewModelProvider() {
        Object local = postListViewModelProvider;
        if (local == null) {
          local = new SwitchingProvider<>(0);
          postListViewModelProvider = (Provider<PostListViewModel>) local;
        }
        return (Provider<PostListViewModel>) local;
      }

      private Provider<BuyItemsViewModel> getBuyItemsViewModelProvider() {
        Object local = buyItemsViewModelProvider;
        if (local == null) {
          local = new SwitchingProvider<>(1);
          buyItemsViewModelProvider = (Provider<BuyItemsViewModel>) local;
        }
        return (Provider<BuyItemsViewModel>) local;
      }

      private Provider<MainViewModel> getMainViewModelProvider() {
        Object local = mainViewModelProvider;
        if (local == null) {
          local = new SwitchingProvider<>(2);
          mainViewModelProvider = (Provider<MainViewModel>) local;
        }
        return (Provider<MainViewModel>) local;
      }

      private Provider<ClipListViewModel> getClipListViewModelProvider() {
        Object local = clipListViewModelProvider;
        if (local == null) {
          local = new SwitchingProvider<>(3);
          clipListViewModelProvider = (Provider<ClipListViewModel>) local;
        }
        return (Provider<ClipListViewModel>) local;
      }

      private Provider<SearchViewModel> getSearchViewModelProvider() {
        Object local = searchViewModelProvider;
        if (local == null) {
          local = new SwitchingProvider<>(4);
          searchViewModelProvider = (Provider<SearchViewModel>) local;
        }
        return (Provider<SearchViewModel>) local;
      }

      private Provider<FavoritesViewModel> getFavoritesViewModelProvider() {
        Object local = favoritesViewModelProvider;
        if (local == null) {
          local = new SwitchingProvider<>(5);
          favoritesViewModelProvider = (Provider<FavoritesViewModel>) local;
        }
        return (Provider<FavoritesViewModel>) local;
      }

      private Provider<CallViewModel> getCallViewModelProvider() {
        Object local = callViewModelProvider;
        if (local == null) {
          local = new SwitchingProvider<>(7);
          callViewModelProvider = (Provider<CallViewModel>) local;
        }
        return (Provider<CallViewModel>) local;
      }

      private Provider<SettingViewModel> getSettingViewModelProvider() {
        Object local = settingViewModelProvider;
        if (local == null) {
          local = new SwitchingProvider<>(8);
          settingViewModelProvider = (Provider<SettingViewModel>) local;
        }
        return (Provider<SettingViewModel>) local;
      }

      private Provider<ChatListViewModel> getChatListViewModelProvider() {
        Object local = chatListViewModelProvider;
        if (local == null) {
          local = new SwitchingProvider<>(9);
          chatListViewModelProvider = (Provider<ChatListViewModel>) local;
        }
        return (Provider<ChatListViewModel>) local;
      }

      private Provider<MemberClipViewModel> getMemberClipViewModelProvider() {
        Object local = memberClipViewModelProvider;
        if (local == null) {
          local = new SwitchingProvider<>(10);
          memberClipViewModelProvider = (Provider<MemberClipViewModel>) local;
        }
        return (Provider<MemberClipViewModel>) local;
      }

      private Provider<PersonViewModel> getPersonViewModelProvider() {
        Object local = personViewModelProvider;
        if (local == null) {
          local = new SwitchingProvider<>(6);
          personViewModelProvider = (Provider<PersonViewModel>) local;
        }
        return (Provider<PersonViewModel>) local;
      }

      private Provider<LoginViewModel> getLoginViewModelProvider() {
        Object local = loginViewModelProvider;
        if (local == null) {
          local = new SwitchingProvider<>(11);
          loginViewModelProvider = (Provider<LoginViewModel>) local;
        }
        return (Provider<LoginViewModel>) local;
      }

      /**
       * Ids 13 and 17 to 24 serve the assisted factories and their dependencies; 20 is
       * ThreadUseCase.
       */
      private Provider<ThreadUseCase> getThreadUseCaseProvider() {
        Object local = threadUseCaseProvider;
        if (local == null) {
          local = new SwitchingProvider<>(20);
          threadUseCaseProvider = (Provider<ThreadUseCase>) local;
        }
        return (Provider<ThreadUseCase>) local;
      }

      /**
       * Id 23; this provider is requested only by the fragment component's chat-room assisted
       * factory.
       */
      private Provider<ChatRepository> getChatRepositoryProvider() {
        Object local = provideChatRepoProvider;
        if (local == null) {
          local = new SwitchingProvider<>(23);
          provideChatRepoProvider = (Provider<ChatRepository>) local;
        }
        return (Provider<ChatRepository>) local;
      }

      private Provider<SubRepository> getSubRepositoryProvider() {
        Object local = provideSubRepoProvider;
        if (local == null) {
          local = new SwitchingProvider<>(13);
          provideSubRepoProvider = (Provider<SubRepository>) local;
        }
        return (Provider<SubRepository>) local;
      }

      /**
       * Id 24; like the chat repository provider, it is used only for the chat-room assisted
       * factory.
       */
      private Provider<CallPrepareUseCase> getCallPrepareUseCaseProvider() {
        Object local = callPrepareUseCaseProvider;
        if (local == null) {
          local = new SwitchingProvider<>(24);
          callPrepareUseCaseProvider = (Provider<CallPrepareUseCase>) local;
        }
        return (Provider<CallPrepareUseCase>) local;
      }

      private Provider<MemberUseCase> getMemberUseCaseProvider() {
        Object local = memberUseCaseProvider;
        if (local == null) {
          local = new SwitchingProvider<>(19);
          memberUseCaseProvider = (Provider<MemberUseCase>) local;
        }
        return (Provider<MemberUseCase>) local;
      }

      private Provider<PostUseCase> getPostUseCaseProvider() {
        Object local = postUseCaseProvider;
        if (local == null) {
          local = new SwitchingProvider<>(21);
          postUseCaseProvider = (Provider<PostUseCase>) local;
        }
        return (Provider<PostUseCase>) local;
      }

      private Provider<SettingUseCase> getSettingUseCaseProvider() {
        Object local = settingUseCaseProvider;
        if (local == null) {
          local = new SwitchingProvider<>(17);
          settingUseCaseProvider = (Provider<SettingUseCase>) local;
        }
        return (Provider<SettingUseCase>) local;
      }

      /**
       * build() throws unless a non-null View was set; the resulting component keeps nothing.
       */
      private final class ViewCBuilder implements SettingApplication_HiltComponents.ViewC.Builder {
        private View view;

        @Override
        public ViewCBuilder view(View view) {
          this.view = Preconditions.checkNotNull(view);
          return this;
        }

        @Override
        public SettingApplication_HiltComponents.ViewC build() {
          Preconditions.checkBuilderRequirement(view, View.class);
          return new ViewCImpl(view);
        }
      }

      /**
       * Empty component: the View passed in is not stored.
       */
      private final class ViewCImpl extends SettingApplication_HiltComponents.ViewC {
        private ViewCImpl(View viewParam) {


        }
      }

      /**
       * build() throws unless fragment() was first called with a non-null Fragment.
       */
      private final class FragmentCBuilder implements SettingApplication_HiltComponents.FragmentC.Builder {
        private Fragment fragment;

        @Override
        public FragmentCBuilder fragment(Fragment fragment) {
          this.fragment = Preconditions.checkNotNull(fragment);
          return this;
        }

        @Override
        public SettingApplication_HiltComponents.FragmentC build() {
          Preconditions.checkBuilderRequirement(fragment, Fragment.class);
          return new FragmentCImpl(fragment);
        }
      }

      /**
       * Component for one fragment: fills fields of the fragment classes, builds the factory for
       * the fragment, and caches the resource repository, user agent and data-source factory. It
       * reaches ActivityCImpl.this for activity-level caches and the root for the request proxy,
       * player and member repository.
       */
      private final class FragmentCImpl extends SettingApplication_HiltComponents.FragmentC {
        private final Fragment fragment;

        /**
         * Fragment-level caches: null until first use, then reused for the life of this component.
         */
        private volatile ResourceRepository resourceRepository;

        private volatile String userAgent;

        private volatile DefaultDataSourceFactory defaultDataSourceFactory;

        private volatile Provider<InputUseCase> inputUseCaseProvider;

        /**
         * Keeps only the fragment, which is later passed to the fragment view-model factory.
         */
        private FragmentCImpl(Fragment fragmentParam) {
          this.fragment = fragmentParam;


        }

        @Override
        public void injectHomeFragment(HomeFragment homeFragment) {
          injectHomeFragment2(homeFragment);
        }

        @Override
        public void injectChatListFragment(ChatListFragment chatListFragment) {
          injectChatListFragment2(chatListFragment);
        }

        @Override
        public void injectIncomeQueryFragment(IncomeQueryFragment incomeQueryFragment) {
        }

        @Override
        public void injectMemberClipFragment(MemberClipFragment memberClipFragment) {
          injectMemberClipFragment2(memberClipFragment);
        }

        @Override
        public void injectChatRoomFragment(ChatRoomFragment chatRoomFragment) {
          injectChatRoomFragment2(chatRoomFragment);
        }

        @Override
        public void injectUnlockerDialog(UnlockerDialog unlockerDialog) {
          injectUnlockerDialog2(unlockerDialog);
        }

        @Override
        public void injectClipHomeFragment(ClipHomeFragment clipHomeFragment) {
        }

        @Override
        public void injectClipListFragment(ClipListFragment clipListFragment) {
          injectClipListFragment2(clipListFragment);
        }

        @Override
        public void injectDiscoverGirlFragment(DiscoverGirlFragment discoverGirlFragment) {
        }

        @Override
        public void injectPostFragment(PostFragment postFragment) {
        }

        @Override
        public void injectSearchFragment(SearchFragment searchFragment) {
          injectSearchFragment2(searchFragment);
        }

        @Override
        public void injectTicketDialog(TicketDialog ticketDialog) {
        }

        @Override
        public void injectBrowseResourceFragment(BrowseResourceFragment browseResourceFragment) {
          injectBrowseResourceFragment2(browseResourceFragment);
        }

        @Override
        public void injectGalleryFragment(GalleryFragment galleryFragment) {
          injectGalleryFragment2(galleryFragment);
        }

        @Override
        public void injectPublishDialogFragment(PublishDialogFragment publishDialogFragment) {
          injectPublishDialogFragment2(publishDialogFragment);
        }

        @Override
        public void injectInputFragment(InputFragment inputFragment) {
          injectInputFragment2(inputFragment);
        }

        @Override
        public void injectAuthChoiceFragment(AuthChoiceFragment authChoiceFragment) {
          injectAuthChoiceFragment2(authChoiceFragment);
        }

        @Override
        public void injectInputTokenFragment(InputTokenFragment inputTokenFragment) {
          injectInputTokenFragment2(inputTokenFragment);
        }

        @Override
        public void injectRegisterFragment(RegisterFragment registerFragment) {
          injectRegisterFragment2(registerFragment);
        }

        @Override
        public void injectSplashScreenFragment(SplashScreenFragment splashScreenFragment) {
          injectSplashScreenFragment2(splashScreenFragment);
        }

        @Override
        public void injectPersonalMainFragment(PersonalMainFragment personalMainFragment) {
          injectPersonalMainFragment2(personalMainFragment);
        }

        @Override
        public void injectPersonalPostFragment(PersonalPostFragment personalPostFragment) {
        }

        @Override
        public void injectPersonalGridPostFragment(
            PersonalGridPostFragment personalGridPostFragment) {
          injectPersonalGridPostFragment2(personalGridPostFragment);
        }

        @Override
        public void injectProfileBuyItemsFragment(ProfileBuyItemsFragment profileBuyItemsFragment) {
          injectProfileBuyItemsFragment2(profileBuyItemsFragment);
        }

        @Override
        public void injectProfileFavoritesFragment(
            ProfileFavoritesFragment profileFavoritesFragment) {
          injectProfileFavoritesFragment2(profileFavoritesFragment);
        }

        @Override
        public void injectProfileSettingFragment(ProfileSettingFragment profileSettingFragment) {
          injectProfileSettingFragment2(profileSettingFragment);
        }

        @Override
        public void injectSubSettingFragment(SubSettingFragment subSettingFragment) {
          injectSubSettingFragment2(subSettingFragment);
        }

        /**
         * Returns a one-element set with this fragment's factory; a new factory is built on each
         * call.
         */
        public Set<ViewModelProvider.Factory> getFragmentViewModelFactory() {
          return ImmutableSet.<ViewModelProvider.Factory>of(getProvideFactory());
        }

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
          // Same call as the activity version, but the activity factory set is empty and this
          // fragment's set goes in the last argument.
          return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContextModule), ImmutableSet.<String>of(), null, ImmutableSet.<ViewModelProvider.Factory>of(), getFragmentViewModelFactory());
        }

        @Override
        public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
          // The view component built here keeps nothing from its View.
          return new ViewWithFragmentCBuilder();
        }

        /**
         * Cached per fragment component and built from the client module alone.
         */
        private ResourceRepository getResourceRepository() {
          Object local = resourceRepository;
          if (local == null) {
            local = ClientModule_ProvideResourceRepoFactory.provideResourceRepo(clientModule);
            resourceRepository = (ResourceRepository) local;
          }
          return (ResourceRepository) local;
        }

        private BrowseResourceViewModel getBrowseResourceViewModel() {
          // Built directly and injected as a field, not through a factory; it combines the
          // fragment's cached resource repository, a new root MemberRepository and the activity's
          // cached SubRepository.
          return new BrowseResourceViewModel(getResourceRepository(), DaggerSettingApplication_HiltComponents_ApplicationC.this.getMemberRepository(), ActivityCImpl.this.getSubRepository());
        }

        /**
         * Built once per fragment component from the client module and the activity, not the
         * fragment, then cached.
         */
        private String getUserAgent() {
          Object local = userAgent;
          if (local == null) {
            local = ClientModule_ProvideUserAgentFactory.provideUserAgent(clientModule, ActivityCImpl.this.activity);
            userAgent = (String) local;
          }
          return (String) local;
        }

        private DefaultDataSourceFactory getDefaultDataSourceFactory() {
          Object local = defaultDataSourceFactory;
          if (local == null) {
            // Calls getUserAgent, so the user agent is computed or read from cache before the
            // data-source factory is first built; after that both are reused.
            local = ClientModule_ProvideDataSourceFactoryFactory.provideDataSourceFactory(clientModule, ActivityCImpl.this.activity, getUserAgent());
            defaultDataSourceFactory = (DefaultDataSourceFactory) local;
          }
          return (DefaultDataSourceFactory) local;
        }

        private GalleryViewModel getGalleryViewModel() {
          // Also a view model built directly, and new on each call.
          return new GalleryViewModel(ActivityCImpl.this.getSubRepository(), DaggerSettingApplication_HiltComponents_ApplicationC.this.getMemberRepository());
        }

        private InputUseCase getInputUseCase() {
          return new InputUseCase(DaggerSettingApplication_HiltComponents_ApplicationC.this.getMemberRepository());
        }

        private InputViewModel_AssistedFactory getInputViewModel_AssistedFactory() {
          // Receives a provider whose id 0 is resolved by this fragment component's own
          // SwitchingProvider, that is getInputUseCase, not by the activity's id 0.
          return new InputViewModel_AssistedFactory(getInputUseCaseProvider());
        }

        private ChatRoomViewModel_AssistedFactory getChatRoomViewModel_AssistedFactory() {
          // All four arguments are providers cached on the activity or root component; each get()
          // decides what is new. Chat and sub repositories come from the activity cache, while the
          // member repository and CallPrepareUseCase are built fresh.
          return new ChatRoomViewModel_AssistedFactory(ActivityCImpl.this.getChatRepositoryProvider(), ActivityCImpl.this.getSubRepositoryProvider(), DaggerSettingApplication_HiltComponents_ApplicationC.this.getMemberRepositoryProvider(), ActivityCImpl.this.getCallPrepareUseCaseProvider());
        }

        private Provider<InputUseCase> getInputUseCaseProvider() {
          Object local = inputUseCaseProvider;
          if (local == null) {
            // Inside FragmentCImpl the bare name SwitchingProvider means the fragment-level class,
            // so id 0 here is InputUseCase.
            local = new SwitchingProvider<>(0);
            inputUseCaseProvider = (Provider<InputUseCase>) local;
          }
          return (Provider<InputUseCase>) local;
        }

        private ViewModelProvider.Factory getProvideFactory() {
          // Uses the same assisted-factory map as the activity's factory but binds it to this
          // fragment; the map and factory are rebuilt on each call.
          return ViewModelFactoryModules_FragmentModule_ProvideFactoryFactory.provideFactory(fragment, ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContextModule), ActivityCImpl.this.getMapOfStringAndProviderOfViewModelAssistedFactoryOf());
        }

        private HomeFragment injectHomeFragment2(HomeFragment instance) {
          // Most inject helpers here set one field to a freshly built ViewModelFactory from the
          // activity component, and the providers inside it are shared.
          HomeFragment_MembersInjector.injectViewModelFatory(instance, ActivityCImpl.this.getViewModelFactory());
          return instance;
        }

        private ChatListFragment injectChatListFragment2(ChatListFragment instance) {
          ChatListFragment_MembersInjector.injectViewModelFatory(instance, ActivityCImpl.this.getViewModelFactory());
          return instance;
        }

        private MemberClipFragment injectMemberClipFragment2(MemberClipFragment instance) {
          MemberClipFragment_MembersInjector.injectViewModelFatory(instance, ActivityCImpl.this.getViewModelFactory());
          return instance;
        }

        private ChatRoomFragment injectChatRoomFragment2(ChatRoomFragment instance) {
          // ChatRoomFragment receives an assisted factory instead of the class-keyed
          // ViewModelFactory.
          ChatRoomFragment_MembersInjector.injectAssistedFactory(instance, getChatRoomViewModel_AssistedFactory());
          return instance;
        }

        private UnlockerDialog injectUnlockerDialog2(UnlockerDialog instance) {
          UnlockerDialog_MembersInjector.injectViewModelFactory(instance, ActivityCImpl.this.getViewModelFactory());
          return instance;
        }

        private ClipListFragment injectClipListFragment2(ClipListFragment instance) {
          ClipListFragment_MembersInjector.injectViewModelFatory(instance, ActivityCImpl.this.getViewModelFactory());
          return instance;
        }

        private SearchFragment injectSearchFragment2(SearchFragment instance) {
          SearchFragment_MembersInjector.injectViewModelFatory(instance, ActivityCImpl.this.getViewModelFactory());
          return instance;
        }

        private BrowseResourceFragment injectBrowseResourceFragment2(BrowseResourceFragment instance) {
          BrowseResourceFragment_MembersInjector.injectViewModelFatory(instance, ActivityCImpl.this.getViewModelFactory());
          // This view model comes from a fresh getBrowseResourceViewModel call, separate from
          // anything the factory above would make.
          BrowseResourceFragment_MembersInjector.injectViewModel(instance, getBrowseResourceViewModel());
          // The single app-wide SimpleExoPlayer, so browse, gallery and publish fragments share it
          // across all activities.
          BrowseResourceFragment_MembersInjector.injectExoplayer(instance, DaggerSettingApplication_HiltComponents_ApplicationC.this.getSimpleExoPlayer());
          // Cached per fragment component, so it is built with this fragment's cached user agent.
          BrowseResourceFragment_MembersInjector.injectDataSourceFactory(instance, getDefaultDataSourceFactory());
          return instance;
        }

        private GalleryFragment injectGalleryFragment2(GalleryFragment instance) {
          // Same four fields as BrowseResourceFragment, with a GalleryViewModel in place of the
          // browse view model.
          GalleryFragment_MembersInjector.injectViewModelFatory(instance, ActivityCImpl.this.getViewModelFactory());
          GalleryFragment_MembersInjector.injectViewModel(instance, getGalleryViewModel());
          GalleryFragment_MembersInjector.injectExoplayer(instance, DaggerSettingApplication_HiltComponents_ApplicationC.this.getSimpleExoPlayer());
          GalleryFragment_MembersInjector.injectDataSourceFactory(instance, getDefaultDataSourceFactory());
          return instance;
        }

        private PublishDialogFragment injectPublishDialogFragment2(
            PublishDialogFragment instance) {
          // Receives only the shared player and the fragment's data-source factory; no view-model
          // factory is set.
          PublishDialogFragment_MembersInjector.injectExoplayer(instance, DaggerSettingApplication_HiltComponents_ApplicationC.this.getSimpleExoPlayer());
          PublishDialogFragment_MembersInjector.injectDataSourceFactory(instance, getDefaultDataSourceFactory());
          return instance;
        }

        private InputFragment injectInputFragment2(InputFragment instance) {
          // Gets a new InputViewModel_AssistedFactory per injection, holding the fragment-level
          // InputUseCase provider.
          InputFragment_MembersInjector.injectAssistedFactory(instance, getInputViewModel_AssistedFactory());
          return instance;
        }

        private AuthChoiceFragment injectAuthChoiceFragment2(AuthChoiceFragment instance) {
          AuthChoiceFragment_MembersInjector.injectViewModelFatory(instance, ActivityCImpl.this.getViewModelFactory());
          return instance;
        }

        private InputTokenFragment injectInputTokenFragment2(InputTokenFragment instance) {
          InputTokenFragment_MembersInjector.injectViewModelFatory(instance, ActivityCImpl.this.getViewModelFactory());
          return instance;
        }

        private RegisterFragment injectRegisterFragment2(RegisterFragment instance) {
          RegisterFragment_MembersInjector.injectViewModelFatory(instance, ActivityCImpl.this.getViewModelFactory());
          return instance;
        }

        private SplashScreenFragment injectSplashScreenFragment2(SplashScreenFragment instance) {
          SplashScreenFragment_MembersInjector.injectViewModelFatory(instance, ActivityCImpl.this.getViewModelFactory());
          return instance;
        }

        private PersonalMainFragment injectPersonalMainFragment2(PersonalMainFragment instance) {
          PersonalMainFragment_MembersInjector.injectViewModelFatory(instance, ActivityCImpl.this.getViewModelFactory());
          return instance;
        }

        private PersonalGridPostFragment injectPersonalGridPostFragment2(
            PersonalGridPostFragment instance) {
          PersonalGridPostFragment_MembersInjector.injectViewModelFatory(instance, ActivityCImpl.this.getViewModelFactory());
          return instance;
        }

        private ProfileBuyItemsFragment injectProfileBuyItemsFragment2(
            ProfileBuyItemsFragment instance) {
          ProfileBuyItemsFragment_MembersInjector.injectViewModelFatory(instance, ActivityCImpl.this.getViewModelFactory());
          return instance;
        }

        private ProfileFavoritesFragment injectProfileFavoritesFragment2(
            ProfileFavoritesFragment instance) {
          ProfileFavoritesFragment_MembersInjector.injectViewModelFatory(instance, ActivityCImpl.this.getViewModelFactory());
          return instance;
        }

        private ProfileSettingFragment injectProfileSettingFragment2(
            ProfileSettingFragment instance) {
          ProfileSettingFragment_MembersInjector.injectViewModelFatory(instance, ActivityCImpl.this.getViewModelFactory());
          return instance;
        }

        private SubSettingFragment injectSubSettingFragment2(SubSettingFragment instance) {
          SubSettingFragment_MembersInjector.injectViewModelFatory(instance, ActivityCImpl.this.getViewModelFactory());
          return instance;
        }

        /**
         * Same rule as ViewCBuilder: build() needs a non-null View first.
         */
        private final class ViewWithFragmentCBuilder implements SettingApplication_HiltComponents.ViewWithFragmentC.Builder {
          private View view;

          @Override
          public ViewWithFragmentCBuilder view(View view) {
            this.view = Preconditions.checkNotNull(view);
            return this;
          }

          @Override
          public SettingApplication_HiltComponents.ViewWithFragmentC build() {
            Preconditions.checkBuilderRequirement(view, View.class);
            return new ViewWithFragmentCImpl(view);
          }
        }

        /**
         * Keeps nothing from its View.
         */
        private final class ViewWithFragmentCImpl extends SettingApplication_HiltComponents.ViewWithFragmentC {
          private ViewWithFragmentCImpl(View viewParam) {


          }
        }

        /**
         * Fragment-level dispatch with one id: 0 calls getInputUseCase, which makes a new
         * InputUseCase over a newly provided root MemberRepository on each get(); any other id
         * throws AssertionError.
         */
        private final class SwitchingProvider<T> implements Provider<T> {
          private final int id;

          SwitchingProvider(int id) {
            this.id = id;
          }

          @SuppressWarnings("unchecked")
          @Override
          public T get() {
            switch (id) {
              case 0: // com.selleren.iifans.usecase.InputUseCase 
              return (T) getInputUseCase();

              default: throw new AssertionError(id);
            }
          }
        }
      }

      /**
       * Activity-level dispatch over ids 0 to 24; each case calls the matching factory method of
       * ActivityCImpl. Adding a binding means picking an unused id, adding a case here, and adding
       * a getter that creates SwitchingProvider with that id.
       */
      private final class SwitchingProvider<T> implements Provider<T> {
        private final int id;

        SwitchingProvider(int id) {
          this.id = id;
        }

        @SuppressWarnings("unchecked")
        @Override
        public T get() {
          // Example: when the provider stored for SearchViewModel.class (id 4) is asked for a
          // value, get() lands at case 4. That builds a SearchUseCase over a new
          // MemberRepositoryImpl and the cached SubRepository, plus a ThreadUseCase over the
          // cached ChatRepository.
          switch (id) {
            case 0: // com.selleren.iifans.viewmodels.PostListViewModel 
            return (T) getPostListViewModel();

            case 1: // com.selleren.iifans.viewmodels.BuyItemsViewModel 
            return (T) getBuyItemsViewModel();

            case 2: // com.selleren.iifans.viewmodels.MainViewModel 
            return (T) getMainViewModel();

            case 3: // com.selleren.iifans.viewmodels.ClipListViewModel 
            return (T) getClipListViewModel();

            case 4: // com.selleren.iifans.viewmodels.SearchViewModel 
            return (T) getSearchViewModel();

            case 5: // com.selleren.iifans.viewmodels.FavoritesViewModel 
            return (T) getFavoritesViewModel();

            case 6: // com.selleren.iifans.viewmodels.PersonViewModel 
            return (T) getPersonViewModel();

            case 7: // com.selleren.iifans.viewmodels.CallViewModel 
            return (T) getCallViewModel();

            case 8: // com.selleren.iifans.viewmodels.SettingViewModel 
            return (T) getSettingViewModel();

            case 9: // com.selleren.iifans.viewmodels.ChatListViewModel 
            return (T) getChatListViewModel();

            case 10: // com.selleren.iifans.viewmodels.MemberClipViewModel 
            return (T) getMemberClipViewModel();

            case 11: // com.selleren.iifans.loginui.LoginViewModel 
            return (T) getLoginViewModel();

            case 12: // com.selleren.iifans.viewmodels.DiscoverViewModel_AssistedFactory 
            return (T) getDiscoverViewModel_AssistedFactory();

            case 13: // com.selleren.iifans.model.source.SubRepository 
            // Ids 13 and 23 return cached repositories; every other case here builds a new object.
            return (T) getSubRepository();

            case 14: // com.selleren.iifans.viewmodels.GeneralViewModel_AssistedFactory 
            return (T) getGeneralViewModel_AssistedFactory();

            case 15: // com.selleren.iifans.viewmodels.HomeViewModel_AssistedFactory 
            return (T) getHomeViewModel_AssistedFactory();

            case 16: // com.selleren.iifans.viewmodels.IncomeQueryViewModel_AssistedFactory 
            return (T) getIncomeQueryViewModel_AssistedFactory();

            case 17: // com.selleren.iifans.usecase.SettingUseCase 
            return (T) getSettingUseCase();

            case 18: // com.selleren.iifans.viewmodels.MainPostViewModel_AssistedFactory 
            return (T) getMainPostViewModel_AssistedFactory();

            case 19: // com.selleren.iifans.usecase.MemberUseCase 
            return (T) getMemberUseCase();

            case 20: // com.selleren.iifans.usecase.ThreadUseCase 
            return (T) getThreadUseCase();

            case 21: // com.selleren.iifans.usecase.PostUseCase 
            return (T) getPostUseCase();

            case 22: // com.selleren.iifans.viewmodels.PublishViewModel_AssistedFactory 
            return (T) getPublishViewModel_AssistedFactory();

            case 23: // com.selleren.iifans.model.ChatRepository 
            return (T) getChatRepository();

            case 24: // com.selleren.iifans.usecase.CallPrepareUseCase 
            return (T) getCallPrepareUseCase();

            // Reached only if a getter passed an id without a case, which none of this component's
            // getters do, since they use exactly 0 to 24.
            default: throw new AssertionError(id);
          }
        }
      }
    }
  }
}
