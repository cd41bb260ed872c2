/*
 * Runs observables on the RxJava io scheduler and delivers their results on the Android main
 * thread. Each subscription is kept in one composite so that unSubscribe can cancel them all
 * together.
 */
package com.cyratro.library.mvp;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 管理请求的订阅：在io线程请求，主线程回调，页面销毁时统一取消
 */
public class RxManager {
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    public void addIoSubscriber(Observable observable, Subscriber subscriber) {
        mCompositeSubscription.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber));
    }

    public void unSubscribe() {
        // clear() unsubscribes everything added so far but leaves the composite usable, so
        // addIoSubscriber still works after onDetached.
        mCompositeSubscription.clear();
    }
}
