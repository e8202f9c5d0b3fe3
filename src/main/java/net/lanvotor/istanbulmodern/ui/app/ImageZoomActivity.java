/*
 * Shows one image, given by URL, in a zoomable PhotoView. newIntent stores the URL as an extra,
 * and onCreate reads it and loads it with Picasso.
 */
package net.lanvotor.istanbulmodern.ui.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.squareup.picasso.Picasso;

import net.lanvotor.istanbulmodern.R;
import net.lanvotor.istanbulmodern.ui.app.base.BaseActivity;

import uk.co.senab.photoview.PhotoView;

public class ImageZoomActivity extends BaseActivity {

    /**
     * onCreate reads the extra with the literal "url", so that literal and this key must stay
     * equal.
     */
    private static final String URL = "url";

    @InjectView(R.id.iv)
    PhotoView photoView;

    public static Intent newIntent(Context context, String urlToShow) {
        return new Intent(context, ImageZoomActivity.class).putExtra(URL, urlToShow);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_zoom);
        // Must follow setContentView so photoView exists.
        ButterKnife.inject(this);
        String url = getIntent().getStringExtra("url");
        Picasso.with(this).load(url).into(photoView);
    }

}
