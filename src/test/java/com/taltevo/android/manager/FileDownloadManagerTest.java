/*
 * Robolectric tests for the file download manager, driven through the shadowed system
 * DownloadManager. The tests check the request each URL produces: its description, and a
 * destination folder chosen by file suffix. A completion broadcast is faked by setting a request's
 * status, sending the broadcast and idling the main looper. After that, the tests check the toasts
 * and the media-scan broadcasts the manager sends. Other tests cover the router entry, the suffix
 * helpers, and the check that asks the user to turn on a disabled download manager.
 */
package com.taltevo.android.manager;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.taltevo.android.router.Router;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FileDownloadManagerTest {

    /**
     * Package name that hasDownloadManager looks for. The last test installs a package under it,
     * then disables it.
     */
    private static final String DOWNLOADS = "com.android.providers.downloads";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shadow of the system download manager. It is used to count and read enqueued requests.
     */
    private final ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));

    @Before
    public void mount() {
        // Each test starts with external storage reported as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /**
     * Finds the most recently enqueued request by taking the highest id the query returns. For
     * example, with ids 1 and 2 it returns request 2. With no rows, last stays 0.
     */
    private ShadowDownloadManager.ShadowRequest lastRequest() {
        long last = 0;
        try (Cursor c = ((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).query(new DownloadManager.Query())) {
            while (c.moveToNext()) {
                last = Math.max(last, c.getLong(c.getColumnIndex(DownloadManager.COLUMN_ID)));
            }
        }
        return shadowOf(downloads.getRequest(last));
    }

    private void complete(int status) {
        // Only the newest request gets the new status. An older request can be changed beforehand
        // by calling setStatus on it directly.
        lastRequest().setStatus(status);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        // Idling runs the manager's broadcast receiver before the caller's assertions.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void downloadIsEnqueuedAndCompletionIsScanned() {
        FileDownloadManager manager = new FileDownloadManager(app);
        // The description and the saved file name both come from the last part of the URL,
        // report.pdf.
        manager.download("http://localhost/files/report.pdf");
        assertEquals("开始下载", ShadowToast.getTextOfLatestToast());
        ShadowDownloadManager.ShadowRequest request = lastRequest();
        assertEquals("正在下载report.pdf", request.getDescription().toString());
        // A file that is neither video nor photo is saved under FileManager.PATH_FILES.
        assertTrue(request.getDestination().getPath().endsWith(FileManager.PATH_FILES + "/report.pdf"));

        complete(DownloadManager.STATUS_SUCCESSFUL);
        assertEquals("下载完成", ShadowToast.getTextOfLatestToast());
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        // After a successful completion, the last broadcast must be the media-scanner request for
        // the saved file.
        Intent scan = broadcasts.get(broadcasts.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertTrue(scan.getData().getPath().endsWith("report.pdf"));
        manager.onDestroy();
    }

    @Test
    public void videosGoToDcimAndFailuresToast() {
        FileDownloadManager manager = new FileDownloadManager(app);
        // The suffix is upper case here, yet the file still counts as video and goes under DCIM.
        manager.download("http://localhost/media/clip.MP4");
        assertTrue(lastRequest().getDestination().getPath().endsWith(Environment.DIRECTORY_DCIM + "/clip.MP4"));
        complete(DownloadManager.STATUS_SUCCESSFUL);
        // The video toast names the folder the file was saved in, which is the destination's
        // parent.
        String folder = new File(lastRequest().getDestination().getPath()).getParent();
        assertEquals("视频下载完成，已保存至" + folder, ShadowToast.getTextOfLatestToast());

        manager.download("http://localhost/media/photo.jpg");
        // A failed status gives the failure toast. The photo's destination is not checked.
        complete(DownloadManager.STATUS_FAILED);
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
        manager.onDestroy();
    }

    @Test
    public void downloadFinishedBeforeAnotherIsReportedOnce() {
        FileDownloadManager manager = new FileDownloadManager(app);
        manager.download("http://localhost/files/a.pdf");
        ShadowDownloadManager.ShadowRequest first = lastRequest();
        manager.download("http://localhost/files/b.pdf");
        // The first download is marked finished without its own broadcast. The next broadcast,
        // sent while the second download is still running, is where the manager must notice it.
        first.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        complete(DownloadManager.STATUS_RUNNING);
        // A second broadcast arrives after the first download was already handled. The count below
        // proves the first file is not scanned again.
        complete(DownloadManager.STATUS_SUCCESSFUL);
        long scansOfFirst = shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction()) && i.getData().getPath().endsWith("a.pdf"))
                .count();
        assertEquals(1, scansOfFirst);
        manager.onDestroy();
    }

    @Test
    public void downloadRouteUsesTheManager() {
        // Counting before and after shows that the router added exactly one request for the
        // URL-encoded download link.
        int before = downloads.getRequestCount();
        assertTrue(Router.open(app, "taltevo://action/download?url=" + android.net.Uri.encode("http://localhost/app.apk")));
        assertEquals(before + 1, downloads.getRequestCount());
    }

    @Test
    public void fileKindsFollowTheSuffix() {
        // The suffix tests ignore case and ignore any path in front of the file name.
        assertTrue(FileDownloadManager.isVideoFile("a/B.3GP"));
        assertTrue(FileDownloadManager.isPhotoFile("x.jpeg"));
        assertFalse(FileDownloadManager.isPhotoFile("x.pdf"));
        assertFalse(FileDownloadManager.isVideoFile("x.mp3"));
    }

    @Test
    public void disabledDownloadManagerAsksToEnableIt() {
        // No package with the downloads name is installed at first. Installing a bare PackageInfo
        // under that name is enough for the check to pass.
        assertFalse(FileDownloadManager.hasDownloadManager(app));
        PackageInfo info = new PackageInfo();
        info.packageName = DOWNLOADS;
        shadowOf(app.getPackageManager()).installPackage(info);
        assertTrue(FileDownloadManager.hasDownloadManager(app));

        android.app.Activity activity = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        assertTrue(FileDownloadManager.isDownloadManagerAvailable(activity));
        // Once the package is disabled by the user, availability becomes false and a dialog is
        // left showing.
        app.getPackageManager().setApplicationEnabledSetting(DOWNLOADS, PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER, 0);
        assertFalse(FileDownloadManager.isDownloadManagerAvailable(activity));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
