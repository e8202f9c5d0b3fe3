/*
 * Activity-scoped Dagger component that builds on the app component and BaseActivityModule. Dagger
 * injects by the declared parameter type, so MainActivity needs its own overload to have its own
 * @Inject fields filled.
 */
package net.lanvotor.istanbulmodern.ui.app.base;

import dagger.Component;

import net.lanvotor.istanbulmodern.IMApp;
import net.lanvotor.istanbulmodern.ui.app.MainActivity;

@ScopeContext
@Component(dependencies = IMApp.IMAppComponent.class, modules = BaseActivityModule.class)
public interface BaseActivityComponent {

    void inject(BaseActivity activity);

    void inject(MainActivity activity);
}
