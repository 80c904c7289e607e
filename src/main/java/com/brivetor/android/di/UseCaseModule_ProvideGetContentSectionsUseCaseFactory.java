/*
 * Creates GetContentSectionsUseCase instances: get pulls a ContentRepository from the stored
 * provider and passes it to UseCaseModule, keeping repository resolution deferred until a use case
 * is requested.
 */
package com.brivetor.android.di;

import com.brivetor.android.domain.repository.ContentRepository;
import com.brivetor.android.domain.usecase.content.GetContentSectionsUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UseCaseModule_ProvideGetContentSectionsUseCaseFactory implements Factory<GetContentSectionsUseCase> {
  /**
   * Source of the ContentRepository, queried once per get call rather than at construction.
   */
  private final Provider<ContentRepository> contentRepositoryProvider;

  public UseCaseModule_ProvideGetContentSectionsUseCaseFactory(Provider<ContentRepository> contentRepositoryProvider) {
    this.contentRepositoryProvider = contentRepositoryProvider;
  }

  /**
   * Fetches the repository now and routes through the static provide method so both entry points
   * share one construction rule.
   */
  @Override
  public GetContentSectionsUseCase get() {
    return provideGetContentSectionsUseCase(contentRepositoryProvider.get());
  }

  public static UseCaseModule_ProvideGetContentSectionsUseCaseFactory create(Provider<ContentRepository> contentRepositoryProvider) {
    return new UseCaseModule_ProvideGetContentSectionsUseCaseFactory(contentRepositoryProvider);
  }

  /**
   * Direct path for callers that already have a ContentRepository; it needs no provider and
   * delegates to the module's shared INSTANCE.
   */
  public static GetContentSectionsUseCase provideGetContentSectionsUseCase(ContentRepository contentRepository) {
    return UseCaseModule.INSTANCE.provideGetContentSectionsUseCase(contentRepository);
  }
}
