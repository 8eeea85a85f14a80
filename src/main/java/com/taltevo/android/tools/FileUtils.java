package com.taltevo.android.tools;

import android.content.Context;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;

public class FileUtils {

    /**
     * The MIME type of a file name from its extension, or null when the extension is unknown.
     */
    public static String getMimeType(String fileName) {
        String extension = fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }

    public static File mkdirs(File parent, String path) {
        File dir = new File(parent, path);
        dir.mkdirs();
        return dir;
    }

    /**
     * The folder at path under external storage, created when missing.
     */
    public static File getDir(Context context, String path) {
        return mkdirs(Environment.getExternalStorageDirectory(), path);
    }

    /**
     * Empties the folder at path under external storage and keeps the folder itself.
     */
    public static void clearChildFile(String path) {
        File[] children = new File(Environment.getExternalStorageDirectory(), path).listFiles();
        if (children != null) {
            for (File child : children) {
                delFiles(child);
            }
        }
    }

    /**
     * Deletes a file, or a folder with everything in it.
     */
    public static void delFiles(File file) {
        if (file == null) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delFiles(child);
            }
        }
        file.delete();
    }
}
