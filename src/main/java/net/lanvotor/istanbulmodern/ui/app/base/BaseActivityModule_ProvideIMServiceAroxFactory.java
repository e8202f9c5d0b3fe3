/*
 * Dagger factory whose get calls provideIMServiceArox each time, so every lookup builds a new
 * Gson, OkHttpClient, RestAdapter and service proxy.
 */
package net.lanvotor.istanbulmodern.ui.app.base;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.lanvotor.istanbulmodern.data.api.IMServiceArox;

public final class BaseActivityModule_ProvideIMServiceAroxFactory implements Factory<IMServiceArox> {
  private final BaseActivityModule module;

  public BaseActivityModule_ProvideIMServiceAroxFactory(BaseActivityModule module) {
    this.module = module;
  }

  @Override public IMServiceArox get() {
    // A null result is rejected with NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.provideIMServiceArox(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IMServiceArox> create(BaseActivityModule module) {
    return new BaseActivityModule_ProvideIMServiceAroxFactory(module);
  }
}
