/*
 * A REST answer whose response field holds a plain string.
 */
package com.taltevo.rest;

public class StringRestResponse extends RestResponseBase {

    private String response;

    public String getResponse() {
        return response;
    }
}
