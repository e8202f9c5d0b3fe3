/*
 * Base for view wrappers that look up child widgets either inside a given parent View or inside an
 * Activity, depending on which constructor was used.
 */
package net.lanvotor.istanbulmodern.components.mvp;

import android.app.Activity;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.view.View;

public abstract class AbstractView {

    private Activity activity;
    private View parent;

    public AbstractView(@NonNull View parent) {
        this.parent = parent;
    }

    public AbstractView(@NonNull Activity activity) {
        this.activity = activity;
    }

    /**
     * Each constructor sets only one field, so a null parent means the Activity path; the cast is
     * unchecked, so a wrong R throws ClassCastException where the result is assigned.
     */
    public <R extends View> R find(@IdRes final int id) {
        if (parent != null) {
            return (R) parent.findViewById(id);
        } else {
            return (R) activity.findViewById(id);
        }
    }

}
