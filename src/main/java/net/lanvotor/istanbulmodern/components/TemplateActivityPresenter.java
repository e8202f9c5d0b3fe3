/*
 * Presenter contract and its implementation for TemplateActivity. start subscribes to the
 * activity's message stream and turns OnCreate and SetContentView messages into the view's
 * addContentToLayout and addContentToContainer calls. compose builds a transformer that drives the
 * view's loading, content and error states for any stream and resubscribes that stream when the
 * view signals refresh or try again.
 */
package net.lanvotor.istanbulmodern.components;

import net.lanvotor.istanbulmodern.components.mvp.AbstractPresenter;
import net.lanvotor.istanbulmodern.components.mvp.IM;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.android.view.OnClickEvent;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;

public interface TemplateActivityPresenter {

    void start();

    /**
     * Called for the activity's OnCreate message; the implementation calls the view's
     * addContentToLayout.
     */
    void onCreateCalled();

    /**
     * Receives the layout id sent through TemplateActivity.setContentView and hands it to the
     * view's addContentToContainer.
     */
    void setContentView(int id);

    <T> Observable.Transformer<? super T, ? extends T> compose();

    class ImplActivityTemplatePresenter extends AbstractPresenter implements TemplateActivityPresenter {
        private final TemplateActivity activity;
        private final TemplateActivityView view;
        private final TemplateActivityModel model;

        public ImplActivityTemplatePresenter(TemplateActivity activity, TemplateActivityView view, TemplateActivityModel model) {
            this.activity = activity;
            this.view = view;
            this.model = model;
        }

        @Override
        public void start() {
            activity.observable()
                    .subscribe(new Action1<IM<TemplateActivity.MessageType>>() {
                        @Override
                        public void call(IM<TemplateActivity.MessageType> im) {
                            // OnDestroy, and any other type, falls through the switch and is
                            // ignored.
                            switch (im.getType()) {
                                case OnCreate:
                                    onCreateCalled();
                                    break;

                                case SetContentView:
                                    // SetContentView messages carry the layout id as a boxed
                                    // Integer, unboxed here.
                                    final int id = (Integer) im.getMessage();
                                    setContentView(id);
                                    break;
                            }
                        }
                    });
        }

        @Override
        public void onCreateCalled() {
            view.addContentToLayout();
        }

        @Override
        public void setContentView(int id) {
            view.addContentToContainer(id);
        }

        @Override
        public <T> Observable.Transformer<? super T, ? extends T> compose() {
            return new Observable.Transformer<T, T>() {
                @Override
                public Observable<T> call(Observable<T> o) {
                    // Items are moved to the Android main thread first, so showContent below runs
                    // there.
                    return o
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnSubscribe(new Action0() {
                                @Override
                                public void call() {
                                    // doOnSubscribe sits upstream of repeatWhen and retryWhen, so
                                    // every resubscription they trigger shows the loading state
                                    // again.
                                    view.showLoading();
                                }
                            })
                            .doOnNext(new Action1<T>() {
                                @Override
                                public void call(T t) {
                                    // Each item, not only the first, switches the view to its
                                    // content state.
                                    view.showContent();
                                }
                            })
                            .repeatWhen(new Func1<Observable<? extends Void>, Observable<?>>() {
                                @Override
                                public Observable<?> call(Observable<? extends Void> observable) {
                                    // On completion, zipWith pairs that completion with one
                                    // refresh emission before the source is resubscribed; zip
                                    // holds unmatched events, so a refresh that came first
                                    // restarts the source as soon as it completes, and a
                                    // completion waits for the next refresh. Once
                                    // refreshObservable completes, no more repeats happen.
                                    return observable
                                            .zipWith(view.refreshObservable(), new Func2<Void, Object, Object>() {
                                                @Override
                                                public Object call(Void aVoid, Object o) {
                                                    return null;
                                                }
                                            });
                                }
                            })
                            .retryWhen(new Func1<Observable<? extends Throwable>, Observable<?>>() {
                                @Override
                                public Observable<?> call(Observable<? extends Throwable> observable) {
                                    // Errors are paired one to one with try-again clicks: each
                                    // error is printed and shown, and after the nth error the
                                    // source is resubscribed on the nth click.
                                    return observable
                                            .doOnNext(new Action1<Throwable>() {
                                                @Override
                                                public void call(Throwable throwable) {
                                                    throwable.printStackTrace();
                                                    view.showError();
                                                }
                                            })
                                            .zipWith(view.tryAgainObservable(), new Func2<Throwable, OnClickEvent, OnClickEvent>() {
                                                @Override
                                                public OnClickEvent call(Throwable throwable, OnClickEvent o) {
                                                    // The click is returned only as a signal; retryWhen
                                                    // ignores the value it carries.
                                                    return o;
                                                }
                                            });
                                }
                            });
                }
            };
        }
    }
}
