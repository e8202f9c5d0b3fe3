/*
 * List adapter that renders CategoryItem rows with a title, an optional date and a rounded
 * thumbnail loaded through Picasso, and reports row taps to an IResultListener. Rows are read from
 * the list reference passed to the constructor, so remove changes the caller's list and outside
 * changes show up here. Thumbnail loading waits until the image view has been measured.
 */
package net.lanvotor.istanbulmodern.adapter;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

import net.lanvotor.istanbulmodern.R;
import net.lanvotor.istanbulmodern.data.model.category.CategoryItem;
import net.lanvotor.istanbulmodern.interfaces.IResultListener;
import net.lanvotor.istanbulmodern.misc.Util;
import net.lanvotor.istanbulmodern.ui.RoundedTransformationBlackened;
import net.lanvotor.istanbulmodern.ui.app.base.BaseActivity;

import rx.functions.Action1;

public class ItemList2Adapter extends BaseAdapter {

    private BaseActivity activity;
    private IResultListener delegate;
    public List<CategoryItem> list;
    public static int REQUEST_CODE_ITEM_CLICK = 962;

    public ItemList2Adapter(BaseActivity activity, List<CategoryItem> list, IResultListener delegate) {
        super();
        this.activity = activity;
        this.list = list;
        this.delegate = delegate;
    }

    public int getCount() {
        return this.list.size();
    }

    public CategoryItem getItem(int position) {
        return this.list.get(position);
    }

    /**
     * Every row reports id 0.
     */
    public long getItemId(int position) {
        return 0L;
    }

    @SuppressLint({"InflateParams", "DefaultLocale"})
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a fresh row without attaching it to parent.
        View rowView = this.activity.getLayoutInflater().inflate(R.layout.row_item_list2, null);

        final CategoryItem item = this.list.get(position);

        FrameLayout layout = (FrameLayout) rowView.findViewById(R.id.frame);
        final ImageView im = (ImageView) rowView.findViewById(R.id.im);
        TextView titleView = (TextView) rowView.findViewById(R.id.tvTitle);
        TextView dateView = (TextView) rowView.findViewById(R.id.tvDate);

        titleView.setText(item.item_title);
        // A date that is blank after trimming hides the date view as GONE, so it takes no space,
        // instead of showing an empty line.
        if (item.item_datetime.display.trim().isEmpty()) {
            dateView.setVisibility(View.GONE);
        } else {
            dateView.setText(item.item_datetime.display);
        }

        LinearLayout linear = (LinearLayout) rowView.findViewById(R.id.linear);
        // Moves linear to the top of its parent's drawing order so it stays visible over sibling
        // views.
        linear.bringToFront();

        // load the thumbnail once the image view has been measured
        Util.viewLayoutReadyObservable(im).subscribe(new Action1<View>() {
            @Override
            public void call(View view) {
                view.getWidth();
                final int px = convertDpToPx(ItemList2Adapter.this.activity.getResources(), R.dimen._12);
                // Resizes to the image view's measured width and height, which are known because
                // this callback runs after layout, then center-crops to fill them; px comes from a
                // dimension resource and is passed to RoundedTransformationBlackened.
                Picasso.with(view.getContext())
                        .load(item.item_image_horizontal_thumb)
                        .resize(im.getWidth(),im.getHeight())
                        .centerCrop()
                        .transform(new RoundedTransformationBlackened(px))
                        .into(im);
            }
        });

        // The row position is stored as the frame's tag and read back in the click handler, which
        // forwards it to the delegate with request code 0 and RESULT_OK.
        layout.setTag(position);
        layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                int position = (int) v.getTag();
                ItemList2Adapter.this.delegate.onResult(0, IResultListener.RESULT_CODE.RESULT_OK, position);
            }
        });

        return rowView;
    }

    public static int convertDpToPx(Resources resources, int id) {
        // getDimension already returns pixels for the current display metrics; the cast truncates,
        // so 24.75 px becomes 24.
        return (int) resources.getDimension(id);
    }

    public void remove(int position) {
        // Removes from the shared list, then notifyDataSetChanged makes the list view redraw its
        // rows.
        this.list.remove(position);
        notifyDataSetChanged();
    }
}
