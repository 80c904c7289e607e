/*
 * Builds and wires the application's object graph: a root SingletonCImpl made through Builder, and
 * child scopes for retained activity state, activities, fragments, views, ViewModels and services.
 * Each child scope is made by a builder its parent hands out, and each keeps references to its
 * ancestors. The root, retained and ViewModel scopes resolve objects through a SwitchingProvider
 * that maps an integer id to one constructor or module call, so nothing is built before it is
 * first requested. Root objects are wrapped in DoubleCheck and built at most once per
 * SingletonCImpl. ViewModels and the ViewModel-level use cases are built anew on each request but
 * share the root's repositories, network stack and player manager.
 */
package com.brivetor.android;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import coil.ImageLoader;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.gson.Gson;
import com.brivetor.android.core.device.DeviceIdentifierManager;
import com.brivetor.android.core.di.ImageModule_ProvideImageLoaderFactory;
import com.brivetor.android.core.error.ErrorHandler;
import com.brivetor.android.core.featureflags.FeatureFlagManager;
import com.brivetor.android.core.media.CodecCompatibilityHelper;
import com.brivetor.android.core.network.BackendHandler;
import com.brivetor.android.core.network.NetworkSecurityHelper;
import com.brivetor.android.core.security.DynamicUserAgentManager;
import com.brivetor.android.core.security.NetworkSecurityManager;
import com.brivetor.android.core.utils.StringProviderImpl;
import com.brivetor.android.data.local.dao.ChannelDao;
import com.brivetor.android.data.local.dao.ContentDao;
import com.brivetor.android.data.local.dao.PlaybackProgressDao;
import com.brivetor.android.data.local.dao.UserDao;
import com.brivetor.android.data.local.database.IPTVDatabase;
import com.brivetor.android.data.local.datastore.TokenManager;
import com.brivetor.android.data.local.datastore.UserPreferencesManager;
import com.brivetor.android.data.remote.api.IPTVApiService;
import com.brivetor.android.data.remote.api.RefreshTokenService;
import com.brivetor.android.data.remote.interceptor.AuthInterceptor;
import com.brivetor.android.data.remote.interceptor.DynamicBaseUrlInterceptor;
import com.brivetor.android.data.remote.interceptor.DynamicUserAgentInterceptor;
import com.brivetor.android.data.remote.interceptor.ErrorInterceptor;
import com.brivetor.android.data.remote.interceptor.UserAgentErrorInterceptor;
import com.brivetor.android.data.repository.AppRepositoryImpl;
import com.brivetor.android.data.repository.AuthRepositoryImpl;
import com.brivetor.android.data.repository.ChannelsRepositoryImpl;
import com.brivetor.android.data.repository.ContentRepositoryImpl;
import com.brivetor.android.data.repository.PlaybackRepositoryImpl;
import com.brivetor.android.data.repository.UserProfileRepository;
import com.brivetor.android.data.repository.UserRepositoryImpl;
import com.brivetor.android.di.DataStoreModule_ProvideDataStoreFactory;
import com.brivetor.android.di.DataStoreModule_ProvideTokenManagerFactory;
import com.brivetor.android.di.DataStoreModule_ProvideUserPreferencesManagerFactory;
import com.brivetor.android.di.DatabaseModule_ProvideChannelDaoFactory;
import com.brivetor.android.di.DatabaseModule_ProvideContentDaoFactory;
import com.brivetor.android.di.DatabaseModule_ProvideIPTVDatabaseFactory;
import com.brivetor.android.di.DatabaseModule_ProvidePlaybackProgressDaoFactory;
import com.brivetor.android.di.DatabaseModule_ProvideUserDaoFactory;
import com.brivetor.android.di.NetworkModule_ProvideGsonFactory;
import com.brivetor.android.di.NetworkModule_ProvideHttpLoggingInterceptorFactory;
import com.brivetor.android.di.NetworkModule_ProvideIPTVApiServiceFactory;
import com.brivetor.android.di.NetworkModule_ProvideOkHttpClientFactory;
import com.brivetor.android.di.NetworkModule_ProvideRefreshTokenOkHttpClientFactory;
import com.brivetor.android.di.NetworkModule_ProvideRefreshTokenRetrofitFactory;
import com.brivetor.android.di.NetworkModule_ProvideRefreshTokenServiceFactory;
import com.brivetor.android.di.NetworkModule_ProvideRetrofitFactory;
import com.brivetor.android.di.PlayerModule_ProvideCodecCompatibilityHelperFactory;
import com.brivetor.android.di.PlayerModule_ProvideDrmHelperFactory;
import com.brivetor.android.di.PlayerModule_ProvideExoPlayerManagerFactory;
import com.brivetor.android.di.PlayerModule_ProvideNetworkSecurityHelperFactory;
import com.brivetor.android.di.SecurityModule_ProvideApplicationCoroutineScopeFactory;
import com.brivetor.android.di.SecurityModule_ProvideBackendHandlerFactory;
import com.brivetor.android.di.SecurityModule_ProvideDynamicUserAgentManagerFactory;
import com.brivetor.android.di.SecurityModule_ProvideNetworkSecurityManagerFactory;
import com.brivetor.android.di.UseCaseModule_ProvideActivateDeviceUseCaseFactory;
import com.brivetor.android.di.UseCaseModule_ProvideAddToFavoritesUseCaseFactory;
import com.brivetor.android.di.UseCaseModule_ProvideCheckForUpdateUseCaseFactory;
import com.brivetor.android.di.UseCaseModule_ProvideClearWatchHistoryUseCaseFactory;
import com.brivetor.android.di.UseCaseModule_ProvideGetCategoriesUseCaseFactory;
import com.brivetor.android.di.UseCaseModule_ProvideGetContentByCategoryUseCaseFactory;
import com.brivetor.android.di.UseCaseModule_ProvideGetContentDetailsUseCaseFactory;
import com.brivetor.android.di.UseCaseModule_ProvideGetContentSectionsUseCaseFactory;
import com.brivetor.android.di.UseCaseModule_ProvideGetContinueWatchingUseCaseFactory;
import com.brivetor.android.di.UseCaseModule_ProvideGetDeviceStatusUseCaseFactory;
import com.brivetor.android.di.UseCaseModule_ProvideGetFavoritesUseCaseFactory;
import com.brivetor.android.di.UseCaseModule_ProvideGetFeaturedContentUseCaseFactory;
import com.brivetor.android.di.UseCaseModule_ProvideGetLiveTVChannelsByCategoryUseCaseFactory;
import com.brivetor.android.di.UseCaseModule_ProvideGetPlaybackProgressUseCaseFactory;
import com.brivetor.android.di.UseCaseModule_ProvideGetTvChannelCategoriesUseCaseFactory;
import com.brivetor.android.di.UseCaseModule_ProvideGetUserPreferencesUseCaseFactory;
import com.brivetor.android.di.UseCaseModule_ProvideGetUserProfileUseCaseFactory;
import com.brivetor.android.di.UseCaseModule_ProvideGetWatchHistoryUseCaseFactory;
import com.brivetor.android.di.UseCaseModule_ProvideGetWatchProgressUseCaseFactory;
import com.brivetor.android.di.UseCaseModule_ProvideIsAuthenticatedUseCaseFactory;
import com.brivetor.android.di.UseCaseModule_ProvideIsFavoriteUseCaseFactory;
import com.brivetor.android.di.UseCaseModule_ProvideLoginUserUseCaseFactory;
import com.brivetor.android.di.UseCaseModule_ProvideLogoutUseCaseFactory;
import com.brivetor.android.di.UseCaseModule_ProvideRegisterDeviceUseCaseFactory;
import com.brivetor.android.di.UseCaseModule_ProvideRemoveDeviceUseCaseFactory;
import com.brivetor.android.di.UseCaseModule_ProvideRemoveFromFavoritesUseCaseFactory;
import com.brivetor.android.di.UseCaseModule_ProvideSavePlaybackProgressUseCaseFactory;
import com.brivetor.android.di.UseCaseModule_ProvideSearchContentUseCaseFactory;
import com.brivetor.android.di.UseCaseModule_ProvideUpdateDeviceNameUseCaseFactory;
import com.brivetor.android.di.UseCaseModule_ProvideUpdateUserPreferencesUseCaseFactory;
import com.brivetor.android.di.UseCaseModule_ProvideUpdateWatchProgressUseCaseFactory;
import com.brivetor.android.domain.repository.AppRepository;
import com.brivetor.android.domain.repository.PlaybackRepository;
import com.brivetor.android.domain.use_case.app.CheckForUpdateUseCase;
import com.brivetor.android.domain.usecase.auth.ActivateDeviceUseCase;
import com.brivetor.android.domain.usecase.auth.GetDeviceStatusUseCase;
import com.brivetor.android.domain.usecase.auth.IsAuthenticatedUseCase;
import com.brivetor.android.domain.usecase.auth.LoginUserUseCase;
import com.brivetor.android.domain.usecase.auth.LogoutUseCase;
import com.brivetor.android.domain.usecase.auth.RegisterDeviceUseCase;
import com.brivetor.android.domain.usecase.content.GetCategoriesUseCase;
import com.brivetor.android.domain.usecase.content.GetContentByCategoryUseCase;
import com.brivetor.android.domain.usecase.content.GetContentDetailsUseCase;
import com.brivetor.android.domain.usecase.content.GetContentSectionsUseCase;
import com.brivetor.android.domain.usecase.content.GetContentStreamUseCase;
import com.brivetor.android.domain.usecase.content.GetFeaturedContentUseCase;
import com.brivetor.android.domain.usecase.content.GetLiveTVChannelsByCategoryUseCase;
import com.brivetor.android.domain.usecase.content.GetLiveTVChannelsUseCase;
import com.brivetor.android.domain.usecase.content.GetTvChannelCategoriesUseCase;
import com.brivetor.android.domain.usecase.content.SearchContentUseCase;
import com.brivetor.android.domain.usecase.device.DeviceLimitHandler;
import com.brivetor.android.domain.usecase.player.GetPlaybackProgressUseCase;
import com.brivetor.android.domain.usecase.player.SavePlaybackProgressUseCase;
import com.brivetor.android.domain.usecase.series.GetEpisodeStreamUseCase;
import com.brivetor.android.domain.usecase.series.GetSeasonEpisodesUseCase;
import com.brivetor.android.domain.usecase.series.GetSeriesDetailsByContentIdUseCase;
import com.brivetor.android.domain.usecase.user.AddToFavoritesUseCase;
import com.brivetor.android.domain.usecase.user.ClearWatchHistoryUseCase;
import com.brivetor.android.domain.usecase.user.GetContinueWatchingUseCase;
import com.brivetor.android.domain.usecase.user.GetFavoritesUseCase;
import com.brivetor.android.domain.usecase.user.GetUserPreferencesUseCase;
import com.brivetor.android.domain.usecase.user.GetUserProfileUseCase;
import com.brivetor.android.domain.usecase.user.GetWatchHistoryUseCase;
import com.brivetor.android.domain.usecase.user.GetWatchProgressUseCase;
import com.brivetor.android.domain.usecase.user.IsFavoriteUseCase;
import com.brivetor.android.domain.usecase.user.RemoveDeviceUseCase;
import com.brivetor.android.domain.usecase.user.RemoveFromFavoritesUseCase;
import com.brivetor.android.domain.usecase.user.UpdateDeviceNameUseCase;
import com.brivetor.android.domain.usecase.user.UpdateUserPreferencesUseCase;
import com.brivetor.android.domain.usecase.user.UpdateWatchProgressUseCase;
import com.brivetor.android.presentation.MainActivity;
import com.brivetor.android.presentation.MainActivity_MembersInjector;
import com.brivetor.android.presentation.MainViewModel;
import com.brivetor.android.presentation.MainViewModel_HiltModules;
import com.brivetor.android.presentation.components.livetv.v2.ChannelPreviewViewModel;
import com.brivetor.android.presentation.components.livetv.v2.ChannelPreviewViewModel_HiltModules;
import com.brivetor.android.presentation.components.livetv.v2.ChannelSwitcherV2ViewModel;
import com.brivetor.android.presentation.components.livetv.v2.ChannelSwitcherV2ViewModel_HiltModules;
import com.brivetor.android.presentation.navigation.NavigationViewModel;
import com.brivetor.android.presentation.navigation.NavigationViewModel_HiltModules;
import com.brivetor.android.presentation.player.AdvancedPlayerViewModel;
import com.brivetor.android.presentation.player.AdvancedPlayerViewModel_HiltModules;
import com.brivetor.android.presentation.player.DrmHelper;
import com.brivetor.android.presentation.player.ExoPlayerManager;
import com.brivetor.android.presentation.screens.auth.ActivationViewModel;
import com.brivetor.android.presentation.screens.auth.ActivationViewModel_HiltModules;
import com.brivetor.android.presentation.screens.auth.LoginViewModel;
import com.brivetor.android.presentation.screens.auth.LoginViewModel_HiltModules;
import com.brivetor.android.presentation.screens.auth.UserLoginViewModel;
import com.brivetor.android.presentation.screens.auth.UserLoginViewModel_HiltModules;
import com.brivetor.android.presentation.screens.category.CategoryViewModel;
import com.brivetor.android.presentation.screens.category.CategoryViewModel_HiltModules;
import com.brivetor.android.presentation.screens.detail.ContentDetailViewModel;
import com.brivetor.android.presentation.screens.detail.ContentDetailViewModel_HiltModules;
import com.brivetor.android.presentation.screens.detail.DetailViewModel;
import com.brivetor.android.presentation.screens.detail.DetailViewModel_HiltModules;
import com.brivetor.android.presentation.screens.events.EventsViewModel;
import com.brivetor.android.presentation.screens.events.EventsViewModel_HiltModules;
import com.brivetor.android.presentation.screens.home.HomeViewModel;
import com.brivetor.android.presentation.screens.home.HomeViewModel_HiltModules;
import com.brivetor.android.presentation.screens.livetv.EPGViewModel;
import com.brivetor.android.presentation.screens.livetv.EPGViewModel_HiltModules;
import com.brivetor.android.presentation.screens.livetv.LiveTVViewModel;
import com.brivetor.android.presentation.screens.livetv.LiveTVViewModel_HiltModules;
import com.brivetor.android.presentation.screens.player.EpisodicPlayerViewModel;
import com.brivetor.android.presentation.screens.player.EpisodicPlayerViewModel_HiltModules;
import com.brivetor.android.presentation.screens.player.PlayerViewModel;
import com.brivetor.android.presentation.screens.player.PlayerViewModel_HiltModules;
import com.brivetor.android.presentation.screens.profile.ProfileViewModel;
import com.brivetor.android.presentation.screens.profile.ProfileViewModel_HiltModules;
import com.brivetor.android.presentation.screens.search.SearchViewModel;
import com.brivetor.android.presentation.screens.search.SearchViewModel_HiltModules;
import com.brivetor.android.presentation.screens.season.SeasonDetailViewModel;
import com.brivetor.android.presentation.screens.season.SeasonDetailViewModel_HiltModules;
import com.brivetor.android.presentation.screens.series.SeriesDetailViewModel;
import com.brivetor.android.presentation.screens.series.SeriesDetailViewModel_HiltModules;
import com.brivetor.android.presentation.screens.settings.DeviceManagementViewModel;
import com.brivetor.android.presentation.screens.settings.DeviceManagementViewModel_HiltModules;
import com.brivetor.android.presentation.screens.settings.ScanFoldersViewModel;
import com.brivetor.android.presentation.screens.settings.ScanFoldersViewModel_HiltModules;
import com.brivetor.android.presentation.screens.settings.SettingsViewModel;
import com.brivetor.android.presentation.screens.settings.SettingsViewModel_HiltModules;
import com.brivetor.android.presentation.screens.splash.SplashViewModel;
import com.brivetor.android.presentation.screens.splash.SplashViewModel_HiltModules;
import com.brivetor.android.presentation.update.UpdateManager;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.Map;
import java.util.Set;

import kotlinx.coroutines.CoroutineScope;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

/**
 * Has no instance state and is reached only through builder(). Each Builder's build() creates a
 * new, independent SingletonCImpl, so separate builds never share any memoized object.
 */
public final class DaggerIPTVApplication_HiltComponents_SingletonC {
  /**
   * Private, so the class cannot be instantiated and all access goes through the static builder()
   * method.
   */
  private DaggerIPTVApplication_HiltComponents_SingletonC() {
  }

  /**
   * Returns a new Builder on every call. Two builders therefore yield two unrelated graphs, each
   * with its own instance of every root-scoped object, such as two TokenManagers and two
   * OkHttpClients.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects the one required input, an ApplicationContextModule, before the root is built. The
   * many root cases that take a Context or the Application read it from this module.
   */
  public static final class Builder {
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    /**
     * Rejects null at once through Preconditions.checkNotNull, which throws NullPointerException,
     * so the error appears at the call site rather than later inside a provider. Calling this
     * twice keeps the second module.
     */
    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    public IPTVApplication_HiltComponents.SingletonC build() {
      // Throws IllegalStateException if applicationContextModule() was never called, so build()
      // cannot return a root whose providers would later read a null module.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      // Construction only assigns provider objects. No application object is built until something
      // calls get() on one of the root providers.
      return new SingletonCImpl(applicationContextModule);
    }
  }

  /**
   * Builds the retained scope for one activity. It needs the root and a SavedStateHandleHolder,
   * and the scope it returns is the parent of both ActivityCImpl and ViewModelCImpl.
   */
  private static final class ActivityRetainedCBuilder implements IPTVApplication_HiltComponents.ActivityRetainedC.Builder {
    private final SingletonCImpl singletonCImpl;

    private SavedStateHandleHolder savedStateHandleHolder;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(
        SavedStateHandleHolder savedStateHandleHolder) {
      // Null is rejected here with NullPointerException. Leaving the holder unset instead makes
      // build() throw IllegalStateException, so this setter must run before build().
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    @Override
    public IPTVApplication_HiltComponents.ActivityRetainedC build() {
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      // Returns a new ActivityRetainedCImpl on every call, and each one memoizes its own
      // ActivityRetainedLifecycle, so two retained scopes never share a lifecycle object.
      return new ActivityRetainedCImpl(singletonCImpl, savedStateHandleHolder);
    }
  }

  /**
   * Builds the per-activity scope. It carries the root and the retained scope so that the activity
   * scope can reach root singletons and pass both ancestors on to fragment, view and ViewModel
   * builders.
   */
  private static final class ActivityCBuilder implements IPTVApplication_HiltComponents.ActivityC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      // The activity must be set before build(). A null argument throws NullPointerException
      // immediately, and an unset one makes build() throw IllegalStateException.
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public IPTVApplication_HiltComponents.ActivityC build() {
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  /**
   * Builds the per-fragment scope under a given activity scope. The three ancestor references are
   * fixed when FragmentCImpl creates the builder, and only the fragment is supplied afterwards.
   */
  private static final class FragmentCBuilder implements IPTVApplication_HiltComponents.FragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public IPTVApplication_HiltComponents.FragmentC build() {
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      // The check on the line above throws IllegalStateException when fragment() was never called.
      // Otherwise this returns a new FragmentCImpl under the same three ancestors.
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  /**
   * Builds the scope for a view that belongs to a fragment. It needs all four ancestors, and it is
   * obtained from FragmentCImpl.viewWithFragmentComponentBuilder().
   */
  private static final class ViewWithFragmentCBuilder implements IPTVApplication_HiltComponents.ViewWithFragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private View view;

    private ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public IPTVApplication_HiltComponents.ViewWithFragmentC build() {
      // Follows the same rule as the other builders: view() must run before build(), or
      // IllegalStateException is thrown here.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  /**
   * Builds the scope for a view attached directly to an activity, which has three ancestors.
   * ViewWithFragmentCBuilder instead sits under a fragment and has four. Instances come from
   * ActivityCImpl.viewComponentBuilder().
   */
  private static final class ViewCBuilder implements IPTVApplication_HiltComponents.ViewC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private View view;

    private ViewCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public IPTVApplication_HiltComponents.ViewC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
    }
  }

  /**
   * Builds the per-ViewModel scope. It hangs off the retained scope rather than the activity scope
   * and needs both a SavedStateHandle and a ViewModelLifecycle before build().
   */
  private static final class ViewModelCBuilder implements IPTVApplication_HiltComponents.ViewModelC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public IPTVApplication_HiltComponents.ViewModelC build() {
      // Both inputs are mandatory, and the two checks run in order. If both are missing, the
      // exception names SavedStateHandle, because that check fails first.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      // Every build() returns a fresh ViewModelCImpl and therefore a fresh set of 25 ViewModel
      // providers.
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  /**
   * Builds the per-service scope directly under the root. It has no activity or retained ancestor,
   * so only root singletons are reachable from it.
   */
  private static final class ServiceCBuilder implements IPTVApplication_HiltComponents.ServiceC.Builder {
    private final SingletonCImpl singletonCImpl;

    private Service service;

    private ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public IPTVApplication_HiltComponents.ServiceC build() {
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonCImpl, service);
    }
  }

  /**
   * Scope for a view inside a fragment. It offers no bindings of its own and only records its four
   * ancestors.
   */
  private static final class ViewWithFragmentCImpl extends IPTVApplication_HiltComponents.ViewWithFragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    private ViewWithFragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;


    }
  }

  /**
   * Per-fragment scope. It defers ViewModel creation to its activity scope and hands out builders
   * for views nested in the fragment.
   */
  private static final class FragmentCImpl extends IPTVApplication_HiltComponents.FragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    /**
     * Self-reference that is passed as the fourth ancestor to every ViewWithFragmentCBuilder this
     * scope creates.
     */
    private final FragmentCImpl fragmentCImpl = this;

    private FragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }

    /**
     * Delegates to the activity scope, so a fragment's ViewModels are resolved from the same key
     * set and the same retained scope as its activity's. Each call still returns a new factory
     * object, because ActivityCImpl builds one on every call.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      // Returns a new builder on each call, so each view under this fragment gets its own
      // ViewWithFragmentCImpl.
      return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }
  }

  /**
   * Scope for a view attached to an activity without a fragment. It keeps its three ancestors and
   * offers no bindings of its own.
   */
  private static final class ViewCImpl extends IPTVApplication_HiltComponents.ViewC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final ViewCImpl viewCImpl = this;

    private ViewCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }
  }

  /**
   * Per-activity scope. It fills MainActivity's injected fields from root singletons, supplies the
   * ViewModel factory inputs, and creates fragment and view scope builders that point back here.
   */
  private static final class ActivityCImpl extends IPTVApplication_HiltComponents.ActivityC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl = this;

    private ActivityCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;


    }

    /**
     * Public entry point required by the parent type. The work happens in injectMainActivity2.
     */
    @Override
    public void injectMainActivity(MainActivity mainActivity) {
      injectMainActivity2(mainActivity);
    }

    /**
     * Pairs the set of ViewModel class keys with a new ViewModelCBuilder on this activity's
     * retained scope. The factory and the key map are both rebuilt on every call, so callers that
     * need the factory repeatedly pay that cost each time.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
      // Keys are class-name strings wrapped by LazyClassKeyMap, so a lookup by Class is matched
      // against that class's fully qualified name. builderWithExpectedSize(25) presizes the map
      // for its 25 entries. Guava's build() throws IllegalArgumentException on a duplicate key, so
      // adding a ViewModel twice fails when this method runs.
      return LazyClassKeyMap.<Boolean>of(ImmutableMap.<String, Boolean>builderWithExpectedSize(25).put(LazyClassKeyProvider.com_brivetor_android_presentation_screens_auth_ActivationViewModel, ActivationViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_brivetor_android_presentation_player_AdvancedPlayerViewModel, AdvancedPlayerViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_brivetor_android_presentation_screens_category_CategoryViewModel, CategoryViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_brivetor_android_presentation_components_livetv_v2_ChannelPreviewViewModel, ChannelPreviewViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_brivetor_android_presentation_components_livetv_v2_ChannelSwitcherV2ViewModel, ChannelSwitcherV2ViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_brivetor_android_presentation_screens_detail_ContentDetailViewModel, ContentDetailViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_brivetor_android_presentation_screens_detail_DetailViewModel, DetailViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_brivetor_android_presentation_screens_settings_DeviceManagementViewModel, DeviceManagementViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_brivetor_android_presentation_screens_livetv_EPGViewModel, EPGViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_brivetor_android_presentation_screens_player_EpisodicPlayerViewModel, EpisodicPlayerViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_brivetor_android_presentation_screens_events_EventsViewModel, EventsViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_brivetor_android_presentation_screens_home_HomeViewModel, HomeViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_brivetor_android_presentation_screens_livetv_LiveTVViewModel, LiveTVViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_brivetor_android_presentation_screens_auth_LoginViewModel, LoginViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_brivetor_android_presentation_MainViewModel, MainViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_brivetor_android_presentation_navigation_NavigationViewModel, NavigationViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_brivetor_android_presentation_screens_player_PlayerViewModel, PlayerViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_brivetor_android_presentation_screens_profile_ProfileViewModel, ProfileViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_brivetor_android_presentation_screens_settings_ScanFoldersViewModel, ScanFoldersViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_brivetor_android_presentation_screens_search_SearchViewModel, SearchViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_brivetor_android_presentation_screens_season_SeasonDetailViewModel, SeasonDetailViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_brivetor_android_presentation_screens_series_SeriesDetailViewModel, SeriesDetailViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_brivetor_android_presentation_screens_settings_SettingsViewModel, SettingsViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_brivetor_android_presentation_screens_splash_SplashViewModel, SplashViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_brivetor_android_presentation_screens_auth_UserLoginViewModel, UserLoginViewModel_HiltModules.KeyModule.provide()).build());
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      // Builder for one ViewModel scope. Its parent is the retained scope, not this activity
      // scope, so ViewModels cannot reach activity-level objects.
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      // Each fragment gets a new builder that carries this activity scope as its parent.
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    /**
     * Both values come from memoized root providers, so the activity receives the same
     * NetworkSecurityManager and TokenManager as every other consumer in the graph.
     */
    private MainActivity injectMainActivity2(MainActivity instance) {
      // The first injection builds NetworkSecurityManager from the application Context. Later
      // activities get the cached instance.
      MainActivity_MembersInjector.injectNetworkSecurityManager(instance, singletonCImpl.provideNetworkSecurityManagerProvider.get());
      // If TokenManager does not exist yet, this also builds the preferences DataStore (root id
      // 6), which UserPreferencesManager later shares.
      MainActivity_MembersInjector.injectTokenManager(instance, singletonCImpl.provideTokenManagerProvider.get());
      return instance;
    }

    /**
     * Holds the fully qualified ViewModel class names used as map keys. The map is built from
     * these strings, and a class is matched by name only when a lookup happens.
     */
    private static final class LazyClassKeyProvider {
      /**
       * Each value has to equal the class's getName() exactly. A mismatch would leave that
       * ViewModel missing from the key map, and lookups for it would find nothing.
       */
      static String com_brivetor_android_presentation_components_livetv_v2_ChannelSwitcherV2ViewModel = "com.brivetor.android.presentation.components.livetv.v2.ChannelSwitcherV2ViewModel";

      static String com_brivetor_android_presentation_screens_settings_ScanFoldersViewModel = "com.brivetor.android.presentation.screens.settings.ScanFoldersViewModel";

      static String com_brivetor_android_presentation_screens_livetv_EPGViewModel = "com.brivetor.android.presentation.screens.livetv.EPGViewModel";

      static String com_brivetor_android_presentation_screens_profile_ProfileViewModel = "com.brivetor.android.presentation.screens.profile.ProfileViewModel";

      static String com_brivetor_android_presentation_MainViewModel = "com.brivetor.android.presentation.MainViewModel";

      static String com_brivetor_android_presentation_screens_category_CategoryViewModel = "com.brivetor.android.presentation.screens.category.CategoryViewModel";

      static String com_brivetor_android_presentation_screens_search_SearchViewModel = "com.brivetor.android.presentation.screens.search.SearchViewModel";

      static String com_brivetor_android_presentation_screens_home_HomeViewModel = "com.brivetor.android.presentation.screens.home.HomeViewModel";

      static String com_brivetor_android_presentation_screens_livetv_LiveTVViewModel = "com.brivetor.android.presentation.screens.livetv.LiveTVViewModel";

      static String com_brivetor_android_presentation_screens_settings_DeviceManagementViewModel = "com.brivetor.android.presentation.screens.settings.DeviceManagementViewModel";

      static String com_brivetor_android_presentation_screens_player_EpisodicPlayerViewModel = "com.brivetor.android.presentation.screens.player.EpisodicPlayerViewModel";

      static String com_brivetor_android_presentation_screens_season_SeasonDetailViewModel = "com.brivetor.android.presentation.screens.season.SeasonDetailViewModel";

      static String com_brivetor_android_presentation_screens_settings_SettingsViewModel = "com.brivetor.android.presentation.screens.settings.SettingsViewModel";

      static String com_brivetor_android_presentation_player_AdvancedPlayerViewModel = "com.brivetor.android.presentation.player.AdvancedPlayerViewModel";

      static String com_brivetor_android_presentation_screens_series_SeriesDetailViewModel = "com.brivetor.android.presentation.screens.series.SeriesDetailViewModel";

      static String com_brivetor_android_presentation_screens_events_EventsViewModel = "com.brivetor.android.presentation.screens.events.EventsViewModel";

      static String com_brivetor_android_presentation_screens_player_PlayerViewModel = "com.brivetor.android.presentation.screens.player.PlayerViewModel";

      static String com_brivetor_android_presentation_screens_auth_LoginViewModel = "com.brivetor.android.presentation.screens.auth.LoginViewModel";

      static String com_brivetor_android_presentation_screens_detail_DetailViewModel = "com.brivetor.android.presentation.screens.detail.DetailViewModel";

      static String com_brivetor_android_presentation_components_livetv_v2_ChannelPreviewViewModel = "com.brivetor.android.presentation.components.livetv.v2.ChannelPreviewViewModel";

      static String com_brivetor_android_presentation_screens_splash_SplashViewModel = "com.brivetor.android.presentation.screens.splash.SplashViewModel";

      static String com_brivetor_android_presentation_screens_auth_UserLoginViewModel = "com.brivetor.android.presentation.screens.auth.UserLoginViewModel";

      static String com_brivetor_android_presentation_screens_auth_ActivationViewModel = "com.brivetor.android.presentation.screens.auth.ActivationViewModel";

      static String com_brivetor_android_presentation_navigation_NavigationViewModel = "com.brivetor.android.presentation.navigation.NavigationViewModel";

      static String com_brivetor_android_presentation_screens_detail_ContentDetailViewModel = "com.brivetor.android.presentation.screens.detail.ContentDetailViewModel";

      MainViewModel mainViewModel;

      ChannelPreviewViewModel channelPreviewViewModel;

      ChannelSwitcherV2ViewModel channelSwitcherV2ViewModel;

      NavigationViewModel navigationViewModel;

      AdvancedPlayerViewModel advancedPlayerViewModel;

      ActivationViewModel activationViewModel;

      LoginViewModel loginViewModel;

      UserLoginViewModel userLoginViewModel;

      CategoryViewModel categoryViewModel;

      ContentDetailViewModel contentDetailViewModel;

      DetailViewModel detailViewModel;

      EventsViewModel eventsViewModel;

      HomeViewModel homeViewModel;

      EPGViewModel epgViewModel;

      LiveTVViewModel liveTVViewModel;

      EpisodicPlayerViewModel episodicPlayerViewModel;

      PlayerViewModel playerViewModel;

      ProfileViewModel profileViewModel;

      SearchViewModel searchViewModel;

      SeasonDetailViewModel seasonDetailViewModel;

      SeriesDetailViewModel seriesDetailViewModel;

      DeviceManagementViewModel deviceManagementViewModel;

      ScanFoldersViewModel scanFoldersViewModel;

      SettingsViewModel settingsViewModel;

      SplashViewModel splashViewModel;
    }
  }

  /**
   * Per-ViewModel scope. It builds any of 25 ViewModel types on request, takes most dependencies
   * from root singletons, and creates a few lightweight use cases locally.
   */
  private static final class ViewModelCImpl extends IPTVApplication_HiltComponents.ViewModelC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ViewModelCImpl viewModelCImpl = this;

    /**
     * None of these 25 providers is wrapped in DoubleCheck, so each get() returns a new ViewModel
     * instance. Only the dependencies taken from the root are shared.
     */
    private Provider<ActivationViewModel> activationViewModelProvider;

    private Provider<AdvancedPlayerViewModel> advancedPlayerViewModelProvider;

    private Provider<CategoryViewModel> categoryViewModelProvider;

    private Provider<ChannelPreviewViewModel> channelPreviewViewModelProvider;

    private Provider<ChannelSwitcherV2ViewModel> channelSwitcherV2ViewModelProvider;

    private Provider<ContentDetailViewModel> contentDetailViewModelProvider;

    private Provider<DetailViewModel> detailViewModelProvider;

    private Provider<DeviceManagementViewModel> deviceManagementViewModelProvider;

    private Provider<EPGViewModel> ePGViewModelProvider;

    private Provider<EpisodicPlayerViewModel> episodicPlayerViewModelProvider;

    private Provider<EventsViewModel> eventsViewModelProvider;

    private Provider<HomeViewModel> homeViewModelProvider;

    private Provider<LiveTVViewModel> liveTVViewModelProvider;

    private Provider<LoginViewModel> loginViewModelProvider;

    private Provider<MainViewModel> mainViewModelProvider;

    private Provider<NavigationViewModel> navigationViewModelProvider;

    private Provider<PlayerViewModel> playerViewModelProvider;

    private Provider<ProfileViewModel> profileViewModelProvider;

    private Provider<ScanFoldersViewModel> scanFoldersViewModelProvider;

    private Provider<SearchViewModel> searchViewModelProvider;

    private Provider<SeasonDetailViewModel> seasonDetailViewModelProvider;

    private Provider<SeriesDetailViewModel> seriesDetailViewModelProvider;

    private Provider<SettingsViewModel> settingsViewModelProvider;

    private Provider<SplashViewModel> splashViewModelProvider;

    private Provider<UserLoginViewModel> userLoginViewModelProvider;

    private ViewModelCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam,
        ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;

      // getHiltViewModelMap() reads these provider fields, so they must be assigned before the
      // scope is used. Running initialize from the constructor ensures that.
      initialize(savedStateHandleParam, viewModelLifecycleParam);

    }

    /**
     * Unscoped: every call makes a new GetContentStreamUseCase, and all of them share the single
     * root ContentRepositoryImpl. AdvancedPlayerViewModel, ChannelPreviewViewModel and
     * PlayerViewModel each receive their own instance.
     */
    private GetContentStreamUseCase getContentStreamUseCase() {
      return new GetContentStreamUseCase(singletonCImpl.contentRepositoryImplProvider.get());
    }

    /**
     * Also built fresh on each call over the shared content repository.
     * ChannelSwitcherV2ViewModel, LiveTVViewModel and PlayerViewModel are the consumers.
     */
    private GetLiveTVChannelsUseCase getLiveTVChannelsUseCase() {
      return new GetLiveTVChannelsUseCase(singletonCImpl.contentRepositoryImplProvider.get());
    }

    /**
     * Combines the shared content repository with the root's memoized GetContentDetailsUseCase. As
     * a result, SeriesDetailViewModel holds that same details use case twice, once directly and
     * once inside this object, and so does EpisodicPlayerViewModel.
     */
    private GetSeriesDetailsByContentIdUseCase getSeriesDetailsByContentIdUseCase() {
      return new GetSeriesDetailsByContentIdUseCase(singletonCImpl.contentRepositoryImplProvider.get(), singletonCImpl.provideGetContentDetailsUseCaseProvider.get());
    }

    /**
     * A new instance on each call, over the shared content repository. EpisodicPlayerViewModel is
     * its only consumer.
     */
    private GetEpisodeStreamUseCase getEpisodeStreamUseCase() {
      return new GetEpisodeStreamUseCase(singletonCImpl.contentRepositoryImplProvider.get());
    }

    /**
     * A new instance on each call, over the shared content repository. SeasonDetailViewModel is
     * its only consumer.
     */
    private GetSeasonEpisodesUseCase getSeasonEpisodesUseCase() {
      return new GetSeasonEpisodesUseCase(singletonCImpl.contentRepositoryImplProvider.get());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      // Each integer selects the matching case in SwitchingProvider.get(). The ids must stay
      // aligned with that switch, because a mismatch would build the wrong ViewModel class, and
      // the unchecked cast would fail only where the value is later used.
      this.activationViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
      this.advancedPlayerViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
      this.categoryViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2);
      this.channelPreviewViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 3);
      this.channelSwitcherV2ViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 4);
      this.contentDetailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 5);
      this.detailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 6);
      this.deviceManagementViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 7);
      this.ePGViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 8);
      this.episodicPlayerViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 9);
      this.eventsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 10);
      this.homeViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 11);
      this.liveTVViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 12);
      this.loginViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 13);
      this.mainViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 14);
      this.navigationViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 15);
      this.playerViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 16);
      this.profileViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 17);
      this.scanFoldersViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 18);
      this.searchViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 19);
      this.seasonDetailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 20);
      this.seriesDetailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 21);
      this.settingsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 22);
      this.splashViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 23);
      this.userLoginViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 24);
    }

    @Override
    public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
      // Maps each ViewModel class name to its provider. The raw Provider casts retype the typed
      // providers as javax.inject.Provider<ViewModel>. It lists the same 25 names as
      // getViewModelKeys in ActivityCImpl.
      return LazyClassKeyMap.<javax.inject.Provider<ViewModel>>of(ImmutableMap.<String, javax.inject.Provider<ViewModel>>builderWithExpectedSize(25).put(LazyClassKeyProvider.com_brivetor_android_presentation_screens_auth_ActivationViewModel, ((Provider) activationViewModelProvider)).put(LazyClassKeyProvider.com_brivetor_android_presentation_player_AdvancedPlayerViewModel, ((Provider) advancedPlayerViewModelProvider)).put(LazyClassKeyProvider.com_brivetor_android_presentation_screens_category_CategoryViewModel, ((Provider) categoryViewModelProvider)).put(LazyClassKeyProvider.com_brivetor_android_presentation_components_livetv_v2_ChannelPreviewViewModel, ((Provider) channelPreviewViewModelProvider)).put(LazyClassKeyProvider.com_brivetor_android_presentation_components_livetv_v2_ChannelSwitcherV2ViewModel, ((Provider) channelSwitcherV2ViewModelProvider)).put(LazyClassKeyProvider.com_brivetor_android_presentation_screens_detail_ContentDetailViewModel, ((Provider) contentDetailViewModelProvider)).put(LazyClassKeyProvider.com_brivetor_android_presentation_screens_detail_DetailViewModel, ((Provider) detailViewModelProvider)).put(LazyClassKeyProvider.com_brivetor_android_presentation_screens_settings_DeviceManagementViewModel, ((Provider) deviceManagementViewModelProvider)).put(LazyClassKeyProvider.com_brivetor_android_presentation_screens_livetv_EPGViewModel, ((Provider) ePGViewModelProvider)).put(LazyClassKeyProvider.com_brivetor_android_presentation_screens_player_EpisodicPlayerViewModel, ((Provider) episodicPlayerViewModelProvider)).put(LazyClassKeyProvider.com_brivetor_android_presentation_screens_events_EventsViewModel, ((Provider) eventsViewModelProvider)).put(LazyClassKeyProvider.com_brivetor_android_presentation_screens_home_HomeViewModel, ((Provider) homeViewModelProvider)).put(LazyClassKeyProvider.com_brivetor_android_presentation_screens_livetv_LiveTVViewModel, ((Provider) liveTVViewModelProvider)).put(LazyClassKeyProvider.com_brivetor_android_presentation_screens_auth_LoginViewModel, ((Provider) loginViewModelProvider)).put(LazyClassKeyProvider.com_brivetor_android_presentation_MainViewModel, ((Provider) mainViewModelProvider)).put(LazyClassKeyProvider.com_brivetor_android_presentation_navigation_NavigationViewModel, ((Provider) navigationViewModelProvider)).put(LazyClassKeyProvider.com_brivetor_android_presentation_screens_player_PlayerViewModel, ((Provider) playerViewModelProvider)).put(LazyClassKeyProvider.com_brivetor_android_presentation_screens_profile_ProfileViewModel, ((Provider) profileViewModelProvider)).put(LazyClassKeyProvider.com_brivetor_android_presentation_screens_settings_ScanFoldersViewModel, ((Provider) scanFoldersViewModelProvider)).put(LazyClassKeyProvider.com_brivetor_android_presentation_screens_search_SearchViewModel, ((Provider) searchViewModelProvider)).put(LazyClassKeyProvider.com_brivetor_android_presentation_screens_season_SeasonDetailViewModel, ((Provider) seasonDetailViewModelProvider)).put(LazyClassKeyProvider.com_brivetor_android_presentation_screens_series_SeriesDetailViewModel, ((Provider) seriesDetailViewModelProvider)).put(LazyClassKeyProvider.com_brivetor_android_presentation_screens_settings_SettingsViewModel, ((Provider) settingsViewModelProvider)).put(LazyClassKeyProvider.com_brivetor_android_presentation_screens_splash_SplashViewModel, ((Provider) splashViewModelProvider)).put(LazyClassKeyProvider.com_brivetor_android_presentation_screens_auth_UserLoginViewModel, ((Provider) userLoginViewModelProvider)).build());
    }

    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      // No assisted factories are registered, so every ViewModel here is created through
      // getHiltViewModelMap.
      return ImmutableMap.<Class<?>, Object>of();
    }

    /**
     * One class serves all 25 ViewModel bindings. It holds the scope references and an id, and
     * get() switches on that id to run a single constructor with its arguments.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          ViewModelCImpl viewModelCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Example: a HomeViewModel request reaches id 11. The first time, its featured-content use
        // case builds root id 48, which builds ContentRepositoryImpl (27), which in turn needs the
        // API service (9) and a ContentDao from the database (28). Later HomeViewModels reuse all
        // of these, and only the ViewModel itself is new.
        switch (id) {
          case 0:  {
            // ActivateDeviceUseCase here wraps the same AuthRepositoryImpl that the login, logout,
            // registration and device-status use cases wrap.
            return (T) new ActivationViewModel(singletonCImpl.provideActivateDeviceUseCaseProvider.get(), singletonCImpl.errorHandlerProvider2.get());
          }

          case 1:  {
            // The ExoPlayerManager passed here is the root singleton. This ViewModel,
            // EpisodicPlayerViewModel and PlayerViewModel therefore all work with one manager
            // instance, while the stream use case is a fresh local object.
            return (T) new AdvancedPlayerViewModel(singletonCImpl.provideGetContentDetailsUseCaseProvider.get(), viewModelCImpl.getContentStreamUseCase(), singletonCImpl.provideUpdateWatchProgressUseCaseProvider.get(), singletonCImpl.provideExoPlayerManagerProvider.get(), singletonCImpl.errorHandlerProvider.get());
          }

          case 2:  {
            // All four arguments are root singletons. The content-by-category and categories use
            // cases are the same objects HomeViewModel and EventsViewModel receive.
            return (T) new CategoryViewModel(singletonCImpl.provideGetContentByCategoryUseCaseProvider.get(), singletonCImpl.provideGetCategoriesUseCaseProvider.get(), singletonCImpl.provideSearchContentUseCaseProvider.get(), singletonCImpl.errorHandlerProvider.get());
          }

          case 3:  {
            // The only argument is a fresh local GetContentStreamUseCase, so two preview
            // ViewModels never share a use case object.
            return (T) new ChannelPreviewViewModel(viewModelCImpl.getContentStreamUseCase());
          }

          case 4:  {
            // Mixes one fresh local use case with root singletons, and takes
            // ChannelsRepositoryImpl and UserPreferencesManager directly rather than through use
            // cases.
            return (T) new ChannelSwitcherV2ViewModel(viewModelCImpl.getLiveTVChannelsUseCase(), singletonCImpl.provideGetLiveTVChannelsByCategoryUseCaseProvider.get(), singletonCImpl.provideGetTvChannelCategoriesUseCaseProvider.get(), singletonCImpl.channelsRepositoryImplProvider.get(), singletonCImpl.provideUserPreferencesManagerProvider.get());
          }

          case 5:  {
            // All six arguments are memoized root objects. Two ContentDetailViewModels are
            // therefore separate objects that share every dependency, including the favourites use
            // cases built over UserRepositoryImpl.
            return (T) new ContentDetailViewModel(singletonCImpl.provideGetContentDetailsUseCaseProvider.get(), singletonCImpl.provideIsFavoriteUseCaseProvider.get(), singletonCImpl.provideAddToFavoritesUseCaseProvider.get(), singletonCImpl.provideRemoveFromFavoritesUseCaseProvider.get(), singletonCImpl.provideGetWatchProgressUseCaseProvider.get(), singletonCImpl.errorHandlerProvider.get());
          }

          case 6:  {
            // Takes the content repository itself rather than a use case, and it is the same
            // instance every content use case wraps.
            return (T) new DetailViewModel(singletonCImpl.contentRepositoryImplProvider.get());
          }

          case 7:  {
            // DeviceLimitHandler is memoized at the root and was built with the same
            // UserRepositoryImpl that is passed as the third argument here.
            return (T) new DeviceManagementViewModel(singletonCImpl.provideGetDeviceStatusUseCaseProvider.get(), singletonCImpl.deviceLimitHandlerProvider.get(), singletonCImpl.userRepositoryImplProvider.get(), singletonCImpl.errorHandlerProvider.get());
          }

          case 8:  {
            // Takes storage and header-related singletons directly: the channel repository, the
            // TokenManager and the DynamicUserAgentManager.
            return (T) new EPGViewModel(singletonCImpl.channelsRepositoryImplProvider.get(), singletonCImpl.provideTokenManagerProvider.get(), singletonCImpl.provideDynamicUserAgentManagerProvider.get());
          }

          case 9:  {
            // Takes no error handler, unlike AdvancedPlayerViewModel. Two of its five arguments
            // are new local use cases, and the player manager is the shared root instance.
            return (T) new EpisodicPlayerViewModel(singletonCImpl.provideGetContentDetailsUseCaseProvider.get(), viewModelCImpl.getSeriesDetailsByContentIdUseCase(), viewModelCImpl.getEpisodeStreamUseCase(), singletonCImpl.provideUpdateWatchProgressUseCaseProvider.get(), singletonCImpl.provideExoPlayerManagerProvider.get());
          }

          case 10:  {
            return (T) new EventsViewModel(singletonCImpl.provideGetCategoriesUseCaseProvider.get(), singletonCImpl.provideGetContentByCategoryUseCaseProvider.get());
          }

          case 11:  {
            // Five root use cases and the root ErrorHandler. The continue-watching use case reads
            // through UserRepositoryImpl, and the other four read through ContentRepositoryImpl.
            return (T) new HomeViewModel(singletonCImpl.provideGetFeaturedContentUseCaseProvider.get(), singletonCImpl.provideGetContentSectionsUseCaseProvider.get(), singletonCImpl.provideGetCategoriesUseCaseProvider.get(), singletonCImpl.provideGetContentByCategoryUseCaseProvider.get(), singletonCImpl.provideGetContinueWatchingUseCaseProvider.get(), singletonCImpl.errorHandlerProvider.get());
          }

          case 12:  {
            // Receives only a fresh local channel-list use case.
            return (T) new LiveTVViewModel(viewModelCImpl.getLiveTVChannelsUseCase());
          }

          case 13:  {
            // Gets the Application object from the module each time it is constructed, together
            // with the root's device identifier, device-limit handler and TokenManager singletons.
            return (T) new LoginViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.provideRegisterDeviceUseCaseProvider.get(), singletonCImpl.provideGetDeviceStatusUseCaseProvider.get(), singletonCImpl.deviceIdentifierManagerProvider.get(), singletonCImpl.deviceLimitHandlerProvider.get(), singletonCImpl.errorHandlerProvider2.get(), singletonCImpl.provideTokenManagerProvider.get());
          }

          case 14:  {
            // Receives a Context, not the Application, from the same module, together with update
            // checking, UpdateManager and the shared auth repository.
            return (T) new MainViewModel(singletonCImpl.provideUserPreferencesManagerProvider.get(), singletonCImpl.provideTokenManagerProvider.get(), singletonCImpl.provideDynamicUserAgentManagerProvider.get(), singletonCImpl.authRepositoryImplProvider.get(), singletonCImpl.provideCheckForUpdateUseCaseProvider.get(), singletonCImpl.updateManagerProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
          }

          case 15:  {
            // Its only dependency is the memoized IsAuthenticatedUseCase, which wraps the shared
            // AuthRepositoryImpl.
            return (T) new NavigationViewModel(singletonCImpl.provideIsAuthenticatedUseCaseProvider.get());
          }

          case 16:  {
            // The first argument is the shared player manager. The save and read playback-progress
            // use cases both go through the single memoized PlaybackRepository binding, so they
            // see the same repository object.
            return (T) new PlayerViewModel(singletonCImpl.provideExoPlayerManagerProvider.get(), viewModelCImpl.getContentStreamUseCase(), viewModelCImpl.getLiveTVChannelsUseCase(), singletonCImpl.provideGetTvChannelCategoriesUseCaseProvider.get(), singletonCImpl.provideSavePlaybackProgressUseCaseProvider.get(), singletonCImpl.provideGetPlaybackProgressUseCaseProvider.get());
          }

          case 17:  {
            // The logout use case here is the same root instance SettingsViewModel receives. The
            // other user use cases all wrap UserRepositoryImpl.
            return (T) new ProfileViewModel(singletonCImpl.provideGetUserProfileUseCaseProvider.get(), singletonCImpl.provideGetWatchHistoryUseCaseProvider.get(), singletonCImpl.provideGetFavoritesUseCaseProvider.get(), singletonCImpl.provideClearWatchHistoryUseCaseProvider.get(), singletonCImpl.provideRemoveDeviceUseCaseProvider.get(), singletonCImpl.provideUpdateDeviceNameUseCaseProvider.get(), singletonCImpl.provideLogoutUseCaseProvider.get(), singletonCImpl.errorHandlerProvider.get());
          }

          case 18:  {
            // Takes the content repository directly, together with the root ErrorHandler.
            return (T) new ScanFoldersViewModel(singletonCImpl.contentRepositoryImplProvider.get(), singletonCImpl.errorHandlerProvider.get());
          }

          case 19:  {
            return (T) new SearchViewModel(singletonCImpl.provideSearchContentUseCaseProvider.get(), singletonCImpl.errorHandlerProvider.get());
          }

          case 20:  {
            // Receives a fresh local GetSeasonEpisodesUseCase and nothing else.
            return (T) new SeasonDetailViewModel(viewModelCImpl.getSeasonEpisodesUseCase());
          }

          case 21:  {
            return (T) new SeriesDetailViewModel(viewModelCImpl.getSeriesDetailsByContentIdUseCase(), singletonCImpl.provideGetContentDetailsUseCaseProvider.get());
          }

          case 22:  {
            // Takes UserProfileRepository directly. That repository depends only on the API
            // service, not on the DAOs used by UserRepositoryImpl.
            return (T) new SettingsViewModel(singletonCImpl.provideGetUserPreferencesUseCaseProvider.get(), singletonCImpl.provideUpdateUserPreferencesUseCaseProvider.get(), singletonCImpl.provideLogoutUseCaseProvider.get(), singletonCImpl.userProfileRepositoryProvider.get(), singletonCImpl.provideCheckForUpdateUseCaseProvider.get(), singletonCImpl.errorHandlerProvider.get());
          }

          case 23:  {
            // Receives the same TokenManager, user-agent manager and auth repository instances
            // that MainViewModel receives.
            return (T) new SplashViewModel(singletonCImpl.provideTokenManagerProvider.get(), singletonCImpl.provideDynamicUserAgentManagerProvider.get(), singletonCImpl.authRepositoryImplProvider.get());
          }

          case 24:  {
            // UserLoginViewModel, LoginViewModel and ActivationViewModel receive
            // com.brivetor.android.core.utils.ErrorHandler. Every other ViewModel that takes an error
            // handler gets com.brivetor.android.core.error.ErrorHandler.
            return (T) new UserLoginViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.provideLoginUserUseCaseProvider.get(), singletonCImpl.errorHandlerProvider2.get());
          }

          // Reached only if initialize assigns an id outside 0 to 24. The AssertionError carries
          // the bad id and is thrown on that provider's first get().
          default: throw new AssertionError(id);
        }
      }
    }

    /**
     * Holds the same 25 name strings as ActivityCImpl's LazyClassKeyProvider and is used for this
     * scope's provider map, so both maps resolve the same classes.
     */
    private static final class LazyClassKeyProvider {
      static String com_brivetor_android_presentation_components_livetv_v2_ChannelSwitcherV2ViewModel = "com.brivetor.android.presentation.components.livetv.v2.ChannelSwitcherV2ViewModel";

      static String com_brivetor_android_presentation_screens_settings_ScanFoldersViewModel = "com.brivetor.android.presentation.screens.settings.ScanFoldersViewModel";

      static String com_brivetor_android_presentation_screens_livetv_EPGViewModel = "com.brivetor.android.presentation.screens.livetv.EPGViewModel";

      static String com_brivetor_android_presentation_screens_profile_ProfileViewModel = "com.brivetor.android.presentation.screens.profile.ProfileViewModel";

      static String com_brivetor_android_presentation_MainViewModel = "com.brivetor.android.presentation.MainViewModel";

      static String com_brivetor_android_presentation_screens_category_CategoryViewModel = "com.brivetor.android.presentation.screens.category.CategoryViewModel";

      static String com_brivetor_android_presentation_screens_search_SearchViewModel = "com.brivetor.android.presentation.screens.search.SearchViewModel";

      static String com_brivetor_android_presentation_screens_home_HomeViewModel = "com.brivetor.android.presentation.screens.home.HomeViewModel";

      static String com_brivetor_android_presentation_screens_livetv_LiveTVViewModel = "com.brivetor.android.presentation.screens.livetv.LiveTVViewModel";

      static String com_brivetor_android_presentation_screens_settings_DeviceManagementViewModel = "com.brivetor.android.presentation.screens.settings.DeviceManagementViewModel";

      static String com_brivetor_android_presentation_screens_player_EpisodicPlayerViewModel = "com.brivetor.android.presentation.screens.player.EpisodicPlayerViewModel";

      static String com_brivetor_android_presentation_screens_season_SeasonDetailViewModel = "com.brivetor.android.presentation.screens.season.SeasonDetailViewModel";

      static String com_brivetor_android_presentation_screens_settings_SettingsViewModel = "com.brivetor.android.presentation.screens.settings.SettingsViewModel";

      static String com_brivetor_android_presentation_player_AdvancedPlayerViewModel = "com.brivetor.android.presentation.player.AdvancedPlayerViewModel";

      static String com_brivetor_android_presentation_screens_series_SeriesDetailViewModel = "com.brivetor.android.presentation.screens.series.SeriesDetailViewModel";

      static String com_brivetor_android_presentation_screens_events_EventsViewModel = "com.brivetor.android.presentation.screens.events.EventsViewModel";

      static String com_brivetor_android_presentation_screens_player_PlayerViewModel = "com.brivetor.android.presentation.screens.player.PlayerViewModel";

      static String com_brivetor_android_presentation_screens_auth_LoginViewModel = "com.brivetor.android.presentation.screens.auth.LoginViewModel";

      static String com_brivetor_android_presentation_screens_detail_DetailViewModel = "com.brivetor.android.presentation.screens.detail.DetailViewModel";

      static String com_brivetor_android_presentation_components_livetv_v2_ChannelPreviewViewModel = "com.brivetor.android.presentation.components.livetv.v2.ChannelPreviewViewModel";

      static String com_brivetor_android_presentation_screens_splash_SplashViewModel = "com.brivetor.android.presentation.screens.splash.SplashViewModel";

      static String com_brivetor_android_presentation_screens_auth_UserLoginViewModel = "com.brivetor.android.presentation.screens.auth.UserLoginViewModel";

      static String com_brivetor_android_presentation_screens_auth_ActivationViewModel = "com.brivetor.android.presentation.screens.auth.ActivationViewModel";

      static String com_brivetor_android_presentation_navigation_NavigationViewModel = "com.brivetor.android.presentation.navigation.NavigationViewModel";

      static String com_brivetor_android_presentation_screens_detail_ContentDetailViewModel = "com.brivetor.android.presentation.screens.detail.ContentDetailViewModel";

      MainViewModel mainViewModel;

      ChannelPreviewViewModel channelPreviewViewModel;

      ChannelSwitcherV2ViewModel channelSwitcherV2ViewModel;

      NavigationViewModel navigationViewModel;

      AdvancedPlayerViewModel advancedPlayerViewModel;

      ActivationViewModel activationViewModel;

      LoginViewModel loginViewModel;

      UserLoginViewModel userLoginViewModel;

      CategoryViewModel categoryViewModel;

      ContentDetailViewModel contentDetailViewModel;

      DetailViewModel detailViewModel;

      EventsViewModel eventsViewModel;

      HomeViewModel homeViewModel;

      EPGViewModel epgViewModel;

      LiveTVViewModel liveTVViewModel;

      EpisodicPlayerViewModel episodicPlayerViewModel;

      PlayerViewModel playerViewModel;

      ProfileViewModel profileViewModel;

      SearchViewModel searchViewModel;

      SeasonDetailViewModel seasonDetailViewModel;

      SeriesDetailViewModel seriesDetailViewModel;

      DeviceManagementViewModel deviceManagementViewModel;

      ScanFoldersViewModel scanFoldersViewModel;

      SettingsViewModel settingsViewModel;

      SplashViewModel splashViewModel;
    }
  }

  /**
   * Sits between the root and both the activity and ViewModel scopes. Its single binding is the
   * memoized ActivityRetainedLifecycle.
   */
  private static final class ActivityRetainedCImpl extends IPTVApplication_HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    /**
     * Wrapped in DoubleCheck in initialize, so every caller of getActivityRetainedLifecycle() on
     * this scope receives the same object.
     */
    private Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    private ActivityRetainedCImpl(SingletonCImpl singletonCImpl,
        SavedStateHandleHolder savedStateHandleHolderParam) {
      this.singletonCImpl = singletonCImpl;

      initialize(savedStateHandleHolderParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandleHolder savedStateHandleHolderParam) {
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // Each activity created under this retained scope gets a new ActivityCBuilder that points
      // back here.
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      // The first call builds the lifecycle through SwitchingProvider id 0, and later calls return
      // the cached instance.
      return provideActivityRetainedLifecycleProvider.get();
    }

    /**
     * Single-binding switch in which id 0 is the only valid value. Any other id throws
     * AssertionError when get() is called.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0:  {
            return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();
          }

          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Per-service scope that holds only the root and provides nothing of its own.
   */
  private static final class ServiceCImpl extends IPTVApplication_HiltComponents.ServiceC {
    private final SingletonCImpl singletonCImpl;

    private final ServiceCImpl serviceCImpl = this;

    private ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
      this.singletonCImpl = singletonCImpl;


    }
  }

  /**
   * Root scope. It holds one memoized provider per application-wide object, builds each object on
   * first use through its SwitchingProvider, and resolves that object's own dependencies through
   * the other provider fields.
   */
  private static final class SingletonCImpl extends IPTVApplication_HiltComponents.SingletonC {
    /**
     * Source of the application Context and Application object. Provider cases read it each time
     * they construct something that needs one.
     */
    private final ApplicationContextModule applicationContextModule;

    private final SingletonCImpl singletonCImpl = this;

    /**
     * Provider fields are assigned only in the initialize methods called from the constructor. A
     * get() that ran before those methods finished would hit a null field.
     */
    private Provider<CoroutineScope> provideApplicationCoroutineScopeProvider;

    private Provider<DynamicUserAgentManager> provideDynamicUserAgentManagerProvider;

    private Provider<ImageLoader> provideImageLoaderProvider;

    private Provider<FeatureFlagManager> featureFlagManagerProvider;

    private Provider<NetworkSecurityManager> provideNetworkSecurityManagerProvider;

    private Provider<DataStore<Preferences>> provideDataStoreProvider;

    private Provider<TokenManager> provideTokenManagerProvider;

    private Provider<BackendHandler> provideBackendHandlerProvider;

    private Provider<DynamicBaseUrlInterceptor> dynamicBaseUrlInterceptorProvider;

    private Provider<DynamicUserAgentInterceptor> dynamicUserAgentInterceptorProvider;

    private Provider<ErrorInterceptor> errorInterceptorProvider;

    private Provider<HttpLoggingInterceptor> provideHttpLoggingInterceptorProvider;

    /**
     * The OkHttpClient used for token refresh, distinct from provideOkHttpClientProvider. Both are
     * memoized, but they are different objects with different interceptor lists.
     */
    private Provider<OkHttpClient> provideRefreshTokenOkHttpClientProvider;

    private Provider<Gson> provideGsonProvider;

    private Provider<Retrofit> provideRefreshTokenRetrofitProvider;

    private Provider<RefreshTokenService> provideRefreshTokenServiceProvider;

    private Provider<AuthInterceptor> authInterceptorProvider;

    private Provider<UserAgentErrorInterceptor> userAgentErrorInterceptorProvider;

    /**
     * Main OkHttpClient. Retrofit (id 10) and AppRepositoryImpl (id 53) both receive this one
     * instance.
     */
    private Provider<OkHttpClient> provideOkHttpClientProvider;

    private Provider<Retrofit> provideRetrofitProvider;

    private Provider<IPTVApiService> provideIPTVApiServiceProvider;

    private Provider<DeviceIdentifierManager> deviceIdentifierManagerProvider;

    private Provider<UserPreferencesManager> provideUserPreferencesManagerProvider;

    /**
     * Concrete class used as the binding. Seven root cases and the Main and Splash ViewModels all
     * receive this single instance.
     */
    private Provider<AuthRepositoryImpl> authRepositoryImplProvider;

    private Provider<ActivateDeviceUseCase> provideActivateDeviceUseCaseProvider;

    private Provider<ErrorHandler> errorHandlerProvider;

    /**
     * One database per root. Every DAO accessor below asks this provider, so all DAOs come from
     * the same database object.
     */
    private Provider<IPTVDatabase> provideIPTVDatabaseProvider;

    private Provider<ContentRepositoryImpl> contentRepositoryImplProvider;

    private Provider<GetContentDetailsUseCase> provideGetContentDetailsUseCaseProvider;

    private Provider<UserRepositoryImpl> userRepositoryImplProvider;

    private Provider<UpdateWatchProgressUseCase> provideUpdateWatchProgressUseCaseProvider;

    private Provider<DrmHelper> provideDrmHelperProvider;

    private Provider<NetworkSecurityHelper> provideNetworkSecurityHelperProvider;

    private Provider<CodecCompatibilityHelper> provideCodecCompatibilityHelperProvider;

    private Provider<ExoPlayerManager> provideExoPlayerManagerProvider;

    private Provider<GetContentByCategoryUseCase> provideGetContentByCategoryUseCaseProvider;

    private Provider<GetCategoriesUseCase> provideGetCategoriesUseCaseProvider;

    private Provider<SearchContentUseCase> provideSearchContentUseCaseProvider;

    private Provider<GetLiveTVChannelsByCategoryUseCase> provideGetLiveTVChannelsByCategoryUseCaseProvider;

    private Provider<GetTvChannelCategoriesUseCase> provideGetTvChannelCategoriesUseCaseProvider;

    private Provider<ChannelsRepositoryImpl> channelsRepositoryImplProvider;

    private Provider<IsFavoriteUseCase> provideIsFavoriteUseCaseProvider;

    private Provider<AddToFavoritesUseCase> provideAddToFavoritesUseCaseProvider;

    private Provider<RemoveFromFavoritesUseCase> provideRemoveFromFavoritesUseCaseProvider;

    private Provider<GetWatchProgressUseCase> provideGetWatchProgressUseCaseProvider;

    private Provider<GetDeviceStatusUseCase> provideGetDeviceStatusUseCaseProvider;

    private Provider<StringProviderImpl> stringProviderImplProvider;

    private Provider<DeviceLimitHandler> deviceLimitHandlerProvider;

    private Provider<GetFeaturedContentUseCase> provideGetFeaturedContentUseCaseProvider;

    private Provider<GetContentSectionsUseCase> provideGetContentSectionsUseCaseProvider;

    private Provider<GetContinueWatchingUseCase> provideGetContinueWatchingUseCaseProvider;

    private Provider<RegisterDeviceUseCase> provideRegisterDeviceUseCaseProvider;

    /**
     * Unscoped by itself, so a direct get() would build a new AppRepositoryImpl each time.
     * CheckForUpdateUseCase reads it through bindAppRepositoryProvider, which memoizes it.
     */
    private Provider<AppRepositoryImpl> appRepositoryImplProvider;

    /**
     * Exposes the repository as the AppRepository interface. The DoubleCheck on this field is what
     * makes it a single instance.
     */
    private Provider<AppRepository> bindAppRepositoryProvider;

    private Provider<CheckForUpdateUseCase> provideCheckForUpdateUseCaseProvider;

    private Provider<UpdateManager> updateManagerProvider;

    private Provider<IsAuthenticatedUseCase> provideIsAuthenticatedUseCaseProvider;

    /**
     * Unscoped in the same way as appRepositoryImplProvider. Consumers reach it through
     * bindPlaybackRepositoryProvider.
     */
    private Provider<PlaybackRepositoryImpl> playbackRepositoryImplProvider;

    /**
     * Memoized interface view of PlaybackRepositoryImpl, shared by the save and read
     * playback-progress use cases.
     */
    private Provider<PlaybackRepository> bindPlaybackRepositoryProvider;

    private Provider<SavePlaybackProgressUseCase> provideSavePlaybackProgressUseCaseProvider;

    private Provider<GetPlaybackProgressUseCase> provideGetPlaybackProgressUseCaseProvider;

    private Provider<GetUserProfileUseCase> provideGetUserProfileUseCaseProvider;

    private Provider<GetWatchHistoryUseCase> provideGetWatchHistoryUseCaseProvider;

    private Provider<GetFavoritesUseCase> provideGetFavoritesUseCaseProvider;

    private Provider<ClearWatchHistoryUseCase> provideClearWatchHistoryUseCaseProvider;

    private Provider<RemoveDeviceUseCase> provideRemoveDeviceUseCaseProvider;

    private Provider<UpdateDeviceNameUseCase> provideUpdateDeviceNameUseCaseProvider;

    private Provider<LogoutUseCase> provideLogoutUseCaseProvider;

    private Provider<GetUserPreferencesUseCase> provideGetUserPreferencesUseCaseProvider;

    private Provider<UpdateUserPreferencesUseCase> provideUpdateUserPreferencesUseCaseProvider;

    private Provider<UserProfileRepository> userProfileRepositoryProvider;

    private Provider<LoginUserUseCase> provideLoginUserUseCaseProvider;

    /**
     * This is a different ErrorHandler class from errorHandlerProvider's, with the same simple
     * name but in com.brivetor.android.core.utils. The two are separate singletons and are not
     * interchangeable.
     */
    private Provider<com.brivetor.android.core.utils.ErrorHandler> errorHandlerProvider2;

    private SingletonCImpl(ApplicationContextModule applicationContextModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
      // The three initialize methods only assign provider fields and never call get(), so their
      // order does not decide which instances exist. Line order does matter inside initialize3
      // where one field wraps another.
      initialize(applicationContextModuleParam);
      initialize2(applicationContextModuleParam);
      initialize3(applicationContextModuleParam);

    }

    /**
     * Asks the memoized database for a ContentDao on each call. ContentRepositoryImpl and
     * UserRepositoryImpl each call this when they are first built.
     */
    private ContentDao contentDao() {
      return DatabaseModule_ProvideContentDaoFactory.provideContentDao(provideIPTVDatabaseProvider.get());
    }

    /**
     * Same pattern over the shared database. Only UserRepositoryImpl uses it.
     */
    private UserDao userDao() {
      return DatabaseModule_ProvideUserDaoFactory.provideUserDao(provideIPTVDatabaseProvider.get());
    }

    /**
     * Same pattern over the shared database. Only ChannelsRepositoryImpl uses it.
     */
    private ChannelDao channelDao() {
      return DatabaseModule_ProvideChannelDaoFactory.provideChannelDao(provideIPTVDatabaseProvider.get());
    }

    /**
     * Same pattern over the shared database. Only PlaybackRepositoryImpl uses it.
     */
    private PlaybackProgressDao playbackProgressDao() {
      return DatabaseModule_ProvidePlaybackProgressDaoFactory.providePlaybackProgressDao(provideIPTVDatabaseProvider.get());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final ApplicationContextModule applicationContextModuleParam) {
      // Ids are not in field order, and each id only has to match its case in
      // SwitchingProvider.get(). DoubleCheck.provider caches the first get() result behind a lock,
      // so concurrent first calls still produce a single instance.
      this.provideApplicationCoroutineScopeProvider = DoubleCheck.provider(new SwitchingProvider<CoroutineScope>(singletonCImpl, 2));
      this.provideDynamicUserAgentManagerProvider = DoubleCheck.provider(new SwitchingProvider<DynamicUserAgentManager>(singletonCImpl, 1));
      this.provideImageLoaderProvider = DoubleCheck.provider(new SwitchingProvider<ImageLoader>(singletonCImpl, 0));
      this.featureFlagManagerProvider = DoubleCheck.provider(new SwitchingProvider<FeatureFlagManager>(singletonCImpl, 3));
      this.provideNetworkSecurityManagerProvider = DoubleCheck.provider(new SwitchingProvider<NetworkSecurityManager>(singletonCImpl, 4));
      this.provideDataStoreProvider = DoubleCheck.provider(new SwitchingProvider<DataStore<Preferences>>(singletonCImpl, 6));
      this.provideTokenManagerProvider = DoubleCheck.provider(new SwitchingProvider<TokenManager>(singletonCImpl, 5));
      this.provideBackendHandlerProvider = DoubleCheck.provider(new SwitchingProvider<BackendHandler>(singletonCImpl, 13));
      this.dynamicBaseUrlInterceptorProvider = DoubleCheck.provider(new SwitchingProvider<DynamicBaseUrlInterceptor>(singletonCImpl, 12));
      this.dynamicUserAgentInterceptorProvider = DoubleCheck.provider(new SwitchingProvider<DynamicUserAgentInterceptor>(singletonCImpl, 18));
      this.errorInterceptorProvider = DoubleCheck.provider(new SwitchingProvider<ErrorInterceptor>(singletonCImpl, 19));
      this.provideHttpLoggingInterceptorProvider = DoubleCheck.provider(new SwitchingProvider<HttpLoggingInterceptor>(singletonCImpl, 20));
      // Assigned before provideGsonProvider exists, which works because no get() runs during
      // initialization and SwitchingProvider reads the Gson field only when it is called.
      this.provideRefreshTokenOkHttpClientProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(singletonCImpl, 17));
      this.provideGsonProvider = DoubleCheck.provider(new SwitchingProvider<Gson>(singletonCImpl, 21));
      this.provideRefreshTokenRetrofitProvider = DoubleCheck.provider(new SwitchingProvider<Retrofit>(singletonCImpl, 16));
      this.provideRefreshTokenServiceProvider = DoubleCheck.provider(new SwitchingProvider<RefreshTokenService>(singletonCImpl, 15));
      this.authInterceptorProvider = DoubleCheck.provider(new SwitchingProvider<AuthInterceptor>(singletonCImpl, 14));
      this.userAgentErrorInterceptorProvider = DoubleCheck.provider(new SwitchingProvider<UserAgentErrorInterceptor>(singletonCImpl, 22));
      // Only the dispatching provider is created here. The main client and its six interceptors
      // are built on the first get().
      this.provideOkHttpClientProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(singletonCImpl, 11));
      this.provideRetrofitProvider = DoubleCheck.provider(new SwitchingProvider<Retrofit>(singletonCImpl, 10));
      this.provideIPTVApiServiceProvider = DoubleCheck.provider(new SwitchingProvider<IPTVApiService>(singletonCImpl, 9));
      this.deviceIdentifierManagerProvider = DoubleCheck.provider(new SwitchingProvider<DeviceIdentifierManager>(singletonCImpl, 23));
      this.provideUserPreferencesManagerProvider = DoubleCheck.provider(new SwitchingProvider<UserPreferencesManager>(singletonCImpl, 24));
      this.authRepositoryImplProvider = DoubleCheck.provider(new SwitchingProvider<AuthRepositoryImpl>(singletonCImpl, 8));
      this.provideActivateDeviceUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<ActivateDeviceUseCase>(singletonCImpl, 7));
    }

    @SuppressWarnings("unchecked")
    private void initialize2(final ApplicationContextModule applicationContextModuleParam) {
      this.errorHandlerProvider = DoubleCheck.provider(new SwitchingProvider<ErrorHandler>(singletonCImpl, 25));
      this.provideIPTVDatabaseProvider = DoubleCheck.provider(new SwitchingProvider<IPTVDatabase>(singletonCImpl, 28));
      this.contentRepositoryImplProvider = DoubleCheck.provider(new SwitchingProvider<ContentRepositoryImpl>(singletonCImpl, 27));
      this.provideGetContentDetailsUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<GetContentDetailsUseCase>(singletonCImpl, 26));
      this.userRepositoryImplProvider = DoubleCheck.provider(new SwitchingProvider<UserRepositoryImpl>(singletonCImpl, 30));
      this.provideUpdateWatchProgressUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<UpdateWatchProgressUseCase>(singletonCImpl, 29));
      this.provideDrmHelperProvider = DoubleCheck.provider(new SwitchingProvider<DrmHelper>(singletonCImpl, 32));
      this.provideNetworkSecurityHelperProvider = DoubleCheck.provider(new SwitchingProvider<NetworkSecurityHelper>(singletonCImpl, 33));
      this.provideCodecCompatibilityHelperProvider = DoubleCheck.provider(new SwitchingProvider<CodecCompatibilityHelper>(singletonCImpl, 34));
      this.provideExoPlayerManagerProvider = DoubleCheck.provider(new SwitchingProvider<ExoPlayerManager>(singletonCImpl, 31));
      this.provideGetContentByCategoryUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<GetContentByCategoryUseCase>(singletonCImpl, 35));
      this.provideGetCategoriesUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<GetCategoriesUseCase>(singletonCImpl, 36));
      this.provideSearchContentUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<SearchContentUseCase>(singletonCImpl, 37));
      this.provideGetLiveTVChannelsByCategoryUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<GetLiveTVChannelsByCategoryUseCase>(singletonCImpl, 38));
      this.provideGetTvChannelCategoriesUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<GetTvChannelCategoriesUseCase>(singletonCImpl, 39));
      this.channelsRepositoryImplProvider = DoubleCheck.provider(new SwitchingProvider<ChannelsRepositoryImpl>(singletonCImpl, 40));
      this.provideIsFavoriteUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<IsFavoriteUseCase>(singletonCImpl, 41));
      this.provideAddToFavoritesUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<AddToFavoritesUseCase>(singletonCImpl, 42));
      this.provideRemoveFromFavoritesUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<RemoveFromFavoritesUseCase>(singletonCImpl, 43));
      this.provideGetWatchProgressUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<GetWatchProgressUseCase>(singletonCImpl, 44));
      this.provideGetDeviceStatusUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<GetDeviceStatusUseCase>(singletonCImpl, 45));
      this.stringProviderImplProvider = DoubleCheck.provider(new SwitchingProvider<StringProviderImpl>(singletonCImpl, 47));
      this.deviceLimitHandlerProvider = DoubleCheck.provider(new SwitchingProvider<DeviceLimitHandler>(singletonCImpl, 46));
      this.provideGetFeaturedContentUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<GetFeaturedContentUseCase>(singletonCImpl, 48));
      this.provideGetContentSectionsUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<GetContentSectionsUseCase>(singletonCImpl, 49));
    }

    /**
     * Continues the same field assignments. Every field must be set before the constructor
     * returns, because any later get() may read any of them.
     */
    @SuppressWarnings("unchecked")
    private void initialize3(final ApplicationContextModule applicationContextModuleParam) {
      this.provideGetContinueWatchingUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<GetContinueWatchingUseCase>(singletonCImpl, 50));
      this.provideRegisterDeviceUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<RegisterDeviceUseCase>(singletonCImpl, 51));
      // Must be assigned before the next line, because DoubleCheck.provider rejects a null
      // delegate. Swapping the two lines would throw NullPointerException during construction.
      this.appRepositoryImplProvider = new SwitchingProvider<>(singletonCImpl, 53);
      // The raw Provider cast retypes the AppRepositoryImpl provider as Provider<AppRepository>.
      // The cached instance is shared by every use of the interface binding.
      this.bindAppRepositoryProvider = DoubleCheck.provider((Provider) appRepositoryImplProvider);
      this.provideCheckForUpdateUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<CheckForUpdateUseCase>(singletonCImpl, 52));
      this.updateManagerProvider = DoubleCheck.provider(new SwitchingProvider<UpdateManager>(singletonCImpl, 54));
      this.provideIsAuthenticatedUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<IsAuthenticatedUseCase>(singletonCImpl, 55));
      // Same ordering rule as appRepositoryImplProvider: the delegate has to exist before it is
      // wrapped on the next line.
      this.playbackRepositoryImplProvider = new SwitchingProvider<>(singletonCImpl, 57);
      this.bindPlaybackRepositoryProvider = DoubleCheck.provider((Provider) playbackRepositoryImplProvider);
      this.provideSavePlaybackProgressUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<SavePlaybackProgressUseCase>(singletonCImpl, 56));
      this.provideGetPlaybackProgressUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<GetPlaybackProgressUseCase>(singletonCImpl, 58));
      this.provideGetUserProfileUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<GetUserProfileUseCase>(singletonCImpl, 59));
      this.provideGetWatchHistoryUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<GetWatchHistoryUseCase>(singletonCImpl, 60));
      this.provideGetFavoritesUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<GetFavoritesUseCase>(singletonCImpl, 61));
      this.provideClearWatchHistoryUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<ClearWatchHistoryUseCase>(singletonCImpl, 62));
      this.provideRemoveDeviceUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<RemoveDeviceUseCase>(singletonCImpl, 63));
      this.provideUpdateDeviceNameUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<UpdateDeviceNameUseCase>(singletonCImpl, 64));
      this.provideLogoutUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<LogoutUseCase>(singletonCImpl, 65));
      this.provideGetUserPreferencesUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<GetUserPreferencesUseCase>(singletonCImpl, 66));
      this.provideUpdateUserPreferencesUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<UpdateUserPreferencesUseCase>(singletonCImpl, 67));
      this.userProfileRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<UserProfileRepository>(singletonCImpl, 68));
      this.provideLoginUserUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<LoginUserUseCase>(singletonCImpl, 69));
      // Memoized separately from errorHandlerProvider because it is a different class. Its
      // consumers in this graph are the auth ViewModels.
      this.errorHandlerProvider2 = DoubleCheck.provider(new SwitchingProvider<com.brivetor.android.core.utils.ErrorHandler>(singletonCImpl, 70));
    }

    @Override
    public void injectIPTVApplication(IPTVApplication iPTVApplication) {
      // Delegates to injectIPTVApplication2, which injects a Lazy rather than a built object.
      injectIPTVApplication2(iPTVApplication);
    }

    @Override
    public ImageLoader imageLoader() {
      // On first call this builds the ImageLoader, which first builds the DynamicUserAgentManager
      // and, through that, the application coroutine scope.
      return provideImageLoaderProvider.get();
    }

    @Override
    public FeatureFlagManager featureFlagManager() {
      // Memoized, and built from the application Context on the first call.
      return featureFlagManagerProvider.get();
    }

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      // Always returns an empty immutable set, so nothing in this graph contributes a value to it.
      return ImmutableSet.<Boolean>of();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // Each retained scope starts from a new builder that points at this root.
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      // Each service scope starts from a new builder that points at this root.
      return new ServiceCBuilder(singletonCImpl);
    }

    private IPTVApplication injectIPTVApplication2(IPTVApplication instance) {
      // Injects a Lazy rather than the ImageLoader itself, so application injection does not build
      // the loader or its user-agent chain. The first Lazy.get() builds it through the memoized
      // provider, and any later get() returns that same loader.
      IPTVApplication_MembersInjector.injectImageLoader(instance, DoubleCheck.lazy(provideImageLoaderProvider));
      return instance;
    }

    /**
     * A single class serves all 71 root bindings, ids 0 to 70. get() switches on the id and
     * resolves arguments through the other memoized providers, so building one object can build
     * its whole dependency chain.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0:  {
            // The image loader receives the same DynamicUserAgentManager that
            // DynamicUserAgentInterceptor, DrmHelper and ExoPlayerManager receive.
            return (T) ImageModule_ProvideImageLoaderFactory.provideImageLoader(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideDynamicUserAgentManagerProvider.get());
          }

          case 1:  {
            // Depends on the memoized application coroutine scope (id 2), which is built first if
            // it does not yet exist.
            return (T) SecurityModule_ProvideDynamicUserAgentManagerFactory.provideDynamicUserAgentManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideApplicationCoroutineScopeProvider.get());
          }

          case 2:  {
            // Takes no arguments. DoubleCheck makes its result the only CoroutineScope in the
            // root.
            return (T) SecurityModule_ProvideApplicationCoroutineScopeFactory.provideApplicationCoroutineScope();
          }

          case 3:  {
            return (T) new FeatureFlagManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
          }

          case 4:  {
            // Built from the application Context. MainActivity injection is its only consumer.
            return (T) SecurityModule_ProvideNetworkSecurityManagerFactory.provideNetworkSecurityManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
          }

          case 5:  {
            // Needs the preferences DataStore (id 6). UserPreferencesManager (id 24) reads from
            // that same DataStore instance.
            return (T) DataStoreModule_ProvideTokenManagerFactory.provideTokenManager(singletonCImpl.provideDataStoreProvider.get());
          }

          case 6:  {
            // Singleton DataStore shared by TokenManager and UserPreferencesManager.
            return (T) DataStoreModule_ProvideDataStoreFactory.provideDataStore(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
          }

          case 7:  {
            return (T) UseCaseModule_ProvideActivateDeviceUseCaseFactory.provideActivateDeviceUseCase(singletonCImpl.authRepositoryImplProvider.get());
          }

          case 8:  {
            // Six dependencies. The first call here can build most of the network stack, because
            // the API service needs Retrofit, the main OkHttpClient and all of its interceptors,
            // including the refresh chain.
            return (T) new AuthRepositoryImpl(singletonCImpl.provideIPTVApiServiceProvider.get(), singletonCImpl.provideTokenManagerProvider.get(), singletonCImpl.deviceIdentifierManagerProvider.get(), singletonCImpl.provideUserPreferencesManagerProvider.get(), singletonCImpl.provideDynamicUserAgentManagerProvider.get(), singletonCImpl.provideBackendHandlerProvider.get());
          }

          case 9:  {
            // Worked chain: 9 needs Retrofit 10, which needs OkHttpClient 11 and Gson 21. 11 then
            // needs interceptors 12, 14, 18, 22, 19 and 20, and 14 pulls in the refresh chain 15,
            // 16 and 17.
            return (T) NetworkModule_ProvideIPTVApiServiceFactory.provideIPTVApiService(singletonCImpl.provideRetrofitProvider.get());
          }

          case 10:  {
            // Uses the same Gson instance (id 21) as the refresh Retrofit.
            return (T) NetworkModule_ProvideRetrofitFactory.provideRetrofit(singletonCImpl.provideOkHttpClientProvider.get(), singletonCImpl.provideGsonProvider.get());
          }

          case 11:  {
            // The arguments follow the order of the module method's parameters. Whether that is
            // also the order on the client is decided inside that method.
            return (T) NetworkModule_ProvideOkHttpClientFactory.provideOkHttpClient(singletonCImpl.dynamicBaseUrlInterceptorProvider.get(), singletonCImpl.authInterceptorProvider.get(), singletonCImpl.dynamicUserAgentInterceptorProvider.get(), singletonCImpl.userAgentErrorInterceptorProvider.get(), singletonCImpl.errorInterceptorProvider.get(), singletonCImpl.provideHttpLoggingInterceptorProvider.get());
          }

          case 12:  {
            // Both OkHttpClients receive this one memoized interceptor, so they resolve their base
            // address through the same BackendHandler.
            return (T) new DynamicBaseUrlInterceptor(singletonCImpl.provideBackendHandlerProvider.get());
          }

          case 13:  {
            return (T) SecurityModule_ProvideBackendHandlerFactory.provideBackendHandler(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
          }

          case 14:  {
            // AuthInterceptor depends on the refresh service, which depends on the refresh client
            // (17). That client is not given AuthInterceptor, so building id 14 never loops back
            // to itself.
            return (T) new AuthInterceptor(singletonCImpl.provideTokenManagerProvider.get(), singletonCImpl.provideRefreshTokenServiceProvider.get());
          }

          case 15:  {
            return (T) NetworkModule_ProvideRefreshTokenServiceFactory.provideRefreshTokenService(singletonCImpl.provideRefreshTokenRetrofitProvider.get());
          }

          case 16:  {
            // Shares the single Gson instance (id 21) with the main Retrofit.
            return (T) NetworkModule_ProvideRefreshTokenRetrofitFactory.provideRefreshTokenRetrofit(singletonCImpl.provideRefreshTokenOkHttpClientProvider.get(), singletonCImpl.provideGsonProvider.get());
          }

          case 17:  {
            // Four interceptors here against six on the main client: AuthInterceptor and
            // UserAgentErrorInterceptor are not passed. The other four are the same memoized
            // objects the main client receives.
            return (T) NetworkModule_ProvideRefreshTokenOkHttpClientFactory.provideRefreshTokenOkHttpClient(singletonCImpl.dynamicBaseUrlInterceptorProvider.get(), singletonCImpl.dynamicUserAgentInterceptorProvider.get(), singletonCImpl.errorInterceptorProvider.get(), singletonCImpl.provideHttpLoggingInterceptorProvider.get());
          }

          case 18:  {
            // Wraps the shared DynamicUserAgentManager, and both clients use this one interceptor
            // instance.
            return (T) new DynamicUserAgentInterceptor(singletonCImpl.provideDynamicUserAgentManagerProvider.get());
          }

          case 19:  {
            // Needs no dependencies, but is still memoized, so both clients share it.
            return (T) new ErrorInterceptor();
          }

          case 20:  {
            return (T) NetworkModule_ProvideHttpLoggingInterceptorFactory.provideHttpLoggingInterceptor();
          }

          case 21:  {
            return (T) NetworkModule_ProvideGsonFactory.provideGson();
          }

          case 22:  {
            return (T) new UserAgentErrorInterceptor();
          }

          case 23:  {
            // Built from the application Context. The auth and user repositories, LoginViewModel
            // and DeviceLimitHandler share this one instance.
            return (T) new DeviceIdentifierManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
          }

          case 24:  {
            // Reads the same DataStore as TokenManager. The user and channel repositories and two
            // ViewModels use it.
            return (T) DataStoreModule_ProvideUserPreferencesManagerFactory.provideUserPreferencesManager(singletonCImpl.provideDataStoreProvider.get());
          }

          case 25:  {
            // This is com.brivetor.android.core.error.ErrorHandler. The core.utils variant is id 70.
            return (T) new ErrorHandler();
          }

          case 26:  {
            return (T) UseCaseModule_ProvideGetContentDetailsUseCaseFactory.provideGetContentDetailsUseCase(singletonCImpl.contentRepositoryImplProvider.get());
          }

          case 27:  {
            // Calls contentDao(), which needs the database (id 28), so the first repository build
            // also builds the database object.
            return (T) new ContentRepositoryImpl(singletonCImpl.provideIPTVApiServiceProvider.get(), singletonCImpl.contentDao());
          }

          case 28:  {
            // Built from the application Context and memoized. All four DAO accessors go through
            // it.
            return (T) DatabaseModule_ProvideIPTVDatabaseFactory.provideIPTVDatabase(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
          }

          case 29:  {
            return (T) UseCaseModule_ProvideUpdateWatchProgressUseCaseFactory.provideUpdateWatchProgressUseCase(singletonCImpl.userRepositoryImplProvider.get());
          }

          case 30:  {
            // Uses two DAOs from the same database together with the shared preferences and
            // device-identifier managers. Many user use cases wrap this one instance.
            return (T) new UserRepositoryImpl(singletonCImpl.provideIPTVApiServiceProvider.get(), singletonCImpl.userDao(), singletonCImpl.contentDao(), singletonCImpl.provideUserPreferencesManagerProvider.get(), singletonCImpl.deviceIdentifierManagerProvider.get());
          }

          case 31:  {
            // Builds the DRM, network-security and codec helpers (ids 32 to 34) if they do not
            // exist yet. DrmHelper receives the same TokenManager and user-agent manager that are
            // passed to this manager.
            return (T) PlayerModule_ProvideExoPlayerManagerFactory.provideExoPlayerManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideDrmHelperProvider.get(), singletonCImpl.provideNetworkSecurityHelperProvider.get(), singletonCImpl.provideCodecCompatibilityHelperProvider.get(), singletonCImpl.provideTokenManagerProvider.get(), singletonCImpl.provideDynamicUserAgentManagerProvider.get());
          }

          case 32:  {
            return (T) PlayerModule_ProvideDrmHelperFactory.provideDrmHelper(singletonCImpl.provideTokenManagerProvider.get(), singletonCImpl.provideDynamicUserAgentManagerProvider.get());
          }

          case 33:  {
            return (T) PlayerModule_ProvideNetworkSecurityHelperFactory.provideNetworkSecurityHelper(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
          }

          case 34:  {
            return (T) PlayerModule_ProvideCodecCompatibilityHelperFactory.provideCodecCompatibilityHelper(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
          }

          case 35:  {
            return (T) UseCaseModule_ProvideGetContentByCategoryUseCaseFactory.provideGetContentByCategoryUseCase(singletonCImpl.contentRepositoryImplProvider.get());
          }

          case 36:  {
            return (T) UseCaseModule_ProvideGetCategoriesUseCaseFactory.provideGetCategoriesUseCase(singletonCImpl.contentRepositoryImplProvider.get());
          }

          case 37:  {
            return (T) UseCaseModule_ProvideSearchContentUseCaseFactory.provideSearchContentUseCase(singletonCImpl.contentRepositoryImplProvider.get());
          }

          case 38:  {
            return (T) UseCaseModule_ProvideGetLiveTVChannelsByCategoryUseCaseFactory.provideGetLiveTVChannelsByCategoryUseCase(singletonCImpl.contentRepositoryImplProvider.get());
          }

          case 39:  {
            return (T) UseCaseModule_ProvideGetTvChannelCategoriesUseCaseFactory.provideGetTvChannelCategoriesUseCase(singletonCImpl.contentRepositoryImplProvider.get());
          }

          case 40:  {
            // Shares the API service and UserPreferencesManager with the other repositories but
            // reads from its own ChannelDao.
            return (T) new ChannelsRepositoryImpl(singletonCImpl.provideIPTVApiServiceProvider.get(), singletonCImpl.channelDao(), singletonCImpl.provideUserPreferencesManagerProvider.get());
          }

          case 41:  {
            return (T) UseCaseModule_ProvideIsFavoriteUseCaseFactory.provideIsFavoriteUseCase(singletonCImpl.userRepositoryImplProvider.get());
          }

          case 42:  {
            return (T) UseCaseModule_ProvideAddToFavoritesUseCaseFactory.provideAddToFavoritesUseCase(singletonCImpl.userRepositoryImplProvider.get());
          }

          case 43:  {
            return (T) UseCaseModule_ProvideRemoveFromFavoritesUseCaseFactory.provideRemoveFromFavoritesUseCase(singletonCImpl.userRepositoryImplProvider.get());
          }

          case 44:  {
            return (T) UseCaseModule_ProvideGetWatchProgressUseCaseFactory.provideGetWatchProgressUseCase(singletonCImpl.userRepositoryImplProvider.get());
          }

          case 45:  {
            return (T) UseCaseModule_ProvideGetDeviceStatusUseCaseFactory.provideGetDeviceStatusUseCase(singletonCImpl.authRepositoryImplProvider.get());
          }

          case 46:  {
            // Combines the user and auth repositories with the device identifier and a
            // StringProviderImpl (id 47), all memoized root objects.
            return (T) new DeviceLimitHandler(singletonCImpl.userRepositoryImplProvider.get(), singletonCImpl.authRepositoryImplProvider.get(), singletonCImpl.deviceIdentifierManagerProvider.get(), singletonCImpl.stringProviderImplProvider.get());
          }

          case 47:  {
            return (T) new StringProviderImpl(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
          }

          case 48:  {
            return (T) UseCaseModule_ProvideGetFeaturedContentUseCaseFactory.provideGetFeaturedContentUseCase(singletonCImpl.contentRepositoryImplProvider.get());
          }

          case 49:  {
            return (T) UseCaseModule_ProvideGetContentSectionsUseCaseFactory.provideGetContentSectionsUseCase(singletonCImpl.contentRepositoryImplProvider.get());
          }

          case 50:  {
            return (T) UseCaseModule_ProvideGetContinueWatchingUseCaseFactory.provideGetContinueWatchingUseCase(singletonCImpl.userRepositoryImplProvider.get());
          }

          case 51:  {
            return (T) UseCaseModule_ProvideRegisterDeviceUseCaseFactory.provideRegisterDeviceUseCase(singletonCImpl.authRepositoryImplProvider.get());
          }

          case 52:  {
            // Reads the interface binding rather than appRepositoryImplProvider, so it gets the
            // cached AppRepositoryImpl.
            return (T) UseCaseModule_ProvideCheckForUpdateUseCaseFactory.provideCheckForUpdateUseCase(singletonCImpl.bindAppRepositoryProvider.get());
          }

          case 53:  {
            // Receives the main OkHttpClient, the same instance Retrofit uses, so it runs through
            // the same interceptors.
            return (T) new AppRepositoryImpl(singletonCImpl.provideIPTVApiServiceProvider.get(), singletonCImpl.provideOkHttpClientProvider.get());
          }

          case 54:  {
            // Built from the application Context. MainViewModel is its only consumer.
            return (T) new UpdateManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
          }

          case 55:  {
            return (T) UseCaseModule_ProvideIsAuthenticatedUseCaseFactory.provideIsAuthenticatedUseCase(singletonCImpl.authRepositoryImplProvider.get());
          }

          case 56:  {
            return (T) UseCaseModule_ProvideSavePlaybackProgressUseCaseFactory.provideSavePlaybackProgressUseCase(singletonCImpl.bindPlaybackRepositoryProvider.get());
          }

          case 57:  {
            // Needs only a PlaybackProgressDao. The two playback-progress use cases (ids 56 and
            // 58) reach it through bindPlaybackRepositoryProvider.
            return (T) new PlaybackRepositoryImpl(singletonCImpl.playbackProgressDao());
          }

          case 58:  {
            return (T) UseCaseModule_ProvideGetPlaybackProgressUseCaseFactory.provideGetPlaybackProgressUseCase(singletonCImpl.bindPlaybackRepositoryProvider.get());
          }

          case 59:  {
            return (T) UseCaseModule_ProvideGetUserProfileUseCaseFactory.provideGetUserProfileUseCase(singletonCImpl.userRepositoryImplProvider.get());
          }

          case 60:  {
            return (T) UseCaseModule_ProvideGetWatchHistoryUseCaseFactory.provideGetWatchHistoryUseCase(singletonCImpl.userRepositoryImplProvider.get());
          }

          case 61:  {
            return (T) UseCaseModule_ProvideGetFavoritesUseCaseFactory.provideGetFavoritesUseCase(singletonCImpl.userRepositoryImplProvider.get());
          }

          case 62:  {
            return (T) UseCaseModule_ProvideClearWatchHistoryUseCaseFactory.provideClearWatchHistoryUseCase(singletonCImpl.userRepositoryImplProvider.get());
          }

          case 63:  {
            return (T) UseCaseModule_ProvideRemoveDeviceUseCaseFactory.provideRemoveDeviceUseCase(singletonCImpl.userRepositoryImplProvider.get());
          }

          case 64:  {
            return (T) UseCaseModule_ProvideUpdateDeviceNameUseCaseFactory.provideUpdateDeviceNameUseCase(singletonCImpl.userRepositoryImplProvider.get());
          }

          case 65:  {
            return (T) UseCaseModule_ProvideLogoutUseCaseFactory.provideLogoutUseCase(singletonCImpl.authRepositoryImplProvider.get());
          }

          case 66:  {
            return (T) UseCaseModule_ProvideGetUserPreferencesUseCaseFactory.provideGetUserPreferencesUseCase(singletonCImpl.userRepositoryImplProvider.get());
          }

          case 67:  {
            return (T) UseCaseModule_ProvideUpdateUserPreferencesUseCaseFactory.provideUpdateUserPreferencesUseCase(singletonCImpl.userRepositoryImplProvider.get());
          }

          case 68:  {
            // Depends only on the API service. SettingsViewModel is its only consumer.
            return (T) new UserProfileRepository(singletonCImpl.provideIPTVApiServiceProvider.get());
          }

          case 69:  {
            // Wraps the shared AuthRepositoryImpl. UserLoginViewModel is its only consumer.
            return (T) UseCaseModule_ProvideLoginUserUseCaseFactory.provideLoginUserUseCase(singletonCImpl.authRepositoryImplProvider.get());
          }

          case 70:  {
            return (T) new com.brivetor.android.core.utils.ErrorHandler();
          }

          // Thrown when an id outside 0 to 70 is used. It would appear on the first get() of that
          // provider, not during construction.
          default: throw new AssertionError(id);
        }
      }
    }
  }
}
