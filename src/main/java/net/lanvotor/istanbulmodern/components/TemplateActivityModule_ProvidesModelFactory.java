/*
 * Dagger factory that calls the module's providesModel on each get, so every call makes a new
 * model; a null result raises a NullPointerException.
 */
package net.lanvotor.istanbulmodern.components;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TemplateActivityModule_ProvidesModelFactory implements Factory<TemplateActivityModel> {
  private final TemplateActivityModule module;

  public TemplateActivityModule_ProvidesModelFactory(TemplateActivityModule module) {
    this.module = module;
  }

  @Override
  public TemplateActivityModel get() {
    return Preconditions.checkNotNull(
        module.providesModel(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TemplateActivityModel> create(TemplateActivityModule module) {
    return new TemplateActivityModule_ProvidesModelFactory(module);
  }
}
