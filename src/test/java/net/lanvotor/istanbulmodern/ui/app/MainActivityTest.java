package net.lanvotor.istanbulmodern.ui.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.lanvotor.istanbulmodern.IMApp;
import net.lanvotor.istanbulmodern.R;
import net.lanvotor.istanbulmodern.ui.cv.MainMenuItemView;
import net.lanvotor.istanbulmodern.ui.cv.MenuItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test public void startsWithItsTilesAndSideMenu() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(activity.getApplication() instanceof IMApp);

        List<String> tiles = texts(activity.getWindow().getDecorView(), MainMenuItemView.class);
        assertEquals(8, tiles.size());
        assertEquals(activity.getString(R.string.main_menu_item_exhibitions), tiles.get(0));
        List<String> rows = texts(activity.getWindow().getDecorView(), MenuItemView.class);
        assertEquals(8, rows.size());
        assertEquals(activity.getString(R.string.menu_item_main), rows.get(1));

        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.base_drawer);
        activity.onSupportNavigateUp();
        for (int i = 0; i < 3; i++) {  // nothing draws here: settle the drawer's slide by hand
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
    }

    /** The label of each view of the given type, in layout order. */
    static List<String> texts(View view, Class<? extends ViewGroup> type) {
        List<String> found = new ArrayList<>();
        if (type.isInstance(view)) {
            found.add(((TextView) view.findViewById(R.id.tv)).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                found.addAll(texts(((ViewGroup) view).getChildAt(i), type));
        }
        return found;
    }
}
