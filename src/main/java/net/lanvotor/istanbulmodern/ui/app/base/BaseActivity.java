package net.lanvotor.istanbulmodern.ui.app.base;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.graphics.drawable.DrawerArrowDrawable;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.UUID;

import javax.inject.Inject;

import net.lanvotor.istanbulmodern.IMApp;
import net.lanvotor.istanbulmodern.R;
import net.lanvotor.istanbulmodern.components.TemplateActivity;
import net.lanvotor.istanbulmodern.data.api.IMService;
import net.lanvotor.istanbulmodern.data.api.IMServiceArox;
import net.lanvotor.istanbulmodern.misc.Util;

import rx.Observable;
import rx.functions.Action1;

/**
 * Base of the app's screens: puts the template into activity_base beside the side menu, which the
 * action bar's home button opens and closes, and injects the services.
 */
public abstract class BaseActivity extends TemplateActivity {
    private static final String PREFS = "base";
    private static final String KEY_DEVICE_ID = "device_id";

    @Inject IMService imService;
    @Inject IMServiceArox imServiceArox;

    private DrawerLayout drawerLayout;

    @Override
    public int getMainLayout() {
        return R.layout.activity_base;
    }

    @Override
    public int getContentContainerResourceId() {
        return R.id.base_content_container;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DaggerBaseActivityComponent.builder()
                .iMAppComponent(getApp().component())
                .baseActivityModule(new BaseActivityModule(this))
                .build()
                .inject(this);

        drawerLayout = (DrawerLayout) findViewById(R.id.base_drawer);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(new DrawerArrowDrawable(actionBar.getThemedContext()));
        }
    }

    /**
     * AppCompat calls this for the home button whenever onOptionsItemSelected did not handle it,
     * so it works on screens that override onOptionsItemSelected too.
     */
    @Override
    public boolean onSupportNavigateUp() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            drawerLayout.openDrawer(GravityCompat.START);
        }
        return true;
    }

    public IMApp getApp() {
        return (IMApp) getApplication();
    }

    public IMService getService() {
        return imService;
    }

    public IMServiceArox getImServiceArox() {
        return imServiceArox;
    }

    /**
     * ANDROID_ID, or when the device has none, a random id kept in preferences for later runs.
     */
    public String getDeviceId_2() {
        String id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id != null) return id;
        SharedPreferences prefs = getSharedPreferences(PREFS, MODE_PRIVATE);
        id = prefs.getString(KEY_DEVICE_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_DEVICE_ID, id).apply();
        }
        return id;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> Observable.Transformer<T, T> composeContent() {
        return (Observable.Transformer<T, T>) super.<T>composeContent();
    }

    /**
     * Fills the view with the image, center-cropped. Picasso rejects an empty path, so an empty
     * or null url loads nothing.
     */
    public static void loadListItemIntoView(ImageView iv, String url) {
        if (url == null || url.isEmpty()) return;
        Picasso.with(iv.getContext()).load(url).fit().centerCrop().into(iv);
    }

    /**
     * Scales the image to the view's width, keeping its ratio, once the view is laid out.
     */
    public static void loadImageFitWidth(final ImageView iv, final String url) {
        if (url == null || url.isEmpty()) return;
        Util.viewLayoutReadyObservable(iv).subscribe(new Action1<View>() {
            @Override
            public void call(View view) {
                Picasso.with(iv.getContext()).load(url).resize(iv.getWidth(), 0).into(iv);
            }
        });
    }
}
