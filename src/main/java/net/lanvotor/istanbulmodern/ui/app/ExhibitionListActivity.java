/*
 * Lists the items of one category as cards. onCreate stores two pixel sizes in static fields,
 * reads the category id from the intent, sets up the list and asks the service for that category.
 * When the response arrives, it hands the items, the ExhibitionVH class and the row layout to
 * rv.setSimpleAdapter. Each ExhibitionVH sets its row margins, title and image, and opens
 * DetailActivity with the item's id on click. The holder reads the static sizes, so onCreate must
 * set them before any row binds.
 */
package net.lanvotor.istanbulmodern.ui.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.squareup.picasso.Picasso;

import net.lanvotor.istanbulmodern.R;
import net.lanvotor.istanbulmodern.components.recylerview.RV;
import net.lanvotor.istanbulmodern.components.recylerview.VH;
import net.lanvotor.istanbulmodern.data.model.category.CategoryItem;
import net.lanvotor.istanbulmodern.data.model.category.ResponseCategory;
import net.lanvotor.istanbulmodern.ui.app.base.BaseActivity;

import rx.functions.Action1;

public class ExhibitionListActivity extends BaseActivity {

    @InjectView(R.id.rv)
    RV rv;

    /**
     * Static so the static ExhibitionVH can read them; onCreate writes them before the request
     * that fills the list starts.
     */
    static int cardMargin;
    static int actionBarSize;

    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actvitity_exhibition_list);

        // fetch actionbar size and card View margin
        actionBarSize = getResources().getDimensionPixelSize(R.dimen.action_bar_size);
        // getDimensionPixelOffset truncates to whole pixels, while getDimensionPixelSize above
        // rounds.
        cardMargin = getResources().getDimensionPixelOffset(R.dimen.card_margin);

        // get params
        id = getIntent().getStringExtra("Id");


        // Prepare recyclerview
        ButterKnife.inject(this);
        // Tells RecyclerView that content changes do not change its own size, so it can skip a
        // full layout pass.
        rv.setHasFixedSize(true);
        rv.setLayoutManager(new LinearLayoutManager(this));

        // The id comes from the "Id" extra read above.
        getService().getCategory(id)
                .compose(composeContent())
                .subscribe(new Action1<ResponseCategory>() {
                    @Override
                    public void call(ResponseCategory responseCategory) {
                        rv.setSimpleAdapter(responseCategory.getItems(), ExhibitionVH.class, R.layout.exhibition_list_item);
                    }
                });
    }

    public static class ExhibitionVH extends VH<CategoryItem> {

        @InjectView(R.id.iv)
        ImageView iv;

        @InjectView(R.id.tv_name)
        TextView tvTitle;


        /**
         * Injects from itemView, so iv and tvTitle come from the row layout.
         */
        public ExhibitionVH(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }

        @Override
        public void onBind(CategoryItem item, int pos) {

            // The new params copy only width and height, and the margins are set fresh below on
            // every bind. This way, a recycled row that once showed the first item does not keep
            // the large top margin.
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(itemView.getLayoutParams());

            // Set top margin if first element
            if (pos == 0) {
                // For example, with a 56 px action bar and an 8 px card margin, the first card's
                // top margin is 56 + 8 * 3 = 80 px, which clears the action bar.
                layoutParams.setMargins(cardMargin, actionBarSize + cardMargin * 3, cardMargin, cardMargin);
            } else {
                // The other cards have no top margin; the previous card's bottom margin spaces
                // them.
                layoutParams.setMargins(cardMargin, 0, cardMargin, cardMargin);
            }

            itemView.setLayoutParams(layoutParams);

            tvTitle.setText(item.item_title);
            // The placeholder shows until the image loads.
            Picasso.with(getContext()).load(item.item_image).placeholder(R.drawable.holder_bg).into(iv);

            // A new listener replaces the previous one on each bind, so a recycled row opens the
            // item it shows now.
            itemView.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                      // DetailActivity receives the item's id under its own PARAM_ID key.
                      Intent i = new Intent(getContext(), DetailActivity.class)
                              .putExtra(DetailActivity.PARAM_ID, item.item_id);
                      getContext().startActivity(i);
                  }
              }

            );
        }
    }

}
