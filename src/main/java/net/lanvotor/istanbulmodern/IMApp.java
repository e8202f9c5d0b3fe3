/*
 * Application class that installs multidex, builds the app-level Dagger component on create, lifts
 * StrictMode thread checks, and reports the UI language as "en" or "tr" from the device locale.
 */
package net.lanvotor.istanbulmodern;

import android.content.Context;
import android.os.StrictMode;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import dagger.Component;
import dagger.Provides;

import java.util.Locale;

import javax.inject.Singleton;

public class IMApp extends MultiDexApplication {

    private IMAppComponent component;
    private String language = "tr";

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs multidex right after the base context is attached and before onCreate runs.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The generated builder only null-checks the module instance, and inject performs no
        // member injection.
        component = DaggerIMApp_IMAppComponent.builder().iMAppModule(new IMAppModule(this)).build();
        component.inject(this);

        // permitAll turns off every StrictMode thread check for the thread running onCreate.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                .permitAll()
                .build());
    }

    public IMAppComponent component() {
        return component;
    }

    @Singleton
    @Component(modules = IMAppModule.class)
    public interface IMAppComponent {
        void inject(IMApp app);
    }

    @dagger.Module
    public static final class IMAppModule {
        private final IMApp app;

        public IMAppModule(IMApp app) {
            this.app = app;
        }

        @Provides
        @Singleton
        IMApp provideApp() {
            return app;
        }
    }

    public String getLanguage() {
        // Recomputes on every call: a default locale language of "en" in any letter case gives
        // "en" and anything else gives "tr", replacing any value stored through setLanguage.
        if(Locale.getDefault().getLanguage().equalsIgnoreCase("en"))
            language = "en";
        else
            language = "tr";

        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
