/*
 * Holds three generic callback interfaces: one for a request that fails with a message or succeeds
 * with a typed result, one for a plain result, and one for a list load that can also come back
 * empty.
 */
package com.cyvirel.base_module;

public class ResultCallBack {

    public interface OnHttpRequestCallBack<T> {
        void onFail(String errorMsg);

        void onSuccess(T result);
    }

    public interface OnResultBack<T> {
        void onResult(T result);
    }

    public interface onListCallBack<T> {
        void onFailed();

        void onEmpty();

        void onSucceed(T result);
    }
}
