/*
 * Dagger factory that creates the presenter by calling the module's providePresenter with values
 * pulled from the activity, view and model providers. It caches nothing itself; each get asks the
 * providers again, and the component adds caching by wrapping it in DoubleCheck.
 */
package net.lanvotor.istanbulmodern.components;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TemplateActivityModule_ProvidePresenterFactory implements Factory<TemplateActivityPresenter> {
  private final TemplateActivityModule module;

  private final Provider<TemplateActivity> activityProvider;

  private final Provider<TemplateActivityView> viewProvider;

  private final Provider<TemplateActivityModel> modelProvider;

  public TemplateActivityModule_ProvidePresenterFactory(TemplateActivityModule module, Provider<TemplateActivity> activityProvider, Provider<TemplateActivityView> viewProvider, Provider<TemplateActivityModel> modelProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.viewProvider = viewProvider;
    this.modelProvider = modelProvider;
  }

  @Override
  public TemplateActivityPresenter get() {
    // A null from providePresenter is rejected with a NullPointerException carrying the message
    // below instead of being passed on.
    return Preconditions.checkNotNull(
        module.providePresenter(
            activityProvider.get(),
            viewProvider.get(),
            modelProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TemplateActivityPresenter> create(TemplateActivityModule module, Provider<TemplateActivity> activityProvider, Provider<TemplateActivityView> viewProvider, Provider<TemplateActivityModel> modelProvider) {
    return new TemplateActivityModule_ProvidePresenterFactory(module, activityProvider, viewProvider, modelProvider);
  }
}
