package com.taltevo.android.browser.wrscheme;

import android.webkit.WebResourceResponse;

/**
 * Answers a web view's request for a resource, or null to let the web view load it.
 */
public interface IWebResourceSchemeStrategy {
    WebResourceResponse webResourceIntercept();
}
