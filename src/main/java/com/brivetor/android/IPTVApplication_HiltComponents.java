/*
 * Declares the dependency-injection graph as Dagger components, with SingletonC as the root and
 * each nested subcomponent reached through a builder module that its parent installs. The tree
 * runs SingletonC to ActivityRetainedC and ServiceC, ActivityRetainedC to ActivityC and
 * ViewModelC, ActivityC to FragmentC and ViewC, and FragmentC to ViewWithFragmentC. Each builder
 * module binds a child's Builder to a generic Hilt builder type, and except for ViewModelC the
 * parent also implements an entry point that returns that builder. A child can only be built from
 * an existing parent, and it sees every binding its ancestors install.
 */
package com.brivetor.android;

import com.brivetor.android.core.di.ImageLoaderEntryPoint;
import com.brivetor.android.core.di.ImageModule;
import com.brivetor.android.core.featureflags.FeatureFlagsEntryPoint;
import com.brivetor.android.di.DataStoreModule;
import com.brivetor.android.di.DatabaseModule;
import com.brivetor.android.di.NetworkModule;
import com.brivetor.android.di.PlayerModule;
import com.brivetor.android.di.RepositoryModule;
import com.brivetor.android.di.SecurityModule;
import com.brivetor.android.di.UseCaseModule;
import com.brivetor.android.di.UtilityModule;
import com.brivetor.android.presentation.MainActivity_GeneratedInjector;
import com.brivetor.android.presentation.MainViewModel_HiltModules;
import com.brivetor.android.presentation.components.livetv.v2.ChannelPreviewViewModel_HiltModules;
import com.brivetor.android.presentation.components.livetv.v2.ChannelSwitcherV2ViewModel_HiltModules;
import com.brivetor.android.presentation.navigation.NavigationViewModel_HiltModules;
import com.brivetor.android.presentation.player.AdvancedPlayerViewModel_HiltModules;
import com.brivetor.android.presentation.screens.auth.ActivationViewModel_HiltModules;
import com.brivetor.android.presentation.screens.auth.LoginViewModel_HiltModules;
import com.brivetor.android.presentation.screens.auth.UserLoginViewModel_HiltModules;
import com.brivetor.android.presentation.screens.category.CategoryViewModel_HiltModules;
import com.brivetor.android.presentation.screens.detail.ContentDetailViewModel_HiltModules;
import com.brivetor.android.presentation.screens.detail.DetailViewModel_HiltModules;
import com.brivetor.android.presentation.screens.events.EventsViewModel_HiltModules;
import com.brivetor.android.presentation.screens.home.HomeViewModel_HiltModules;
import com.brivetor.android.presentation.screens.livetv.EPGViewModel_HiltModules;
import com.brivetor.android.presentation.screens.livetv.LiveTVViewModel_HiltModules;
import com.brivetor.android.presentation.screens.player.EpisodicPlayerViewModel_HiltModules;
import com.brivetor.android.presentation.screens.player.PlayerViewModel_HiltModules;
import com.brivetor.android.presentation.screens.profile.ProfileViewModel_HiltModules;
import com.brivetor.android.presentation.screens.search.SearchViewModel_HiltModules;
import com.brivetor.android.presentation.screens.season.SeasonDetailViewModel_HiltModules;
import com.brivetor.android.presentation.screens.series.SeriesDetailViewModel_HiltModules;
import com.brivetor.android.presentation.screens.settings.DeviceManagementViewModel_HiltModules;
import com.brivetor.android.presentation.screens.settings.ScanFoldersViewModel_HiltModules;
import com.brivetor.android.presentation.screens.settings.SettingsViewModel_HiltModules;
import com.brivetor.android.presentation.screens.splash.SplashViewModel_HiltModules;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

public final class IPTVApplication_HiltComponents {
  /**
   * Private constructor: the class only groups the nested component and module types and is never
   * instantiated.
   */
  private IPTVApplication_HiltComponents() {
  }

  /**
   * Leaf subcomponent for views under a fragment; it installs no modules, so it sees only bindings
   * from FragmentC and the components above it.
   */
  @Subcomponent
  public static abstract class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {
    /**
     * Dagger supplies this builder's implementation; extending the Hilt builder type lets callers
     * obtain it without naming ViewWithFragmentC.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Fragment-level subcomponent. Installing ViewWithFragmentCBuilderModule makes ViewWithFragmentC
   * its child, and ViewWithFragmentComponentBuilderEntryPoint is how a holder of this component
   * gets that child's builder; FragmentEntryPoint supplies default view-model factories to
   * fragments.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  public static abstract class FragmentC implements FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Subcomponent for views attached directly to an activity; with no modules of its own, it sees
   * only ActivityC's bindings and those above it.
   */
  @Subcomponent
  public static abstract class ViewC implements ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Subcomponent that builds view models, installing the BindsModule of the same 25 view models
   * whose KeyModule ActivityRetainedC installs, plus the Hilt factory module. The Hilt factory
   * reads these bindings through ViewModelFactoriesEntryPoint, so adding or removing a view model
   * means changing both lists together.
   */
  @Subcomponent(
      modules = {
          ActivationViewModel_HiltModules.BindsModule.class,
          AdvancedPlayerViewModel_HiltModules.BindsModule.class,
          CategoryViewModel_HiltModules.BindsModule.class,
          ChannelPreviewViewModel_HiltModules.BindsModule.class,
          ChannelSwitcherV2ViewModel_HiltModules.BindsModule.class,
          ContentDetailViewModel_HiltModules.BindsModule.class,
          DetailViewModel_HiltModules.BindsModule.class,
          DeviceManagementViewModel_HiltModules.BindsModule.class,
          EPGViewModel_HiltModules.BindsModule.class,
          EpisodicPlayerViewModel_HiltModules.BindsModule.class,
          EventsViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          HomeViewModel_HiltModules.BindsModule.class,
          LiveTVViewModel_HiltModules.BindsModule.class,
          LoginViewModel_HiltModules.BindsModule.class,
          MainViewModel_HiltModules.BindsModule.class,
          NavigationViewModel_HiltModules.BindsModule.class,
          PlayerViewModel_HiltModules.BindsModule.class,
          ProfileViewModel_HiltModules.BindsModule.class,
          ScanFoldersViewModel_HiltModules.BindsModule.class,
          SearchViewModel_HiltModules.BindsModule.class,
          SeasonDetailViewModel_HiltModules.BindsModule.class,
          SeriesDetailViewModel_HiltModules.BindsModule.class,
          SettingsViewModel_HiltModules.BindsModule.class,
          SplashViewModel_HiltModules.BindsModule.class,
          UserLoginViewModel_HiltModules.BindsModule.class
      }
  )
  public static abstract class ViewModelC implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    // ActivityRetainedC installs the module binding this builder, so ViewModelC is a sibling of
    // ActivityC and cannot see activity-level bindings.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Activity-level subcomponent under ActivityRetainedC. It injects MainActivity through
   * MainActivity_GeneratedInjector, supplies default view-model factories through its two
   * view-model entry points, and creates FragmentC and ViewC through the builder modules it
   * installs and the matching builder entry points it implements.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class
      }
  )
  public static abstract class ActivityC implements MainActivity_GeneratedInjector, ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  @Subcomponent(
      modules = {
          ActivationViewModel_HiltModules.KeyModule.class,
          AdvancedPlayerViewModel_HiltModules.KeyModule.class,
          CategoryViewModel_HiltModules.KeyModule.class,
          ChannelPreviewViewModel_HiltModules.KeyModule.class,
          ChannelSwitcherV2ViewModel_HiltModules.KeyModule.class,
          ContentDetailViewModel_HiltModules.KeyModule.class,
          DetailViewModel_HiltModules.KeyModule.class,
          DeviceManagementViewModel_HiltModules.KeyModule.class,
          EPGViewModel_HiltModules.KeyModule.class,
          EpisodicPlayerViewModel_HiltModules.KeyModule.class,
          EventsViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_SavedStateHandleModule.class,
          HomeViewModel_HiltModules.KeyModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          LiveTVViewModel_HiltModules.KeyModule.class,
          LoginViewModel_HiltModules.KeyModule.class,
          MainViewModel_HiltModules.KeyModule.class,
          NavigationViewModel_HiltModules.KeyModule.class,
          PlayerViewModel_HiltModules.KeyModule.class,
          ProfileViewModel_HiltModules.KeyModule.class,
          ScanFoldersViewModel_HiltModules.KeyModule.class,
          SearchViewModel_HiltModules.KeyModule.class,
          SeasonDetailViewModel_HiltModules.KeyModule.class,
          SeriesDetailViewModel_HiltModules.KeyModule.class,
          SettingsViewModel_HiltModules.KeyModule.class,
          SplashViewModel_HiltModules.KeyModule.class,
          UserLoginViewModel_HiltModules.KeyModule.class
      }
  )
  @ActivityRetainedScoped
  public static abstract class ActivityRetainedC implements ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Service subcomponent directly under SingletonC; it installs no modules, so services see only
   * application-wide bindings.
   */
  @Subcomponent
  public static abstract class ServiceC implements ServiceComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  @Component(
      modules = {
          ApplicationContextModule.class,
          DataStoreModule.class,
          DatabaseModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          ImageModule.class,
          NetworkModule.class,
          PlayerModule.class,
          RepositoryModule.class,
          SecurityModule.class,
          UseCaseModule.class,
          UtilityModule.class
      }
  )
  @Singleton
  public static abstract class SingletonC implements IPTVApplication_GeneratedInjector, ImageLoaderEntryPoint, FeatureFlagsEntryPoint, FragmentGetContextFix.FragmentGetContextFixEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent, GeneratedComponent {
  }

  @dagger.Module(
      subcomponents = ViewWithFragmentC.class
  )
  static interface ViewWithFragmentCBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Installed by ActivityC, making FragmentC its child.
   */
  @dagger.Module(
      subcomponents = FragmentC.class
  )
  static interface FragmentCBuilderModule {
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Installed by ActivityC alongside FragmentCBuilderModule, so fragment and plain view components
   * both hang off the activity.
   */
  @dagger.Module(
      subcomponents = ViewC.class
  )
  static interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Installed by ActivityRetainedC, not ActivityC, which places ViewModelC beside the activity
   * rather than beneath it.
   */
  @dagger.Module(
      subcomponents = ViewModelC.class
  )
  static interface ViewModelCBuilderModule {
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Installed by ActivityRetainedC; this binding is what ActivityComponentBuilderEntryPoint
   * returns.
   */
  @dagger.Module(
      subcomponents = ActivityC.class
  )
  static interface ActivityCBuilderModule {
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Installed by SingletonC, making ActivityRetainedC a direct child of the root.
   */
  @dagger.Module(
      subcomponents = ActivityRetainedC.class
  )
  static interface ActivityRetainedCBuilderModule {
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Installed by SingletonC, so ServiceC skips the retained and activity levels.
   */
  @dagger.Module(
      subcomponents = ServiceC.class
  )
  static interface ServiceCBuilderModule {
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }
}
