/*
 * A horizontal radio group used as a page indicator. setCircleCount rebuilds one inflated radio
 * button per page and checks the first. setSelectedCircle checks the button at a given index.
 */
package net.lanvotor.istanbulmodern.components.cv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import net.lanvotor.istanbulmodern.R;

public class PagerIndicatorView extends RadioGroup {
    public PagerIndicatorView(Context context) {
        super(context);
        init();
    }

    public PagerIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(RadioGroup.HORIZONTAL);
    }

    public void setCircleCount(final int count) {
        removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < count; i++){
            RadioButton rb = (RadioButton) inflater.inflate(R.layout.components_pageindicator_radiobutton, this, false);
            addView(rb);
        }

        // With count 0 the group stays empty, and this call does nothing.
        setSelectedCircle(0);
    }

    public void setSelectedCircle(int pos){
        RadioButton rb = (RadioButton) getChildAt(pos);
        // Out-of-range positions are ignored, because getChildAt returns null for them.
        if (rb == null) return;
        rb.setChecked(true);
    }

}
