/*
 * Lists the subcategories of one category and opens the next screen on tap. `onCreate` takes the
 * category id from the Id extra, or from the `CategoryType` extra when no Id is given, and fetches
 * the subcategories through the service. When two or three come back they fill equal-height rows
 * in a fixed `LinearLayout` that replaces the recycler view; any other count goes to the recycler
 * view. `CategoryVH` binds one item and routes taps to content detail or an item list, or fetches
 * that item's subcategories first. `CategoryType` pairs header string resources with fixed
 * category ids.
 */
package net.lanvotor.istanbulmodern.ui.app;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.squareup.picasso.Picasso;

import net.lanvotor.istanbulmodern.R;
import net.lanvotor.istanbulmodern.components.cv.ForegroundImageView;
import net.lanvotor.istanbulmodern.components.recylerview.RV;
import net.lanvotor.istanbulmodern.components.recylerview.VH;
import net.lanvotor.istanbulmodern.data.model.subcategory.ResponseSubCategory;
import net.lanvotor.istanbulmodern.data.model.subcategory.SubCategoryItem;
import net.lanvotor.istanbulmodern.ui.app.base.BaseActivity;

import rx.functions.Action0;
import rx.functions.Action1;

public class CategoryActivity extends BaseActivity {

    /**
     * Intent extra keys; the view holder builds intents with the same "Id" key.
     */
    public final static String EXTRA_ID = "Id";
    public final static String EXTRA_TYPE="Type";

    @InjectView(R.id.rv)
    RV rv;
    @InjectView(R.id.ll_fixed_height_list)
    LinearLayout llFixedHeightList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        // Callers must pass at least one of the two extras; with neither set, `type` is null when
        // the fallback below uses it.
        CategoryType type = (CategoryType) getIntent().getSerializableExtra(EXTRA_TYPE);
        String id = getIntent().getStringExtra(EXTRA_ID);

        if(id == null)
            id = type.getId();

        ButterKnife.inject(this);
        // Tells the recycler view that its own size does not depend on its content.
        rv.setHasFixedSize(true);
        rv.setLayoutManager(new LinearLayoutManager(this));
        setRecyclerView(rv);

        getService().getSubCategory(id)
                .compose(composeContent())
                .subscribe(new Action1<ResponseSubCategory>() {
                    @Override
                    public void call(final ResponseSubCategory response) {
                        // Only exactly two or three items take the fixed layout; 0, 1, or 4 and
                        // more go to the recycler view.
                        if (response.getItems().size() < 4 && response.getItems().size() > 1) {
                            llFixedHeightList.removeAllViews();
                            LayoutInflater inflater = getLayoutInflater();

                            // `i` counts inflated rows and ends the loop after three.
                            int i = 0;

                            for (SubCategoryItem item : response.getItems()) {
                                if (i == 3)
                                    break;
                                else
                                    i++;
                                View cv = inflater.inflate(R.layout.category_item, llFixedHeightList, false);
                                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) cv.getLayoutParams();
                                ForegroundImageView iv = (ForegroundImageView) cv.findViewById(R.id.iv);

                                // With height 0, each row's weight sets its share of the container
                                // height. For three items each weight is 1/3, and for two items
                                // each is 0.5, so the rows split the height evenly.
                                lp.weight = 1.0f / response.getItems().size();
                                lp.height = 0;
                                ViewGroup.LayoutParams ivLp = iv.getLayoutParams();
                                // The image fills the full row height instead of keeping its own
                                // height.
                                ivLp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                                iv.setRatio(-1f);
                                iv.setLayoutParams(ivLp);

                                cv.setLayoutParams(lp);
                                CategoryVH vh = new CategoryVH(cv);
                                // `onBind` does not use the position, so 0 is passed for every
                                // row.
                                vh.onBind(item, 0);
                                llFixedHeightList.addView(vh.itemView);
                            }
                            llFixedHeightList.setVisibility(View.VISIBLE);
                            rv.setVisibility(View.GONE);
                        } else {
                            // Each recycled row also uses `category_item` and is bound by
                            // `CategoryVH`.
                            rv.setSimpleAdapter(response.getItems(), CategoryVH.class, R.layout.category_item);
                        }
                    }
                });
    }

    /**
     * Binds a `SubCategoryItem` to a `category_item` view and sets what a tap on the row does.
     */
    public static class CategoryVH extends VH<SubCategoryItem> {

        @InjectView(R.id.iv)
        ForegroundImageView iv;
        @InjectView(R.id.tv_name)
        TextView tvTitle;
        @InjectView(R.id.iv_icon)
        ImageView ivIcon;

        private CategoryActivity activity;

        public CategoryVH(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            // The cast needs the item view to have been created with a `CategoryActivity` context;
            // the holder later starts activities through it.
            activity = (CategoryActivity) getContext();
        }

        @Override
        public void onBind(final SubCategoryItem item, int position) {
            tvTitle.setText(item.category);
            loadListItemIntoView(iv, item.category_image);
            // The icon is hidden when its URL is null or empty. Otherwise it is set visible
            // explicitly, since the same view may have been hidden by an earlier bind.
            if(item.category_icon == null || item.category_icon.isEmpty()){
                ivIcon.setVisibility(View.GONE);
            }else{
                Picasso.with(getContext()).load(item.category_icon).into(ivIcon);
                ivIcon.setVisibility(View.VISIBLE);
            }

            // Each bind sets a new listener that captures this item, replacing any earlier one.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // `category_hassubcategory`, and on this path `category_linktype`, must be
                    // non-null, since `equals` is called on them. Link type "content" opens
                    // `DetailActivity` with the content link id, and "category" opens
                    // `ItemList2Activity`. Any other link type does nothing.
                    if(item.category_hassubcategory.equals("0")){
                        if (item.category_linktype.equals("content")) {
                            activity.startActivity(new Intent(activity, DetailActivity.class)
                                    .putExtra("Id", item.category_contentlinkID));
                        } else if (item.category_linktype.equals("category")) {
                            activity.startActivity(new Intent(activity, ItemList2Activity.class)
                                    .putExtra("Id", item.category_id));
                        }
                    }else{
                        //call get subcategory
                        final ProgressDialog progressDialog = new ProgressDialog(activity);
                        progressDialog.setMessage(getContext().getString(R.string.please_wait));
                        progressDialog.show();
                        // The fetch decides the target. An empty result opens the item list for
                        // this category; otherwise a new `CategoryActivity` gets only the Id
                        // extra, so it never needs the type fallback.
                        activity.getService().getSubCategory(item.category_id).subscribe(new Action1<ResponseSubCategory>() {
                            @Override
                            public void call(ResponseSubCategory responseSubCategory) {
                                if(responseSubCategory.getItems().size() == 0){
                                    activity.startActivity(new Intent(activity, ItemList2Activity.class)
                                            .putExtra("Id", item.category_id));
                                }else{
                                    activity.startActivity(new Intent(activity, CategoryActivity.class)
                                            .putExtra(CategoryActivity.EXTRA_ID, item.category_id));
                                }
                            }
                        }, new Action1<Throwable>() {
                            // On error the dialog is dismissed here, because the completion
                            // callback does not run after an error.
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                                progressDialog.dismiss();
                            }
                        }, new Action0() {
                            @Override
                            public void call() {
                                // On success the dialog is dismissed once the request completes,
                                // after the new activity was started.
                                progressDialog.dismiss();
                            }
                        });
                    }

                }
            });
        }
    }

    /**
     * Each constant pairs a header string resource with the category id that `CategoryActivity`
     * uses when no Id extra is given. For example, Events falls back to id "35". Visitation
     * carries 0 in place of a string resource id.
     */
    public enum CategoryType{
        Exhibitions(R.string.header_exhibitions, "1"),
        Events(R.string.header_activities, "35"),
        Collections(R.string.header_collections, "3"),
        Training(R.string.header_training, "7"),
        Cinema(R.string.header_cinema, "34"),
        Library(R.string.header_library, "39"),
        Visitation(0, "16")
        ;
        /**
         * Set only in the constructor, so each constant's id stays fixed.
         */
        private String id;
        @StringRes
        private final int headerRes;

        CategoryType(@StringRes int headerRes, String id){
            this.headerRes = headerRes;
            this.id = id;
        }

        @StringRes
        public int getHeaderRes() {
            return headerRes;
        }

        public String getId() {
            return id;
        }
    }
}
