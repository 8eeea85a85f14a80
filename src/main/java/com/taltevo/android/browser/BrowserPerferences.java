package com.taltevo.android.browser;

public class BrowserPerferences {

    /** Whether the browser's disclaimer was accepted; empty until it is. */
    public static final String KEY_DISCLAIMER_ACCEPTED = "key_disclaimer_accepted";
}
