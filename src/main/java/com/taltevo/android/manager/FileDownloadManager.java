/*
 * Downloads files through the system DownloadManager and reports when they end. The constructor
 * registers a receiver for download-complete broadcasts. download derives a file name from the
 * URL, picks a destination, enqueues the request and records its id. On each broadcast the
 * receiver queries every recorded id through checkStatus, which toasts success or failure, asks
 * the media scanner to index a finished file and returns ids to stop tracking. onDestroy must be
 * called to unregister the receiver the constructor registered. Static helpers check whether the
 * system download provider exists or is enabled, and classify files by suffix.
 */
package com.taltevo.android.manager;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.taltevo.android.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class FileDownloadManager {

    /**
     * Holds ids of downloads enqueued by this instance and not yet seen as finished or failed.
     * Only these ids are checked when a broadcast arrives.
     */
    private List<Long> downloadIds = new ArrayList<>();
    /**
     * Assigned in download before the first id is added. checkStatus is reached only for tracked
     * ids, so it finds this set.
     */
    private DownloadManager downloadManager;
    private Context context;

    public FileDownloadManager(Context context) {
        this.context = context;
        // Because the receiver is registered here, each instance must be paired with a call to
        // onDestroy.
        context.registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every broadcast rechecks all tracked ids instead of reading the id in the intent, so
            // one broadcast also settles other downloads that have ended. Ended ids are removed
            // after the loop, because removing inside the for-each would throw
            // ConcurrentModificationException.
            List<Long> completeIds = new ArrayList<>();
            for (Long downloadId : downloadIds) {
                if (downloadId != null) {
                    Long completeId = checkStatus(downloadId);
                    if (completeId != null) {
                        completeIds.add(completeId);
                    }
                }
            }

            // Every download that finished or failed stops being tracked.
            downloadIds.removeAll(completeIds);
        }
    };

    public void download(String url) {
        List<String> paths = Uri.parse(url).getPathSegments();
        String fileName;
        if (!CollectionUtils.isEmpty(paths)) {
            fileName = paths.get(paths.size() - 1);
        }else {
            fileName = "" + System.currentTimeMillis();
        }
        DownloadManager.Request downloadRequest = new DownloadManager.Request(Uri.parse(url));
        downloadRequest.setAllowedOverRoaming(false);
        downloadRequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        downloadRequest.setTitle(context.getString(R.string.flavor_vi));
        downloadRequest.setDescription("正在下载" + fileName);
        downloadRequest.setVisibleInDownloadsUi(true);
        downloadRequest.allowScanningByMediaScanner();

        // With external storage mounted, photos and videos go to the public DCIM directory and
        // other files to FileManager's files directory. Otherwise no destination is set, and
        // DownloadManager picks its own default location.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // 判断是否是视频或者图像，调整路径为相册相机
            if (isPhotoFile(fileName) || isVideoFile(fileName)) {
                downloadRequest.setDestinationInExternalPublicDir(Environment.DIRECTORY_DCIM, fileName);
            } else {
                downloadRequest.setDestinationUri(Uri.fromFile(new File(FileManager.getFilesDir(context), fileName)));
            }
        }

        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // enqueue returns the id that checkStatus later queries by.
        long id = downloadManager.enqueue(downloadRequest);
        downloadIds.add(id);
        ToastManager.show(context, "开始下载");
    }

    private Long checkStatus(long id) {
        Long completeId = null;
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(id);
        Cursor c = downloadManager.query(query);
        // An id the query no longer returns yields null and stays in the tracked list.
        if (c.moveToFirst()) {
            int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            // Paused, pending and running leave completeId null, so the download stays tracked.
            // Only successful and failed downloads return the id.
            switch (status) {
                case DownloadManager.STATUS_PAUSED:
                    break;
                case DownloadManager.STATUS_PENDING:
                    break;
                case DownloadManager.STATUS_RUNNING:
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    String filePath = null;
                    if(Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                        String url = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                        if (url != null) {
                            filePath = new File(Uri.parse(url).getPath()).getAbsolutePath();
                        }
                    } else {
                        filePath = c.getString(c.getColumnIndex("local_filename"));
                    }
                    downloadComplete(filePath);
                    completeId = id;
                    break;
                case DownloadManager.STATUS_FAILED:
                    ToastManager.show(context, "下载失败");
                    completeId = id;
                    break;
            }
        }
        // Closed whether or not a row was found.
        c.close();
        return completeId;

    }

    private void downloadComplete(String path) {
        // A null or empty path shows no toast and skips the media scan.
        if (!TextUtils.isEmpty(path)) {
            if (isVideoFile(path)) {
                try {
                    // The directory is everything before the last separator, so
                    // '/sdcard/DCIM/clip.mp4' shows '/sdcard/DCIM'. A path without a separator
                    // makes substring(0, -1) throw, which falls back to the plain completion
                    // toast.
                    String dirPath = path.substring(0, path.lastIndexOf(File.separator));
                    ToastManager.showToastLong(context, "视频下载完成，已保存至" + dirPath);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastManager.show(context, "下载完成");
                }
            }else {
                ToastManager.show(context, "下载完成");
            }

            // Broadcasting ACTION_MEDIA_SCANNER_SCAN_FILE with the file URI asks the media scanner
            // to index the file so galleries can list it.
            Uri fileUri = Uri.parse("file://" + path);
            Intent sendIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            sendIntent.setData(fileUri);
            context.sendBroadcast(sendIntent);
        }
    }

    public void onDestroy() {
        context.unregisterReceiver(receiver);
    }

    /**
     * 检查系统下载管理器是否被禁用，被禁用需手动开启
     *
     * @param context
     */
    public static boolean isDownloadManagerAvailable(final Context context) {
        int state = context.getPackageManager().getApplicationEnabledSetting("com.android.providers.downloads");
        // Any of the three disabled states shows a dialog leading to the provider's settings. The
        // method returns false right away, without waiting for the user's choice.
        if (state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED
                || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER) {
            new AlertDialog.Builder(context)
                    .setTitle("温馨提示")
                    .setMessage("系统下载管理器被禁止，需手动打开")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            try {
                                // 打开下载管理器的应用详情页
                                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.setData(Uri.parse("package:com.android.providers.downloads"));
                                context.startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                // 没有详情页时，打开应用管理列表
                                Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                                context.startActivity(intent);
                            }
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create()
                    .show();
            return false;
        }
        return true;
    }

    public static boolean hasDownloadManager(Context context){
        boolean result = false;
        // Below Gingerbread the result stays false; from Gingerbread on it is true only if the
        // provider package is installed.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            // the download manager exists since gingerbread
            PackageInfo info = null;
            try {
                info = context.getPackageManager()
                        .getPackageInfo("com.android.providers.downloads", 0);

            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            if (info != null) {
                result = true;
            }
        }
        return result;
    }

    /**
     * 判断文件是否是视频
     * 判断规则是根据文件后缀名来过滤
     * @param path 文件路径
     * @return true为视频
     */
    public static boolean isVideoFile(String path) {
        // Matching is by ending, without a dot and ignoring case, so 'Clip.MP4' and 'a.3gp' both
        // count. A null path throws, which is why downloadComplete checks for empty first.
        String lowPath = path.toLowerCase();
        return lowPath.endsWith("mp4") || lowPath.endsWith("mpeg4") || lowPath.endsWith("3gp");
    }

    /**
     * 判断文件是否是图片
     * 判断规则是根据文件后缀名来过滤
     * @param path 文件路径
     * @return true为图片
     */
    public static boolean isPhotoFile(String path) {
        // Uses the same ending rule as isVideoFile: 'IMG.JPEG' and 'b.png' both count.
        String lowPath = path.toLowerCase();
        return lowPath.endsWith("jpg") || lowPath.endsWith("jpeg") || lowPath.endsWith("png") || lowPath.endsWith("gif");
    }
}
