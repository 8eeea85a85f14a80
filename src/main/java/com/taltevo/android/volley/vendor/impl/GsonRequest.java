/*
 * Volley request that POSTs a RestRequestBase's command as UTF-8 JSON and turns the answer body
 * into that request's response class, handing parse failures to Volley as ParseError so they reach
 * the error listener.
 */
package com.taltevo.android.volley.vendor.impl;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;

import java.nio.charset.StandardCharsets;

/**
 * Posts the request's command as JSON to its URL and parses the answer with Gson into the
 * request's response class.
 */
public class GsonRequest<T> extends Request<T> {

    private final RestRequestBase restRequest;
    private final Response.Listener<T> listener;

    public GsonRequest(RestRequestBase restRequest, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        // The URL is taken once here, so a later setApi on the RestRequestBase does not change it.
        super(Method.POST, restRequest.getUrl(), errorListener);
        this.restRequest = restRequest;
        this.listener = listener;
        setShouldCache(false);
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public byte[] getBody() {
        // The command is serialized again on each call of getBody.
        return GsonHelper.toJson(restRequest.getCommand()).getBytes(StandardCharsets.UTF_8);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, StandardCharsets.UTF_8);
            T parsed = (T) GsonHelper.fromJson(json, restRequest.getResponseClazz());
            return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
        } catch (RuntimeException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        listener.onResponse(response);
    }
}
