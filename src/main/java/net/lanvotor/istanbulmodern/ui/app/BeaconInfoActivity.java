/*
 * Shows a swipeable tutorial of five drawable images, picking a Turkish or an English set from the
 * app's language. `onCreate` injects the pager and turns each image name into a drawable resource
 * id. It then hands the id list to a simple pager adapter, whose bind callback puts each id into
 * the item's image view.
 */
package net.lanvotor.istanbulmodern.ui.app;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.ArrayList;
import java.util.List;

import net.lanvotor.istanbulmodern.R;
import net.lanvotor.istanbulmodern.misc.Util;
import net.lanvotor.istanbulmodern.ui.app.base.BaseActivity;

public class BeaconInfoActivity extends BaseActivity {

    @InjectView(R.id.vp)
    ViewPager vp;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beacon_info);
        ButterKnife.inject(this);

        // `getLanguage` must not return null here, since `equals` is called on it on the next
        // line.
        String language = getApp().getLanguage();

        List<Integer> images = new ArrayList<>();
        // For "tr" the names run `tut_0` to `tut_4`; any other language adds `en_`, giving
        // `tut_en_0` to `tut_en_4`.
        String imageName = "tut_" + (language.equals("tr")?"":"en_");
        for(int i=0; i<5; i++){
            // A name with no matching drawable yields 0 from `getIdentifier`, and that 0 is added
            // to the list as is.
            images.add(getAndroidDrawable(imageName + i));
        }


        Util.setSimplePagerAdapter(vp, images, R.layout.beacon_tutorial_item, new Util.OnBindCallback<Integer>() {
            @Override
            public void onBind(View itemView, int position, Integer item) {

                ImageView iv = ButterKnife.findById(itemView,R.id.iv);
                iv.setImageResource(item);
            }
        });

    }


    /**
     * Looks the name up among this app's drawables; getIdentifier returns 0 when no such resource
     * exists.
     */
    public int getAndroidDrawable(String resourceName) {

        int resourceId = getResources()
                .getIdentifier(resourceName, "drawable", getPackageName());

        return resourceId;
    }

}
