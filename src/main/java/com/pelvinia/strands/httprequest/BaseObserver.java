/*
 * Base RxJava observer that ties each request to its screen when the context is a BaseActivity. On
 * subscribe the disposable is handed to the activity, and on completion or error the loading
 * indicator is hidden. Errors first pass through the common error handler. Subclasses supply only
 * onNext.
 */
package com.pelvinia.strands.httprequest;

import android.content.Context;

import com.pelvinia.strands.base.BaseActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class BaseObserver<T> implements Observer<T> {
    protected Context mContext;
    public BaseObserver(Context context) {
        mContext = context;
    }


    @Override
    public void onSubscribe(Disposable d) {
        if (mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).addDisposable(d);
        }
    }

    @Override
    public void onComplete() {
        if (mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).hideLoading();
        }
    }

    @Override
    public void onError(Throwable e) {
        // Runs for any context; only the loading cleanup below needs a BaseActivity.
        ApiErrorHelper.handleCommonError(mContext, e);
        if (mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).hideLoading();
        }
    }


}
