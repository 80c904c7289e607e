/*
 * Registers the domain use cases in the application-wide Hilt graph, so view models and other
 * injected classes can ask for a use case type and receive a ready instance. Each provider takes
 * one repository from the same singleton component, passes it to the use case constructor and
 * returns the result; the module holds no state of its own. Because every binding is marked
 * singleton, Hilt calls each provider at most once per application component, on first request,
 * and hands that same instance to all later injection points. The providers are grouped by
 * repository: authentication, content, user, app and playback.
 */
package com.brivetor.android.di

import com.brivetor.android.domain.repository.AppRepository
import com.brivetor.android.domain.repository.AuthRepository
import com.brivetor.android.domain.repository.ContentRepository
import com.brivetor.android.domain.repository.PlaybackRepository
import com.brivetor.android.domain.repository.UserRepository
import com.brivetor.android.domain.use_case.app.CheckForUpdateUseCase
import com.brivetor.android.domain.usecase.auth.ActivateDeviceUseCase
import com.brivetor.android.domain.usecase.auth.GetAccessTokenUseCase
import com.brivetor.android.domain.usecase.auth.GetDeviceStatusUseCase
import com.brivetor.android.domain.usecase.auth.IsAuthenticatedUseCase
import com.brivetor.android.domain.usecase.auth.LoginUserUseCase
import com.brivetor.android.domain.usecase.auth.LogoutUseCase
import com.brivetor.android.domain.usecase.auth.RefreshTokenUseCase
import com.brivetor.android.domain.usecase.auth.RegisterDeviceUseCase
import com.brivetor.android.domain.usecase.content.GetCategoriesUseCase
import com.brivetor.android.domain.usecase.content.GetContentByCategoryUseCase
import com.brivetor.android.domain.usecase.content.GetContentByGenreUseCase
import com.brivetor.android.domain.usecase.content.GetContentDetailsUseCase
import com.brivetor.android.domain.usecase.content.GetContentSectionsUseCase
import com.brivetor.android.domain.usecase.content.GetFeaturedContentUseCase
import com.brivetor.android.domain.usecase.content.GetLiveTVChannelsByCategoryUseCase
import com.brivetor.android.domain.usecase.content.GetPopularContentUseCase
import com.brivetor.android.domain.usecase.content.GetRecentlyAddedUseCase
import com.brivetor.android.domain.usecase.content.GetRecommendationsUseCase
import com.brivetor.android.domain.usecase.content.GetTvChannelCategoriesUseCase
import com.brivetor.android.domain.usecase.content.SearchContentUseCase
import com.brivetor.android.domain.usecase.player.GetPlaybackProgressUseCase
import com.brivetor.android.domain.usecase.player.SavePlaybackProgressUseCase
import com.brivetor.android.domain.usecase.user.AddToFavoritesUseCase
import com.brivetor.android.domain.usecase.user.ClearWatchHistoryUseCase
import com.brivetor.android.domain.usecase.user.GetContinueWatchingUseCase
import com.brivetor.android.domain.usecase.user.GetFavoritesFlowUseCase
import com.brivetor.android.domain.usecase.user.GetFavoritesUseCase
import com.brivetor.android.domain.usecase.user.GetUserDevicesUseCase
import com.brivetor.android.domain.usecase.user.GetUserPreferencesUseCase
import com.brivetor.android.domain.usecase.user.GetUserProfileUseCase
import com.brivetor.android.domain.usecase.user.GetWatchHistoryUseCase
import com.brivetor.android.domain.usecase.user.GetWatchProgressUseCase
import com.brivetor.android.domain.usecase.user.IsFavoriteUseCase
import com.brivetor.android.domain.usecase.user.RemoveDeviceUseCase
import com.brivetor.android.domain.usecase.user.RemoveFromFavoritesUseCase
import com.brivetor.android.domain.usecase.user.UpdateDeviceNameUseCase
import com.brivetor.android.domain.usecase.user.UpdateUserPreferencesUseCase
import com.brivetor.android.domain.usecase.user.UpdateUserProfileUseCase
import com.brivetor.android.domain.usecase.user.UpdateWatchProgressUseCase

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

/**
 * Declared as an object so Hilt can call the providers without creating a module instance;
 * installing it in the singleton component ties every binding's lifetime to the application.
 */
@Module
@InstallIn(SingletonComponent::class)
object UseCaseModule {

    /**
     * Singleton scope means a use case that kept mutable fields would share them across every
     * screen that injects it; removing the annotation would instead build a fresh instance on each
     * injection.
     */
    @Provides
    @Singleton
    fun provideLoginUserUseCase(
        authRepository: AuthRepository
    ): LoginUserUseCase {
        // The constructor call is written out by hand, so adding a parameter to a use case breaks
        // compilation here until the matching dependency is added to this provider's signature.
        return LoginUserUseCase(authRepository)
    }

    /**
     * Device registration, activation and status lookup go through the same AuthRepository
     * instance as login and logout, so any state that repository keeps is visible to all of them.
     */
    @Provides
    @Singleton
    fun provideRegisterDeviceUseCase(
        authRepository: AuthRepository
    ): RegisterDeviceUseCase {
        return RegisterDeviceUseCase(authRepository)
    }

    @Provides
    @Singleton
    fun provideActivateDeviceUseCase(
        authRepository: AuthRepository
    ): ActivateDeviceUseCase {
        return ActivateDeviceUseCase(authRepository)
    }

    /**
     * Token refresh and token reads also wrap that one AuthRepository instance, so the refresh and
     * read paths never hold separate repository objects.
     */
    @Provides
    @Singleton
    fun provideRefreshTokenUseCase(
        authRepository: AuthRepository
    ): RefreshTokenUseCase {
        return RefreshTokenUseCase(authRepository)
    }

    @Provides
    @Singleton
    fun provideLogoutUseCase(
        authRepository: AuthRepository
    ): LogoutUseCase {
        return LogoutUseCase(authRepository)
    }

    /**
     * A binding for AuthRepository must exist in the singleton component; without it Hilt reports
     * a missing binding at compile time for each of these eight authentication providers.
     */
    @Provides
    @Singleton
    fun provideIsAuthenticatedUseCase(
        authRepository: AuthRepository
    ): IsAuthenticatedUseCase {
        return IsAuthenticatedUseCase(authRepository)
    }

    @Provides
    @Singleton
    fun provideGetAccessTokenUseCase(
        authRepository: AuthRepository
    ): GetAccessTokenUseCase {
        return GetAccessTokenUseCase(authRepository)
    }

    @Provides
    @Singleton
    fun provideGetDeviceStatusUseCase(
        authRepository: AuthRepository
    ): GetDeviceStatusUseCase {
        return GetDeviceStatusUseCase(authRepository)
    }

    /**
     * The twelve content providers below depend only on ContentRepository; none of them takes the
     * authentication or user repositories directly.
     */
    @Provides
    @Singleton
    fun provideGetCategoriesUseCase(
        contentRepository: ContentRepository
    ): GetCategoriesUseCase {
        return GetCategoriesUseCase(contentRepository)
    }

    @Provides
    @Singleton
    fun provideGetContentByCategoryUseCase(
        contentRepository: ContentRepository
    ): GetContentByCategoryUseCase {
        return GetContentByCategoryUseCase(contentRepository)
    }

    @Provides
    @Singleton
    fun provideGetContentDetailsUseCase(
        contentRepository: ContentRepository
    ): GetContentDetailsUseCase {
        return GetContentDetailsUseCase(contentRepository)
    }

    @Provides
    @Singleton
    fun provideGetFeaturedContentUseCase(
        contentRepository: ContentRepository
    ): GetFeaturedContentUseCase {
        return GetFeaturedContentUseCase(contentRepository)
    }

    /**
     * Search gets no query at construction, since the provider passes only the repository, so
     * callers must supply the query when they invoke the use case.
     */
    @Provides
    @Singleton
    fun provideSearchContentUseCase(
        contentRepository: ContentRepository
    ): SearchContentUseCase {
        return SearchContentUseCase(contentRepository)
    }

    @Provides
    @Singleton
    fun provideGetRecommendationsUseCase(
        contentRepository: ContentRepository
    ): GetRecommendationsUseCase {
        return GetRecommendationsUseCase(contentRepository)
    }

    @Provides
    @Singleton
    fun provideGetRecentlyAddedUseCase(
        contentRepository: ContentRepository
    ): GetRecentlyAddedUseCase {
        return GetRecentlyAddedUseCase(contentRepository)
    }

    @Provides
    @Singleton
    fun provideGetPopularContentUseCase(
        contentRepository: ContentRepository
    ): GetPopularContentUseCase {
        return GetPopularContentUseCase(contentRepository)
    }

    @Provides
    @Singleton
    fun provideGetContentSectionsUseCase(
        contentRepository: ContentRepository
    ): GetContentSectionsUseCase {
        return GetContentSectionsUseCase(contentRepository)
    }

    /**
     * Live TV channel categories and channels by category come from the same ContentRepository as
     * the other content lookups, so the graph needs no separate channel repository.
     */
    @Provides
    @Singleton
    fun provideGetTvChannelCategoriesUseCase(
        contentRepository: ContentRepository
    ): GetTvChannelCategoriesUseCase {
        return GetTvChannelCategoriesUseCase(contentRepository)
    }

    @Provides
    @Singleton
    fun provideGetLiveTVChannelsByCategoryUseCase(
        contentRepository: ContentRepository
    ): GetLiveTVChannelsByCategoryUseCase {
        return GetLiveTVChannelsByCategoryUseCase(contentRepository)
    }

    @Provides
    @Singleton
    fun provideGetContentByGenreUseCase(
        contentRepository: ContentRepository
    ): GetContentByGenreUseCase {
        return GetContentByGenreUseCase(contentRepository)
    }

    /**
     * The seventeen user providers below share one UserRepository instance covering profile,
     * preferences, favorites, watch history, watch progress and device management.
     */
    @Provides
    @Singleton
    fun provideGetUserProfileUseCase(
        userRepository: UserRepository
    ): GetUserProfileUseCase {
        return GetUserProfileUseCase(userRepository)
    }

    @Provides
    @Singleton
    fun provideUpdateUserProfileUseCase(
        userRepository: UserRepository
    ): UpdateUserProfileUseCase {
        return UpdateUserProfileUseCase(userRepository)
    }

    @Provides
    @Singleton
    fun provideGetUserPreferencesUseCase(
        userRepository: UserRepository
    ): GetUserPreferencesUseCase {
        return GetUserPreferencesUseCase(userRepository)
    }

    @Provides
    @Singleton
    fun provideUpdateUserPreferencesUseCase(
        userRepository: UserRepository
    ): UpdateUserPreferencesUseCase {
        return UpdateUserPreferencesUseCase(userRepository)
    }

    /**
     * Adding, removing and checking a favorite are separate use cases with no state of their own
     * here; any consistency between them depends on the one UserRepository they wrap.
     */
    @Provides
    @Singleton
    fun provideGetFavoritesUseCase(
        userRepository: UserRepository
    ): GetFavoritesUseCase {
        return GetFavoritesUseCase(userRepository)
    }

    @Provides
    @Singleton
    fun provideAddToFavoritesUseCase(
        userRepository: UserRepository
    ): AddToFavoritesUseCase {
        return AddToFavoritesUseCase(userRepository)
    }

    @Provides
    @Singleton
    fun provideRemoveFromFavoritesUseCase(
        userRepository: UserRepository
    ): RemoveFromFavoritesUseCase {
        return RemoveFromFavoritesUseCase(userRepository)
    }

    @Provides
    @Singleton
    fun provideIsFavoriteUseCase(
        userRepository: UserRepository
    ): IsFavoriteUseCase {
        return IsFavoriteUseCase(userRepository)
    }

    /**
     * Favorites are exposed both as a plain list use case and as a separately named flow variant;
     * both wrap the same repository instance, so they read from one source.
     */
    @Provides
    @Singleton
    fun provideGetFavoritesFlowUseCase(
        userRepository: UserRepository
    ): GetFavoritesFlowUseCase {
        return GetFavoritesFlowUseCase(userRepository)
    }

    @Provides
    @Singleton
    fun provideGetWatchHistoryUseCase(
        userRepository: UserRepository
    ): GetWatchHistoryUseCase {
        return GetWatchHistoryUseCase(userRepository)
    }

    /**
     * Watch progress here is written and read through UserRepository, while
     * SavePlaybackProgressUseCase and GetPlaybackProgressUseCase below use PlaybackRepository; the
     * two pairs share no repository, so a change through one path does not reach the other via
     * this module.
     */
    @Provides
    @Singleton
    fun provideUpdateWatchProgressUseCase(
        userRepository: UserRepository
    ): UpdateWatchProgressUseCase {
        return UpdateWatchProgressUseCase(userRepository)
    }

    @Provides
    @Singleton
    fun provideGetWatchProgressUseCase(
        userRepository: UserRepository
    ): GetWatchProgressUseCase {
        return GetWatchProgressUseCase(userRepository)
    }

    @Provides
    @Singleton
    fun provideGetContinueWatchingUseCase(
        userRepository: UserRepository
    ): GetContinueWatchingUseCase {
        return GetContinueWatchingUseCase(userRepository)
    }

    @Provides
    @Singleton
    fun provideClearWatchHistoryUseCase(
        userRepository: UserRepository
    ): ClearWatchHistoryUseCase {
        return ClearWatchHistoryUseCase(userRepository)
    }

    /**
     * Device listing, removal and renaming go through UserRepository, not AuthRepository, even
     * though device registration and activation are bound above against the authentication
     * repository.
     */
    @Provides
    @Singleton
    fun provideGetUserDevicesUseCase(
        userRepository: UserRepository
    ): GetUserDevicesUseCase {
        return GetUserDevicesUseCase(userRepository)
    }

    @Provides
    @Singleton
    fun provideRemoveDeviceUseCase(
        userRepository: UserRepository
    ): RemoveDeviceUseCase {
        return RemoveDeviceUseCase(userRepository)
    }

    @Provides
    @Singleton
    fun provideUpdateDeviceNameUseCase(
        userRepository: UserRepository
    ): UpdateDeviceNameUseCase {
        return UpdateDeviceNameUseCase(userRepository)
    }

    /**
     * The update check is the only binding here that depends on AppRepository, so that repository
     * must also be bound in the singleton component.
     */
    @Provides
    @Singleton
    fun provideCheckForUpdateUseCase(
        appRepository: AppRepository
    ): CheckForUpdateUseCase {
        return CheckForUpdateUseCase(appRepository)
    }

    /**
     * The playback saver and reader receive the same PlaybackRepository instance, so a position
     * saved by one is read back through that one object by the other.
     */
    @Provides
    @Singleton
    fun provideSavePlaybackProgressUseCase(
        playbackRepository: PlaybackRepository
    ): SavePlaybackProgressUseCase {
        return SavePlaybackProgressUseCase(playbackRepository)
    }

    @Provides
    @Singleton
    fun provideGetPlaybackProgressUseCase(
        playbackRepository: PlaybackRepository
    ): GetPlaybackProgressUseCase {
        return GetPlaybackProgressUseCase(playbackRepository)
    }
}
