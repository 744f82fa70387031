/*
 * Defines the Dagger component tree Hilt uses: a @Singleton application component at the root, an
 * activity-retained component under it, then activity, fragment and view-with-fragment components,
 * plus a view component under the activity and a service component under the application. Each
 * child is attached by a small module that names it as a subcomponent and binds its generated
 * Builder to Hilt's builder type, so Hilt's component managers can create the child through entry
 * points its parent implements. Implementing a class's _GeneratedInjector gives a component
 * members-injection for that class, and a parent's module bindings reach all of its descendants.
 */
package com.selleren.iifans.setting;

import androidx.hilt.lifecycle.ViewModelFactoryModules;

import com.selleren.iifans.chat.ChatListFragment_GeneratedInjector;
import com.selleren.iifans.chat.ChatRoomFragment_GeneratedInjector;
import com.selleren.iifans.di.AssistInjectModule;
import com.selleren.iifans.di.AssistedInject_AssistInjectModule;
import com.selleren.iifans.di.ClientModule;
import com.selleren.iifans.di.ViewModelModule;
import com.selleren.iifans.dialog.TicketDialog_GeneratedInjector;
import com.selleren.iifans.dialog.UnlockerDialog_GeneratedInjector;
import com.selleren.iifans.loginui.AuthChoiceFragment_GeneratedInjector;
import com.selleren.iifans.loginui.InputTokenFragment_GeneratedInjector;
import com.selleren.iifans.loginui.RegisterFragment_GeneratedInjector;
import com.selleren.iifans.loginui.SplashScreenFragment_GeneratedInjector;
import com.selleren.iifans.mainui.ClipHomeFragment_GeneratedInjector;
import com.selleren.iifans.mainui.ClipListFragment_GeneratedInjector;
import com.selleren.iifans.mainui.DiscoverGirlFragment_GeneratedInjector;
import com.selleren.iifans.mainui.HomeFragment_GeneratedInjector;
import com.selleren.iifans.mainui.MainPageActivity_GeneratedInjector;
import com.selleren.iifans.mainui.MemberClipFragment_GeneratedInjector;
import com.selleren.iifans.mainui.PostFragment_GeneratedInjector;
import com.selleren.iifans.mainui.SearchFragment_GeneratedInjector;
import com.selleren.iifans.media.BrowseResourceFragment_GeneratedInjector;
import com.selleren.iifans.media.CallActivity_GeneratedInjector;
import com.selleren.iifans.media.GalleryFragment_GeneratedInjector;
import com.selleren.iifans.media.PublishDialogFragment_GeneratedInjector;
import com.selleren.iifans.personui.IncomeQueryFragment_GeneratedInjector;
import com.selleren.iifans.personui.InputFragment_GeneratedInjector;
import com.selleren.iifans.personui.PersonalGridPostFragment_GeneratedInjector;
import com.selleren.iifans.personui.PersonalMainFragment_GeneratedInjector;
import com.selleren.iifans.personui.PersonalPostFragment_GeneratedInjector;
import com.selleren.iifans.personui.ProfileBuyItemsFragment_GeneratedInjector;
import com.selleren.iifans.personui.ProfileFavoritesFragment_GeneratedInjector;
import com.selleren.iifans.personui.ProfileSettingFragment_GeneratedInjector;
import com.selleren.iifans.personui.SubSettingFragment_GeneratedInjector;
import com.selleren.iifans.service.CallingService_GeneratedInjector;
import com.selleren.iifans.viewmodels.DiscoverViewModel_HiltModule;
import com.selleren.iifans.viewmodels.GeneralViewModel_HiltModule;
import com.selleren.iifans.viewmodels.HomeViewModel_HiltModule;
import com.selleren.iifans.viewmodels.IncomeQueryViewModel_HiltModule;
import com.selleren.iifans.viewmodels.MainPostViewModel_HiltModule;
import com.selleren.iifans.viewmodels.PublishViewModel_HiltModule;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ApplicationComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

public final class SettingApplication_HiltComponents {
  /**
   * Only the nested declarations are used; the private constructor keeps the holder from being
   * instantiated.
   */
  private SettingApplication_HiltComponents() {
  }

  /**
   * Makes ViewWithFragmentC a child of whichever component installs this module; here that is
   * FragmentC.
   */
  @dagger.Module(
      subcomponents = ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    /**
     * Exposes the builder Dagger generates under Hilt's ViewWithFragmentComponentBuilder type,
     * which FragmentC hands out through ViewWithFragmentComponentBuilderEntryPoint.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Declares no modules and no injectors, so it can only supply bindings inherited from FragmentC
   * and the components above it.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Installed by ActivityC, so views created in an activity get their component from the activity
   * level, with no fragment bindings.
   */
  @dagger.Module(
      subcomponents = ViewC.class
  )
  interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  @dagger.Module(
      subcomponents = ServiceC.class
  )
  interface ServiceCBuilderModule {
    /**
     * ApplicationC exposes this builder through
     * ServiceComponentManager.ServiceComponentBuilderEntryPoint, so services hang directly off the
     * application component and see none of the activity-level bindings.
     */
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  /**
   * CallingService is the only class this component can inject.
   */
  @Subcomponent
  public abstract static class ServiceC implements CallingService_GeneratedInjector, ServiceComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  @dagger.Module(
      subcomponents = FragmentC.class
  )
  interface FragmentCBuilderModule {
    /**
     * Installed by ActivityC, which also implements the entry point used to reach this builder.
     */
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Each fragment and dialog whose injector is listed here can be injected only at this level. The
   * assisted-injection modules and the fragment view-model factory module are visible only to
   * fragments and to ViewWithFragmentC, which FragmentC installs below itself.
   */
  @Subcomponent(
      modules = {
          AssistInjectModule.class,
          AssistedInject_AssistInjectModule.class,
          ViewWithFragmentCBuilderModule.class,
          ViewModelFactoryModules.FragmentModule.class
      }
  )
  public abstract static class FragmentC implements ChatListFragment_GeneratedInjector, ChatRoomFragment_GeneratedInjector, TicketDialog_GeneratedInjector, UnlockerDialog_GeneratedInjector, AuthChoiceFragment_GeneratedInjector, InputTokenFragment_GeneratedInjector, RegisterFragment_GeneratedInjector, SplashScreenFragment_GeneratedInjector, ClipHomeFragment_GeneratedInjector, ClipListFragment_GeneratedInjector, DiscoverGirlFragment_GeneratedInjector, HomeFragment_GeneratedInjector, MemberClipFragment_GeneratedInjector, PostFragment_GeneratedInjector, SearchFragment_GeneratedInjector, BrowseResourceFragment_GeneratedInjector, GalleryFragment_GeneratedInjector, PublishDialogFragment_GeneratedInjector, IncomeQueryFragment_GeneratedInjector, InputFragment_GeneratedInjector, PersonalGridPostFragment_GeneratedInjector, PersonalMainFragment_GeneratedInjector, PersonalPostFragment_GeneratedInjector, ProfileBuyItemsFragment_GeneratedInjector, ProfileFavoritesFragment_GeneratedInjector, ProfileSettingFragment_GeneratedInjector, SubSettingFragment_GeneratedInjector, FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  @Component(
      modules = {
          ApplicationContextModule.class,
          ClientModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class
      }
  )
  @Singleton
  public abstract static class ApplicationC implements SettingApplication_GeneratedInjector, ApplicationComponent, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, GeneratedComponent {
  }

  @dagger.Module(
      subcomponents = ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    /**
     * Hilt reaches this builder through the activity-retained builder entry point that
     * ApplicationC implements.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * The view-model modules sit here rather than in ActivityC, so their bindings are shared by the
   * activity and fragment components below, but services cannot see them. The lifecycle entry
   * point gives Hilt access to this component's retained lifecycle.
   */
  @Subcomponent(
      modules = {
          DiscoverViewModel_HiltModule.class,
          GeneralViewModel_HiltModule.class,
          HomeViewModel_HiltModule.class,
          IncomeQueryViewModel_HiltModule.class,
          MainPostViewModel_HiltModule.class,
          PublishViewModel_HiltModule.class,
          ActivityCBuilderModule.class,
          ViewModelModule.class
      }
  )
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  @dagger.Module(
      subcomponents = ActivityC.class
  )
  interface ActivityCBuilderModule {
    /**
     * ActivityRetainedC hands this builder out through
     * ActivityComponentManager.ActivityComponentBuilderEntryPoint.
     */
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Injects MainPageActivity and CallActivity, supplies the activity-level default view-model
   * factories, and implements the entry points from which fragment and view components are built.
   * FragmentCBuilderModule and ViewCBuilderModule are what make FragmentC and ViewC its children.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          HiltWrapper_ActivityModule.class,
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class,
          ViewModelFactoryModules.ActivityModule.class
      }
  )
  public abstract static class ActivityC implements MainPageActivity_GeneratedInjector, CallActivity_GeneratedInjector, ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent {
    // Adds nothing to Hilt's ActivityComponentBuilder; Dagger generates the implementation that
    // the ActivityCBuilderModule binding exposes.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }
}
