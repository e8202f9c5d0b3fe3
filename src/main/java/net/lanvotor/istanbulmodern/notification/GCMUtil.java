package net.lanvotor.istanbulmodern.notification;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import net.lanvotor.istanbulmodern.data.api.IMService;
import net.lanvotor.istanbulmodern.ui.app.base.BaseActivity;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Registers the device for push messages once per install and sends the token to the server.
 */
public class GCMUtil {
    private static final String SENDER_ID = "istanbulmodern";
    private static final String PREFS = "gcm";
    private static final String KEY_REGISTERED = "registered";

    /**
     * The activity must be a BaseActivity, whose service posts the token. Runs on the io
     * scheduler; a failure is printed and retried on the next call.
     */
    public static void initGCM(Activity activity) {
        final Context context = activity.getApplicationContext();
        final SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (prefs.getBoolean(KEY_REGISTERED, false)) return;
        final IMService service = ((BaseActivity) activity).getService();

        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    String token = GoogleCloudMessaging.getInstance(context).register(SENDER_ID);
                    subscriber.onNext(service.registerDevice(token));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String response) {
                        prefs.edit().putBoolean(KEY_REGISTERED, true).apply();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }
}
