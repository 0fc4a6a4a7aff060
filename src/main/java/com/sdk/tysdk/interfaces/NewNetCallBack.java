/*
 * Result callback for one network request: onSuccess gets the response value, onFail gets an
 * OnetError.
 */
package com.sdk.tysdk.interfaces;

import com.sdk.tysdk.bean.OnetError;

public interface NewNetCallBack<T> {
    void onSuccess(T data);

    void onFail(OnetError onetError);
}
