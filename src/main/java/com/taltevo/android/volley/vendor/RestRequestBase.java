/*
 * Wraps one POST to the REST server: a subclass sets api and the response class, call() builds a
 * GsonRequest and marks RUNNING, and the Volley listeners mark DONE or QUIT and pass the outcome
 * to the RestCallback. A server errorCode other than 200, a network failure and an unparseable
 * body all reach onRestError, the last two with ERROR_NO_ANSWER.
 */
package com.taltevo.android.volley.vendor;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.volley.vendor.impl.GsonRequest;
import com.taltevo.rest.RestResponseBase;

/**
 * One call of the REST server: a subclass names its API path and response class, and is built
 * from a Context and the command that is posted as JSON to the base URL plus that path.
 */
public abstract class RestRequestBase {

    public enum RestState {
        IDLE, RUNNING, DONE, QUIT
    }

    /** Error code given to onRestError when no answer came from the server. */
    public static final int ERROR_NO_ANSWER = -1;

    private final Context context;
    private final Object command;
    private String api;
    private Class<? extends RestResponseBase> responseClazz;
    private int id;
    private RestCallback restCallback;
    /**
     * Starts IDLE; nothing here sets it back, so a second call() reports RUNNING again.
     */
    private RestState state = RestState.IDLE;

    public RestRequestBase(Context context, Object command) {
        this.context = context;
        this.command = command;
    }

    protected void setApi(String api) {
        this.api = api;
    }

    protected void setResponseClazz(Class<? extends RestResponseBase> responseClazz) {
        this.responseClazz = responseClazz;
    }

    public Object getCommand() {
        return command;
    }

    public Class<? extends RestResponseBase> getResponseClazz() {
        return responseClazz;
    }

    /**
     * Read when call() builds the request, so setApi must come first; an unset api is joined as
     * the text null.
     */
    public String getUrl() {
        return LocalPreferences.getRestBaseUrl(context) + api;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRestCallback(RestCallback restCallback) {
        this.restCallback = restCallback;
    }

    public RestState getState() {
        return state;
    }

    /**
     * A callback set after a change is not told of it.
     */
    private void setState(RestState state) {
        this.state = state;
        if (restCallback != null) {
            restCallback.onRestStateChanged(this, state);
        }
    }

    /**
     * The Volley request to execute; the state becomes RUNNING.
     */
    public Request<RestResponseBase> call() {
        GsonRequest<RestResponseBase> request = new GsonRequest<>(this, new Response.Listener<RestResponseBase>() {
            @Override
            public void onResponse(RestResponseBase response) {
                // On success the callback hears DONE before the outcome; on failure below,
                // onRestError comes first and QUIT after.
                setState(RestState.DONE);
                if (restCallback == null) {
                    return;
                }
                // An answer without an errorCode key leaves the int at 0 and counts as an error:
                // {"errorCode":404,"errorDescription":"x"} gives onRestError(this, 404, "x").
                if (response.getErrorCode() == 200) {
                    restCallback.onRestComplete(RestRequestBase.this, response);
                } else {
                    restCallback.onRestError(RestRequestBase.this, response.getErrorCode(), response.getErrorDescription());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (restCallback != null) {
                    // String.valueOf turns a null error into the text null; the boolean the
                    // callback returns is not read.
                    restCallback.onRestError(RestRequestBase.this, ERROR_NO_ANSWER, String.valueOf(error));
                }
                setState(RestState.QUIT);
            }
        });
        // The request is only built here, not queued; the caller adds it to a RequestQueue.
        setState(RestState.RUNNING);
        return request;
    }
}
