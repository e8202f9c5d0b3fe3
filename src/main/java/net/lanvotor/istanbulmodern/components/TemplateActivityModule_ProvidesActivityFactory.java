/*
 * Dagger factory returning the activity stored in the module on every get, failing with a
 * NullPointerException if the module returns null.
 */
package net.lanvotor.istanbulmodern.components;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TemplateActivityModule_ProvidesActivityFactory implements Factory<TemplateActivity> {
  private final TemplateActivityModule module;

  public TemplateActivityModule_ProvidesActivityFactory(TemplateActivityModule module) {
    this.module = module;
  }

  @Override
  public TemplateActivity get() {
    return Preconditions.checkNotNull(
        module.providesActivity(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TemplateActivity> create(TemplateActivityModule module) {
    return new TemplateActivityModule_ProvidesActivityFactory(module);
  }
}
