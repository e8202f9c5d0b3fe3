/*
 * Shows the detail tabs for one beacon's content and, while in the foreground, watches for other
 * beacons so it can switch to their page. onCreate reads the parcelled lookup result, type and
 * major from the launching intent. It fills content views through the set* helpers according to
 * the result's type name and hands the tab list to TabsView; the selection listener keeps one
 * content view visible through the shared tabAndView field. The ranging listener, started in
 * onResume and stopped in onPause, asks the remote service about a nearby beacon and replaces this
 * activity with the matching detail screen, using isServiceRunning so that at most one lookup is
 * in flight.
 */
package net.lanvotor.istanbulmodern.ui.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.estimote.sdk.Beacon;
import com.estimote.sdk.BeaconManager;
import com.estimote.sdk.Region;
import com.estimote.sdk.SystemRequirementsChecker;
import com.estimote.sdk.Utils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import net.lanvotor.istanbulmodern.R;
import net.lanvotor.istanbulmodern.data.model.arox.BeaconDataFamily;
import net.lanvotor.istanbulmodern.data.model.arox.BeaconDataMekan;
import net.lanvotor.istanbulmodern.data.model.arox.BeaconDataPersonal;
import net.lanvotor.istanbulmodern.data.model.arox.IzleItem;
import net.lanvotor.istanbulmodern.data.model.arox.Kesfet;
import net.lanvotor.istanbulmodern.data.model.arox.KesfetChild;
import net.lanvotor.istanbulmodern.data.model.arox.Kunye;
import net.lanvotor.istanbulmodern.data.model.arox.OkuGorselItem;
import net.lanvotor.istanbulmodern.data.model.arox.OkuItem;
import net.lanvotor.istanbulmodern.data.model.arox.ResultGetDataByBeacon;
import net.lanvotor.istanbulmodern.ui.app.base.BaseActivity;
import net.lanvotor.istanbulmodern.ui.cv.TabsView;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class BeaconDetailActivity extends BaseActivity {
    private static final String PARAM_RESULTBEACON = "ResultBeacon";

    @InjectView(R.id.iv) ImageView iv;
    @InjectView(R.id.tv) TabsView tabsView;

    @InjectView(R.id.ll_kunye) LinearLayout llKunye;
    @InjectView(R.id.kunye_tv_baslik) TextView kunyeTvBaslik;
    @InjectView(R.id.kunye_tv_alt_baslik) TextView kunyeTvAltBaslik;
    @InjectView(R.id.kunye_wv_icerik) WebView kunyeWvIcerik;
    @InjectView(R.id.ll_kesfet) LinearLayout llKesfet;
    @InjectView(R.id.kesfet_wv_icerik) WebView kesfetWvIcerik;
    @InjectView(R.id.ll_izle) LinearLayout llIzle;
    @InjectView(R.id.ll_oku) LinearLayout llOku;
    @InjectView(R.id.ll_plan) LinearLayout llPlan;

    @InjectView(R.id.ll_kesfet_child) LinearLayout llKesfetChild;
    @InjectView(R.id.kesfet_child_wv) WebView kesfetChildWv;

    @InjectView(R.id.ll_oyun) LinearLayout llOyun;
    @InjectView(R.id.oyun_iv) ImageView oyunIv;
    @InjectView(R.id.oyun_ll_a) LinearLayout oyunLLA;
    @InjectView(R.id.oyun_ll_b) LinearLayout oyunLLB;
    @InjectView(R.id.oyun_ll_c) LinearLayout oyunLLC;
    @InjectView(R.id.oyun_ll_d) LinearLayout oyunLLD;
    @InjectView(R.id.oyun_iv_a) ImageView oyunIVA;
    @InjectView(R.id.oyun_iv_b) ImageView oyunIVB;
    @InjectView(R.id.oyun_iv_c) ImageView oyunIVC;
    @InjectView(R.id.oyun_iv_d) ImageView oyunIVD;
    /**
     * The tab whose content view is visible: set to the first tab in onCreate and replaced on
     * every selection, so the listener knows which view to hide.
     */
    private TabAndView tabAndView;

    private BeaconManager beaconManager;
    /**
     * A region with null UUID, major and minor matches any beacon in the Estimote SDK, so ranging
     * reports every beacon in range.
     */
    private static final Region ALL_ESTIMOTE_BEACONS_REGION = new Region("rid", null, null, null);

    /**
     * The lookup started by the ranging listener; kept so that onPause can cancel it.
     */
    private Subscription beaconSubscription;

    /**
     * Set when a lookup starts and cleared on its error or in onPause; while set, ranging results
     * are ignored, so results that arrive before the answer do not start a second request.
     */
    private boolean isServiceRunning = false;

    /**
     * Passed unchanged to the service lookup and to the next detail screen; 1 when the intent
     * carries no "type" extra.
     */
    private int type = 1;
    /**
     * Major of the beacon this page shows, -1 when the intent carries no "major" extra; used to
     * ignore that same beacon while ranging and to pick the game in setOyun.
     */
    private int major = -1;

    /**
     * The extra keys here ("ResultBeacon", "type", "major") must match the ones read in onCreate;
     * the lookup result travels as a Parcelable.
     */
    public static Intent newIntent(Context context, ResultGetDataByBeacon resultGetDataByBeacon, int type, int major) {
        return new Intent(context, BeaconDetailActivity.class).putExtra(PARAM_RESULTBEACON, resultGetDataByBeacon).putExtra("type", type).putExtra("major", major);
    }

    private ResultGetDataByBeacon resultGetDataByBeacon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        type = getIntent().getIntExtra("type", 1);
        resultGetDataByBeacon = getIntent().getParcelableExtra(PARAM_RESULTBEACON);

        major = getIntent().getIntExtra("major", -1);

        setContentView(R.layout.activity_beacon_detail);
        // Injection must follow setContentView, because the binder looks the views up in the
        // layout just set.
        ButterKnife.inject(this);

        final List<TabAndView> tabAndViewList = new ArrayList<>();
        // "Eser" results are read as BeaconDataPersonal and any other type name as
        // BeaconDataFamily; the ranging handler below opens this screen for "Eser" and "cocuk", so
        // "cocuk" takes the else branch.
        if (resultGetDataByBeacon.tip.tipadi.equals("Eser")) {

            final BeaconDataPersonal data = (BeaconDataPersonal) resultGetDataByBeacon.data;
            if (data.kunye != null) {
                final Kunye kunye = data.kunye;
                // In this branch each content tab is added only when its data is present, so the
                // tab count varies from one tab (Plan alone) to five.
                tabAndViewList.add(new TabAndView(getString(Tabs.Kunye.getTitle()), llKunye));

                Picasso.with(this).load(kunye.gorsel).into(iv);
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(ImageZoomActivity.newIntent(BeaconDetailActivity.this, kunye.gorsel));
                    }
                });
                setKunye(data.kunye);

                // The share text is the image URL and the subject is the title plus a fixed
                // suffix, offered through the system chooser.
                findViewById(R.id.tv_share).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent sendIntent = new Intent(Intent.ACTION_SEND)
                                .putExtra(Intent.EXTRA_TEXT, data.kunye.gorsel);
                        sendIntent.putExtra(Intent.EXTRA_SUBJECT, data.kunye.baslik + " - Example Museum @example_museum");
                        sendIntent.setType("text/plain");
                        startActivity(Intent.createChooser(sendIntent, getString(R.string.detail_share)));
                    }
                });

                findViewById(R.id.tv_zoom_in).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(ImageZoomActivity.newIntent(BeaconDetailActivity.this, kunye.gorsel));
                    }
                });
            }

            final Kesfet kesfetData = data.kesfet;
            if (kesfetData != null) {
                tabAndViewList.add(new TabAndView(getString(Tabs.Kesfet.getTitle()), llKesfet));
                setKesfet(data.kesfet);
            }
            final List<IzleItem> izleData = data.izle;
            if (izleData != null) {
                tabAndViewList.add(new TabAndView(getString(Tabs.Izle.getTitle()), llIzle));
                setIzle(data.izle);
            }
            final List<OkuItem> okuList = data.oku;
            if (okuList != null) {
                tabAndViewList.add(new TabAndView(getString(Tabs.Oku.getTitle()), llOku));

                setOku(data.oku);
            }
            // Plan is always added last, whatever data is present.
            tabAndViewList.add(new TabAndView(getString(Tabs.Plan.getTitle()), llPlan));
        } else {
            final BeaconDataFamily dataFamily = (BeaconDataFamily) resultGetDataByBeacon.data;

            final Kunye kunye = dataFamily.kunye;
            // Unlike the "Eser" branch, this tab is added even when kunye is null, in which case
            // its view stays empty.
            tabAndViewList.add(new TabAndView(getString(Tabs.Kunye.getTitle()), llKunye));
            if (kunye != null) {
                Picasso.with(this).load(kunye.gorsel).into(iv);
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(ImageZoomActivity.newIntent(BeaconDetailActivity.this, kunye.gorsel));
                    }
                });
                setKunye(dataFamily.kunye);

                findViewById(R.id.tv_share).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent sendIntent = new Intent(Intent.ACTION_SEND)
                                .putExtra(Intent.EXTRA_TEXT, dataFamily.kunye.gorsel);
                        sendIntent.putExtra(Intent.EXTRA_SUBJECT, dataFamily.kunye.baslik + " - Example Museum @example_museum");
                        sendIntent.setType("text/plain");
                        startActivity(Intent.createChooser(sendIntent, getString(R.string.detail_share)));
                    }
                });

                findViewById(R.id.tv_zoom_in).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(ImageZoomActivity.newIntent(BeaconDetailActivity.this, dataFamily.kunye.gorsel));
                    }
                });
            }

            final KesfetChild kesfetChild = dataFamily.kesfet;
            // With the app language "tr" this tab takes the Oku title, otherwise the Kesfet title;
            // the content view is llKesfetChild either way.
            tabAndViewList.add(new TabAndView(getString((getApp().getLanguage().equals("tr") ? Tabs.Oku : Tabs.Kesfet).getTitle()), llKesfetChild));
            if (kesfetChild != null) {
                setKesfetChild(kesfetChild);
            }

            final List<IzleItem> deneList = dataFamily.dene;
            // The Dene tab reuses llIzle, filled by setIzle from dataFamily.dene.
            tabAndViewList.add(new TabAndView(getString(Tabs.Dene.getTitle()), llIzle));
            if (deneList != null) {
                setIzle(deneList);
            }
            tabAndViewList.add(new TabAndView(getString(Tabs.Eglen.getTitle()), llOyun));
            // setOyun fills the Eglen tab only if game.json has a game whose index equals major;
            // otherwise the tab stays in the list with no content bound.
            setOyun();

            tabAndViewList.add(new TabAndView(getString(Tabs.Plan.getTitle()), llPlan));
        }

        tabsView.setTabs(tabAndViewList);

        // Only the first tab's view is made visible here; the listener then swaps visibility
        // between the previous and the selected tab.
        if (tabAndViewList.size() > 0) {
            tabAndView = tabAndViewList.get(0);
            tabAndView.view.setVisibility(View.VISIBLE);
        }

        tabsView.setTabSelectedListener(new TabsView.TabSelectedListener() {
            @Override
            public void onTabSelected(int i, Object o) {
                TabAndView tabAndView1 = (TabAndView) o;
                // The previous tab's view is hidden before the new one is shown, so one content
                // view is visible at a time.
                tabAndView.view.setVisibility(View.GONE);

                tabAndView1.view.setVisibility(View.VISIBLE);

                tabAndView = tabAndView1;
                // The floor plan screen is opened on top only when the tab's label equals the
                // literal "Plan"; the llPlan view is shown either way.
                if (tabAndView1.tab.equals("Plan")) {
                    startActivity(new Intent(BeaconDetailActivity.this, FloorPlanActivity.class));
                }
            }
        });

        beaconManager = new BeaconManager(this);
        beaconManager.setRangingListener(new BeaconManager.RangingListener() {
            @Override
            public void onBeaconsDiscovered(Region region, List<Beacon> beacons) {
                if (beacons.size() != 0) {
                    if (!isServiceRunning) {

                        // Only the first beacon of each result list is considered; the others are
                        // ignored.
                        final Beacon closestBeacon = beacons.get(0);

                        // Seeing the beacon already shown does not reopen its own page.
                        if (closestBeacon.getMajor() == major) {
                            return;
                        }

                        // The distance limit depends on the major: for example, major 4200 with an
                        // accuracy estimate of 6.2 is rejected (limit 5.0), while major 6100 with
                        // the same 6.2 passes (limit 10.0).
                        final float MAX_ACCURACY;
                        if (closestBeacon.getMajor() <= 5000) {
                            MAX_ACCURACY = 5.0F;
                        } else {
                            MAX_ACCURACY = 10.0F;
                        }

                        if (Utils.computeAccuracy(closestBeacon) < MAX_ACCURACY) {
                            // The flag is set before subscribing, so ranging results that arrive
                            // while the request is pending are skipped.
                            isServiceRunning = true;

                            beaconSubscription = getImServiceArox().getDataByBeacon(
                                    String.valueOf(closestBeacon.getMajor()),
                                    String.valueOf(type),
                                    getDeviceId_2()).observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(
                                            beaconDataContainer -> {
                                                // A result without a type is rejected; RxJava routes
                                                // an exception thrown in the success handler to the
                                                // error handler, which clears the flag so a later
                                                // ranging result can try again.
                                                if (beaconDataContainer.tip == null) {
                                                    throw new RuntimeException("noop");
                                                }

                                                // "Eser" and "cocuk" results open another instance
                                                // of this activity; any other type is cast to
                                                // BeaconDataMekan and opens the Mekan detail screen,
                                                // both carrying the new beacon's major.
                                                if (beaconDataContainer.tip.tipadi.equals("Eser") || beaconDataContainer.tip.tipadi.equals("cocuk")) {
                                                    startActivity(BeaconDetailActivity.newIntent(BeaconDetailActivity.this, beaconDataContainer, type, closestBeacon.getMajor()));
                                                } else {
                                                    BeaconDataMekan data = (BeaconDataMekan) beaconDataContainer.data;
                                                    startActivity(BeaconDetailMekanActivity.newIntent(BeaconDetailActivity.this, data, type, closestBeacon.getMajor()));
                                                }

                                                // Closing this page leaves only the newly opened
                                                // detail screen, so going back does not return to
                                                // the previous beacon.
                                                finish();
                                            },
                                            throwable -> {
                                                throwable.printStackTrace();
                                                isServiceRunning = false;
                                            },
                                            () -> {
                                                // On completion the flag stays set, so no new lookup
                                                // starts until onPause clears it.
                                                isServiceRunning = true;
                                            });
                        }

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    }
                }
            }
        });


    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        // Ranging and a lookup in flight stop outside the foreground. Clearing the flag lets a
        // new lookup start after the next resume.
        beaconManager.stopRanging(ALL_ESTIMOTE_BEACONS_REGION);
        if (beaconSubscription != null) beaconSubscription.unsubscribe();
        isServiceRunning = false;
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Scanning starts only when the SDK's system check passes; otherwise this resume does no
        // ranging.
        if (SystemRequirementsChecker.checkWithDefaultDialogs(this)) {
            startScanning();
        }
    }

    private void startScanning() {
        // Ranging can start only once the service is ready, so startRanging is issued from the
        // ready callback instead of right after connect.
        beaconManager.connect(new BeaconManager.ServiceReadyCallback() {
            @Override
            public void onServiceReady() {
                beaconManager.startRanging(ALL_ESTIMOTE_BEACONS_REGION);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Disconnects from the beacon service that startScanning connected to on resume.
        beaconManager.disconnect();
        super.onDestroy();
    }


    // BEGIN bind functions

    public static class KesfetGorselVH extends RecyclerView.ViewHolder {
        @InjectView(R.id.iv) ImageView iv;

        public KesfetGorselVH(View v) {
            super(v);
            ButterKnife.inject(this, v);
        }
    }

    /**
     * Shows a horizontal row of images for one OkuItem; each cell loads its image with Picasso and
     * opens the zoom screen for that image URL when tapped.
     */
    private class KesfetGorselAdapter extends RecyclerView.Adapter<KesfetGorselVH> {

        private final List<OkuGorselItem> list;

        private KesfetGorselAdapter(List<OkuGorselItem> list) {
            this.list = list;
        }

        @Override
        public KesfetGorselVH onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new KesfetGorselVH(getLayoutInflater().inflate(R.layout.beacon_detail_kesfet_item_gorsel_item, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(KesfetGorselVH kesfetGorselVH, int i) {
            // The item is captured as final so the click listener opens the image of the row bound
            // at this position.
            final OkuGorselItem o = list.get(i);
            Picasso.with(BeaconDetailActivity.this).load(o.gorsel).into(kesfetGorselVH.iv);
            kesfetGorselVH.iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(ImageZoomActivity.newIntent(BeaconDetailActivity.this, o.gorsel));
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }


    /**
     * Non-static so that onBind can call the activity's loadImageFitWidth; used by setIzle outside
     * of any RecyclerView, one holder per inflated row.
     */
    public class IzleVH extends RecyclerView.ViewHolder {

        @InjectView(R.id.kunye_tv_icerik) WebView tvIcerik;
        @InjectView(R.id.iv_preview) ImageView ivPreview;

        public IzleVH(View v) {
            super(v);
            ButterKnife.inject(this, v);
        }

        public void onBind(IzleItem o) {
            loadImageFitWidth(ivPreview, o.videopreview);
            // The HTML is loaded with a null base URL, so it is rendered as a standalone string,
            // decoded as UTF-8.
            tvIcerik.loadDataWithBaseURL(null, o.icerik, "text/html", "utf-8", null);
        }
    }

    private void setKesfetChild(KesfetChild kesfetChild) {
        kesfetChildWv.setBackgroundColor(Color.TRANSPARENT);
        // This WebView runs the content's scripts and shows through to the layout behind it,
        // because of the transparent background.
        kesfetChildWv.getSettings().setJavaScriptEnabled(true);
        kesfetChildWv.loadDataWithBaseURL(null, kesfetChild.icerik, "text/html", "utf-8", null);
    }

    private void setKunye(Kunye kunye) {
        // Title and subtitle get their text but are hidden; only the HTML body in the WebView is
        // visible.
        kunyeTvBaslik.setVisibility(View.GONE);
        kunyeTvBaslik.setText(kunye.baslik);
        kunyeTvAltBaslik.setVisibility(View.GONE);
        kunyeTvAltBaslik.setText(kunye.altbaslik);
        kunyeWvIcerik.loadDataWithBaseURL(null, kunye.icerik, "text/html", "utf-8", null);
    }

    private void setKesfet(Kesfet kesfet) {
        kesfetWvIcerik.loadDataWithBaseURL(null, kesfet.icerik, "text/html", "utf-8", null);
    }

    /**
     * Appends one inflated row per item to llIzle without clearing it first; tapping a row opens
     * its ylink in the web content screen. An empty list adds nothing.
     */
    private void setIzle(List<IzleItem> list) {

        for (final IzleItem izleItem : list) {
            final View v = getLayoutInflater().inflate(R.layout.beacon_izle_item, llIzle, false);
            IzleVH izleVH = new IzleVH(v);
            izleVH.onBind(izleItem);
            llIzle.addView(v);

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(WebContentAcitivity.newIntent(BeaconDetailActivity.this, izleItem.ylink));
                }
            });
        }

    }

    /**
     * Appends to llOku one block per OkuItem, each with a horizontal image row built from
     * okuItem.gorsel and a WebView with the item's HTML.
     */
    private void setOku(List<OkuItem> list) {
        for (final OkuItem okuItem : list) {
            final View v = getLayoutInflater().inflate(R.layout.beacon_detail_kesfet_item, llOku, false);

            RecyclerView recyclerView = (RecyclerView) v.findViewById(R.id.rv);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setAdapter(new KesfetGorselAdapter(okuItem.gorsel));

            WebView wvIcerik = (WebView) v.findViewById(R.id.wv_icerik);
            wvIcerik.setInitialScale(3);
            wvIcerik.loadDataWithBaseURL(null, okuItem.icerik, "text/html", "utf-8", null);
            llOku.addView(v);

        }


    }

    /**
     * Builds the quiz in the Eglen tab from the bundled game.json: the first game whose index
     * equals major supplies a question image and four answer images, and each answer view shows a
     * right or wrong dialog.
     */
    private void setOyun() {

        Gson gson = new GsonBuilder().create();


        try {
            InputStreamReader reader = new InputStreamReader(getAssets().open("game.json"));
            // Gson maps the JSON onto GameList by field name, so the asset's keys must match the
            // fields of GameList, Game and GameChoice.
            GameList gameList = gson.fromJson(reader, GameList.class);
            reader.close();
            Game game = null;
            for (Game game1 : gameList.game) {
                if (game1.index == major) {
                    game = game1;
                    break;
                }
            }

            // No matching game leaves the quiz views without images or click handlers.
            if (game == null) {
                return;
            }

            final Game gameRef = game;
            // Each image name is cut at its first dot and looked up as a drawable of this package,
            // for example "vase.png" becomes drawable "vase".
            oyunIv.setImageResource(getResources().getIdentifier(game.imageName.split("\\.")[0], "drawable", getPackageName()));

            // The four answer slots read choices 0 to 3, so each game needs at least four choices.
            oyunIVA.setImageResource(getResources().getIdentifier(game.choices.get(0).imageName.split("\\.")[0], "drawable", getPackageName()));
            oyunIVB.setImageResource(getResources().getIdentifier(game.choices.get(1).imageName.split("\\.")[0], "drawable", getPackageName()));
            oyunIVC.setImageResource(getResources().getIdentifier(game.choices.get(2).imageName.split("\\.")[0], "drawable", getPackageName()));
            oyunIVD.setImageResource(getResources().getIdentifier(game.choices.get(3).imageName.split("\\.")[0], "drawable", getPackageName()));
            oyunLLA.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each slot compares its fixed position with correctAnswerIndex: with an index
                    // of 2, only the third slot (oyunLLC) shows the right-answer message and the
                    // other three show the wrong-answer one.
                    new AlertDialog.Builder(BeaconDetailActivity.this)
                            .setMessage(gameRef.correctAnswerIndex == 0 ? R.string.beacon_oyun_info_right_answer : R.string.beacon_oyun_info_wrong_answer)
                            .setPositiveButton(R.string.ok, null)
                            .show();
                }
            });
            oyunLLB.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new AlertDialog.Builder(BeaconDetailActivity.this)
                            .setMessage(gameRef.correctAnswerIndex == 1 ? R.string.beacon_oyun_info_right_answer : R.string.beacon_oyun_info_wrong_answer)
                            .setPositiveButton(R.string.ok, null)
                            .show();
                }
            });
            oyunLLC.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new AlertDialog.Builder(BeaconDetailActivity.this)
                            .setMessage(gameRef.correctAnswerIndex == 2 ? R.string.beacon_oyun_info_right_answer : R.string.beacon_oyun_info_wrong_answer)
                            .setPositiveButton(R.string.ok, null)
                            .show();
                }
            });
            oyunLLD.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new AlertDialog.Builder(BeaconDetailActivity.this)
                            .setMessage(gameRef.correctAnswerIndex == 3 ? R.string.beacon_oyun_info_right_answer : R.string.beacon_oyun_info_wrong_answer)
                            .setPositiveButton(R.string.ok, null)
                            .show();
                }
            });

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void startSearch() {
    }


    // END bind functions

    public static class GameList {
        public List<Game> game;
    }

    /**
     * One quiz: index is matched against the beacon major, and correctAnswerIndex selects one of
     * the four answer slots, 0 to 3.
     */
    public static class Game {
        public String imageName;
        public int correctAnswerIndex;
        public int index;
        public List<GameChoice> choices;
    }

    public static class GameChoice {
        public String imageName;
    }

    /**
     * Each tab maps to a string resource; onCreate resolves the label with getString, and
     * TabAndView stores that resolved text.
     */
    private enum Tabs {
        Kunye(R.string.beacon_tab_kunye),
        Kesfet(R.string.beacon_tab_kesfet),
        Izle(R.string.beacon_tab_izle),
        Oku(R.string.beacon_tab_oku),
        Plan(R.string.beacon_tab_plan),
        Dene(R.string.beacon_detail_try),
        Eglen(R.string.beacon_tab_eglen);

        Tabs(@StringRes int title) {
            this.title = title;
        }

        private int title;

        public int getTitle() {
            return title;
        }
    }

    /**
     * Pairs a tab's label with the content view it shows; TabsView receives these as tab objects,
     * and the selection listener casts them back to read the view.
     */
    private static class TabAndView {
        public final String tab;
        public final View view;

        private TabAndView(String tab, View view) {
            this.tab = tab;
            this.view = view;
        }

        @Override
        public String toString() {
            // The label is returned, so wherever the object is turned into a string it reads as
            // the tab's title.
            return tab;
        }
    }
}
