/*
 * Dagger members injector that fills the imService and imServiceArox fields of a BaseActivity from
 * two providers. injectMembers sets both fields after a null check, and the static helpers set one
 * field each. Each call pulls fresh values, so re-injecting replaces the earlier services.
 */
package net.lanvotor.istanbulmodern.ui.app.base;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.lanvotor.istanbulmodern.data.api.IMService;
import net.lanvotor.istanbulmodern.data.api.IMServiceArox;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<IMService> imServiceProvider;
  private final Provider<IMServiceArox> imServiceAroxProvider;

  public BaseActivity_MembersInjector(Provider<IMService> imServiceProvider, Provider<IMServiceArox> imServiceAroxProvider) {
    this.imServiceProvider = imServiceProvider;
    this.imServiceAroxProvider = imServiceAroxProvider;
  }

  public static MembersInjector<BaseActivity> create(Provider<IMService> imServiceProvider, Provider<IMServiceArox> imServiceAroxProvider) {
    return new BaseActivity_MembersInjector(imServiceProvider, imServiceAroxProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    // Fails before touching any provider, so no services are built for a null target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.imService = imServiceProvider.get();
    instance.imServiceArox = imServiceAroxProvider.get();
  }

  /**
   * Unlike injectMembers, this helper and the next one do no null check on the instance.
   */
  public static void injectImService(BaseActivity instance, Provider<IMService> imServiceProvider) {
    instance.imService = imServiceProvider.get();
  }

  public static void injectImServiceArox(BaseActivity instance, Provider<IMServiceArox> imServiceAroxProvider) {
    instance.imServiceArox = imServiceAroxProvider.get();
  }
}
