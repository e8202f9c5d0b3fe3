/*
 * Dagger factory for IMService that asks its RestAdapter provider for an adapter on each get and
 * hands it to provideIMService. Nothing is cached here, so each lookup builds the service on
 * whatever adapter that provider returns.
 */
package net.lanvotor.istanbulmodern.ui.app.base;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.lanvotor.istanbulmodern.data.api.IMService;

import retrofit.RestAdapter;

public final class BaseActivityModule_ProvideIMServiceFactory implements Factory<IMService> {
  private final BaseActivityModule module;
  private final Provider<RestAdapter> restAdapterProvider;

  public BaseActivityModule_ProvideIMServiceFactory(BaseActivityModule module, Provider<RestAdapter> restAdapterProvider) {
    this.module = module;
    this.restAdapterProvider = restAdapterProvider;
  }

  @Override public IMService get() {
    return Preconditions.checkNotNull(
        module.provideIMService(restAdapterProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IMService> create(BaseActivityModule module, Provider<RestAdapter> restAdapterProvider) {
    return new BaseActivityModule_ProvideIMServiceFactory(module, restAdapterProvider);
  }
}
