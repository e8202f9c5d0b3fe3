/*
 * Shows the about screen: after the base class's onCreate, it only inflates the about layout.
 */
package net.lanvotor.istanbulmodern.ui.app;

import android.os.Bundle;

import net.lanvotor.istanbulmodern.R;
import net.lanvotor.istanbulmodern.ui.app.base.BaseActivity;

public class AboutActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
    }
}
