/*
 * Lets the visitor pick an adult or child tour and then walk up to beacons. When a beacon is near
 * enough, the screen asks the server what that beacon marks and opens the matching detail screen.
 * The choice is held in type, where 0 means none, adult() sets 1 and child() sets 2. It gates the
 * ranging listener, which also skips discoveries while isServiceRunning is set. Scanning starts in
 * onResume only after the system check passes, and it stops in onPause, which also cancels any
 * lookup and clears the busy flag. A full-screen tutorial pager opens on first launch and from the
 * info menu item.
 */
package net.lanvotor.istanbulmodern.ui.app;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.estimote.sdk.Beacon;
import com.estimote.sdk.BeaconManager;
import com.estimote.sdk.Region;
import com.estimote.sdk.SystemRequirementsChecker;
import com.estimote.sdk.Utils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import net.lanvotor.istanbulmodern.R;
import net.lanvotor.istanbulmodern.data.model.arox.BeaconDataMekan;
import net.lanvotor.istanbulmodern.data.model.arox.ResultGetDataByBeacon;
import net.lanvotor.istanbulmodern.misc.Util;
import net.lanvotor.istanbulmodern.ui.app.base.BaseActivity;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

public class BeaconActivity extends BaseActivity {

    @InjectView(R.id.tv_adult) TextView tvAdult;
    @InjectView(R.id.tv_family) TextView tvFamily;
    @InjectView(R.id.b_adult) View bAdult;
    @InjectView(R.id.pb_adult) ProgressBar pbAdult;
    @InjectView(R.id.b_child) View bChild;
    @InjectView(R.id.pb_child) ProgressBar pbChild;

    private static final int REQUEST_ENABLE_BT = 1234;
    /**
     * A region with only an identifier and null UUID, major and minor puts no restriction on which
     * beacons are ranged.
     */
    private static final Region ALL_ESTIMOTE_BEACONS_REGION = new Region("rid", null, null, null);

    private BeaconManager beaconManager;

    int saveBeaconID = -1;
    /**
     * Audience value sent to the server with each lookup; while it is 0 the ranging listener
     * ignores every discovery.
     */
    int type = 0;
    /**
     * Set while a lookup is in flight or after it has completed. It blocks new lookups and makes a
     * selected button ignore being turned off; only the error handler and onPause clear it.
     */
    private boolean isServiceRunning = false;
    private Subscription beaconSubscription;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beacon);
        // Injection also installs debounced click listeners on both buttons, which the two calls
        // further down replace.
        ButterKnife.inject(this);

        tvAdult.setText(Html.fromHtml(getString(R.string.beacon_message_adult)));
        tvFamily.setText(Html.fromHtml(getString(R.string.beacon_message_family)));
        enableBeacon();
        // A view holds a single click listener, so this replaces the debounced one from injection
        // and taps call child() directly.
        findViewById(R.id.b_child).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                child();
            }
        });
        findViewById(R.id.b_adult).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                adult();
            }
        });

        // The listener is set once here, but ranging itself starts only in onResume, after the
        // manager's service connects.
        beaconManager = new BeaconManager(this);
        beaconManager.setRangingListener(new BeaconManager.RangingListener() {
            @Override public void onBeaconsDiscovered(Region region, final List<Beacon> list) {
                // Discoveries are ignored when no beacon is seen, when a lookup is busy, or when
                // no audience has been chosen.
                if (list.size() == 0) return;
                if (isServiceRunning) return;
                if (type == 0) return;

                // The first beacon in the list is treated as the closest.
                final Beacon closestBeacon = list.get(0);
                // The trigger distance depends on the major: up to 5000 it is 5, and above that it
                // is 10. For example, major 6200 at an estimated 7.3 triggers a lookup, while
                // major 1200 at the same distance does not.
                float closest_distance = 5;
                if (closestBeacon.getMajor() <= 5000) closest_distance = 5;
                else if (closestBeacon.getMajor() > 5000) closest_distance = 10;
                if (Utils.computeAccuracy(closestBeacon) < closest_distance)
                {
                    if (type == 1) {
                        pbAdult.setVisibility(View.VISIBLE);
                        pbChild.setVisibility(View.GONE);
                    } else {
                        pbAdult.setVisibility(View.GONE);
                        pbChild.setVisibility(View.VISIBLE);
                    }

                    // Set before subscribing, so the ranging callbacks that keep arriving are
                    // skipped until this lookup ends.
                    isServiceRunning = true;
                    // The request carries the beacon major and the type as strings, plus a device
                    // id. Results are delivered on the main thread so the handlers can touch views
                    // and start activities.
                    beaconSubscription = getImServiceArox().getDataByBeacon(String.valueOf(closestBeacon.getMajor()),
                            String.valueOf(type), getDeviceId_2())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<ResultGetDataByBeacon>() {
                                @Override public void call(ResultGetDataByBeacon beaconDataContainer) {
                                    // A result without tip throws here instead of opening a
                                    // screen.
                                    if(beaconDataContainer.tip==null){
                                        throw new RuntimeException("noop");
                                    }
                                    // Results typed Eser or cocuk open the artwork detail screen
                                    // with the whole result. Any other type is treated as a place,
                                    // and its data is cast to BeaconDataMekan.
                                    if(beaconDataContainer.tip.tipadi.equals("Eser") || beaconDataContainer.tip.tipadi.equals("cocuk")){
                                        startActivity(BeaconDetailActivity.newIntent(BeaconActivity.this, beaconDataContainer, type, closestBeacon.getMajor()));
                                    }else{
                                        startActivity(BeaconDetailMekanActivity.newIntent(BeaconActivity.this, (BeaconDataMekan)beaconDataContainer.data, type, closestBeacon.getMajor()));
                                    }
                                }
                            }, new Action1<Throwable>() {
                                @Override public void call(Throwable throwable) {
                                    throwable.printStackTrace();
                                    // Clearing the flag on error lets the next ranging pass retry
                                    // the lookup and hides both spinners.
                                    isServiceRunning = false;
                                    pbAdult.setVisibility(View.GONE);
                                    pbChild.setVisibility(View.GONE);
                                }
                            }, new Action0() {
                                @Override public void call() {
                                    // After completion the flag stays set, so no further lookup
                                    // starts from this screen until onPause clears it.
                                    isServiceRunning = true;
                                    pbAdult.setVisibility(View.GONE);
                                    pbChild.setVisibility(View.GONE);
                                }
                            });
                }
                runOnUiThread(new Runnable() {
                    @Override public void run() {
                    }
                });
            }
        });

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The tutorial shows only while the stored flag is missing or true, and the flag is
        // written as false right after it is shown.
        if (prefs.getBoolean("isFirstBeacon", true)) {
            showBeaconInfo();
            prefs.edit().putBoolean("isFirstBeacon", false).apply();
        }
    }

    @Override protected void onStart() {
        super.onStart();
    }

    @Override protected void onStop() {
        super.onStop();
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_beacon, menu);
        return true;
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_info) {
            showBeaconInfo();
            return true;
        }
        return false;
    }

    private void showBeaconInfo() {
        final Dialog dialogSplash = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        View dialogView = getLayoutInflater().inflate(R.layout.activity_beacon_info, null);
        ViewPager vp = ButterKnife.findById(dialogView, R.id.vp);

        String lang = getApp().getLanguage();
        ArrayList<Integer> imageIds = new ArrayList<>();
        // Turkish uses the tut_ images and every other language uses tut_en_, so with language en
        // the five pages are tut_en_0 to tut_en_4.
        String prefix = "tut_" + (lang.equals("tr") ? "" : "en_");
        for (int i = 0; i < 5; i ++)
            imageIds.add(getResources().getIdentifier(prefix + i, "drawable", getApplicationContext().getPackageName()));

        Util.setSimplePagerAdapter(vp, imageIds, R.layout.beacon_tutorial_item,
                new Util.OnBindCallback<Integer>() {
                    @Override public void onBind(View itemView, int position, Integer item) {
                        ImageView iv = ButterKnife.findById(itemView, R.id.iv);
                        iv.setImageResource(item);
                        // Every page carries its own close view, and any of them dismisses the
                        // whole dialog.
                        ButterKnife.findById(itemView, R.id.v_close).setOnClickListener(new View.OnClickListener() {
                            @Override public void onClick(View view) {
                                dialogSplash.dismiss();
                            }
                        });
                    }
                });
        dialogSplash.setContentView(dialogView);
        dialogSplash.show();
    }

    /**
     * Reads a static int field by name from c through reflection. The object passed to getInt is
     * ignored for a static field, and any failure, such as an unknown name, is printed and returns
     * -1.
     */
    public static int getResId(String variableName, Class<?> c) {
        try {
            Field idField = c.getDeclaredField(variableName);
            return idField.getInt(idField);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Looks the name up among the platform's own drawables rather than this app's; getIdentifier
     * returns 0 when the name is unknown.
     */
    public int getAndroidDrawable(String name) {
        Resources res = Resources.getSystem();
        return res.getIdentifier(name, "drawable", "android");
    }

    protected void onResume() {
        super.onResume();
        // Scanning begins only when the requirement check reports that everything is met.
        if (SystemRequirementsChecker.checkWithDefaultDialogs(this)) {
            startScanning();
        }
    }

    protected void onPause() {
        // Ranging and a lookup in flight stop while the screen is hidden. Clearing the flag lets
        // a lookup happen again after the user returns.
        beaconManager.stopRanging(ALL_ESTIMOTE_BEACONS_REGION);
        if (beaconSubscription != null) beaconSubscription.unsubscribe();
        pbAdult.setVisibility(View.GONE);
        pbChild.setVisibility(View.GONE);
        isServiceRunning = false;
        super.onPause();
    }

    private void startScanning() {
        // Ranging can start only after the manager's service connects, so it is requested from the
        // ready callback.
        beaconManager.connect(new BeaconManager.ServiceReadyCallback() {
            @Override public void onServiceReady() {
                beaconManager.startRanging(ALL_ESTIMOTE_BEACONS_REGION);
            }
        });
    }

    @Override protected void onDestroy() {
        // Releases the connection made in startScanning.
        beaconManager.disconnect();
        super.onDestroy();
    }

    /**
     * Tapping adult while it is selected turns it off, unless a lookup is running. Otherwise it
     * selects adult and deselects child, so at most one button is selected at a time.
     */
    @OnClick(R.id.b_adult) void adult() {
        if (type == 1) {
            if (isServiceRunning) return; //ignore
            type = 0;
            bAdult.setSelected(false);
        } else {
            type = 1;
            bAdult.setSelected(true);
            bChild.setSelected(false);
        }
    }

    /**
     * Mirrors adult() for the child choice, type 2.
     */
    @OnClick(R.id.b_child) void child() {
        if (type == 2) {
            if (isServiceRunning) return; //ignore
            type = 0;
            bChild.setSelected(false);
        } else {
            type = 2;
            bAdult.setSelected(false);
            bChild.setSelected(true);
        }
    }

    public void enableBeacon() {
    }
}
