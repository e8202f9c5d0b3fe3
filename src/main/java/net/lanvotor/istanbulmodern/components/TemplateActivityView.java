/*
 * Builds a screen template with three states, each shown with the other two hidden: a loading
 * spinner, an error panel with a retry button, and a content area. These are placed inside a
 * container that the activity supplies. The constructor only locates that container.
 * addContentToLayout inflates the template, finds its views and wires the retry button and the
 * pull-to-refresh gesture into subjects. It must run before any show, hide or setRecyclerView
 * call, because the inner views stay null until then. The show methods switch to the UI thread and
 * clear every state before revealing one.
 */
package net.lanvotor.istanbulmodern.components;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import net.lanvotor.istanbulmodern.R;
import net.lanvotor.istanbulmodern.components.cv.SRLWithScrolls;
import net.lanvotor.istanbulmodern.components.mvp.AbstractView;

import rx.Observable;
import rx.android.view.OnClickEvent;
import rx.android.view.ViewObservable;
import rx.functions.Action1;
import rx.subjects.PublishSubject;

public interface TemplateActivityView {
    void addContentToLayout();
    void addContentToContainer(final int layoutResId);
    void showLoading();
    void showError();
    void showContent();
    void hideEverything();

    void setRecyclerView(RecyclerView rv);

    Observable<OnClickEvent> tryAgainObservable();
    Observable<Object> refreshObservable();

    class ImplActivityTemplateView extends AbstractView implements TemplateActivityView {
        final private TemplateActivity activity;

        public ViewGroup vgContentContainer;



        public SRLWithScrolls srl;
        public ViewGroup flContent;
        public LinearLayout llTryAgain;
        public Button bTryAgain;



        public PublishSubject<OnClickEvent> tryAgainSubject;
        public PublishSubject<Object> refreshSubject;

        public ImplActivityTemplateView(TemplateActivity activity) {
            super(activity);
            this.activity = activity;
            this.tryAgainSubject = PublishSubject.create();
            this.refreshSubject = PublishSubject.create();
            // The container id comes from the activity, so each activity decides where the
            // template is placed.
            this.vgContentContainer = find(activity.getContentContainerResourceId());
        }

        @Override
        public void addContentToLayout() {
            // Inflating with attachToRoot false still takes layout params from the container;
            // addView then attaches the view explicitly.
            View v = activity.getLayoutInflater().inflate(R.layout.components_template_content, vgContentContainer, false);
            vgContentContainer.addView(v);

            srl = find(R.id.components_srl);
            flContent = find(R.id.components_fl_content);
            llTryAgain = find(R.id.components_ll_try_again);
            bTryAgain = find(R.id.components_b_try_again);

            // Pull-to-refresh stays off until setRecyclerView supplies a list to scroll.
            srl.setEnabled(false);

            // Each click is forwarded into tryAgainSubject; the subscription itself is not kept.
            ViewObservable.clicks(bTryAgain).subscribe(new Action1<OnClickEvent>() {
                @Override
                public void call(OnClickEvent onClickEvent) {
                    tryAgainSubject.onNext(onClickEvent);
                }
            });

            srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // A fresh Object is emitted per pull, so subscribers receive a bare signal
                    // with no payload.
                    refreshSubject.onNext(new Object());
                }
            });
        }

        public void addContentToContainer(final int layoutResId){
            // Clearing first keeps exactly one content layout in flContent; a second call replaces
            // the first.
            flContent.removeAllViews();
            flContent.addView(
                    activity.getLayoutInflater().inflate(layoutResId, flContent, false)
            );
        }

        @Override
        public void showLoading() {
            // Running on the UI thread lets callers on background threads, such as load callbacks,
            // switch states.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideEverything();
                    // hideEverything has already posted setRefreshing(false) to the same view
                    // queue. This post runs after it, so the spinner ends up on.
                    srl.post(new Runnable() {
                        @Override
                        public void run() {
                            srl.setRefreshing(true);
                        }
                    });
                }
            });

        }

        @Override
        public void showError() {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideEverything();
                    llTryAgain.setVisibility(View.VISIBLE);
                }
            });
        }

        @Override
        public void showContent() {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideEverything();
                    flContent.setVisibility(View.VISIBLE);
                }
            });
        }

        @Override
        public void hideEverything() {
            // Visibility is set directly below, so callers outside the show methods must already
            // be on the UI thread.
            srl.post(new Runnable() {
                @Override
                public void run() {
                    srl.setRefreshing(false);
                }
            });
            flContent.setVisibility(View.GONE);
            llTryAgain.setVisibility(View.GONE);
        }

        @Override
        public void setRecyclerView(RecyclerView rv) {
            // From here the refresh layout asks this list whether it can scroll up before it
            // starts a refresh.
            srl.setRecyclerView(rv);
            srl.setEnabled(true);
        }

        @Override
        public Observable<OnClickEvent> tryAgainObservable() {
            // Returns a new click stream on bTryAgain for each call, so addContentToLayout must
            // have run first.
            return ViewObservable.clicks(bTryAgain);
        }

        @Override
        public Observable<Object> refreshObservable() {
            // A PublishSubject only delivers pulls made after subscribing; earlier ones are lost.
            return refreshSubject;
        }
    }

}
