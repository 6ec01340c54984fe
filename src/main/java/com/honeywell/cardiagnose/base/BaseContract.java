/*
 * MVP contract: presenters attach and release a view; views show loading, success or failure and
 * supply a lifecycle transformer for Rx streams.
 */
package com.honeywell.cardiagnose.base;

import com.trello.rxlifecycle2.LifecycleTransformer;

public interface BaseContract {

    interface Basepresenter<T extends Baseview> {
        void attachview(T view);

        void destroyview();

    }

    interface Baseview {
        void showLoading();
        void hideLoading();

        <V> LifecycleTransformer<V> bindToLife();
        void showFaild(String masg);
        void showSuccess(String masg);
    }


}
