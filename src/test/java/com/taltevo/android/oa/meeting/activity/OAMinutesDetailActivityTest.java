/*
 * Robolectric tests for the meeting minutes detail screen. The screen gets its record in one of
 * two ways: through a router URL that makes it load the record from the stub server, or through a
 * JSON extra that needs no request. The tests check the page text before and after expanding it,
 * the server's message for a missing record, and the retry page when the server is stopped. They
 * also check the edit menu for the stored user, the double-tap guard, and the link to the meeting.
 * Finally, they check how the screen reacts to posted record updates and delete events. Page text
 * is read with StartApp.screenTexts, and findButton looks for the first shown button.
 */
package com.taltevo.android.oa.meeting.activity;

import android.content.Intent;
import android.view.Menu;
import android.widget.Button;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.StartApp;
import com.taltevo.android.StubServerRule;
import com.taltevo.android.oa.meeting.bean.MinutesDeleteEvent;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.router.Router;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.meeting.MeetingRecordDetailInfoDTO;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OAMinutesDetailActivityTest {

    /**
     * The record id is appended to this route, so ROUTE + "7" opens record 7.
     */
    private static final String ROUTE = "meeting-reservation/meeting-recordDetail?organizationId=1&meetingRecordId=";

    @Rule
    public StubServerRule stub = new StubServerRule();

    /**
     * Opens the route from the application context, then builds the screen from the intent the
     * router started.
     */
    private OAMinutesDetailActivity open(String url) {
        assertTrue(Router.open(RuntimeEnvironment.getApplication(), url));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(OAMinutesDetailActivity.class, intent).setup().get();
    }

    private static List<String> texts(OAMinutesDetailActivity activity) {
        return StartApp.screenTexts(activity.findViewById(R.id.fl_container));
    }

    /**
     * Searches depth first and returns the first Button that is shown, or null if there is none.
     */
    private static Button findButton(android.view.View view) {
        if (view instanceof Button && view.isShown()) {
            return (Button) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                Button button = findButton(((android.view.ViewGroup) view).getChildAt(i));
                if (button != null) {
                    return button;
                }
            }
        }
        return null;
    }

    @Test
    public void routeShowsSeededRecordAndExpands() {
        OAMinutesDetailActivity activity = open(ROUTE + "7");
        // The record loads asynchronously, so the test waits for its subject before reading the
        // rest of the page.
        StubServerRule.waitFor(() -> texts(activity).contains("周例会"));
        List<String> texts = texts(activity);
        assertTrue(texts.contains("一、本周进展顺利。二、下周完成验收。"));
        assertTrue(texts.contains("更多信息"));
        assertTrue(texts.stream().anyMatch(t -> t.startsWith("张三编辑于2026-12-18")));

        TextView more = activity.findViewById(R.id.tv_oa_meeting_summary_more);
        // Expanding the summary changes the link text, shows the note-taker and the empty-value
        // text, and sets a drawable on the right side of the link, at index 2 of left, top, right
        // and bottom.
        more.performClick();
        texts = texts(activity);
        assertTrue(texts.contains("隐藏"));
        assertTrue(texts.contains("纪要人：张三"));
        assertTrue(texts.contains("无"));
        assertNotNull(more.getCompoundDrawables()[2]);
    }

    @Test
    public void unknownRecordShowsServerMessageWithoutRetry() {
        OAMinutesDetailActivity activity = open(ROUTE + "404");
        StubServerRule.waitFor(() -> texts(activity).contains("该纪要已被删除"));
        // A missing record shows the server's message and no button, so there is no retry.
        assertNull(findButton(activity.findViewById(R.id.fl_container)));
    }

    @Test
    public void stoppedServerShowsRetryPageAndRetryLoads() throws Exception {
        // The port is saved so the restarted server listens where the screen already sends its
        // requests. The rule gets the new server instance on the line that restarts it.
        int port = stub.server.getPort();
        stub.server.stop();
        OAMinutesDetailActivity activity = open(ROUTE + "7");
        StubServerRule.waitFor(() -> texts(activity).contains("再试一次"));
        // The retry page shows the no-network text together with the retry button.
        assertTrue(texts(activity).contains(activity.getString(R.string.no_network_dialog)));

        stub.server = stub.start(port);
        Button retry = findButton(activity.findViewById(R.id.fl_container));
        assertEquals("再试一次", retry.getText().toString());
        retry.performClick();
        StubServerRule.waitFor(() -> texts(activity).contains("周例会"));
    }

    @Test
    public void recordFromExtrasSponsorMenuEventsAndDelete() {
        // User id 10 is stored here. With it the edit item is expected, while the routed test
        // below, which stores none, expects no edit item.
        LocalPreferences.getPreferences(RuntimeEnvironment.getApplication()).edit().putLong(LocalPreferences.KEY_UID, 10L).commit();
        MeetingRecordDetailInfoDTO dto = GsonHelper.fromJson(
                stub.server.find("meetingRecords", 7).toString(), MeetingRecordDetailInfoDTO.class);
        // The record travels as a JSON extra, so the screen shows it straight after setup without
        // waiting.
        Intent intent = new Intent().putExtra("MeetingRecordDetailInfoDTO", GsonHelper.toJson(dto));
        OAMinutesDetailActivity activity = Robolectric.buildActivity(OAMinutesDetailActivity.class, intent).setup().get();
        assertTrue(texts(activity).contains("周例会"));

        Menu menu = new RoboMenu(activity);
        // Only prepare runs, so the edit item has to be added in onPrepareOptionsMenu.
        activity.onPrepareOptionsMenu(menu);
        assertNotNull(menu.findItem(R.id.menu_action_edit));
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_action_edit));
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(OAMinutesEditActivity.class.getName(), edit.getComponent().getClassName());
        assertTrue(edit.getStringExtra("oa_minutes_detail_dto").contains("周例会"));
        // a second tap in the same burst is dropped
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_action_edit));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Tapping the meeting row opens the meeting detail with reservation id 501, taken from the
        // record.
        activity.findViewById(R.id.ll_oa_meeting_detail_container).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(OAMeetingDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(501L, detail.getLongExtra("meetingReservationId", 0));

        MeetingRecordDetailInfoDTO changed = GsonHelper.fromJson(
                stub.server.find("meetingRecords", 7).toString().replace("周例会", "年终总结"), MeetingRecordDetailInfoDTO.class);
        // A record update posted on the bus redraws the page with the new subject.
        EventBus.getDefault().post(changed);
        assertTrue(texts(activity).contains("年终总结"));

        // A delete event for another record id leaves the screen open, while one for id 7 finishes
        // it.
        EventBus.getDefault().post(new MinutesDeleteEvent(8));
        assertFalse(activity.isFinishing());
        EventBus.getDefault().post(new MinutesDeleteEvent(7));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void screenWithoutRecordOpensNoMeeting() {
        // With no extras there is no record, so tapping the meeting row starts nothing.
        OAMinutesDetailActivity activity = Robolectric.buildActivity(OAMinutesDetailActivity.class).setup().get();
        activity.findViewById(R.id.ll_oa_meeting_detail_container).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void otherUserGetsNoEditMenu() {
        OAMinutesDetailActivity activity = open(ROUTE + "7");
        StubServerRule.waitFor(() -> texts(activity).contains("周例会"));
        Menu menu = new RoboMenu(activity);
        activity.onPrepareOptionsMenu(menu);
        assertNull(menu.findItem(R.id.menu_action_edit));
    }
}
