/*
 * Opens InfoActivity for id 346 and checks three things once the screen loads: its pager's height
 * is 450/800 of its width, the pager holds two pages, and the web view received the expected HTML
 * text.
 */
package net.lanvotor.istanbulmodern.ui.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import net.lanvotor.istanbulmodern.R;
import net.lanvotor.istanbulmodern.StandIns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InfoActivityTest {

    @Test public void marketShowsItsGallerySizedFromTheFirstImageAndItsContent() throws Exception {
        StandIns.start();
        // As the Market tile opens it in English.
        Activity activity = Robolectric.buildActivity(InfoActivity.class,
                InfoActivity.newIntent(RuntimeEnvironment.getApplication(), "346")).setup().get();
        final ViewPager vp = (ViewPager) activity.findViewById(R.id.vp);
        // Polls until layout gives the pager a width and its height equals width * 450 / 800 in
        // integer math; 800 wide needs 450 high, and the width test keeps 0 == 0 from passing.
        StandIns.waitFor(() -> vp.getWidth() > 0 && vp.getHeight() == vp.getWidth() * 450 / 800);
        assertEquals(2, vp.getAdapter().getCount());
        assertTrue(shadowOf((WebView) activity.findViewById(R.id.wv)).getLastLoadDataWithBaseURL().data
                .contains("It keeps the same hours as the museum."));
    }
}
