/*
 * Stand-in for the GIF SDK's BasePresenter (the com.tenor.android SDK is not served): a presenter that
 * holds its view weakly; its callbacks hand an answer to the view only while the view is still there.
 */
package com.tenor.android.core.presenter.impl;

import com.tenor.android.core.presenter.IBasePresenter;
import com.tenor.android.core.response.BaseError;
import com.tenor.android.core.view.IBaseView;
import com.tenor.android.core.weakref.WeakRefObject;

import java.lang.ref.WeakReference;

import unnamed.GifCall;

public class BasePresenter<V extends IBaseView> extends WeakRefObject<V> implements IBasePresenter {

    public BasePresenter(V view) {
        super(view);
    }

    public V getView() {
        return getWeakRef().get();
    }

    public abstract class BaseWeakRefCallback<T> extends WeakRefObject<V> implements GifCall.Callback<T> {

        public BaseWeakRefCallback(WeakReference<V> weakRef) {
            super(weakRef);
        }

        @Override
        public final void onResponse(T value) {
            if (hasRef()) {
                success(getWeakRef().get(), value);
            }
        }

        @Override
        public final void onFailure(BaseError error) {
            if (hasRef()) {
                failure(getWeakRef().get(), error);
            }
        }

        public abstract void success(V view, T value);

        public abstract void failure(V view, BaseError error);
    }
}
