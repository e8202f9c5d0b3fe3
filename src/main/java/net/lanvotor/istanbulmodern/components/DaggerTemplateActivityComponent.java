/*
 * Dagger component that wires TemplateActivityModule's factories into cached providers for the
 * activity, view, model and presenter. build requires a module, initialize creates the providers
 * in dependency order, and each accessor returns the one instance its provider caches for this
 * component.
 */
package net.lanvotor.istanbulmodern.components;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerTemplateActivityComponent implements TemplateActivityComponent {
  private Provider<TemplateActivity> providesActivityProvider;

  private Provider<TemplateActivityView> providesViewProvider;

  private Provider<TemplateActivityModel> providesModelProvider;

  private Provider<TemplateActivityPresenter> providePresenterProvider;

  private DaggerTemplateActivityComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // DoubleCheck wraps each factory so the module method runs once per component and later get
    // calls return the same object.
    this.providesActivityProvider = DoubleCheck.provider(TemplateActivityModule_ProvidesActivityFactory.create(builder.templateActivityModule));

    // The activity provider must already exist here and at the presenter line, since both
    // factories take it; the model provider likewise has to precede the presenter.
    this.providesViewProvider = DoubleCheck.provider(TemplateActivityModule_ProvidesViewFactory.create(builder.templateActivityModule, providesActivityProvider));

    this.providesModelProvider = DoubleCheck.provider(TemplateActivityModule_ProvidesModelFactory.create(builder.templateActivityModule));

    this.providePresenterProvider = DoubleCheck.provider(TemplateActivityModule_ProvidePresenterFactory.create(builder.templateActivityModule, providesActivityProvider, providesViewProvider, providesModelProvider));
  }

  @Override
  public TemplateActivityView view() {
    return providesViewProvider.get();
  }

  @Override
  public TemplateActivityModel model() {
    return providesModelProvider.get();
  }

  @Override
  public TemplateActivityPresenter presenter() {
    return providePresenterProvider.get();
  }

  public static final class Builder {
    private TemplateActivityModule templateActivityModule;

    private Builder() {
    }

    public TemplateActivityComponent build() {
      // A builder without a module fails here with an IllegalStateException naming the module
      // class.
      if (templateActivityModule == null) {
        throw new IllegalStateException(TemplateActivityModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerTemplateActivityComponent(this);
    }

    public Builder templateActivityModule(TemplateActivityModule templateActivityModule) {
      this.templateActivityModule = Preconditions.checkNotNull(templateActivityModule);
      return this;
    }
  }
}
