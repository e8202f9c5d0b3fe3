/*
 * Lists a category's items as expandable entries. The content id passed in the intent selects the
 * category. Each item's title becomes a header, and its HTML content, rendered into a text view,
 * becomes the expanded body. The sign-in text opens the sign-in screen.
 */
package net.lanvotor.istanbulmodern.ui.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import net.lanvotor.istanbulmodern.R;
import net.lanvotor.istanbulmodern.data.model.category.CategoryItem;
import net.lanvotor.istanbulmodern.data.model.category.ResponseCategory;
import net.lanvotor.istanbulmodern.ui.app.base.BaseActivity;
import net.lanvotor.istanbulmodern.ui.cv.ExpandableListView;

import rx.functions.Action1;

public class MembershipCategoriesActivity extends BaseActivity {
    @InjectView(R.id.elv) ExpandableListView elv;
    String contentId = "";

    /**
     * Stores the id under the extra key that onCreate reads back.
     */
    public static Intent newIntent(Context context, String contentId) {
        return new Intent(context, MembershipCategoriesActivity.class).putExtra("contentId", contentId);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_membership_categories);

        ButterKnife.inject(this);

        Bundle extras = getIntent().getExtras();
        // getExtras returns null when the intent carries no extras, so this screen expects to be
        // started through newIntent. "86" is used only when the extras lack the key.
        getService().getCategoryWithContent(extras.getString("contentId", "86"))
                .compose(composeContent())
                .subscribe(new Action1<ResponseCategory>() {
                    @Override public void call(final ResponseCategory responseCategory) {
                        List<ExpandableListView.ExpandableListItem> list = new ArrayList<>();
                        for (CategoryItem item : responseCategory.getItems()) {
                            // Inflated with no parent, so the item layout's root layout params are
                            // not applied; the list widget receives the view as it is.
                            View v = getLayoutInflater().inflate(R.layout.membership_categories_item, null);
                            ((TextView) v.findViewById(R.id.tv)).setText(Html.fromHtml(item.item_content));
                            list.add(new ExpandableListView.ExpandableListItem(item.item_title, v));
                        }
                        elv.setList(list);
                    }
                });
    }

    @OnClick(R.id.tv_sign_in) void signIn() {
        startActivity(SignInActivity.newIntent(this));
    }
}
