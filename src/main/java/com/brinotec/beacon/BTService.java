/*
 * Runs a background Android service that fetches a client configuration from a server, then ranges
 * nearby beacons whose major ids that configuration lists. Each ranging pass updates
 * activeBeaconList and queues entry, range-change and exit events into sendList under lock. The
 * batch is then either answered from cacheList through pushListener, or posted by the sendData
 * task, whose reply is pushed and merged into cacheList. A Bluetooth state receiver stops scanning
 * when the adapter turns off and restarts it when it turns on, if a start had been requested. The
 * secret and unique id are kept in SharedPreferences, so later starts and the receiver can reuse
 * them.
 */
package com.brinotec.beacon;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.brinotec.beacon.objects.AppId;
import com.brinotec.beacon.objects.BeaconData;
import com.brinotec.beacon.objects.BeaconFilter;
import com.brinotec.beacon.objects.ClientConfig;
import com.brinotec.beacon.objects.Pois;
import com.brinotec.beacon.objects.ScanResult;
import com.brinotec.beacon.radiusnetworks.ibeacon.IBeacon;
import com.brinotec.beacon.radiusnetworks.ibeacon.IBeaconConsumer;
import com.brinotec.beacon.radiusnetworks.ibeacon.IBeaconManager;
import com.brinotec.beacon.radiusnetworks.ibeacon.MonitorNotifier;
import com.brinotec.beacon.radiusnetworks.ibeacon.RangeNotifier;
import com.brinotec.beacon.radiusnetworks.ibeacon.Region;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;

import retrofit.Callback;
import retrofit.ErrorHandler;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.POST;

/**
 * Driven only by startService intents, whose int extra under ACTION_KEY selects start, user-data
 * upload or stop. Scanning begins only after the configuration request succeeds and the beacon
 * manager reports its connection.
 */
public class BTService extends Service implements IBeaconConsumer{

    /**
     * Filled from the UNIQUE_ID_KEY extra on start or user-data actions and sent in every
     * BeaconData and user-data map. It can stay null when no id was ever supplied.
     */
    String uniqueId = null;


    /**
     * A missing extra reads as 0, which matches no action: the start path still registers the
     * receiver and checks the secret, but neither the start nor the upload branch runs.
     */
    public static final String ACTION_KEY = "ACTION";

    public static final String UNIQUE_ID_KEY = "UNIQUE_ID_KEY";
    public static final String SECRET_KEY = "SECRET_KEY";
    /**
     * Both period extras are in seconds and are multiplied by 1000 before they reach the beacon
     * manager.
     */
    public static final String STOP_PERIOD = "STOP_PERIOD";
    public static final String SCAN_PERIOD = "SCAN_PERIOD";
    /**
     * Read as an int and written into the static ENTER_EXIT_INTERVAL, so it affects every instance
     * in the process.
     */
    public static final String EXIT_INTERVAL = "EXIT_INTERVAL";
    public final static int START_SERVICE = 1;
    public final static int SEND_USER_DATA = 2;
    public final static int STOP_SERVICE = 3;

    /**
     * Each key is used twice: as the intent extra name and as the map key in userInfo.
     */
    public static final String NAME = "Name";
    public static final String SURNAME = "Surname";
    public static final String EMAIL = "Email";
    public static final String TELNO = "TelNo";
    public static final String ADDRESS = "Address";
    public static final String TCKN = "TCKN";
    public static final String TWITTER = "Twitter";
    public static final String FACEBOOK = "Facebook";
    public static final String PLATFORM = "Android";


    public static final String TAG = "BTService";
    /**
     * Compared against differences of Date.getTime(), so it is in milliseconds: 86,400,000 ms is
     * 24 hours since the last send before cached server answers are dropped.
     */
    public static int CACHE_INTERVAL = 86400000;
    /**
     * Seconds without a sighting before a beacon is reported as EXIT.
     */
    public static int ENTER_EXIT_INTERVAL = 20;
    /**
     * Static and set by the configuration callbacks. onIBeaconServiceConnect, sendUserData and
     * sendData all dereference it, so they depend on a successful fetch first.
     */
    public static ClientConfig clientConfig;

    // override. doing nothing
    @Override
    public boolean onUnbind(Intent intent) {
        // Returning false tells the system not to call onRebind for later clients.
        return false;
    }
    // override. doing nothing
    @Override
    public IBinder onBind(Intent arg0) {
        // Binding is not supported, so the service is reachable only through startService.
        return null;
    }


    /**
     * Bound only after the configuration arrives, and unbound on stop, destroy or Bluetooth off.
     */
    private IBeaconManager iBeaconManager = IBeaconManager.getInstanceForApplication(this);

    /**
     * Defaults of a one-second scan with no pause between scans.
     */
    private int scanPeriod = 1;
    private int stopPeriod = 0;
    /**
     * Static, so a value taken from an intent outlives this instance and is preferred over the
     * stored preference by getSecret.
     */
    private static String secret;

    /**
     * Major ids from the configuration's beacon filters, with 0 left out. The range notifier
     * ignores any beacon whose major is not here. Fetches append without clearing, so ids may
     * repeat, which contains() tolerates.
     */
    List<Integer> majorList = new ArrayList<>();
    /**
     * Filled from the analytic beacon filters when the full configuration arrives.
     */
    List<Integer> analyticsMajorList = new ArrayList<>();

    /**
     * Beacons currently in range, matched by proximity UUID, major and minor. Each entry holds one
     * ScanResult that is updated in place.
     */
    public List<Pois> activeBeaconList = new ArrayList<>();
    /**
     * Pending events. It is swapped for a new list under lock by the range callback and by
     * sendData, and refilled from localList when a send fails.
     */
    public List<Pois> sendList = new ArrayList<>();
    /**
     * Pois returned by the server. A cached entry whose prevMinorId, major and UUID match a
     * pending event lets that event be answered locally.
     */
    public List<Pois> cacheList = new ArrayList<>();

    List<Pois> localPois = null;

    RestAdapter restAdapter;
    Requests service;

    /**
     * Guards the additions to and replacements of sendList between the range callback and the
     * sendData task.
     */
    private final Object lock = new Object();

    /**
     * startServiceCalled records that START_SERVICE was seen. serviceStarted records that a
     * configuration fetch was launched with Bluetooth on. The receiver restarts only when the
     * first is true and the second is false.
     */
    private boolean startServiceCalled  = false;
    private boolean serviceStarted = false;

    HashMap<String, String> userInfo;

    /**
     * Stamped in sendData.onPreExecute. Its age decides whether cacheList may answer a batch or
     * must be cleared.
     */
    private Date lastResolveTime;

    /**
     * The batch owned by the running sendData task. It is put back at the front of sendList when
     * the post fails.
     */
    private List<Pois> localList = new ArrayList<>();

    /**
     * Static, built from the first beacon filter's UUID, and used by every stop call.
     */
    public static Region region;

    /**
     * Static receiver of every BeaconData produced, whether from the cache or from a server reply.
     * It is called without a null check, so it must be set before events occur.
     */
    public static Listener.PushListener pushListener;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "started");

        // Asks the system to stop the service on platform versions older than the one compared
        // here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Log.e(TAG, "Min sdk should be Jelly bean in order to use BT LE");
            stopSelf();
        }
    }

    /**
     * Builds a one-off Retrofit adapter and posts the app id. On success it fills both major lists
     * and binds the beacon manager, which leads to onIBeaconServiceConnect. On failure it only
     * logs, so scanning does not start, and serviceStarted stays true until Bluetooth goes off and
     * on again.
     */
    private void getConfigurationAll() {
        Log.i(TAG, "Getting Configuration");

        // The endpoint can be overridden through a JVM system property, with a built-in default
        // otherwise.
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(System.getProperty("istanbulmodern.platform.url", "https://api.beacon-host.example:9062/v2"))
                .setErrorHandler(new MyErrorHandler())
                .build();

        Requests requests = restAdapter.create(Requests.class);
        PackageInfo packageInfo = null;
        try {
            // If the lookup fails, versionName stays null and string concatenation writes it as
            // "null".
            packageInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String versionName = null;
        if (packageInfo != null)
            versionName = packageInfo.versionName;

        // The secret, package name and version are joined with '$' inside a JSON-shaped string.
        // For example, secret "s", package "p" and version "1.2" give {"appId":"s$p$1.2"}. This
        // whole text is what AppId receives.
        String str = "{\"appId\":\"" + secret + "$" + getApplicationContext().getPackageName() + "$" + versionName + "\"}";

        requests.getClientConfig(new AppId(str), new Callback<ClientConfig>() {
            @Override
            public void success(ClientConfig clientConfigRec, Response response) {
                Log.i(TAG, "Configuration Gotten Successfully");
                clientConfig = clientConfigRec;
                for (BeaconFilter beaconFilter : clientConfig.getBeaconFilter()) {
                    // Filters with major id 0 are skipped, so a beacon with major 0 never matches.
                    if (beaconFilter.getMajorId() != 0) {
                        majorList.add(beaconFilter.getMajorId());
                    }
                }
                for (BeaconFilter beaconFilter : clientConfig.getAnalyticBeaconFilter()) {
                    if (beaconFilter.getMajorId() != 0) {
                        analyticsMajorList.add(beaconFilter.getMajorId());
                    }
                }

                IBeaconManager.LOG_DEBUG = false;
                // Ranging is configured only in the connection callback that this bind triggers,
                // which is why the lists above are filled first.
                iBeaconManager.bind(BTService.this);
            }

            @Override
            public void failure(RetrofitError error) {

                Log.e(TAG, "Cannot Get the Configuration");
            }
        });
    }

    /**
     * Sends the same configuration request, but on success it fills only majorList and then
     * uploads userInfo instead of binding the scanner. sendUserData needs the message URL from the
     * configuration set here.
     */
    public void getConfigurtionUserData(){
        Log.i(TAG, "Getting Configuration");

        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(System.getProperty("istanbulmodern.platform.url", "https://api.beacon-host.example:9062/v2"))
                .setErrorHandler(new MyErrorHandler())
                .build();

        Requests requests = restAdapter.create(Requests.class);
        PackageInfo packageInfo = null;
        try {
            packageInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String versionName = null;
        if (packageInfo != null)
            versionName = packageInfo.versionName;

        String str = "{\"appId\":\"" + secret + "$" + getApplicationContext().getPackageName() + "$" + versionName + "\"}";

        requests.getClientConfig(new AppId(str), new Callback<ClientConfig>() {
            @Override
            public void success(ClientConfig clientConfigRec, Response response) {
                Log.i(TAG, "Configuration Gotten Successfully");
                clientConfig = clientConfigRec;
                for (BeaconFilter beaconFilter : clientConfig.getBeaconFilter()) {
                    if (beaconFilter.getMajorId() != 0) {
                        majorList.add(beaconFilter.getMajorId());
                    }
                }

                sendUserData();
            }

            @Override
            public void failure(RetrofitError error) {

                Log.e(TAG, "Cannot Get the Configuration");
            }
        });
    }



    /**
     * Runs the same teardown as STOP_SERVICE. The lists are replaced rather than cleared, so a
     * sendData task still holding its batch in localList keeps it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        startServiceCalled = false;
        serviceStarted = false;
        try {
            iBeaconManager.stopMonitoringBeaconsInRegion(region);
            iBeaconManager.stopRangingBeaconsInRegion(region);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        iBeaconManager.unBind(this);
        activeBeaconList = new ArrayList<>();
        sendList = new ArrayList<>();
        cacheList = new ArrayList<>();
        try {
            // Android throws IllegalArgumentException for a receiver that was never registered,
            // for example when the service is destroyed without a start.
            unregisterReceiver(mGattUpdateReceiver);
        } catch (IllegalArgumentException e) {

        }
        Log.i(TAG, "POI Scan Stopped");


    }

    /**
     * Posts the userInfo map prepared by the SEND_USER_DATA branch to the configured message URL.
     * The outcome is only logged.
     */
    public void sendUserData() {
        Log.i(TAG, "Sending User Data");

        // Rebuilt on every upload from clientConfig, so clientConfig must already hold the fetched
        // configuration.
        restAdapter = new RestAdapter.Builder()
                .setEndpoint(clientConfig.getMessageUrl())
                .setErrorHandler(new MyErrorHandler())
                .build();

        service = restAdapter.create(Requests.class);

        service.sendUserInfo(userInfo, new Callback<Response>() {
            @Override
            public void success(Response response, Response response2) {
                Log.i(TAG, "User Sent to Server Successfully");

            }

            @Override
            public void failure(RetrofitError error) {

                Log.e(TAG, "Cannot Send the User");
            }
        });
    }

    /**
     * Dispatches on ACTION_KEY. A null intent, as when the system restarts the service, makes the
     * first getIntExtra throw NullPointerException, which the catch below turns into stopSelf.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            int action = intent.getIntExtra(ACTION_KEY, 0);
            // Tears down scanning without calling stopSelf, so the service keeps running idle
            // until started again.
            if (action == STOP_SERVICE) {
                startServiceCalled = false;
                serviceStarted = false;
                try {
                    iBeaconManager.stopMonitoringBeaconsInRegion(region);
                    iBeaconManager.stopRangingBeaconsInRegion(region);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }

                iBeaconManager.unBind(this);
                activeBeaconList = new ArrayList<>();
                sendList = new ArrayList<>();
                cacheList = new ArrayList<>();
                try {
                    unregisterReceiver(mGattUpdateReceiver);
                } catch (IllegalArgumentException e){

                }
                Log.i(TAG, "POI Scan Stopped");
            } else {
                IntentFilter filter = new IntentFilter();
                filter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
                // Registered on every non-stop start, before the secret check, so Bluetooth
                // toggles are observed.
                this.registerReceiver(mGattUpdateReceiver, filter);

                // An intent secret wins. getSecret reads preferences only when the static is still
                // null, for example on a first start in a new process without the extra.
                if (intent.hasExtra(SECRET_KEY)) secret = intent.getStringExtra(SECRET_KEY);
                secret = getSecret();

                // getIntExtra falls back to 20 if the extra is present but not an int.
                if (intent.hasExtra(EXIT_INTERVAL)){
                    ENTER_EXIT_INTERVAL = intent.getIntExtra(EXIT_INTERVAL, 20);
                }

                if (intent.hasExtra(SCAN_PERIOD)) {
                    scanPeriod = intent.getIntExtra(SCAN_PERIOD, 1);
                }

                if (intent.hasExtra(STOP_PERIOD)) {
                    stopPeriod = intent.getIntExtra(STOP_PERIOD, 0);
                }

                Log.i(TAG, "Read Secret");
                // The exception is not a NullPointerException, so the catch below does not take it
                // and it leaves onStartCommand after stopSelf has been requested.
                if (secret == null || secret.equals("")) {
                    Log.i(TAG, "Secret Error !!!");
                    stopSelf();
                    throw new IllegalStateException("Secret must be provided when the service is starting for the first time");
                }
                // Saves the secret under "Secret" in the "BTService" preferences, where getSecret
                // and the receiver look for it.
                setSecretKey(secret);

                // With Bluetooth off, this branch leaves startServiceCalled true and
                // serviceStarted false, and the receiver starts scanning on STATE_ON.
                if (action == START_SERVICE) {
                    if (secret != null) {
                        // The field takes the extra even when it is absent, which makes it null.
                        // setUniqueId then leaves the stored value untouched.
                        uniqueId = intent.getStringExtra(UNIQUE_ID_KEY);
                        Log.d(TAG, "Read Unique Id: " + uniqueId);
                        setUniqueId(uniqueId);
                    }

                    Log.i(TAG, "START SERVICE");
                    startServiceCalled = true;
                    // getDefaultAdapter returns null on hardware without Bluetooth.
                    BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                    if (mBluetoothAdapter == null) {
                        Log.w(TAG, "Device does not support Bluetooth!");
                    } else if (mBluetoothAdapter.isEnabled()) {
                        // Set before the asynchronous fetch, so a STATE_ON arriving meanwhile does
                        // not start a second fetch.
                        serviceStarted = true;
                        getConfigurationAll();
                    } else {
                        Log.w(TAG, "Service will be started when bluetooth is enabled");
                    }
                } else if (action == SEND_USER_DATA) {
                    Log.i(TAG, "Secret Key that Saved");

                    if (secret != null) {
                        uniqueId = intent.getStringExtra(UNIQUE_ID_KEY);
                        Log.i(TAG, "Read Unique Id: " + uniqueId);
                        setUniqueId(uniqueId);
                    }
                    Log.i(TAG, "SEND_USER_DATA");

                    Log.i(TAG, "Read Name: " + intent.getStringExtra(NAME));
                    Log.i(TAG, "Read Surname: " + intent.getStringExtra(SURNAME));
                    Log.i(TAG, "Read Email: " + intent.getStringExtra(EMAIL));
                    Log.i(TAG, "Read TelNo: " + intent.getStringExtra(TELNO));

                    // Every value comes from the intent except AdvertisingId, which is a fresh
                    // random UUID on each upload, so two uploads never share one.
                    userInfo = new HashMap<>();
                    userInfo.put("UniqueId", uniqueId);
                    userInfo.put(NAME, intent.getStringExtra(NAME));
                    userInfo.put(SURNAME, intent.getStringExtra(SURNAME));
                    userInfo.put(EMAIL, intent.getStringExtra(EMAIL));
                    userInfo.put(ADDRESS, intent.getStringExtra(ADDRESS));
                    userInfo.put(TCKN, intent.getStringExtra(TCKN));
                    userInfo.put(TWITTER, intent.getStringExtra(TWITTER));
                    userInfo.put(FACEBOOK, intent.getStringExtra(FACEBOOK));
                    userInfo.put("AdvertisingId", UUID.randomUUID().toString());

                    Log.i(TAG, "Going to get Configuration");
                    getConfigurtionUserData();


                }
            }
        }catch (NullPointerException e){
            // Reached for a null intent or any null dereference in the branches above. The service
            // asks to stop instead of crashing.
            Log.e(TAG, "Cannot start", e);
            stopSelf();
        }

        // Returns the default start mode of Service.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Null or empty ids are ignored, so a stored id is never overwritten with nothing. The apply()
     * call writes asynchronously.
     */
    public synchronized void setUniqueId(String uniqueIdKey) {
        if (uniqueIdKey != null && !uniqueIdKey.isEmpty()) {
            this.uniqueId = uniqueIdKey;

            SharedPreferences uniqueIdPrefs = this.getSharedPreferences("UniqueId", MODE_PRIVATE);
            SharedPreferences.Editor editor = uniqueIdPrefs.edit();
            editor.putString("UniqueId", this.uniqueId);

            editor.apply();

        }
    }


    /**
     * For example, manufacturer "Maker" with model "Maker M1" gives "Maker M1", and model "M1"
     * gives "Maker M1". The prefix test is case-sensitive.
     */
    public String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return model;
        } else {
            return manufacturer + " " + model;
        }
    }


    /**
     * Called once the bound manager is ready. It installs the notifiers, sets the scan timing and
     * starts monitoring and ranging. Nothing starts when the configuration has no beacon filters.
     */
    @Override
    public void onIBeaconServiceConnect() {

        // Called once per scan cycle with the beacons seen in the region. All event detection and
        // the decision to send happen here.
        iBeaconManager.setRangeNotifier(new RangeNotifier() {
            @Override
            public void didRangeBeaconsInRegion(Collection<IBeacon> iBeacons, Region region) {

                Log.i(TAG, "Scanning...");

                for (IBeacon iBeacon : iBeacons) {
                    // The region matches any major, so the configured majors are enforced here.
                    if (!majorList.contains(iBeacon.getMajor())) {
                        continue;
                    }

                    Log.i(TAG, "Poi found, major: " + iBeacon.getMajor() + " minor: " + iBeacon.getMinor());

                    // This label is what the server receives in ScanResult. Proximities other than
                    // the three listed stay "UNKNOWN".
                    String range = "UNKNOWN";
                    if (iBeacon.proximity == IBeacon.PROXIMITY_IMMEDIATE) {
                        range = "IMMIDEATE";
                    } else if (iBeacon.proximity == IBeacon.PROXIMITY_NEAR) {
                        range = "NEAR";
                    } else if (iBeacon.getProximity() == IBeacon.PROXIMITY_FAR) {
                        range = "FAR";
                    }

                    boolean exist = false;
                    // There is no break, but each key is added only when absent, so at most one
                    // entry matches.
                    for (int i = activeBeaconList.size() - 1; i >= 0; i--) {
                        Pois poi = activeBeaconList.get(i);
                        if (poi.getMajorId() == iBeacon.getMajor() && poi.getServiceUUID().equals(iBeacon.getProximityUuid()) && poi.getMinorId() == iBeacon.getMinor()) {
                            exist = true;
                            // Every sighting resets the exit timer checked below.
                            poi.setLastSeenTime(new Date());
                            // An event is queued only on a proximity change. For example, NEAR to
                            // IMMEDIATE gives prevRange "NEAR" and range "IMMIDEATE". The same
                            // Pois object is queued, so later in-place updates also change the
                            // queued entry.
                            if (poi.getProximity() != iBeacon.getProximity()) {
                                // Each Pois built below has exactly one ScanResult, so index 0 is
                                // its state.
                                ScanResult result = poi.scanResult.get(0);
                                result.setPrevRange(result.getRange());
                                result.setRange(range);
                                result.rssi = iBeacon.rssi;
                                poi.setProximity(iBeacon.getProximity());
                                synchronized (lock) {

                                    sendList.add(poi);
                                }

                            }

                        }
                    }
                    // A new beacon is queued with prevRange "NEW", which marks an entry event.
                    if (!exist) {

                        Pois poi = new Pois();
                        poi.setMajorId(iBeacon.getMajor());
                        poi.setServiceUUID(iBeacon.getProximityUuid());
                        poi.setMinorId(iBeacon.getMinor());
                        poi.setLastSeenTime(new Date());
                        poi.setProximity(iBeacon.getProximity());

                        ScanResult result = new ScanResult();
                        result.setRssi(iBeacon.getRssi());
                        result.setTimeStamp("");
                        result.setRange(range);
                        result.setPrevRange("NEW");

                        poi.setScanResult(new ArrayList<ScanResult>());
                        poi.addScanResult(result);

                        activeBeaconList.add(poi);
                        synchronized (lock) {

                            sendList.add(poi);
                        }
                    }

                }

                // Exit sweep: a beacon last seen at 10.0 s and checked at 31.5 s gives (31500 -
                // 10000) / 1000 = 21 after integer division, which is over 20, so it is reported
                // as EXIT.
                Date now = new Date();

                Iterator<Pois> itr = activeBeaconList.iterator();
                while (itr.hasNext()) {
                    Pois poi = itr.next();
                    long secondsSinceSeen = (now.getTime() - poi.getLastSeenTime().getTime()) / 1000;
                    if (secondsSinceSeen > ENTER_EXIT_INTERVAL) {
                        ScanResult result = poi.scanResult.get(0);
                        // After removal, the next sighting of the beacon creates a new entry and
                        // reports it as NEW again.
                        result.setPrevRange(null);
                        result.setRange("EXIT");
                        synchronized (lock) {
                            sendList.add(poi);
                        }
                        itr.remove();
                    }
                }

                if (!sendList.isEmpty()) {

                    Date now2 = new Date();
                    List<Pois> listSend = new ArrayList<>();
                    // Each pending event is matched against cached server entries by prevMinorId.
                    // For example, an event for minor 5 and a cache entry with prevMinorId 5 and
                    // minorId 12 yield a copy of the event carrying minor 12. Several matches
                    // yield several copies.
                    for (int i = sendList.size() - 1; i >= 0; i--) {
                        Pois poi = sendList.get(i);
                        for (int j = cacheList.size() - 1; j >= 0; j--) {
                            Pois pois = cacheList.get(j);
                            if (pois.prevMinorId == poi.minorId && pois.majorId == poi.majorId && pois.getServiceUUID().equals(poi.getServiceUUID())) {
                                Pois pois1 = new Pois(poi);
                                pois1.setMinorId(pois.getMinorId());
                                listSend.add(pois1);
                            }
                        }
                    }
                    // The cache answers the batch when the copy count equals the pending count.
                    // lastResolveTime is read only when that holds, which needs cache entries, and
                    // those come only from a sendData reply whose onPreExecute already set the
                    // time.
                    if (listSend.size() == sendList.size() && (now2.getTime() - lastResolveTime.getTime()) < CACHE_INTERVAL) {

                        // The batch is answered locally, so it is dropped from the queue and no
                        // request is made.
                        synchronized (lock) {
                            sendList = new ArrayList<>();
                        }

                        BeaconData beaconData = new BeaconData();
                        beaconData.setUniqueId(uniqueId);
                        beaconData.setPlatfrom(PLATFORM);
                        beaconData.setDevice(getDeviceName());
                        beaconData.setPois(listSend);

                        pushListener.onPush(beaconData);
                        return;
                    } else {
                        // The cache is cleared once the last send is at least CACHE_INTERVAL old,
                        // before this batch goes to the server.
                        if (lastResolveTime != null && ((now2.getTime() - lastResolveTime.getTime()) >= CACHE_INTERVAL)) {
                            Log.i(TAG, "Cache is cleared");
                            cacheList = new ArrayList<>();
                        }

                        Log.i(TAG, "Beacon data is sending");

                        // The task takes sendList as it stands in onPreExecute, so events queued
                        // afterwards wait for the next batch.
                        new sendData().execute();
                    }
                }
            }
        });

        // The monitoring callbacks are left empty, and all reporting comes from ranging.
        iBeaconManager.setMonitorNotifier(new MonitorNotifier() {
            @Override
            public void didEnterRegion(Region region) {
            }

            @Override
            public void didExitRegion(Region region) {

            }

            @Override
            public void didDetermineStateForRegion(int i, Region region) {
            }
        });


        try {
            // Only the first filter's UUID defines the region, so beacons of other filters' UUIDs
            // are not ranged.
            if (clientConfig.getBeaconFilter()!= null && !clientConfig.getBeaconFilter().isEmpty()) {

                // For example, scanPeriod 2 and stopPeriod 0 give 2000 ms scans with no pause, in
                // foreground and background alike.
                iBeaconManager.setBackgroundScanPeriod(scanPeriod * 1000);
                iBeaconManager.setForegroundScanPeriod(scanPeriod * 1000);
                iBeaconManager.setForegroundBetweenScanPeriod(stopPeriod * 1000);
                iBeaconManager.setBackgroundBetweenScanPeriod(stopPeriod * 1000);


                region = new Region("myMonitoringUniqueId", clientConfig.getBeaconFilter().get(0).getServiceUUID(), /*major*/ null, /*minor*/ null);
                iBeaconManager.startMonitoringBeaconsInRegion(region);
                iBeaconManager.startRangingBeaconsInRegion(region);
            }
        } catch (RemoteException e) {

        }

    }

    /**
     * Persists a non-empty secret so that later starts without the extra can recover it through
     * getSecret.
     */
    private synchronized void setSecretKey(String secretKey) {

        if (secretKey != null && !secretKey.isEmpty()) {

            SharedPreferences secretKeyPrefs = this.getSharedPreferences("BTService", MODE_PRIVATE);

            SharedPreferences.Editor editor = secretKeyPrefs.edit();
            editor.putString("Secret", secretKey);
            editor.apply();
        }

        Log.d(TAG, "New secret is saved");
    }

    /**
     * Returns the static secret when set. Otherwise it loads the saved one and caches it in the
     * static for later calls.
     */
    private synchronized String getSecret() {
        SharedPreferences secretKeyPrefs = this.getSharedPreferences("BTService", MODE_PRIVATE);

        if (secret == null)
            secret = secretKeyPrefs.getString("Secret", null);

        return secret;
    }

    /**
     * Follows Bluetooth adapter state changes to stop scanning when the radio goes off and to
     * resume a requested start when it comes back.
     */
    private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("android.bluetooth.adapter.action.STATE_CHANGED")) {
                // Integer.MIN_VALUE matches no case, and transitional states such as turning on
                // are ignored as well.
                final int state = intent.getIntExtra("android.bluetooth.adapter.extra.STATE", Integer.MIN_VALUE);

                switch (state) {
                    case BluetoothAdapter.STATE_OFF:
                        // The teardown leaves startServiceCalled as it is, so a later STATE_ON
                        // restarts scanning. The receiver itself stays registered.
                        serviceStarted = false;
                        try {
                            iBeaconManager.stopMonitoringBeaconsInRegion(region);
                            iBeaconManager.stopRangingBeaconsInRegion(region);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        iBeaconManager.unBind(BTService.this);
                        activeBeaconList = new ArrayList<>();
                        sendList = new ArrayList<>();
                        cacheList = new ArrayList<>();
                        break;
                    case BluetoothAdapter.STATE_ON:
                        Log.d("BTService","state on");
                        // The exception thrown below propagates out of onReceive after the stop
                        // request.
                        if (secret == null || secret.equals("")) {
                            secret = getSecret();
                            if (secret == null || secret.equals("")) {
                                Log.e(TAG, "Secret Error !!!");
                                stopSelf();
                                throw new IllegalStateException("Secret must be provided when the service is starting for the first time");
                            }

                            Log.i(TAG, "Read Secret");
                        }

                        if (secret != null) {
                            // Saves the current id again. This does nothing when it is null or
                            // empty.
                            setUniqueId(uniqueId);
                        }

                        // The fetch is asynchronous, so setting the flag after the call still
                        // comes before any callback.
                        if (startServiceCalled && !serviceStarted) {
                            Log.i(TAG, "Service is starting");
                            getConfigurationAll();
                            serviceStarted = true;
                        }
                        break;

                }
            }

        }
    };

    /**
     * Retrofit asynchronous interface: each call returns at once and reports through its Callback.
     * Paths are appended to the endpoint of the adapter that creates it.
     */
    interface Requests {
        @POST("/clientConfiguration")
        void getClientConfig(@Body AppId appId, Callback<ClientConfig> clientConfig);

        @POST("/v2/userData")
        void sendUserInfo(@Body HashMap<String, String> userInfo, Callback<Response> result);
    }

    /**
     * Logs the failing URL and returns the error unchanged, so the callback's failure method
     * receives it. The try keeps a logging problem from replacing that error.
     */
    private class MyErrorHandler implements ErrorHandler {
        @Override
        public Throwable handleError(RetrofitError retrofitError) {
            try {
                Log.d(TAG, retrofitError.getUrl());
            } catch (Exception e) {

            }
            return retrofitError;
        }
    }

    /**
     * onPreExecute takes the pending batch under lock. doInBackground posts it as JSON to the
     * message URL plus "/v3/bluetooth" and reads the first reply line. onPostExecute requeues a
     * failed batch, or pushes the reply and merges its Pois into cacheList.
     */
    class sendData extends AsyncTask<Void, Void, String>{

        /**
         * Set by any exception during the request, including a status of 300 or more.
         */
        private boolean failed;

        @Override
        protected void onPreExecute() {
            // The swap lets the range callback keep queueing into a fresh list while this batch is
            // in flight. lastResolveTime marks when this send began.
            if (sendList != null) {
                synchronized (lock) {
                    localList = sendList;
                    lastResolveTime = new Date();
                    sendList = new ArrayList<>();
                }
            }
        }

        @Override
        protected String doInBackground(Void... voids){
            BeaconData beaconData = new BeaconData();
            beaconData.setUniqueId(uniqueId);
            beaconData.setPlatfrom(PLATFORM);
            beaconData.setDevice(getDeviceName());
            beaconData.setPois(localList);
            localPois = new ArrayList<>();

            Gson gson = new Gson();
            String json = gson.toJson(beaconData);

            BufferedReader reader = null;

            String url = clientConfig.getMessageUrl() + "/v3/bluetooth";

            // Send the post body
            InputStream is = null;
            try {
                HttpClient client = new DefaultHttpClient();

                HttpPost post = new HttpPost(url);
                post.setEntity(new StringEntity(json));
                post.addHeader("Content-type", "application/json");

                HttpResponse response = client.execute(post);
                // A 2xx status passes. For example, 302 or 500 becomes an IOException and sets
                // failed.
                if (response.getStatusLine().getStatusCode() >= 300) throw new IOException(response.getStatusLine().toString());

                is = response.getEntity().getContent();

            } catch (Exception e) {
                failed = true;
            }

            // Request failed, nothing to read
            if (is == null) {
                // The request failed, so there is nothing to read. onPostExecute sees failed and
                // requeues the batch.
                return null;
            }

            // Only the first line is read, so a reply spread over several lines is parsed from
            // that line alone.
            reader	= new BufferedReader(new InputStreamReader(is));

            String line;
            try {
                line = reader.readLine();
                reader.close();

            } catch (IOException e) {
                // A read error returns null while failed stays false, so the batch is not
                // requeued.
                line = null;
                e.printStackTrace();
            }

            return line;
        }

        @Override
        protected void onPostExecute(String response){
            if (failed) {
                // Not delivered: the events go out again with the next send
                synchronized (lock) {
                    // Inserting at index 0 keeps the failed batch ahead of the events queued
                    // during the request.
                    sendList.addAll(0, localList);
                }
            }

            if (response!= null && !response.isEmpty()){
                Gson gson = new Gson();
                BeaconData beaconData = gson.fromJson(response, BeaconData.class);
                if(beaconData != null) {
                    // The server's reply goes to the listener as it is. The range callback later
                    // uses its Pois to answer matching events locally.
                    pushListener.onPush(beaconData);

                    List<Pois> pois = beaconData.getPois();

                    if(!pois.isEmpty()) {
                        for (int i = pois.size() - 1; i >= 0; i--) {
                            Pois tempPois = pois.get(i);
                            // Duplicates are detected with Pois.equals, so each returned entry is
                            // cached once.
                            if (!cacheList.contains(tempPois)) {
                                cacheList.add(tempPois);
                            }
                        }
                    }
                }
            }
        }
    }
}
