package com.taltevo.android.volley.vendor;

import com.taltevo.rest.RestResponseBase;

public interface RestCallback {

    /** The server answered with errorCode 200. */
    boolean onRestComplete(RestRequestBase request, RestResponseBase response);

    /** The server answered with another code, or nothing answered. */
    boolean onRestError(RestRequestBase request, int errorCode, String errorDescription);

    void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state);
}
