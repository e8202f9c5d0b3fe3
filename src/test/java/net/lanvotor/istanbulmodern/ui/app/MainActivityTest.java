/*
 * Tests the home screen: its tiles and side menu rows, the showcase pagers moving together,
 * retrying after a failed load, the screen each tile starts, and sending the device token once.
 * views, texts, target and firstTitle are public static, and tap is package-private static, so
 * other tests can reuse them. target renders a started intent as a short string, so one
 * assertEquals checks both screen and extras.
 */
package net.lanvotor.istanbulmodern.ui.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

import net.lanvotor.istanbulmodern.IMApp;
import net.lanvotor.istanbulmodern.R;
import net.lanvotor.istanbulmodern.StandIns;
import net.lanvotor.istanbulmodern.ui.cv.MainMenuItemView;
import net.lanvotor.istanbulmodern.ui.cv.MenuItemView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before public void standIns() {
        StandIns.start();
    }

    @Test public void startsWithItsTilesAndSideMenu() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The activity must run under the IMApp application class.
        assertTrue(activity.getApplication() instanceof IMApp);

        List<String> tiles = texts(activity.getWindow().getDecorView(), MainMenuItemView.class);
        // Eight tiles and eight side menu rows; row 1, not row 0, carries the main menu label.
        assertEquals(8, tiles.size());
        assertEquals(activity.getString(R.string.main_menu_item_exhibitions), tiles.get(0));
        List<String> rows = texts(activity.getWindow().getDecorView(), MenuItemView.class);
        assertEquals(8, rows.size());
        assertEquals(activity.getString(R.string.menu_item_main), rows.get(1));

        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.base_drawer);
        // Navigating up must open the drawer at the start edge.
        activity.onSupportNavigateUp();
        for (int i = 0; i < 3; i++) {  // nothing draws here: settle the drawer's slide by hand
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            // computeScroll advances the drawer's slide each pass, since no drawing pass here
            // calls it.
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test public void showcasePagesTogetherAndATapOpensItsDetail() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // After the title adapter is set, the looper is drained so posted work settles before the
        // counts.
        StandIns.waitFor(() -> activity.vpTitle.getAdapter() != null);
        ShadowLooper.idleMainLooper();
        assertEquals(4, activity.vpBg.getAdapter().getCount());
        assertEquals(4, activity.piv.getChildCount());
        assertEquals("Tracing the Light", firstTitle(activity.vpTitle));

        // The showcase is tapped by touch events; its first page starts DetailActivity with Id
        // 501.
        tap(activity.vpTitle);
        assertEquals("DetailActivity{Id=501}", target(shadowOf(activity).getNextStartedActivity()));

        activity.vpTitle.setCurrentItem(3, false);  // 9001, a page with item_exlink 1
        assertEquals(3, activity.vpBg.getCurrentItem());
        assertTrue(((RadioButton) activity.piv.getChildAt(3)).isChecked());
        // Tapping that page starts no activity, so nothing is queued.
        tap(activity.vpTitle);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test public void aFailedShowcaseOffersTryAgain() throws Exception {
        // Pointing the content URL at a closed port makes the showcase load fail and the try-again
        // view appear.
        System.setProperty("istanbulmodern.content.url", "http://127.0.0.1:" + CategoryActivityTest.closedPort());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tryAgain = activity.findViewById(R.id.components_ll_try_again);
        StandIns.waitFor(() -> tryAgain.getVisibility() == View.VISIBLE);

        // The URL is restored before the click, so the retry succeeds and hides the try-again
        // view.
        System.setProperty("istanbulmodern.content.url", StandIns.content.url());
        activity.findViewById(R.id.components_b_try_again).performClick();
        StandIns.waitFor(() -> activity.vpTitle.getAdapter() != null);
        assertEquals(View.GONE, tryAgain.getVisibility());
        assertEquals("Tracing the Light", firstTitle(activity.vpTitle));
    }

    @Test public void calendarLinkAndTilesOpenTheirScreens() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.tv_activity_calendar).performClick();
        assertEquals("ActivityCalendarActivity{}", target(shadowOf(activity).getNextStartedActivity()));

        // Expected targets in tile order; each click's intent is popped before the next click, so
        // they pair one to one.
        String[] screens = {"CategoryActivity{Type=Exhibitions}", "CollectionCategoriesActivity{}",
                "CustomMenuActivity{Id=1288}", "CategoryActivity{Id=7}", "CategoryActivity{Type=Cinema}",
                "MembershipActivity{}", "ItemList2Activity{Id=39}", "InfoActivity{Id=346}"};
        List<MainMenuItemView> tiles = views(activity.getWindow().getDecorView(), MainMenuItemView.class);
        for (int i = 0; i < screens.length; i++) {
            tiles.get(i).performClick();
            assertEquals(screens[i], target(shadowOf(activity).getNextStartedActivity()));
        }
    }

    @Test public void sendsTheDeviceTokenOncePerInstall() throws Exception {
        IMApp app = (IMApp) RuntimeEnvironment.getApplication();
        // a device of its own, so tokens other tests' screens send do not count
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "install-" + System.nanoTime());
        // Gets the token the app is expected to send; the "registered" flag in the "gcm"
        // preferences marks it as sent.
        String token = GoogleCloudMessaging.getInstance(app).register("istanbulmodern");
        SharedPreferences gcm = app.getSharedPreferences("gcm", Context.MODE_PRIVATE);
        Robolectric.buildActivity(MainActivity.class).setup();
        StandIns.waitFor(() -> gcm.getBoolean("registered", false));

        // A second launch must not send it again: the token appears once among all tokens
        // received.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        StandIns.waitFor(() -> again.vpTitle.getAdapter() != null);
        assertEquals(1, Collections.frequency(StandIns.content.deviceTokens(), token));
    }

    /** The label of each view of the given type, in layout order. */
    public static List<String> texts(View view, Class<? extends ViewGroup> type) {
        List<String> found = new ArrayList<>();
        for (View v : views(view, type))
            found.add(((TextView) v.findViewById(R.id.tv)).getText().toString());
        return found;
    }

    /** Each view of the given type under view, in layout order. */
    public static <T extends View> List<T> views(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        // A match is returned without searching inside it, so views of the type nested in another
        // are not listed.
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                found.addAll(views(((ViewGroup) view).getChildAt(i), type));
        }
        return found;
    }

    /** The started screen and its extras, as "Screen{key=value, ...}". */
    public static String target(Intent intent) {
        // TreeSet sorts the key=value pairs, so the string does not depend on the Bundle's key
        // order; Id 501 to DetailActivity gives "DetailActivity{Id=501}", and no extras gives
        // "Name{}".
        TreeSet<String> extras = new TreeSet<>();
        if (intent.getExtras() != null)
            for (String key : intent.getExtras().keySet()) extras.add(key + "=" + intent.getExtras().get(key));
        // The short class name loses everything up to its last dot, and the set's brackets become
        // braces.
        return intent.getComponent().getShortClassName().replaceAll(".*\\.", "") + extras.toString().replace('[', '{').replace(']', '}');
    }

    /** The title on Home's first showcase page (the title pager adds its pages in order). */
    public static String firstTitle(View pager) {
        // Relies on child 0 being the first page.
        return ((TextView) ((ViewGroup) pager).getChildAt(0).findViewById(R.id.tv_title)).getText().toString();
    }

    /** A finger down and up, then the double-tap timeout passes so the tap is confirmed. */
    static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        // Down and up share down time t at point 10,10, the up 50 ms later.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        // Idles 50 ms past the double-tap timeout.
        ShadowLooper.idleMainLooper(ViewConfiguration.getDoubleTapTimeout() + 50, TimeUnit.MILLISECONDS);
    }
}
