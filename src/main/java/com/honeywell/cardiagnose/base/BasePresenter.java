/*
 * Holds the view a presenter drives: attachview stores it and destroyview clears it, so subclasses
 * must check mView for null after teardown.
 */
package com.honeywell.cardiagnose.base;

public class BasePresenter<T extends BaseContract.Baseview> implements BaseContract.Basepresenter<T> {
    protected T mView;

    public BasePresenter() {
    }

    @Override
    public void attachview(T view) {
        mView = view;
    }

    @Override
    public void destroyview() {
        if (mView != null) {
            mView = null;
        }
    }
}
