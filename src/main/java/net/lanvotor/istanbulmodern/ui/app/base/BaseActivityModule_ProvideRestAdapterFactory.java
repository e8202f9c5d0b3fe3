/*
 * Dagger factory that builds a RestAdapter on each get from an endpoint and a Gson converter, both
 * pulled from their own providers. With the factories wired in the component, every call yields a
 * new endpoint, converter, OkHttpClient and adapter.
 */
package net.lanvotor.istanbulmodern.ui.app.base;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.lanvotor.istanbulmodern.data.api.IMEndPoint;

import retrofit.RestAdapter;
import retrofit.converter.GsonConverter;

public final class BaseActivityModule_ProvideRestAdapterFactory implements Factory<RestAdapter> {
  private final BaseActivityModule module;
  /**
   * Supplies the endpoint whose URL carries the language current when get is called.
   */
  private final Provider<IMEndPoint> endPointProvider;
  private final Provider<GsonConverter> gsonConverterProvider;

  public BaseActivityModule_ProvideRestAdapterFactory(BaseActivityModule module, Provider<IMEndPoint> endPointProvider, Provider<GsonConverter> gsonConverterProvider) {
    this.module = module;
    this.endPointProvider = endPointProvider;
    this.gsonConverterProvider = gsonConverterProvider;
  }

  @Override public RestAdapter get() {
    return Preconditions.checkNotNull(
        module.provideRestAdapter(endPointProvider.get(), gsonConverterProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RestAdapter> create(BaseActivityModule module, Provider<IMEndPoint> endPointProvider, Provider<GsonConverter> gsonConverterProvider) {
    return new BaseActivityModule_ProvideRestAdapterFactory(module, endPointProvider, gsonConverterProvider);
  }
}
