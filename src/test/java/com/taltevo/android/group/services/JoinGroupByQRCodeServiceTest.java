/*
 * Robolectric tests drive the QR-code group join service against a stub server and check where
 * each run ends. A group the server accepts opens a conversation screen, and the join is recorded
 * both on the server and in the local group cache. Group id 0, or an id the server has no record
 * of, ends in a toast and no screen. Every run goes through start(), which takes the intent the
 * static starter queued and hands it to a newly built service. The tests then wait for a screen or
 * a toast, because the service finishes its work asynchronously.
 */
package com.taltevo.android.group.services;

import android.app.Application;
import android.content.Intent;

import com.taltevo.android.R;
import com.taltevo.android.StubServerRule;
import com.taltevo.android.cache.GroupCacheSupport;
import com.taltevo.android.manager.ServiceConnectionManager;
import com.taltevo.android.message.conversation.ui.ConversationActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class JoinGroupByQRCodeServiceTest {

    @Rule
    public StubServerRule stub = new StubServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts the service as the app does and lets it handle its intent. */
    private void start(long groupId) {
        JoinGroupByQRCodeService.startService(app, groupId, 5L);
        // Under Robolectric a started service only has its intent queued. The intent is taken
        // here, and its target class is checked before the service is run by hand on the next
        // line.
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(JoinGroupByQRCodeService.class.getName(), intent.getComponent().getClassName());
        // Builds the service with the captured intent and runs one start command, with flags 0 and
        // start id 1.
        Robolectric.buildService(JoinGroupByQRCodeService.class, intent).create().startCommand(0, 1);
    }

    private Intent nextConversation() {
        // Peeking leaves the activity in the queue, so the next line can still take it once the
        // service has opened it.
        StubServerRule.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private void waitForToast(int resId) {
        StubServerRule.waitFor(() -> app.getString(resId).equals(ShadowToast.getTextOfLatestToast()));
        // A failed join must show only the toast. Peeking confirms that no activity was queued,
        // without taking anything from the queue.
        assertNull(shadowOf(app).peekNextStartedActivity());
    }

    @Test
    public void joinsGroupOnServerThenOpensFromCache() {
        start(1001);
        Intent conversation = nextConversation();
        assertEquals(1001L, conversation.getLongExtra("id", 0));
        assertEquals(2, conversation.getIntExtra("type", 0));
        // The stub server's record for group 1001 must show member status 3 after the join.
        assertEquals(3, stub.server.find("groups", 1001).get("memberStatus").getAsInt());
        // The cache entry appears asynchronously, so the test waits for it before reading its
        // status.
        StubServerRule.waitFor(() -> GroupCacheSupport.getByGroupId(app, 1001) != null);
        assertEquals(3, GroupCacheSupport.getByGroupId(app, 1001).getMemberStatus().intValue());

        // active in the cache: no request is needed, so a stopped server changes nothing
        stub.server.stop();
        start(1001);
        assertEquals(1001L, nextConversation().getLongExtra("id", 0));
    }

    @Test
    public void groupZeroIsInvalid() {
        start(0);
        waitForToast(R.string.toast_invalid_group);
    }

    @Test
    public void unknownGroupFailsToJoin() {
        start(4040);
        waitForToast(R.string.ng_join_fail);
    }

    @Test
    public void unresolvedActionGivesNoIntent() {
        // The helper must return null, not an intent, when no service answers the given action.
        assertNull(ServiceConnectionManager.createExplicitFromImplicitIntent(app, new Intent("com.taltevo.android.no_such_action")));
    }
}
