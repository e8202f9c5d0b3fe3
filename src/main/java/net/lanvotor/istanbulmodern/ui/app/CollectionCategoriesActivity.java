/*
 * Menu screen with two entries, each opening CollectionActivity with a fixed collection id and a
 * title taken from a string resource.
 */
package net.lanvotor.istanbulmodern.ui.app;

import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import net.lanvotor.istanbulmodern.R;
import net.lanvotor.istanbulmodern.ui.app.base.BaseActivity;
import net.lanvotor.istanbulmodern.ui.cv.CustomImageView;

public class CollectionCategoriesActivity extends BaseActivity {
    @InjectView(R.id.im1)
    CustomImageView im1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection_categories);
        ButterKnife.inject(this);
        int pd = (int) getResources().getDimension(R.dimen._20);
    }

    /**
     * CollectionActivity sends these id strings to the service unchanged, so they must match
     * collection ids the backend knows; the title only sets the header text.
     */
    @OnClick(R.id.rl_collection)
    void collection() {
        startActivity(CollectionActivity.newIntent(this, "5", getString(R.string.main_menu_item_collection)));
    }

    @OnClick(R.id.rl_collection_photo)
    void collectionPhoto() {
        startActivity(CollectionActivity.newIntent(this, "36", getString(R.string.photo_collection)));
    }
}
