/*
 * Renders one entry of the app menu as an icon and a label, and starts the screen behind that
 * entry when it is tapped. The entry is chosen in layout XML through the menuItem attribute, whose
 * integer is used as an index into the MenuItem enum. init then fills both views from that
 * constant's resources and installs a click listener that switches on the same constant. Most
 * entries open an activity, while Language changes the process locale and restarts MainActivity.
 */
package net.lanvotor.istanbulmodern.ui.cv;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.Locale;

import net.lanvotor.istanbulmodern.R;
import net.lanvotor.istanbulmodern.ui.app.BarcodeScannerActivity;
import net.lanvotor.istanbulmodern.ui.app.ContactActivity;
import net.lanvotor.istanbulmodern.ui.app.InfoActivity;
import net.lanvotor.istanbulmodern.ui.app.ItemList2Activity;
import net.lanvotor.istanbulmodern.ui.app.MainActivity;
import net.lanvotor.istanbulmodern.ui.app.MembershipActivity;
import net.lanvotor.istanbulmodern.ui.app.base.BaseActivity;

public class MenuItemView extends BaseCV {

    @InjectView(R.id.iv) ImageView iv;
    @InjectView(R.id.tv) android.widget.TextView tv;
    /**
     * Declaration order matters: the menuItem attribute selects a constant by its position in
     * values(), so reordering or inserting constants changes which entry existing layouts show.
     */
    public enum MenuItem {
        Language(R.string.menu_item_language_english, R.drawable.menu_item_language),
        Main(R.string.menu_item_main, R.drawable.menu_item_main),
        About(R.string.menu_item_about, R.drawable.menu_item_about),
        Visitation(R.string.menu_item_visitation, R.drawable.menu_item_visitation),
        QrCode(R.string.menu_item_qr_code, R.drawable.menu_item_qr_code),
        Contact(R.string.menu_item_contact, R.drawable.menu_item_contact),
        Membership(R.string.menu_item_membership, R.drawable.menu_item_membership),
        SupportUs(R.string.menu_item_support_us, R.drawable.menu_item_support_us);

        private int nameRes;
        private int imageRes;

        MenuItem(@StringRes int nameRes, @DrawableRes int imageRes) {
            this.nameRes = nameRes;
            this.imageRes = imageRes;
        }

        public int getNameRes() {
            return nameRes;
        }

        public int getImageRes() {
            return imageRes;
        }
    }
    /**
     * Set in init by casting the view's context, and read for the app language when the About and
     * Support Us intents are built.
     */
    public BaseActivity activity;

    public MenuItemView(Context context) {
        super(context);
    }

    public MenuItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MenuItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override public void init(AttributeSet attrs) {
        super.init(attrs);
        // The view must be created with a BaseActivity as its context; any other context makes
        // this cast throw ClassCastException.
        activity = ((BaseActivity)getContext());
        // Injection has to happen before iv and tv are used below, or both would still be null.
        ButterKnife.inject(this);
        TypedArray styledAttributes = getContext().getTheme()
                .obtainStyledAttributes(attrs, R.styleable.MenuItemView, 0, 0);
        // Reads the menuItem attribute; if it is absent, the index is 0, which is
        // Language. The TypedArray is recycled as soon as the value is read.
        int menuItemIndex = styledAttributes.getInt(R.styleable.MenuItemView_menuItem, 0);
        styledAttributes.recycle();

        // An attribute value outside 0..7 throws ArrayIndexOutOfBoundsException here; a value of
        // 2, for example, selects About.
        final MenuItem menuItem = MenuItem.values()[menuItemIndex];
        iv.setImageResource(menuItem.getImageRes());
        tv.setText(menuItem.getNameRes());

        // The listener captures the final menuItem, so each view's action stays fixed to the entry
        // chosen at inflation.
        setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                Intent intent = null;
                switch (menuItem) {
                    case Main:
                        intent = new Intent(getContext(), MainActivity.class);
                        break;
                    case About:
                        // The content id passed to InfoActivity depends only on whether the app
                        // language equals "tr"; any other language value gets the second id, as
                        // with Support Us below.
                        intent = InfoActivity.newIntent(getContext(), activity.getApp().getLanguage().equals("tr") ? "3" : "760");
                        break;
                    case Contact:
                        intent = new Intent(getContext(), ContactActivity.class);
                        break;
                    case Visitation:
                        intent = new Intent(getContext(), ItemList2Activity.class).putExtra("Id", "16");
                        break;
                    case SupportUs:
                        intent = InfoActivity.newIntent(getContext(), activity.getApp().getLanguage().equals("tr") ? "38" : "774");
                        break;
                    case Language:
                        // The label names the other language, so "Turkish" means switch to Turkish
                        String lang = (getContext().getString(R.string.menu_item_language_english).equalsIgnoreCase("Turkish") ? "tr" : "en");
                        // The chosen locale becomes the JVM default and is pushed into the
                        // application's resources, so strings resolved afterwards come from the
                        // new language.
                        Locale locale = new Locale(lang);
                        Locale.setDefault(locale);
                        Configuration config = new Configuration();
                        config.locale = locale;
                        getContext().getApplicationContext().getResources()
                                .updateConfiguration(config, null);
                        Intent i = new Intent(getContext(), MainActivity.class);
                        // NEW_TASK with CLEAR_TOP removes activities above an existing
                        // MainActivity in the task, so the menu returns to a MainActivity started
                        // after the locale change. intent stays null here, so the generic start
                        // below is skipped.
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        getContext().startActivity(i);
                        break;
                    case QrCode:
                        intent = new Intent(getContext(), BarcodeScannerActivity.class);
                        break;
                    case Membership:
                        intent = new Intent(getContext(), MembershipActivity.class);
                        break;
                }
                // Language is the only case that leaves intent null, because it has already
                // started its activity itself.
                if (intent != null)
                    getContext().startActivity(intent);
            }
        });
    }

    /**
     * Returned to BaseCV as this view's layout; menu_item must contain the iv and tv ids, because
     * injection requires both.
     */
    @Override public int getLayoutResource() {
        return R.layout.menu_item;
    }
}
