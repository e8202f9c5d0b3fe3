/*
 * Base activity that loads a main layout, builds its per-activity component and starts the
 * presenter, then relays creation, destruction and setContentView calls as messages on a
 * PublishSubject that the presenter listens to. A separate BehaviorSubject publishes lifecycle
 * events to outside subscribers. Subclasses supply the main layout and the content container id.
 */
package net.lanvotor.istanbulmodern.components;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;

import net.lanvotor.istanbulmodern.components.mvp.IM;

import rx.Observable;
import rx.android.lifecycle.LifecycleEvent;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

public abstract class TemplateActivity extends AppCompatActivity {
    private TemplateActivityComponent component;
    private TemplateActivityView view;
    private TemplateActivityPresenter presenter;

    private PublishSubject<IM<MessageType>> activitySubject = PublishSubject.create();
    private BehaviorSubject<LifecycleEvent> lifecycleSubject = BehaviorSubject.create();

    @LayoutRes
    public abstract int getMainLayout();

    @IdRes
    public abstract int getContentContainerResourceId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(getMainLayout());
        component = DaggerTemplateActivityComponent.builder().templateActivityModule(new TemplateActivityModule(this)).build();
        view = component.view();
        presenter = component.presenter();
        // start subscribes the presenter to activitySubject; it must come before the OnCreate
        // message because a PublishSubject does not replay earlier items.
        presenter.start();

        activitySubject.onNext(IM.create(MessageType.OnCreate));
        lifecycleSubject.onNext(LifecycleEvent.CREATE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycleSubject.onNext(LifecycleEvent.START);
    }

    @Override
    protected void onStop() {
        lifecycleSubject.onNext(LifecycleEvent.STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Both subjects emit their last event, complete and are nulled, so observable(),
        // lifecycle() and setContentView must not be used after this.
        activitySubject.onNext(IM.create(MessageType.OnDestroy));
        activitySubject.onCompleted();
        activitySubject = null;

        lifecycleSubject.onNext(LifecycleEvent.DESTROY);
        lifecycleSubject.onCompleted();
        lifecycleSubject = null;

        component = null;

        super.onDestroy();
    }

    public Observable<LifecycleEvent> lifecycle() {
        // A BehaviorSubject hands a new subscriber the latest event at once, e.g. START for a
        // subscriber arriving after onStart.
        return lifecycleSubject;
    }

    @Override
    public void setContentView(int layoutResID) {
        // Does not set the activity's content; it publishes the layout id for the presenter, so a
        // call made before super.onCreate reaches no subscriber and is lost.
        activitySubject.onNext(IM.create(layoutResID, MessageType.SetContentView));
    }

    public Observable<IM<MessageType>> observable() {
        return activitySubject;
    }

    public <T> Observable.Transformer<? super T, ? extends T> composeContent() {
        // Valid only after onCreate, where presenter is assigned.
        return presenter.compose();
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        view.setRecyclerView(recyclerView);
    }

    public enum MessageType {
        OnCreate, OnDestroy,
        SetContentView
    }
}
