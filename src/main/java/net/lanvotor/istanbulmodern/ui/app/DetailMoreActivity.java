/*
 * Renders a Detail's item_content as HTML in a transparent, JavaScript-enabled WebView. The Detail
 * comes in whole as a serializable intent extra from newIntent. The two icons change the WebView
 * text zoom in steps of 10 percent, kept between 50 and 200; starting from 90, four taps on the
 * smaller icon reach 50 and further taps are ignored.
 */
package net.lanvotor.istanbulmodern.ui.app;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.webkit.WebView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import net.lanvotor.istanbulmodern.R;
import net.lanvotor.istanbulmodern.data.model.Detail;
import net.lanvotor.istanbulmodern.ui.app.base.BaseActivity;

public class DetailMoreActivity extends BaseActivity {
    private static final String PARAM_DETAIL = "Detail";

    @OnClick(R.id.iv_smaller_text) void smallerText() {
        if (textSize <= 50) {
            return;
        }

        // Because the guard stops at 50 and steps are 10, the zoom cannot drop below 50 from any
        // starting multiple of 10.
        textSize -= 10;

        wvContent.getSettings().setTextZoom(textSize);
    }

    @OnClick(R.id.iv_bigger_text) void biggerText() {
        if (textSize >= 200) {
            return;
        }

        textSize += 10;

        wvContent.getSettings().setTextZoom(textSize);
    }

    @InjectView(R.id.wv_content) WebView wvContent;

    public static Intent newIntent(Context context, Detail detail) {
        return new Intent(context, DetailMoreActivity.class)
                .putExtra(PARAM_DETAIL, detail);
    }

    private Detail detail;

    /**
     * Text zoom in percent; onCreate applies it after loading, and the two click methods change it
     * by 10.
     */
    int textSize = 90;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_detail_more);
        ButterKnife.inject(this);

        // Reads back the object that newIntent stored under PARAM_DETAIL; the content below is
        // taken from it.
        detail = (Detail) getIntent().getSerializableExtra(PARAM_DETAIL);

        wvContent.setBackgroundColor(Color.TRANSPARENT);
        wvContent.getSettings().setJavaScriptEnabled(true);
        wvContent.loadDataWithBaseURL (null, detail.item_content, "text/html", "utf-8", null);
        wvContent.getSettings().setTextZoom(textSize);
    }
}
