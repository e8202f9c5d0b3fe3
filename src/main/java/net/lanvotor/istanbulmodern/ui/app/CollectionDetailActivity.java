/*
 * Pages through a collection's items one full-screen image at a time, starting at the position
 * chosen in the grid. onCreate fetches the collection again by the id from the intent and fills
 * the ViewPager through Util.setSimplePagerAdapter, with a bind callback per page. It then jumps
 * to the requested page. Each page's info button opens alert with the item's description rendered
 * as HTML.
 */
package net.lanvotor.istanbulmodern.ui.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.squareup.picasso.Picasso;

import java.util.List;

import net.lanvotor.istanbulmodern.R;
import net.lanvotor.istanbulmodern.data.model.collection.CollectionItem;
import net.lanvotor.istanbulmodern.data.model.collection.ResponseCollection;
import net.lanvotor.istanbulmodern.misc.Util;
import net.lanvotor.istanbulmodern.ui.app.base.BaseActivity;

import rx.functions.Action1;

public class CollectionDetailActivity extends BaseActivity {
    private static final String PARAM_COLLECITON = "Collection";
    private static final String PARAM_POS = "Position";

    /**
     * Stores the id under the literal key "id" rather than a constant; onCreate reads it with the
     * same literal, so both must change together.
     */
    public static Intent newIntent(Context context, String id, int position) {
        return new Intent(context, CollectionDetailActivity.class)
                .putExtra("id", id)
                .putExtra(PARAM_POS, position);
    }

    /**
     * Assigned only when the response arrives, and null until then.
     */
    private List<CollectionItem> collectionItems;
    @InjectView(R.id.vp)
    ViewPager vp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection_detail);
        ButterKnife.inject(this);
        final String id = getIntent().getStringExtra("id");
        getService().getCollection(id)
                .compose(this.<ResponseCollection>composeContent())
                .subscribe(new Action1<ResponseCollection>() {
                    @Override
                    public void call(ResponseCollection responseCollection) {
                        collectionItems = responseCollection.getItems();
                        // Read inside the callback because the pager has no pages to select until
                        // its adapter is set. It falls back to the first page when the extra is
                        // absent.
                        int position = getIntent().getIntExtra(PARAM_POS, 0);
                        Util.setSimplePagerAdapter(vp, collectionItems,
                                R.layout.collection_detail_item,
                                new Util.OnBindCallback<CollectionItem>() {
                                    @Override
                                    public void onBind(View view, final int position, final CollectionItem obj) {
                                        TextView tvArtist = (TextView) view.findViewById(R.id.tv_artist);
                                        TextView tvDesc = (TextView) view.findViewById(R.id.tv_desc);
                                        ImageView iv = (ImageView) view.findViewById(R.id.iv);

                                        tvArtist.setText(obj.item_artist);
                                        tvDesc.setText(obj.item_title);

                                        Picasso.with(CollectionDetailActivity.this)
                                                .load(obj.item_url)
                                                .into(iv);

                                        view.findViewById(R.id.iv_info).setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                alert(obj.item_description);
                                            }
                                        });
                                    }
                                });
                        // Runs after the adapter is set, so the index refers to the fetched list.
                        // For example, position 4 from the grid opens the fifth item, and
                        // ViewPager clamps an index past the end to the last page.
                        vp.setCurrentItem(position);
                    }
                });
    }

    /**
     * Shows the text in a holo-light dialog with a single Close button. The message goes through
     * Html.fromHtml, so tags in the description render as formatting instead of appearing
     * literally.
     */
    protected void alert(String details) {
        final AlertDialog alt = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT).create();
        TextView tv = new TextView(this);
        tv.setText(details);
        alt.setMessage(Html.fromHtml(details));
        alt.setButton(DialogInterface.BUTTON_NEUTRAL, getString(R.string.close), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                alt.dismiss();
            }
        });
        alt.show();
    }
}
