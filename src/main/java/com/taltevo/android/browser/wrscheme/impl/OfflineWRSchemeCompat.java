/*
 * Serves a web resource request from a local file: the URL text after the injection token is taken
 * as a file name under a fixed folder on external storage. When the canonical path stays inside
 * that folder and the file exists, the file is opened and wrapped into a new response that
 * replaces the stored one, with a MIME type guessed from the name and UTF-8 encoding. Otherwise
 * null is returned.
 */
package com.taltevo.android.browser.wrscheme.impl;

import android.app.Activity;
import android.os.Environment;
import android.webkit.WebResourceResponse;

import com.taltevo.android.browser.wrscheme.IWebResourceSchemeStrategy;
import com.taltevo.android.browser.wrscheme.WebResourceSchemeStrategyBase;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.tools.FileUtils;
import com.taltevo.android.tools.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class OfflineWRSchemeCompat extends WebResourceSchemeStrategyBase implements IWebResourceSchemeStrategy {

    private static final String TAG = OfflineWRSchemeCompat.class.getSimpleName();
    private static final String INJECTION_TOKEN = "**taltevo_injection**";

    public OfflineWRSchemeCompat(Activity activity, WebResourceResponse response, String url) {
        super(activity, response, url);
    }

    @Override
    public WebResourceResponse webResourceIntercept() {
        String fileName = url.substring(url.indexOf(INJECTION_TOKEN) + INJECTION_TOKEN.length(), url.length());
        String jsPath = getJsFilePath(fileName);
        if(jsPath != null && new File(jsPath).exists()) {
            // If opening fails, loadJsInputStream logs it and the response is still built, with a
            // null stream.
            response = new WebResourceResponse(FileUtils.getMimeType(fileName), "utf-8", loadJsInputStream(url, jsPath));
        } else {
            // the stored response is left untouched when the name falls outside the app folder or
            // the local file is missing
            return null;
        }
        return response;
    }

    private InputStream loadJsInputStream(String url, String jsPath) {
        InputStream inputStream = null;
        if (!Utils.isNullString(jsPath)) {
            File sourceFile = new File(jsPath);
            // A directory at the path gives a null stream, and so does a FileNotFoundException,
            // which is only printed.
            if (sourceFile.exists() && sourceFile.isFile()) {
                try {
                    inputStream = new FileInputStream(sourceFile);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        if (inputStream == null) {
            ELog.e(TAG, "loadJsInputStream null");
        }
        return inputStream;
    }

    private String getJsFilePath(String fileName) {
        StringBuilder pathBuf = new StringBuilder();
        pathBuf.append(Environment.getExternalStorageDirectory().getAbsolutePath());
        pathBuf.append("/taltevo/Android_QiDiXiangShan/");
        String basePath = pathBuf.toString();
        pathBuf.append(fileName);
        String path = pathBuf.toString();
        try {
            String canonicalBase = new File(basePath).getCanonicalPath();
            String canonicalPath = new File(path).getCanonicalPath();
            // The added separator rejects the folder itself and sibling folders such as
            // "Android_QiDiXiangShanX". A name like "../x" that canonicalizes outside the folder
            // also yields null.
            if (!canonicalPath.startsWith(canonicalBase + File.separator)) {
                return null;
            }
        } catch (IOException e) {
            return null;
        }
        return path;
    }
}
