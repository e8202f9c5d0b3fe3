/*
 * Dagger factory that calls provideEndPoint on every get with no caching, so each lookup builds a
 * new endpoint from the current language.
 */
package net.lanvotor.istanbulmodern.ui.app.base;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.lanvotor.istanbulmodern.data.api.IMEndPoint;

public final class BaseActivityModule_ProvideEndPointFactory implements Factory<IMEndPoint> {
  private final BaseActivityModule module;

  public BaseActivityModule_ProvideEndPointFactory(BaseActivityModule module) {
    this.module = module;
  }

  @Override public IMEndPoint get() {
    // If the module method returns null, this throws NullPointerException with the given message.
    return Preconditions.checkNotNull(
        module.provideEndPoint(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IMEndPoint> create(BaseActivityModule module) {
    return new BaseActivityModule_ProvideEndPointFactory(module);
  }
}
