package net.lanvotor.istanbulmodern;

import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

/**
 * Generated component with no bindings to install, so every instance of it behaves the same.
 */
public final class DaggerIMApp_IMAppComponent implements IMApp.IMAppComponent {
  private DaggerIMApp_IMAppComponent(Builder builder) {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static IMApp.IMAppComponent create() {
    return new Builder().build();
  }

  @Override
  public void inject(IMApp app) {
    // IMApp declares no injected members, so this call leaves the app unchanged.
    MembersInjectors.<IMApp>noOp().injectMembers(app);
  }

  public static final class Builder {
    private Builder() {
    }

    public IMApp.IMAppComponent build() {
      return new DaggerIMApp_IMAppComponent(this);
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder iMAppModule(IMApp.IMAppModule iMAppModule) {
      // The module is dropped, but a null argument still throws NullPointerException.
      Preconditions.checkNotNull(iMAppModule);
      return this;
    }
  }
}
