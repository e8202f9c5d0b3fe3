/*
 * Fills MainActivity's injected fields from two providers. MainActivity declares no injected
 * fields of its own, so both providers go to the BaseActivity injector, which sets the inherited
 * service fields. create only wraps the constructor.
 */
package net.lanvotor.istanbulmodern.ui.app;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.lanvotor.istanbulmodern.data.api.IMService;
import net.lanvotor.istanbulmodern.data.api.IMServiceArox;
import net.lanvotor.istanbulmodern.ui.app.base.BaseActivity_MembersInjector;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<IMService> imServiceProvider;
  private final Provider<IMServiceArox> imServiceAroxProvider;

  public MainActivity_MembersInjector(
      Provider<IMService> imServiceProvider,
      Provider<IMServiceArox> imServiceAroxProvider) {
    this.imServiceProvider = imServiceProvider;
    this.imServiceAroxProvider = imServiceAroxProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<IMService> imServiceProvider,
      Provider<IMServiceArox> imServiceAroxProvider) {
    return new MainActivity_MembersInjector(imServiceProvider, imServiceAroxProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // A null instance fails here with a clear message instead of inside the base injector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectImService(instance, imServiceProvider);
    BaseActivity_MembersInjector.injectImServiceArox(instance, imServiceAroxProvider);
  }
}
