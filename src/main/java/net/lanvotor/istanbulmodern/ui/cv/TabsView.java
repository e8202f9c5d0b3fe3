/*
 * A row of text tabs built from any list, where one tab at a time is marked selected. setTabs
 * inflates one TextView per element into the root view, chooses edge or middle layouts by position
 * and selects the first tab. Clicks move the selection and notify an optional TabSelectedListener.
 * selectedView and selectedIndex hold the shared selection state: clicks and setSelectedTab change
 * it, and getSelectedIndex and getSelectedItem read it.
 */
package net.lanvotor.istanbulmodern.ui.cv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import net.lanvotor.istanbulmodern.R;

public class TabsView extends BaseCV {

    private View selectedView = null;
    /**
     * Stays -1 when setTabs gets an empty list; getSelectedItem then calls tablist.get(-1), which
     * throws IndexOutOfBoundsException.
     */
    private int selectedIndex = -1;

    public interface TabSelectedListener {
        void onTabSelected(int index, Object tab);
    }

    private TabSelectedListener tabSelectedListener = null;
    private List<?> tablist;

    public TabsView(Context context) {
        super(context);
    }

    public TabsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTabs(List<?> tablist) {
        this.tablist = tablist;
        TextView tv;
        ViewGroup root = (ViewGroup) getRoot();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < tablist.size(); i++) {
            final Object item = tablist.get(i);
            // Layout choice by position: three tabs give leftmost, middle and rightmost, two tabs
            // give leftmost and rightmost, and a single tab uses tab_only.
            if (i == 0) {
                if( tablist.size() != 1 )
                tv = (TextView) inflater.inflate(R.layout.tab_leftmost, root, false);
                else
                    tv = (TextView) inflater.inflate(R.layout.tab_only, root, false);
                tv.setSelected(true);
                selectedView = tv;
                // The first tab starts selected without any call to the listener.
                selectedIndex = 0;
            } else if (i == tablist.size() - 1) {
                tv = (TextView) inflater.inflate(R.layout.tab_rightmost, root, false);
            } else {
                tv = (TextView) inflater.inflate(R.layout.tab_middle, root, false);
            }
            tv.setText(item.toString());
            final TextView itemView = tv;
            final int finalI = i;
            tv.setOnClickListener(new OnClickListener() {
                @Override public void onClick(View v) {
                    // Tapping the tab that is already selected does nothing and does not notify
                    // the listener.
                    if( itemView == selectedView )
                        return;
                    selectedView.setSelected(false);
                    selectedView = itemView;
                    selectedView.setSelected(true);
                    selectedIndex = finalI;
                    if (tabSelectedListener != null)
                        tabSelectedListener.onTabSelected(finalI, item);
                }
            });
            root.addView(tv);
        }
    }

    public void setTabSelectedListener(TabSelectedListener tabSelectedListener) {
        this.tabSelectedListener = tabSelectedListener;
    }

    @Override public int getLayoutResource() {
        return R.layout.tabs;
    }

    public int getSelectedIndex(){
        return selectedIndex;
    }

    public Object getSelectedItem(){
        return tablist.get(getSelectedIndex());
    }

    /**
     * Unlike a click, this moves the selection without calling tabSelectedListener. selectedView
     * is dereferenced, so setTabs must already have added at least one tab.
     */
    public void setSelectedTab(int index){
        View view = getChildAt(index);
        if( view == selectedView )
            return;
        selectedView.setSelected(false);
        selectedView = view;
        selectedView.setSelected(true);
        selectedIndex = index;
    }
}
