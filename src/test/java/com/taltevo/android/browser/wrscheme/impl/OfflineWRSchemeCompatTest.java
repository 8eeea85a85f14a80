/*
 * Checks that web requests whose URL carries the injection marker are answered from files under
 * FileManager.PATH_ROOT in external storage, that an absent file gives null, and that a .. name
 * reads nothing.
 */
package com.taltevo.android.browser.wrscheme.impl;

import android.os.Environment;
import android.webkit.WebResourceResponse;

import com.taltevo.android.manager.FileManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class OfflineWRSchemeCompatTest {

    private static WebResourceResponse intercept(String name) {
        // The name is appended right after the marker, with no slash between.
        return new OfflineWRSchemeCompat(null, null, "https://localhost/page/**taltevo_injection**" + name).webResourceIntercept();
    }

    @Test
    public void injectedFileIsAnsweredFromTheAppFolder() throws IOException {
        File root = new File(Environment.getExternalStorageDirectory(), FileManager.PATH_ROOT);
        File script = new File(root, "js/bridge.js");
        // The folder may not exist yet, so it is created before the write.
        script.getParentFile().mkdirs();
        Files.write(script.toPath(), "var a = 1;".getBytes(StandardCharsets.UTF_8));

        WebResourceResponse response = intercept("js/bridge.js");
        assertEquals("text/javascript", response.getMimeType());
        assertEquals("var a = 1;", new String(response.getData().readAllBytes(), StandardCharsets.UTF_8));

        // A file that is not there gives null rather than an empty response.
        assertNull(intercept("js/missing.js"));
    }

    @Test
    public void nameOutsideTheFolderIsNeverRead() throws IOException {
        // A file exists here before the lookup, so the null cannot come merely from empty storage.
        File secret = new File(Environment.getExternalStorageDirectory(), "taltevo/secret.txt");
        secret.getParentFile().mkdirs();
        Files.write(secret.toPath(), "secret".getBytes(StandardCharsets.UTF_8));
        assertNull(intercept("../secret.txt"));
    }
}
