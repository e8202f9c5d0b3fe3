package net.lanvotor.istanbulmodern.misc;

import android.support.annotation.LayoutRes;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

public class Util {

    public interface OnBindCallback<T> {
        void onBind(View view, int position, T item);
    }

    /**
     * Sets an adapter that inflates layoutRes for each page and lets the callback fill it.
     */
    public static <T> void setSimplePagerAdapter(ViewPager viewPager, final List<T> list,
            @LayoutRes final int layoutRes, final OnBindCallback<T> callback) {
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View v = LayoutInflater.from(container.getContext()).inflate(layoutRes, container, false);
                callback.onBind(v, position, list.get(position));
                container.addView(v);
                return v;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
    }

    /**
     * Once the view is laid out, sets its height to its width times ratio (ratio = height / width).
     */
    public static void applyRatioToView(final View view, final float ratio) {
        viewLayoutReadyObservable(view).subscribe(new Action1<View>() {
            @Override
            public void call(View v) {
                ViewGroup.LayoutParams lp = v.getLayoutParams();
                lp.height = (int) (v.getWidth() * ratio);
                v.setLayoutParams(lp);
            }
        });
    }

    /**
     * Emits the view and completes: at once if it already has a size, else after the first
     * global layout that gives it one. A size is a non-zero width or height (a view in a
     * ScrollView may have no height yet; Picasso's resize needs one positive side).
     */
    public static Observable<View> viewLayoutReadyObservable(final View view) {
        return Observable.create(new Observable.OnSubscribe<View>() {
            @Override
            public void call(final Subscriber<? super View> subscriber) {
                if (hasSize(view)) {
                    subscriber.onNext(view);
                    subscriber.onCompleted();
                    return;
                }
                view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // A layout pass may run before this view gets its size: wait for that.
                        if (!hasSize(view)) return;
                        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        subscriber.onNext(view);
                        subscriber.onCompleted();
                    }
                });
            }
        });
    }

    private static boolean hasSize(View view) {
        return view.getWidth() > 0 || view.getHeight() > 0;
    }
}
