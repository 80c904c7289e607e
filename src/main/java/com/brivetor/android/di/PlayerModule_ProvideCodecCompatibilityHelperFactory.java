/*
 * Supplies a CodecCompatibilityHelper that PlayerModule builds from a Context. get() obtains the
 * Context through the stored provider at call time.
 */
package com.brivetor.android.di;

import android.content.Context;

import com.brivetor.android.core.media.CodecCompatibilityHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayerModule_ProvideCodecCompatibilityHelperFactory implements Factory<CodecCompatibilityHelper> {
  private final Provider<Context> contextProvider;

  public PlayerModule_ProvideCodecCompatibilityHelperFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  /**
   * Nothing is cached: each call resolves a Context and reaches PlayerModule again. The
   * ExoPlayerManager factory in this package takes a provider of this same type.
   */
  @Override
  public CodecCompatibilityHelper get() {
    return provideCodecCompatibilityHelper(contextProvider.get());
  }

  public static PlayerModule_ProvideCodecCompatibilityHelperFactory create(Provider<Context> contextProvider) {
    return new PlayerModule_ProvideCodecCompatibilityHelperFactory(contextProvider);
  }

  public static CodecCompatibilityHelper provideCodecCompatibilityHelper(Context context) {
    return PlayerModule.INSTANCE.provideCodecCompatibilityHelper(context);
  }
}
