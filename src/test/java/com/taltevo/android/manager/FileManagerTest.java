/*
 * Tests for the external-storage folders the app uses and for its cache clear. The tests create
 * the root and files folders, then place files in the avatar, files, temp and web folders. They
 * also store two preference values. After ClearCache, the cache folders must be emptied while the
 * avatar folder itself remains, the web folder must be untouched, and both preferences must be
 * reset.
 */
package com.taltevo.android.manager;

import android.app.Application;
import android.os.Environment;
import android.preference.PreferenceManager;

import com.taltevo.android.browser.BrowserPerferences;
import com.taltevo.android.preferences.LocalPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FileManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void mount() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @Test
    public void foldersAreMadeAndClearCacheEmptiesThem() throws IOException {
        // Creates the root folder and the files folder, which the next assertions expect as
        // directories.
        FileManager.createRootFile();
        File root = new File(Environment.getExternalStorageDirectory(), FileManager.PATH_ROOT);
        assertTrue(root.isDirectory());
        assertTrue(new File(Environment.getExternalStorageDirectory(), FileManager.PATH_FILES).isDirectory());

        File avatar = FileManager.getAvatarFile(app, "me.png");
        assertTrue(avatar.createNewFile());
        File nested = new File(FileManager.getFilesDir(app), "docs/a.txt");
        // A nested folder is created inside the files folder. An empty listing after the clear
        // then shows that subfolders are removed as well.
        assertTrue(nested.getParentFile().mkdirs() && nested.createNewFile());
        File temp = FileManager.getTempFile(app, "t.tmp");
        assertTrue(temp.createNewFile());
        File kept = new File(FileManager.getWebFileDir(app), "index.html");
        assertTrue(kept.createNewFile());
        // Both preferences get non-empty values first. The empty-string assertions below can then
        // tell a reset to "" apart from a removed key, which would return the null default.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(SharedPreferenceManager.KEY_JS_CACHE_VERSION, "12").commit();
        LocalPreferences.saveString(app, BrowserPerferences.KEY_DISCLAIMER_ACCEPTED, "true");

        assertTrue(FileManager.ClearCache(app));
        assertEquals(0, FileManager.getFilesDir(app).list().length);
        // The files are deleted, but the avatar folder itself must still exist.
        assertTrue(!avatar.exists() && !temp.exists() && avatar.getParentFile().isDirectory());
        // the web folder is not a cache folder
        assertTrue(kept.exists());
        assertEquals("", PreferenceManager.getDefaultSharedPreferences(app).getString(SharedPreferenceManager.KEY_JS_CACHE_VERSION, null));
        assertEquals("", LocalPreferences.getPreferences(app).getString(BrowserPerferences.KEY_DISCLAIMER_ACCEPTED, null));
    }

    @Test
    public void imagePathHasItsFolder() {
        String path = FileManager.createImagePath(app);
        // The generated image path must end in .jpg, and its folder must already exist.
        assertTrue(path.endsWith(".jpg"));
        assertTrue(new File(path).getParentFile().isDirectory());
        // Image paths share their folder with cached pictures.
        assertEquals(FileManager.getCachePicFile(app, "x").getParentFile(), new File(path).getParentFile());
    }
}
