/*
 * Shows the items of one collection as a three-column grid of rounded thumbnails, loaded from the
 * service by the id passed in the starting intent. newIntent packs the id and a title into extras,
 * and onCreate reads them back, binds the views and requests the collection. A CollectionAdapter
 * is built only once the response arrives. Tapping a cell opens CollectionDetailActivity with the
 * same id and the cell's position, so the detail screen fetches the same list again and pages to
 * that index.
 */
package net.lanvotor.istanbulmodern.ui.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.squareup.picasso.Picasso;

import java.util.List;

import net.lanvotor.istanbulmodern.R;
import net.lanvotor.istanbulmodern.data.model.collection.CollectionItem;
import net.lanvotor.istanbulmodern.data.model.collection.ResponseCollection;
import net.lanvotor.istanbulmodern.ui.RoundedTransformationBlackened;
import net.lanvotor.istanbulmodern.ui.app.base.BaseActivity;

import rx.functions.Action1;

public class CollectionActivity extends BaseActivity {

    private static final String PARAM_TITLE = "title";
    @InjectView(R.id.tvTitle)
    TextView tvTitle;

    private static final String PARAM_ID = "Id";

    /**
     * Start the screen through this method so the extra keys match what onCreate reads. A title
     * that is absent or null shows as empty text, while a missing id reaches getCollection as
     * null.
     */
    public static Intent newIntent(Context context, String id, String title) {
        return new Intent(context, CollectionActivity.class)
                .putExtra(PARAM_ID, id)
                .putExtra(PARAM_TITLE, title);
    }

    /**
     * Collection id from the intent, kept so each grid cell's click can hand it on to the detail
     * screen.
     */
    private String id;

    @InjectView(R.id.rv)
    RecyclerView rv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);
        id = getIntent().getStringExtra(PARAM_ID);
        // Injection must follow setContentView, because the annotated views are looked up in the
        // inflated layout; tvTitle and rv stay null before this call.
        ButterKnife.inject(this);
        rv.setHasFixedSize(true);
        rv.setLayoutManager(new GridLayoutManager(this, 3));
        tvTitle.setText(getIntent().getExtras().getString(PARAM_TITLE,""));

        // The adapter is set only in the success callback, so the grid stays empty until the
        // response arrives; composeContent is the transformer supplied by BaseActivity.
        getService().getCollection(id)
                .compose(this.<ResponseCollection>composeContent())
                .subscribe(new Action1<ResponseCollection>() {
                    @Override
                    public void call(ResponseCollection responseCollection) {
                        rv.setAdapter(new CollectionAdapter(responseCollection.getItems()));
                    }
                });
    }

    /**
     * Adapter over the response's item list, held as given. Its size and order define the grid
     * cells and the positions sent to the detail screen.
     */
    private class CollectionAdapter extends RecyclerView.Adapter<CollectionVH> {

        private final List<CollectionItem> list;
        private final int itemRadius;

        private CollectionAdapter(List<CollectionItem> list) {
            this.list = list;
            // The corner radius is resolved in pixels once per adapter and shared by every
            // thumbnail transformation.
            itemRadius=getResources().getDimensionPixelSize(R.dimen.collections_item_radius);
        }

        @Override
        public CollectionVH onCreateViewHolder(ViewGroup viewGroup, int i) {
            View root=getLayoutInflater().inflate(R.layout.collection_item,viewGroup,false);
            return new CollectionVH(root);
        }

        @Override
        public void onBindViewHolder(final CollectionVH holder, final int position) {
            final CollectionItem item = list.get(position);
            // Posted so the image view already has its measured width for resizing
            holder.iv.post(new Runnable() {

                @Override
                public void run() {
                    // A resize height of 0 keeps the aspect ratio while scaling to the view's
                    // width. For example, a cell 360 px wide loads a 720x480 thumbnail as 360x240.
                    Picasso
                            .with(CollectionActivity.this)
                            .load(item.item_thumbnail)
                            .resize(holder.iv.getWidth(),0)
                            .transform(new RoundedTransformationBlackened(itemRadius))
                            .into(holder.iv);
                }
            });

            // The click passes the adapter position captured at bind time, and
            // CollectionDetailActivity uses it as the page index into its own copy of the list.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(CollectionDetailActivity.newIntent(
                            CollectionActivity.this,
                            id, position));
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }

    /**
     * Holds the thumbnail ImageView injected from each inflated collection_item view.
     */
    public static class CollectionVH extends RecyclerView.ViewHolder {
        @InjectView(R.id.iv)
        ImageView iv;
        public CollectionVH(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }
}
