/*
 * A RecyclerView that builds its own adapter from a list, a ViewHolder class and an item layout.
 * setSimpleAdapter wraps these in a private inner adapter. For each holder the adapter inflates
 * the layout and creates the holder reflectively through its single-View constructor. Each bind is
 * forwarded to VH.onBind with the item and its position. The adapter stores the given list
 * reference itself, so item count and binding read that same list.
 */
package net.lanvotor.istanbulmodern.components.recylerview;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class RV extends RecyclerView {

    public RV(Context context) {
        super(context);
    }

    public RV(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RV(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public <T, R extends VH<T>> void setSimpleAdapter(final List<T> items, final Class<R> clazz, @LayoutRes final int itemViewLayoutRes) {
        setAdapter(new Adapter<T, R>(items, clazz, itemViewLayoutRes));
    }

    /**
     * Being an inner class, it reaches the enclosing RecyclerView, which is where getContext()
     * below comes from.
     */
    private class Adapter<T, R extends VH<T>> extends RecyclerView.Adapter<R> {

        /**
         * Captured once when the adapter is built, from the RecyclerView's context.
         */
        private final LayoutInflater inflater = LayoutInflater.from(getContext());
        private final List<T> items;
        private final Class<R> holderClass;
        private final int itemLayoutRes;

        private Adapter(List<T> items, Class<R> holderClass, int itemLayoutRes) {
            this.items = items;
            this.holderClass = holderClass;
            this.itemLayoutRes = itemLayoutRes;
        }

        @Override
        public R onCreateViewHolder(ViewGroup parent, int viewType) {
            // Any reflection failure is printed and rethrown unchecked, so the adapter never hands
            // RecyclerView a null holder.
            try {
                // R needs a public constructor taking exactly one View; attachToRoot false leaves
                // the row detached so RecyclerView attaches it itself.
                return holderClass.getConstructor(View.class).newInstance(inflater.inflate(itemLayoutRes, parent, false));
            } catch (Exception e) {
                e.printStackTrace();
                throw new RuntimeException();
            }
        }

        @Override
        public void onBindViewHolder(R holder, int position) {
            // Positions come from RecyclerView and stay within 0 to getItemCount() - 1, so get()
            // matches the list size read below.
            holder.onBind(items.get(position), position);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

    }

}
