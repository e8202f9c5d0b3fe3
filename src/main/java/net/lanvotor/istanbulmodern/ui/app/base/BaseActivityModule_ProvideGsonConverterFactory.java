/*
 * Supplies BaseActivityModule's GsonConverter to Dagger. Each get calls provideGsonConverter
 * again, with no caching, and throws if the method returns null, since it is not marked @Nullable.
 * create is the static way to build the factory around a module.
 */
package net.lanvotor.istanbulmodern.ui.app.base;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit.converter.GsonConverter;

public final class BaseActivityModule_ProvideGsonConverterFactory implements Factory<GsonConverter> {
  private final BaseActivityModule module;

  public BaseActivityModule_ProvideGsonConverterFactory(BaseActivityModule module) {
    this.module = module;
  }

  @Override public GsonConverter get() {
    return Preconditions.checkNotNull(
        module.provideGsonConverter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GsonConverter> create(BaseActivityModule module) {
    return new BaseActivityModule_ProvideGsonConverterFactory(module);
  }
}
