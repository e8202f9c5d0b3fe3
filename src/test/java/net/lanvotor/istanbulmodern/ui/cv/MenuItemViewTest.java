package net.lanvotor.istanbulmodern.ui.cv;

import static net.lanvotor.istanbulmodern.ui.app.MainActivityTest.firstTitle;
import static net.lanvotor.istanbulmodern.ui.app.MainActivityTest.target;
import static net.lanvotor.istanbulmodern.ui.app.MainActivityTest.texts;
import static net.lanvotor.istanbulmodern.ui.app.MainActivityTest.views;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import java.util.Arrays;
import java.util.List;

import net.lanvotor.istanbulmodern.R;
import net.lanvotor.istanbulmodern.StandIns;
import net.lanvotor.istanbulmodern.ui.app.AboutActivity;
import net.lanvotor.istanbulmodern.ui.app.MainActivity;
import net.lanvotor.istanbulmodern.ui.app.base.BaseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuItemViewTest {

    @Before public void standIns() {
        StandIns.start();
    }

    @Test public void languageSwitchesToTurkishAndReopensHome() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // In view-tree order, the first MenuItemView is the language row.
        views(home.getWindow().getDecorView(), MenuItemView.class).get(0).performClick();
        Intent reopen = shadowOf(home).getNextStartedActivity();
        assertEquals("MainActivity{}", target(reopen));
        // The flags are compared for equality, so any extra flag on the restart intent fails the
        // test.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, reopen.getFlags());
        assertEquals("tr", home.getApp().getLanguage());

        MainActivity again = Robolectric.buildActivity(MainActivity.class, reopen).setup().get();
        List<String> rows = texts(again.getWindow().getDecorView(), MenuItemView.class);
        // In Turkish, the language row offers English, and the next row reads Ana Sayfa.
        assertEquals(Arrays.asList("English", "Ana Sayfa"), rows.subList(0, 2));
        ViewPager titles = (ViewPager) again.findViewById(R.id.vp_title);
        // Titles come from loaded content, so the test waits until the pager has a child before
        // reading one.
        StandIns.waitFor(() -> titles.getChildCount() > 0);
        assertEquals("Işığın İzinde", firstTitle(titles));
    }

    @Test public void rowsOpenTheirScreensOnEveryScreen() {
        String[] screens = {"MainActivity{}", "InfoActivity{Id=760}", "ItemList2Activity{Id=16}",
                "BarcodeScannerActivity{}", "ContactActivity{}", "MembershipActivity{}", "InfoActivity{Id=774}"};
        // Both screens are BaseActivity subclasses, and the same seven rows must work on each of
        // them.
        for (Class<? extends BaseActivity> screen : Arrays.asList(MainActivity.class, AboutActivity.class)) {
            BaseActivity activity = Robolectric.buildActivity(screen).setup().get();
            List<MenuItemView> rows = views(activity.getWindow().getDecorView(), MenuItemView.class);
            for (int i = 0; i < screens.length; i++) {
                // Because of i + 1, the language row at index 0 is skipped, so screens[i] is
                // matched with menu row i + 1.
                rows.get(i + 1).performClick();
                assertEquals(screens[i], target(shadowOf(activity).getNextStartedActivity()));
            }
        }
    }
}
