/*
 * Dagger component that wires BaseActivityModule's factories into a provider graph and uses it to
 * inject services into BaseActivity and MainActivity. The Builder must receive both a module and
 * an app component, or build throws. initialize creates the providers in dependency order, and
 * both members injectors share the IMService and IMServiceArox providers. No provider is scoped or
 * cached, so each injection builds new services.
 */
package net.lanvotor.istanbulmodern.ui.app.base;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.lanvotor.istanbulmodern.IMApp;
import net.lanvotor.istanbulmodern.data.api.IMEndPoint;
import net.lanvotor.istanbulmodern.data.api.IMService;
import net.lanvotor.istanbulmodern.data.api.IMServiceArox;
import net.lanvotor.istanbulmodern.ui.app.MainActivity;
import net.lanvotor.istanbulmodern.ui.app.MainActivity_MembersInjector;

import retrofit.RestAdapter;
import retrofit.converter.GsonConverter;

public final class DaggerBaseActivityComponent implements BaseActivityComponent {
  private Provider<IMEndPoint> provideEndPointProvider;
  private Provider<GsonConverter> provideGsonConverterProvider;
  private Provider<RestAdapter> provideRestAdapterProvider;
  private Provider<IMService> provideIMServiceProvider;
  private Provider<IMServiceArox> provideIMServiceAroxProvider;
  private MembersInjector<BaseActivity> baseActivityMembersInjector;
  private MembersInjector<MainActivity> mainActivityMembersInjector;

  /**
   * The constructor is private, so components are only made through Builder.build, which has
   * already checked both inputs.
   */
  private DaggerBaseActivityComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // The order matters: each factory captures the provider fields assigned before it, so the
    // endpoint and converter providers must exist before the rest adapter provider, and that one
    // before the IMService provider.
    this.provideEndPointProvider = BaseActivityModule_ProvideEndPointFactory.create(builder.baseActivityModule);

    this.provideGsonConverterProvider = BaseActivityModule_ProvideGsonConverterFactory.create(builder.baseActivityModule);

    this.provideRestAdapterProvider = BaseActivityModule_ProvideRestAdapterFactory.create(builder.baseActivityModule, provideEndPointProvider, provideGsonConverterProvider);

    this.provideIMServiceProvider = BaseActivityModule_ProvideIMServiceFactory.create(builder.baseActivityModule, provideRestAdapterProvider);

    // Depends only on the module because provideIMServiceArox assembles its adapter internally.
    this.provideIMServiceAroxProvider = BaseActivityModule_ProvideIMServiceAroxFactory.create(builder.baseActivityModule);

    this.baseActivityMembersInjector = BaseActivity_MembersInjector.create(provideIMServiceProvider, provideIMServiceAroxProvider);

    // Both injectors use the same providers, so both activity types get services built the same
    // way.
    this.mainActivityMembersInjector = MainActivity_MembersInjector.create(provideIMServiceProvider, provideIMServiceAroxProvider);
  }

  @Override
  public void inject(BaseActivity activity) {
    baseActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(MainActivity activity) {
    mainActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private BaseActivityModule baseActivityModule;
    private IMApp.IMAppComponent iMAppComponent;

    private Builder() {
    }

    public BaseActivityComponent build() {
      // Build fails with IllegalStateException naming whichever input was never set.
      if (baseActivityModule == null) {
        throw new IllegalStateException(BaseActivityModule.class.getCanonicalName() + " must be set");
      }
      if (iMAppComponent == null) {
        throw new IllegalStateException(IMApp.IMAppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerBaseActivityComponent(this);
    }

    public Builder baseActivityModule(BaseActivityModule baseActivityModule) {
      // A null argument throws NullPointerException at once, not later at build.
      this.baseActivityModule = Preconditions.checkNotNull(baseActivityModule);
      return this;
    }

    public Builder iMAppComponent(IMApp.IMAppComponent iMAppComponent) {
      this.iMAppComponent = Preconditions.checkNotNull(iMAppComponent);
      return this;
    }
  }
}
