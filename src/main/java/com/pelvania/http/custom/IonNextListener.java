/*
 * Callback through which the subscribers report results, coded errors and cancels.
 */
package com.pelvania.http.custom;

public interface IonNextListener<T> {
	void onNext(T t);
	void onError(int errCode, String msg);
	void onCancel();
}
