/*
 * Shows the entries of one custom menu, whose id arrives as an intent extra. onCreate binds the
 * views, sets up the recycler and asks the service for the menu. When the response arrives, two or
 * three items are inflated into a linear layout where they share its height. Any other count goes
 * to the recycler. CategoryVH draws one item and, on click, opens either a detail screen or
 * another list, depending on the item's type.
 */
package net.lanvotor.istanbulmodern.ui.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import net.lanvotor.istanbulmodern.R;
import net.lanvotor.istanbulmodern.components.cv.ForegroundImageView;
import net.lanvotor.istanbulmodern.components.recylerview.RV;
import net.lanvotor.istanbulmodern.components.recylerview.VH;
import net.lanvotor.istanbulmodern.data.model.category.CategoryItem;
import net.lanvotor.istanbulmodern.data.model.category.ResponseCategory;
import net.lanvotor.istanbulmodern.ui.app.base.BaseActivity;

import rx.functions.Action1;

public class CustomMenuActivity extends BaseActivity {

    /**
     * The holder also uses this key when it starts ItemList2Activity, so both screens read the
     * menu id under the same name.
     */
    public static final String PARAM_ID = "Id";
    @InjectView(R.id.rv)
    RV rv;
    @InjectView(R.id.ll_fixed_height_list)
    LinearLayout llFixedHeightList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_menu);

        // Must follow setContentView, because the injector looks the views up in the inflated
        // layout, and rv is used right after.
        ButterKnife.inject(this);

        rv.setHasFixedSize(true);
        rv.setLayoutManager(new LinearLayoutManager(this));
        setRecyclerView(rv);

        // getStringExtra returns null when the caller set no extra; the value is passed to the
        // service as is.
        String id = getIntent().getStringExtra(PARAM_ID);

        getService().getCustomMenu(id).
                compose(composeContent()).
                subscribe(new Action1<ResponseCategory>() {
                    @Override
                    public void call(ResponseCategory category) {
                        // two or three items share the full height instead of using the list
                        if (category.getItems().size() < 4 && category.getItems().size() > 1) {
                            llFixedHeightList.removeAllViews();
                            LayoutInflater mInflater = getLayoutInflater();
                            int counter = 0;
                            for (CategoryItem item : category.getItems()) {
                                if (counter == 3) break;
                                counter++;
                                // Passing the container as parent without attaching gives the view
                                // LinearLayout params, which the cast on the next line relies on.
                                View v = mInflater.inflate(R.layout.category_item, llFixedHeightList, false);
                                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) v.getLayoutParams();
                                ForegroundImageView iv = (ForegroundImageView) v.findViewById(R.id.iv);

                                // Float division gives each row an equal share: two items get 0.5
                                // each, three get about 0.333 each. A height of 0 lets the weights
                                // alone decide each row's height.
                                layoutParams.weight = (float) 1 / category.getItems().size();
                                layoutParams.height = 0;

                                ViewGroup.LayoutParams ivparams = iv.getLayoutParams();
                                // MATCH_PARENT, so the image fills the item's weighted
                                // height.
                                ivparams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                                iv.setRatio(-1);
                                iv.setLayoutParams(ivparams);

                                v.setLayoutParams(layoutParams);

                                CategoryVH vh = new CategoryVH(v);
                                // The rows are bound directly, without an adapter; onBind ignores
                                // position, so 0 is enough.
                                vh.onBind(item, 0);

                                llFixedHeightList.addView(vh.itemView);

                            }
                            // Only this branch changes visibility; the recycler branch leaves both
                            // containers as the layout set them.
                            llFixedHeightList.setVisibility(View.VISIBLE);
                            rv.setVisibility(View.GONE);
                        } else {
                            // One item, no items, or four or more are handed to the recycler,
                            // together with the holder class and the same row layout.
                            rv.setSimpleAdapter(category.getItems(), CategoryVH.class, R.layout.category_item);
                        }
                    }
                });
    }

    // VIEW HOLDER
    public static class CategoryVH extends VH<CategoryItem> {

        @InjectView(R.id.iv)
        ForegroundImageView iv;
        @InjectView(R.id.tv_name)
        TextView tvTitle;
        @InjectView(R.id.iv_icon)
        ImageView ivIcon;

        private CustomMenuActivity activity;

        public CategoryVH(View itemView) {
            super(itemView);
            // Binding against the row view lets the same holder serve adapter rows and the rows
            // built by hand in onCreate.
            ButterKnife.inject(this, itemView);

            // The cast fails unless getContext returns a CustomMenuActivity.
            this.activity = (CustomMenuActivity) getContext();
        }

        @Override
        public void onBind(final CategoryItem item, int position) {
            tvTitle.setText(item.item_title);
            loadListItemIntoView(iv, item.item_image);
            ivIcon.setVisibility(View.GONE);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the exact type "content" opens the detail screen for the item's id; any
                    // other type opens a nested list keyed by PARAM_ID. item_type must be
                    // non-null, since equals is called on it.
                    if(item.item_type.equals("content")) {
                        getContext().startActivity(DetailActivity.newIntent(getContext(), item.item_id));
                    } else {
                        Intent intent = new Intent(getContext(), ItemList2Activity.class);
                        intent.putExtra(PARAM_ID, item.item_id);
                        getContext().startActivity(intent);
                    }

                }
            });
        }


    }
}
