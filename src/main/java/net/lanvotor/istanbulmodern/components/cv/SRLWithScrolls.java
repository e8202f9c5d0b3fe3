/*
 * A swipe-refresh layout that, once a RecyclerView is attached, asks that list whether it can
 * scroll up before it starts a refresh.
 */
package net.lanvotor.istanbulmodern.components.cv;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class SRLWithScrolls extends SwipeRefreshLayout {
    private RecyclerView recyclerView;

    public SRLWithScrolls(Context context) {
        super(context);
    }

    public SRLWithScrolls(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRecyclerView(RecyclerView rv){
        this.recyclerView = rv;
    }

    @Override
    public boolean canChildScrollUp() {
        if (recyclerView != null){
            // Direction -1 means upward. While the list can still scroll toward its top, a pull
            // scrolls the list instead of refreshing.
            return recyclerView.canScrollVertically(-1);
        }else {
            return super.canChildScrollUp();
        }
    }

}
