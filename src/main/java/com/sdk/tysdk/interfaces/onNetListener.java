/*
 * Callbacks for one network request, splitting the outcome into raw success, error, parse failure,
 * empty response and parsed bean. It also covers three server conditions: expired login, expired
 * interface and phone binding required.
 */
package com.sdk.tysdk.interfaces;

import com.sdk.tysdk.bean.OnetBean;
import com.sdk.tysdk.bean.OnetError;

public interface onNetListener {
    void getSuccess(String jsonData);

    void getError(OnetError mError);

    void parseError();

    void getNull();

    void afterParse(OnetBean mOnetBean);

    void needLoginOverdue(OnetError mError);

    void interfaceOverdue(OnetError mError);

    void needBindPhone(OnetError mError);
}
