/*
 * Lists the items of one category. onCreate reads the category id and fetches the category. An
 * empty result shows a dialog, with a message chosen by id, and closing the dialog ends the
 * activity. Otherwise the callback keeps the items in list and shows them through
 * ItemList2Adapter, which gets this activity as its IResultListener. onResult turns a result with
 * id 0 and RESULT_OK into opening DetailActivity for the item at the position passed in obj. Pull
 * to refresh only stops the spinner and logs.
 */
package net.lanvotor.istanbulmodern.ui.app;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.List;

import net.lanvotor.istanbulmodern.R;
import net.lanvotor.istanbulmodern.adapter.ItemList2Adapter;
import net.lanvotor.istanbulmodern.data.model.category.CategoryItem;
import net.lanvotor.istanbulmodern.data.model.category.ResponseCategory;
import net.lanvotor.istanbulmodern.interfaces.IResultListener;
import net.lanvotor.istanbulmodern.ui.app.base.BaseActivity;

import rx.functions.Action1;

public class ItemList2Activity extends BaseActivity implements IResultListener {

    public static final String PARAM_ID = "Id";

    private String id;
    /**
     * Set only when the response has items; onResult maps a position to an item through it.
     */
    private List<CategoryItem> list;

    @InjectView(R.id.lv)
    ListView lv;

    @InjectView(R.id.swiperefresh)
    SwipeRefreshLayout swiperefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_list2);

        // id
        id = getIntent().getStringExtra(PARAM_ID);

        // Follows setContentView so lv and swiperefresh exist before they are used below.
        ButterKnife.inject(this);

        getService().getCategory(id)
                .compose(composeContent())
                .subscribe(new Action1<ResponseCategory>() {
                    @Override
                    public void call(ResponseCategory result) {

                        // An empty category shows the dialog and fills no list.
                        if (result.getItems().size() == 0) {
                            int msg = R.string.no_exhibition_message;
                            // set custom messsage for pek goncel and yakinda
                            if (id.equals("52")) {
                                msg = R.string.item_list_no_goncel_program_msg;
                            } else if (id.equals("53")) {
                                msg = R.string.item_list_no_pek_yakinda_msg;
                            }
                            // The OK button has no listener of its own, so it only dismisses the
                            // dialog. Any dismissal, including the back key, reaches the listener
                            // below.
                            new AlertDialog.Builder(ItemList2Activity.this)
                                    .setTitle(R.string.no_exhibition_title)
                                    .setMessage(msg)
                                    .setPositiveButton(R.string.ok, null)
                                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialog) {
                                            // Ends the activity, since there is nothing to list.
                                            finish();
                                        }
                                    })
                                    .show();
                        } else {
                            // set items on listview
                            list = result.getItems();
                            // The activity serves as both the adapter's context and its result
                            // listener, and item clicks come back through onResult.
                            ItemList2Adapter adapter = new ItemList2Adapter(ItemList2Activity.this, list, ItemList2Activity.this);
                            lv.setAdapter(adapter);
                        }
                    }
                });

        /* Setting refresh listener */
        swiperefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Only turns the spinner off; no data is fetched again.
                if(swiperefresh.isRefreshing()) swiperefresh.setRefreshing(false);
                Log.d("MNTTAG", "onRefresh");
            }
        });
    }

    @Override
    public void onResult(int id, RESULT_CODE resultCode, Object obj) {
        // Any other id or result code is ignored.
        if (id == 0 && resultCode == RESULT_CODE.RESULT_OK) {
            // obj must be an Integer position into list. For example, obj 2 opens DetailActivity
            // for list.get(2).item_id.
            int pos = (Integer) obj;
            startActivity(DetailActivity.newIntent(this,list.get(pos).item_id));
        }
    }
}
