package com.taltevo.rest;

/**
 * What every REST answer carries: errorCode 200 means success, any other code comes with the
 * server's errorDescription.
 */
public class RestResponseBase {

    private int errorCode;
    private String errorDescription;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public void setErrorDescription(String errorDescription) {
        this.errorDescription = errorDescription;
    }
}
