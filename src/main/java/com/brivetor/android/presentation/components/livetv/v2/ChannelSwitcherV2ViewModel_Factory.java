/*
 * Builds ChannelSwitcherV2ViewModel objects from five dependencies: a use case listing live TV
 * channels, one listing them by category, one fetching TV channel categories, a channels
 * repository and user preferences. The constructor only keeps the providers, so building the
 * factory creates none of them. Every get() asks each provider once, left to right, and passes the
 * values unchanged to newInstance, which invokes the view model constructor. create is a static
 * equivalent of the constructor, and newInstance is for callers that already hold the
 * dependencies.
 */
package com.brivetor.android.presentation.components.livetv.v2;

import com.brivetor.android.data.local.datastore.UserPreferencesManager;
import com.brivetor.android.domain.repository.ChannelsRepository;
import com.brivetor.android.domain.usecase.content.GetLiveTVChannelsByCategoryUseCase;
import com.brivetor.android.domain.usecase.content.GetLiveTVChannelsUseCase;
import com.brivetor.android.domain.usecase.content.GetTvChannelCategoriesUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChannelSwitcherV2ViewModel_Factory implements Factory<ChannelSwitcherV2ViewModel> {
  private final Provider<GetLiveTVChannelsUseCase> getLiveTVChannelsUseCaseProvider;

  /**
   * Kept separate from the unfiltered channel use case because the view model takes both.
   */
  private final Provider<GetLiveTVChannelsByCategoryUseCase> getLiveTVChannelsByCategoryUseCaseProvider;

  private final Provider<GetTvChannelCategoriesUseCase> getTvChannelCategoriesUseCaseProvider;

  private final Provider<ChannelsRepository> channelsRepositoryProvider;

  private final Provider<UserPreferencesManager> userPreferencesManagerProvider;

  /**
   * Stores providers, not instances, so values are fetched only when get() runs.
   */
  public ChannelSwitcherV2ViewModel_Factory(
      Provider<GetLiveTVChannelsUseCase> getLiveTVChannelsUseCaseProvider,
      Provider<GetLiveTVChannelsByCategoryUseCase> getLiveTVChannelsByCategoryUseCaseProvider,
      Provider<GetTvChannelCategoriesUseCase> getTvChannelCategoriesUseCaseProvider,
      Provider<ChannelsRepository> channelsRepositoryProvider,
      Provider<UserPreferencesManager> userPreferencesManagerProvider) {
    this.getLiveTVChannelsUseCaseProvider = getLiveTVChannelsUseCaseProvider;
    this.getLiveTVChannelsByCategoryUseCaseProvider = getLiveTVChannelsByCategoryUseCaseProvider;
    this.getTvChannelCategoriesUseCaseProvider = getTvChannelCategoriesUseCaseProvider;
    this.channelsRepositoryProvider = channelsRepositoryProvider;
    this.userPreferencesManagerProvider = userPreferencesManagerProvider;
  }

  @Override
  public ChannelSwitcherV2ViewModel get() {
    // Providers resolve in argument order; a throwing provider stops construction and leaves later
    // ones uncalled, and each call yields a new view model.
    return newInstance(getLiveTVChannelsUseCaseProvider.get(), getLiveTVChannelsByCategoryUseCaseProvider.get(), getTvChannelCategoriesUseCaseProvider.get(), channelsRepositoryProvider.get(), userPreferencesManagerProvider.get());
  }

  /**
   * Same result as the constructor, offered as a static entry point for wiring code.
   */
  public static ChannelSwitcherV2ViewModel_Factory create(
      Provider<GetLiveTVChannelsUseCase> getLiveTVChannelsUseCaseProvider,
      Provider<GetLiveTVChannelsByCategoryUseCase> getLiveTVChannelsByCategoryUseCaseProvider,
      Provider<GetTvChannelCategoriesUseCase> getTvChannelCategoriesUseCaseProvider,
      Provider<ChannelsRepository> channelsRepositoryProvider,
      Provider<UserPreferencesManager> userPreferencesManagerProvider) {
    return new ChannelSwitcherV2ViewModel_Factory(getLiveTVChannelsUseCaseProvider, getLiveTVChannelsByCategoryUseCaseProvider, getTvChannelCategoriesUseCaseProvider, channelsRepositoryProvider, userPreferencesManagerProvider);
  }

  /**
   * No validation happens here; arguments must follow the ChannelSwitcherV2ViewModel constructor
   * order exactly.
   */
  public static ChannelSwitcherV2ViewModel newInstance(
      GetLiveTVChannelsUseCase getLiveTVChannelsUseCase,
      GetLiveTVChannelsByCategoryUseCase getLiveTVChannelsByCategoryUseCase,
      GetTvChannelCategoriesUseCase getTvChannelCategoriesUseCase,
      ChannelsRepository channelsRepository, UserPreferencesManager userPreferencesManager) {
    return new ChannelSwitcherV2ViewModel(getLiveTVChannelsUseCase, getLiveTVChannelsByCategoryUseCase, getTvChannelCategoriesUseCase, channelsRepository, userPreferencesManager);
  }
}
