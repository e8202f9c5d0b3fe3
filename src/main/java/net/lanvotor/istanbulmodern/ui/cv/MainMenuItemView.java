/*
 * Menu tile whose icon, label and tap destination come from one MainMenuItem entry, chosen in XML
 * by the mainMenuItem attribute as the entry's ordinal. init runs from the BaseCV constructor. It
 * binds the views, reads the attribute and fills the tile, and outside edit mode it installs a
 * click listener that builds an Intent for the entry and starts it from the view's context. The
 * hosting context must be a BaseActivity, which supplies the app's language for the Market entry.
 */
package net.lanvotor.istanbulmodern.ui.cv;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import net.lanvotor.istanbulmodern.R;
import net.lanvotor.istanbulmodern.ui.app.CategoryActivity;
import net.lanvotor.istanbulmodern.ui.app.CollectionCategoriesActivity;
import net.lanvotor.istanbulmodern.ui.app.CustomMenuActivity;
import net.lanvotor.istanbulmodern.ui.app.InfoActivity;
import net.lanvotor.istanbulmodern.ui.app.ItemList2Activity;
import net.lanvotor.istanbulmodern.ui.app.MembershipActivity;
import net.lanvotor.istanbulmodern.ui.app.base.BaseActivity;

public class MainMenuItemView extends BaseCV {
    @InjectView(R.id.iv)
    ImageView iv;
    @InjectView(R.id.tv)
    android.widget.TextView tv;

    /**
     * Set in init during the BaseCV constructor; it has no initializer, so that value is kept.
     */
    public BaseActivity activity;



    public MainMenuItemView(Context context) {
        super(context);
    }

    public MainMenuItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainMenuItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void init(AttributeSet attrs) {
        super.init(attrs);
        // Binding must follow super.init, which inflates the views with ids iv and tv.
        ButterKnife.inject(this);


        TypedArray a = getContext().getTheme().obtainStyledAttributes(
                attrs, R.styleable.MainMenuItemView, 0, 0);
        int nType = 0;
        try {
            // The attribute holds the entry's ordinal; it is 0, Exhibitions, when the attribute is
            // absent.
            nType = a.getInt(R.styleable.MainMenuItemView_mainMenuItem, 0);
        } finally {
            a.recycle();
        }

        // Entry order is the XML contract: reordering the enum changes which tile every layout
        // shows.
        final MainMenuItem mainMenuItem = MainMenuItem.values()[nType];

        iv.setImageResource(mainMenuItem.getImageRes());
        tv.setText(mainMenuItem.getNameRes());


        // In the layout editor the context is not an activity, so init stops before the cast; the
        // tile still shows its icon and label.
        if (isInEditMode()) return;
        // Throws ClassCastException if the view is inflated with a context that is not a
        // BaseActivity.
        activity = (BaseActivity) getContext();

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = null;
                // Some entries add an Id string or a Type extra; Collection and Membership start
                // their activity with no extras.
                switch (mainMenuItem) {
                    case Exhibitions:
                        Log.d("MNTTAG","  intent = new Intent(getContext(), CategoryActivity.class);");
                        intent = new Intent(getContext(), CategoryActivity.class);
                        intent.putExtra("Type", CategoryActivity.CategoryType.Exhibitions);

                        break;
                    case Collection:
                        intent = new Intent(getContext(), CollectionCategoriesActivity.class);
                        break;
                    case Events:
                        intent = new Intent(getContext(), CustomMenuActivity.class);
                        intent.putExtra("Id", "1288");
                        break;
                    case Education:
                        intent = new Intent(getContext(), CategoryActivity.class);
                        intent.putExtra("Id", "7");
                        break;
                    case Cinema:
                        intent = new Intent(getContext(), CategoryActivity.class);
                        intent.putExtra("Type", CategoryActivity.CategoryType.Cinema);
                        break;
                    case Membership:
                        intent = new Intent(getContext(), MembershipActivity.class);

                        break;
                    case Library:
                        intent = new Intent(getContext(), ItemList2Activity.class);
                        intent.putExtra("Id", "39");
                        break;
                    case Market:
                        // The Market id depends on the app language: "tr" gives "40", and any
                        // other language gives "346".
                        final String marketId=activity.getApp().getLanguage().equals("tr") ? "40" : "346";
                        intent= InfoActivity.newIntent(getContext(), marketId);
                        break;
                }
                // Every current entry assigns an intent; the check matters only for an entry that
                // no case handles.
                if (intent != null)
                    getContext().startActivity(intent);
            }
        });
    }

    @Override
    public int getLayoutResource() {
        return R.layout.main_menu_item;
    }

    /**
     * Each entry holds a label string resource and a background drawable resource; its ordinal is
     * the value the mainMenuItem attribute selects.
     */
    public enum MainMenuItem {
        Exhibitions(R.string.main_menu_item_exhibitions, R.drawable.main_menu_exhibitions_bg),
        Collection(R.string.main_menu_item_collection, R.drawable.main_menu_collections_bg),
        Events(R.string.main_menu_item_calendar, R.drawable.main_menu_events_bg),
        Education(R.string.main_menu_item_training, R.drawable.main_menu_education_bg),
        Cinema(R.string.main_menu_item_cinema, R.drawable.main_menu_cinema_bg),
        Membership(R.string.main_menu_item_membership, R.drawable.main_menu_membership_bg),
        Library(R.string.main_menu_item_library, R.drawable.main_menu_library_bg),
        Market(R.string.main_menu_item_market, R.drawable.main_menu_market_bg);

        private int nameRes;
        private int imageRes;

        private MainMenuItem(@StringRes int nameRes, @DrawableRes int imageRes) {
            this.nameRes = nameRes;
            this.imageRes = imageRes;
        }

        public int getImageRes() {
            return imageRes;
        }

        public int getNameRes() {
            return nameRes;
        }
    }
}
