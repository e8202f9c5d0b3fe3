package net.lanvotor.istanbulmodern.ui.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import java.util.TreeMap;
import java.util.concurrent.TimeUnit;
import java.util.TreeSet;

import net.lanvotor.istanbulmodern.R;
import net.lanvotor.istanbulmodern.StandIns;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {

    @Before public void standIns() {
        StandIns.start();
    }

    @Test public void exhibitionListShowsTheCategorysCardsAndACardOpensItsDetail() throws Exception {
        // no screen opens it yet: the Id extra it reads
        ExhibitionListActivity activity = Robolectric.buildActivity(ExhibitionListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ExhibitionListActivity.class).putExtra("Id", "49"))
                .setup().get();
        StandIns.waitFor(() -> activity.rv.getAdapter() != null);
        layout(activity);
        TreeMap<String, View> cards = new TreeMap<>();
        for (int i = 0; i < activity.rv.getChildCount(); i++) {
            View card = activity.rv.getChildAt(i);
            cards.put(((TextView) card.findViewById(R.id.tv_name)).getText().toString(), card);
        }
        assertEquals("[The City on the Shore, Tracing the Light]", cards.keySet().toString());

        click(cards.get("Tracing the Light"));
        assertEquals("DetailActivity[Id=501]", started(activity));
    }

    @Test public void aboutWebContentAndImageZoomShowWhatTheyAreGiven() throws Exception {
        // About has no opener (the side menu's About opens InfoActivity); the others as their newIntent builds them
        Activity about = Robolectric.buildActivity(AboutActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AboutActivity.class)).setup().get();
        ViewGroup content = (ViewGroup) about.findViewById(R.id.components_fl_content);
        TextView text = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertEquals(about.getString(R.string.about_text), text.getText().toString());
        assertTrue(text.isShown());
        // its text view takes a foreground drawn over it at its size, then another, then none and stays drawn
        layout(about);
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        ColorDrawable pressed = new ColorDrawable(0x40000000), selected = new ColorDrawable(0x40ffffff);
        text.setForeground(pressed);
        text.draw(canvas);
        text.setForeground(selected);
        text.draw(canvas);
        assertEquals(new Rect(0, 0, text.getWidth(), text.getHeight()), selected.getBounds());
        text.setForeground(null);
        assertFalse(text.willNotDraw());

        String page = StandIns.content.url() + "/catalogue.pdf";
        Activity web = Robolectric.buildActivity(WebContentAcitivity.class,
                WebContentAcitivity.newIntent(RuntimeEnvironment.getApplication(), page)).setup().get();
        assertEquals(page, shadowOf((WebView) web.findViewById(R.id.wv_content)).getLastLoadedUrl());

        ImageZoomActivity zoom = Robolectric.buildActivity(ImageZoomActivity.class, ImageZoomActivity.newIntent(
                RuntimeEnvironment.getApplication(), StandIns.content.url() + "/images/c501.png")).setup().get();
        for (int i = 0; i < 100 && zoom.photoView.getDrawable() == null; i++) {
            Thread.sleep(50);  // Picasso hands decoded images on in batches 200 ms apart: let that time pass
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        assertNotNull(zoom.photoView.getDrawable());
    }

    /** The screen the activity started last and its extras, as "Screen[key=value, ...]". */
    static String started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        TreeSet<String> extras = new TreeSet<>();
        if (intent.getExtras() != null)
            for (String key : intent.getExtras().keySet()) extras.add(key + "=" + intent.getExtras().get(key));
        return intent.getComponent().getShortClassName().replaceAll(".*\\.", "") + extras;
    }

    /** Taps the view, then runs what the tap posted (ButterKnife's click guard lets the next tap through only then). */
    static void click(View view) {
        try {
            view.performClick();
        } finally {
            ShadowLooper.idleMainLooper();
        }
    }

    /** Lays the screen out at 480 x 800 px: nothing draws here, so lists make no rows by themselves. */
    static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
    }
}
