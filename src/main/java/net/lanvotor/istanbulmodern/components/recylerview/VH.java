/*
 * Base ViewHolder that caches the item view's Context at construction and leaves binding of one
 * item of type T to subclasses.
 */
package net.lanvotor.istanbulmodern.components.recylerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class VH<T> extends RecyclerView.ViewHolder {

    public Context context;

    /**
     * RV's adapter creates subclasses reflectively, so each subclass must expose a public
     * constructor with exactly this single View parameter.
     */
    public VH(View itemView) {
        super(itemView);
        context = itemView.getContext();
    }

    public abstract void onBind(T item, int position);

    public Context getContext() {
        return context;
    }

}
