/*
 * Shows a place reached through a beacon: a swipeable gallery with a current-of-total counter, and
 * HTML content in a web view, all taken from the parcelable in the launching intent. While
 * visible, the screen keeps ranging. When a different beacon comes close enough, it fetches that
 * beacon's data, opens the matching detail screen and finishes itself. The audience type and the
 * major of the beacon that led here arrive through newIntent. They decide what is requested and
 * which beacon is skipped. Scanning runs between onResume and onPause.
 */
package net.lanvotor.istanbulmodern.ui.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.estimote.sdk.Beacon;
import com.estimote.sdk.BeaconManager;
import com.estimote.sdk.Region;
import com.estimote.sdk.SystemRequirementsChecker;
import com.estimote.sdk.Utils;
import com.squareup.picasso.Picasso;

import java.util.List;

import net.lanvotor.istanbulmodern.R;
import net.lanvotor.istanbulmodern.data.model.arox.BeaconDataMekan;
import net.lanvotor.istanbulmodern.data.model.arox.MekanGorsel;
import net.lanvotor.istanbulmodern.data.model.arox.ResultGetDataByBeacon;
import net.lanvotor.istanbulmodern.ui.app.base.BaseActivity;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

public class BeaconDetailMekanActivity extends BaseActivity {

    private static final String PARAM_MEKAN = "Mekan";
    @InjectView(R.id.vp_images) ViewPager vpImages;
    @InjectView(R.id.tv_image_count_current) TextView tvImageCountCurrent;
    @InjectView(R.id.tv_image_count_all) TextView tvImageCountAll;
    @InjectView(R.id.wv_icerik) WebView wvIcerik;
    /**
     * Defaults to 1, the value adult() sets on the beacon screen, when the intent carries no type.
     */
    private int type = 1;

    private BeaconDataMekan mekan;
    private BeaconManager beaconManager;
    private boolean isServiceRunning = false;
    private Subscription beaconSubscription;
    /**
     * Major of the beacon whose data is shown, or -1 when the intent carries none.
     */
    private int major = -1;
    private static final Region ALL_ESTIMOTE_BEACONS_REGION = new Region("rid", null, null, null);

    /**
     * Callers pass the chosen audience type and the triggering beacon's major; the place is read
     * back with getParcelableExtra.
     */
    public static Intent newIntent(Context context, BeaconDataMekan mekan, int type, int major) {
        return new Intent(context, BeaconDetailMekanActivity.class)
                .putExtra(PARAM_MEKAN, mekan)
                .putExtra("type", type)
                .putExtra("major", major);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beacon_detail_mekan);
        ButterKnife.inject(this);

        type = getIntent().getIntExtra("type", 1);
        mekan = getIntent().getParcelableExtra(PARAM_MEKAN);
        major = getIntent().getIntExtra("major", -1);
        // The floor plan link is made visible here only for major 1111.
        if(major == 1111) {
            findViewById(R.id.tv_beacon_plan).setVisibility(View.VISIBLE);
        }

        // The intent must carry a place with a gorsel list. The counter starts at 1 for the first
        // page, and the total is the list size.
        vpImages.setAdapter(new ImagesAdapter(mekan.gorsel));
        tvImageCountCurrent.setText(String.valueOf(1));
        tvImageCountAll.setText(String.valueOf(mekan.gorsel.size()));
        vpImages.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int i, float v, int i2) {
            }

            @Override public void onPageSelected(int i) {
                // Pages are zero-based, so page 0 shows 1 and the last of five pages shows 5.
                tvImageCountCurrent.setText(String.valueOf(i + 1));
            }

            @Override public void onPageScrollStateChanged(int i) {
            }
        });

        // Content is rendered from the HTML string with no base URL.
        wvIcerik.loadDataWithBaseURL(null, mekan.icerik, "text/html", "utf-8", null);

        beaconManager = new BeaconManager(this);
        //Beacon geldiğinde o beaconla ilgili yapılanlar
        beaconManager.setRangingListener(new BeaconManager.RangingListener() {
            @Override public void onBeaconsDiscovered(Region region, final List<Beacon> list) {
                if (list.size() == 0) return;
                if (isServiceRunning) return;
                if (type == 0) return; //ignore

                final Beacon closestBeacon = list.get(0);
                // Skipping the beacon that opened this screen keeps a visitor standing next to it
                // from reloading the same place.
                if(closestBeacon.getMajor() == major)
                    return;
                // Uses the same threshold as the beacon screen: 5 for majors up to 5000 and 10
                // above that, compared with the estimated distance.
                float closest_distance = 5;
                if (closestBeacon.getMajor() <= 5000) closest_distance = 5;
                else if (closestBeacon.getMajor() > 5000) closest_distance = 10;
                if (Utils.computeAccuracy(closestBeacon) < closest_distance)
                {

                    // Blocks further lookups until this one fails or the screen pauses.
                    isServiceRunning = true;
                    beaconSubscription = getImServiceArox().getDataByBeacon(String.valueOf(closestBeacon.getMajor()),
                            String.valueOf(type), getDeviceId_2())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<ResultGetDataByBeacon>() {
                                @Override public void call(ResultGetDataByBeacon beaconDataContainer) {
                                    if(beaconDataContainer.tip==null){
                                        throw new RuntimeException("noop");
                                    }
                                    if(beaconDataContainer.tip.tipadi.equals("Eser") || beaconDataContainer.tip.tipadi.equals("cocuk")){
                                        startActivity(BeaconDetailActivity.newIntent(BeaconDetailMekanActivity.this, beaconDataContainer, type, closestBeacon.getMajor()));
                                    }else{
                                        startActivity(BeaconDetailMekanActivity.newIntent(BeaconDetailMekanActivity.this, (BeaconDataMekan)beaconDataContainer.data, type, closestBeacon.getMajor()));
                                    }
                                    // The screen closes after launching the next one, so walking
                                    // from place to place replaces the detail screen instead of
                                    // stacking copies.
                                    finish();
                                }
                            }, new Action1<Throwable>() {
                                @Override public void call(Throwable throwable) {
                                    throwable.printStackTrace();
                                    // An error frees the flag so the next nearby beacon can be
                                    // tried.
                                    isServiceRunning = false;
                                }
                            }, new Action0() {
                                @Override public void call() {
                                    isServiceRunning = true;
                                }
                            });
                }
                runOnUiThread(new Runnable() {
                    @Override public void run() {
                    }
                });
            }
        });
    }

    @OnClick(R.id.tv_beacon_plan) void beaconPlan() {
        startActivity(new Intent(this, FloorPlanActivity.class));
    }

    protected void onPause() {
        // Stopping ranging and cancelling the request keeps a paused screen from opening another
        // one. The cleared flag lets lookups resume after onResume.
        beaconManager.stopRanging(ALL_ESTIMOTE_BEACONS_REGION);
        if (beaconSubscription != null) beaconSubscription.unsubscribe();
        isServiceRunning = false;
        super.onPause();
    }

    protected void onResume() {
        super.onResume();
        if (SystemRequirementsChecker.checkWithDefaultDialogs(this)) {
            startScanning();
        }
    }

    private void startScanning() {
        beaconManager.connect(new BeaconManager.ServiceReadyCallback() {
            @Override public void onServiceReady() {
                beaconManager.startRanging(ALL_ESTIMOTE_BEACONS_REGION);
            }
        });
    }

    @Override protected void onDestroy() {
        beaconManager.disconnect();
        super.onDestroy();
    }


    //region Image Adapter
    private class ImagesAdapter extends PagerAdapter {
        /**
         * Gallery pages are keyed by their own views: each position inflates an image page, and
         * destroyItem removes it again.
         */
        private final List<MekanGorsel> imageItems;

        private ImagesAdapter(List<MekanGorsel> imageItems) {
            this.imageItems = imageItems;
        }

        @Override public int getCount() {
            return imageItems.size();
        }

        /**
         * The page is inflated without attaching and then added by hand, because the pager expects
         * the adapter to place the view in the container. Picasso fills the image from the item's
         * gorsel.
         */
        @Override public Object instantiateItem(ViewGroup container, int position) {
            MekanGorsel item = imageItems.get(position);
            View v = getLayoutInflater()
                    .inflate(R.layout.detail_image_item, container, false);

            ImageView iv = (ImageView) v.findViewById(R.id.iv);
            Picasso.with(BeaconDetailMekanActivity.this).load(item.gorsel).into(iv);

            container.addView(v);
            return v;
        }

        @Override public void destroyItem(ViewGroup container, int position, Object obj) {
            View v = (View) obj;
            container.removeView(v);
        }

        /**
         * instantiateItem returns the view itself as the key, so an identity check is enough.
         */
        @Override public boolean isViewFromObject(View view, Object obj) {
            return obj == view;
        }
    }
    //endregion
}
