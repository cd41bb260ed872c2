/*
 * Base presenter that holds a model and a view; setVM stores both and then calls onAttached, and
 * onDetached cancels every subscription kept in mRxManager.
 */
package com.cyratro.library.mvp;

/**
 * MVP的presenter基类，持有model与view，并通过RxManager管理请求的订阅
 */
public abstract class BasePresenter<M, V> {
    public M mModel;
    public V mView;
    public RxManager mRxManager = new RxManager();

    public void setVM(V view, M model) {
        this.mView = view;
        this.mModel = model;
        this.onAttached();
    }

    public abstract void onAttached();

    public void onDetached() {
        mRxManager.unSubscribe();
    }
}
