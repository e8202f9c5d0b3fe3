/*
 * Dagger factory that builds a view by passing the activity from its provider to the module's
 * providesView. Each get creates a new view wrapping that activity, and a null result raises a
 * NullPointerException.
 */
package net.lanvotor.istanbulmodern.components;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TemplateActivityModule_ProvidesViewFactory implements Factory<TemplateActivityView> {
  private final TemplateActivityModule module;

  private final Provider<TemplateActivity> activityProvider;

  public TemplateActivityModule_ProvidesViewFactory(TemplateActivityModule module, Provider<TemplateActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public TemplateActivityView get() {
    return Preconditions.checkNotNull(
        module.providesView(activityProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TemplateActivityView> create(TemplateActivityModule module, Provider<TemplateActivity> activityProvider) {
    return new TemplateActivityModule_ProvidesViewFactory(module, activityProvider);
  }
}
