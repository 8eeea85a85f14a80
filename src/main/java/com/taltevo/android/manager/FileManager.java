/*
 * Maps the app's storage areas to relative directory paths, hands out files in them and clears
 * them on request. FileUtils.getDir resolves the path constants to directories. createRootFile and
 * createImagePath instead build paths directly under external storage. ClearCache empties most of
 * these directories, resets two stored preference values and deletes old files from the app's
 * internal and external cache folders. It returns false if any step throws.
 */
package com.taltevo.android.manager;

import android.content.Context;
import android.os.Environment;

import com.taltevo.android.browser.BrowserPerferences;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.tools.FileUtils;

import java.io.File;

public class FileManager {

    private final static String TAG = FileManager.class.getSimpleName();
    /**
     * All paths are relative to a storage root and, except PATH_FILES, end with a slash.
     */
    private final static String PATH_AVATAR = "taltevo/Android_QiDiXiangShan/avatar/";
    private final static String PATH_CACHE_PICTURE = "taltevo/Android_QiDiXiangShan/cache_pictures/";
    private final static String PATH_VOICE_FILE = "taltevo/Android_QiDiXiangShan/voice/";
    public final static String PATH_CRASH_FILE = "taltevo/Android_QiDiXiangShan/crash/";
    private final static String PATH_TEMP_FILE = "taltevo/Android_QiDiXiangShan/temp/";
    private final static String PATH_DEVELOPER_FILE = "taltevo/Android_QiDiXiangShan/developer/";
    public final static String PATH_ROOT = "taltevo/Android_QiDiXiangShan/";
    private final static String PATH_LOG = "taltevo/Android_QiDiXiangShan/log/";
    /**
     * Unlike the others, this path has no trailing slash. DownloadManager saves downloads other
     * than photos and videos in it.
     */
    public final static String PATH_FILES = "taltevo/Android_QiDiXiangShan/files";
    private final static String PATH_WEB_FILE = "taltevo/Android_QiDiXiangShan/web/";
    private final static String PATH_RESOURCES = "taltevo/Android_QiDiXiangShan/resources/";


    /**
     * Does nothing when external storage is not mounted. Otherwise it creates the root and files
     * directories under it.
     */
    public static void createRootFile() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File sdcardFile = Environment.getExternalStorageDirectory();
            FileUtils.mkdirs(sdcardFile, PATH_ROOT);
            FileUtils.mkdirs(sdcardFile, PATH_FILES);
        }
    }

    public static File getAvatarFile(Context context, String name) {
        return new File(FileUtils.getDir(context, PATH_AVATAR), name);
    }

    public static File getCachePicFile(Context context, String url) {
        // The file name is the decimal hash code of the URL, so the same URL always maps to the
        // same cache file. The name may start with a minus sign, as in '-123456'.
        String fileName = String.valueOf(url.hashCode());
        return new File(FileUtils.getDir(context, PATH_CACHE_PICTURE), fileName);
    }

    public static File getTempFile(Context context, String fileName) {
        return new File(getTempFileDir(context), fileName);
    }

    public static File getTempFileDir(Context context) {
        return FileUtils.getDir(context, PATH_TEMP_FILE);
    }

    public static File getCrashFileDir(Context context) {
        return FileUtils.getDir(context, PATH_CRASH_FILE);
    }


    public static File getVoiceFileDir(Context context) {
        return FileUtils.getDir(context, PATH_VOICE_FILE);
    }


    public static File getFilesDir(Context context) {
        return FileUtils.getDir(context, PATH_FILES);
    }

    public static File getDeveloperFileDir(Context context) {
        return FileUtils.getDir(context, PATH_DEVELOPER_FILE);
    }


    public static File getWebFileDir(Context context) {
        return FileUtils.getDir(context, PATH_WEB_FILE);
    }

    public static File getResourceFile(Context context, String fileName) {
        return new File(getResourceFileDir(context), fileName);
    }

    public static File getResourceFileDir(Context context) {
        return FileUtils.getDir(context, PATH_RESOURCES);
    }

    public static String getLogFolder(Context context) {
        return FileUtils.getDir(context, PATH_LOG).getAbsolutePath();
    }

    /**
     * Using the current time as the cutoff deletes every file and emptied folder last modified
     * before this call. This covers the internal files and cache directories and, from API 8 on,
     * the external cache directory.
     */
    private static void clearAppCache(Context context) {
        clearCacheFolder(context.getFilesDir(), System.currentTimeMillis());
        clearCacheFolder(context.getCacheDir(), System.currentTimeMillis());
        if (isMethodsCompat(android.os.Build.VERSION_CODES.FROYO)) {
            clearCacheFolder(context.getExternalCacheDir(),
                    System.currentTimeMillis());
        }
    }

    /**
     * Recurses into a subdirectory before testing the subdirectory itself, so the folder is
     * emptied first and its own delete can then succeed. The count includes files and folders at
     * every level. An exception, such as iterating the null that listFiles returns for an
     * unreadable directory, stops this level and returns what was counted so far.
     */
    private static int clearCacheFolder(File dir, long curTime) {
        int deletedFiles = 0;
        if (dir != null && dir.isDirectory()) {
            try {
                for (File child : dir.listFiles()) {
                    if (child.isDirectory()) {
                        deletedFiles += clearCacheFolder(child, curTime);
                    }
                    if (child.lastModified() < curTime) {
                        if (child.delete()) {
                            deletedFiles++;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return deletedFiles;
    }

    /**
     * Returns true when the running API level is at least versionCode.
     */
    private static boolean isMethodsCompat(int versionCode) {
        int currentVersion = android.os.Build.VERSION.SDK_INT;
        return currentVersion >= versionCode;
    }

    public static boolean ClearCache(Context context) {
        // The log and web directories are not in this list, so their files survive. The first
        // exception skips all remaining steps and returns false.
        try {
            FileUtils.clearChildFile(PATH_AVATAR);
            FileUtils.clearChildFile(PATH_TEMP_FILE);
            FileUtils.clearChildFile(PATH_CACHE_PICTURE);
            FileUtils.clearChildFile(PATH_CRASH_FILE);
            FileUtils.clearChildFile(PATH_VOICE_FILE);
            FileUtils.clearChildFile(PATH_DEVELOPER_FILE);
            FileUtils.clearChildFile(PATH_RESOURCES);
            FileUtils.clearChildFile(PATH_FILES);
            // Saving an empty string resets the stored JS cache version, and the disclaimer flag
            // below in the same way.
            SharedPreferenceManager.saveJsCacheVersion(context, "");
            clearAppCache(context);
            FileUtils.delFiles(context.getExternalCacheDir());
            LocalPreferences.saveString(context, BrowserPerferences.KEY_DISCLAIMER_ACCEPTED, "");
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Builds an absolute path of the form '<external
     * storage>/.../cache_pictures/picture_<millis>.jpg'. Only the parent folders are created; the
     * caller writes the file itself.
     */
    public static String createImagePath(Context context) {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" +
                PATH_CACHE_PICTURE + "picture_" + System.currentTimeMillis() + ".jpg";
        File file = new File(path);
        if(!file.exists()) {
            file.getParentFile().mkdirs();
        }
        ELog.i(TAG,"createImagePath() -- picture path = " + path);
        return path;
    }
}
