/*
 * Checks the crash reporter's scene-tag state. The tag id must be 71751 before the test changes
 * anything. Setting a custom tag makes isChangeSceneTag report true, and resetting it makes it
 * report false again.
 */
package com.taltevo.android.manager;

import android.app.Application;

import com.tencent.bugly.crashreport.CrashReport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CrashMonitorManagerTest {

    @Test
    public void startSetsReleaseSceneTagAndResetRestoresIt() {
        Application app = RuntimeEnvironment.getApplication();
        // This value is read before the test sets any tag, and isChangeSceneTag must be false for
        // it.
        assertEquals(71751, CrashReport.getUserSceneTagId(app));
        assertFalse(CrashMonitorManager.isChangeSceneTag(app));
        CrashMonitorManager.setUserSceneTag(app, 1234);
        assertTrue(CrashMonitorManager.isChangeSceneTag(app));
        CrashMonitorManager.resetBuglySceneTag(app);
        assertFalse(CrashMonitorManager.isChangeSceneTag(app));
    }
}
