/*
 * Robolectric tests for the meeting edit screen against a stub server. open() builds the screen's
 * JSON extra, usually from the server's record, and starts the screen from a detail activity as
 * the app does. saveEnabled() runs the menu callbacks to read the state of the save item. Other
 * tests cover saving a changed subject, a reservation the server has no record of, and leaving an
 * unfinished booking. They also check the rule that saving needs a non-blank subject and a real
 * change, including an attendee list given back in a different order. Meeting status events posted
 * on the EventBus are collected in events.
 */
package com.taltevo.android.oa.meeting.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.widget.EditText;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.StartApp;
import com.taltevo.android.StubServerRule;
import com.taltevo.android.oa.meeting.bean.MeetingStatusEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OAMeetingEditActivityTest {

    @Rule
    public StubServerRule stub = new StubServerRule();

    /**
     * Collects every MeetingStatusEvent the bus delivers during one test.
     */
    private final List<Object> events = new ArrayList<>();

    @Before
    public void register() {
        // The bus is registered before each test and unregistered after it, so the test object is
        // never left subscribed.
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onMeetingStatus(MeetingStatusEvent event) {
        events.add(event);
    }

    /**
     * With json null, the screen gets the stub server's record for the id. An explicit json lets a
     * test pass a reservation the server lacks.
     */
    private OAMeetingEditActivity open(long reservationId, String json) {
        if (json == null) {
            json = stub.server.find("meetingReservations", reservationId).toString();
        }
        android.os.Bundle extras = new android.os.Bundle();
        extras.putLong("organizationId", 1L);
        extras.putString("MeetingReservationDetailDTO", json);
        // actionActivity needs an activity to start from. The intent it starts is then read back
        // from that caller's shadow.
        Activity caller = Robolectric.buildActivity(OAMeetingDetailActivity.class).setup().get();
        OAMeetingEditActivity.actionActivity(caller, extras);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(OAMeetingEditActivity.class, intent).setup().get();
    }

    /**
     * Runs create and then prepare on a fresh menu, as the framework would, and reports whether
     * the save item ended up enabled.
     */
    private static boolean saveEnabled(OAMeetingEditActivity activity) {
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        activity.onPrepareOptionsMenu(menu);
        return menu.findItem(R.id.menu_action_save).isEnabled();
    }

    private static void setSubject(Activity activity, String subject) {
        ((EditText) activity.findViewById(R.id.et_oa_meeting_edit)).setText(subject);
    }

    @Test
    public void changedSubjectIsSavedAndDetailOpens() {
        OAMeetingEditActivity activity = open(501, null);
        // Record 501 opens with the edit title and the attendee summary. Save stays disabled until
        // something changes.
        assertEquals("编辑会议", activity.getTitle().toString());
        assertTrue(StartApp.screenTexts(activity.findViewById(R.id.ll_select_attendee)).contains("张三 等 2人"));
        assertFalse(saveEnabled(activity));

        setSubject(activity, "周例会（改）");
        assertTrue(saveEnabled(activity));
        // Saving is asynchronous, so the test waits for the screen to finish before checking the
        // results.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_action_save));
        StubServerRule.waitFor(activity::isFinishing);

        // The stub server's record holds the new subject. The detail screen is started with JSON
        // that contains the new subject, and a success toast is shown.
        assertEquals("周例会（改）", stub.server.find("meetingReservations", 501).get("subject").getAsString());
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(OAMeetingDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getStringExtra("MeetingReservationDetailDTO").contains("周例会（改）"));
        assertEquals("更改成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reservationUnknownToServerShowsDialogAndCloses() {
        // The test copies record 501 with its id rewritten to 999, so the server has no record of
        // the reservation being saved.
        String json = stub.server.find("meetingReservations", 501).toString().replace("\"id\":501", "\"id\":999");
        OAMeetingEditActivity activity = open(999, json);
        setSubject(activity, "新主题");
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_action_save));
        StubServerRule.waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);

        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("该会议已取消", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // By the time the dialog shows, exactly one status event has been posted. The screen stays
        // open until the dialog is dismissed.
        assertEquals(1, events.size());
        assertFalse(activity.isFinishing());
        dialog.dismiss();
        StubServerRule.waitFor(activity::isFinishing);
    }

    @Test
    public void leavingBookingInProgressReleasesLock() {
        OAMeetingEditActivity activity = open(502, null);
        // Record 502 opens with the booking title, and its room rows show the room name and then
        // its capacity.
        assertEquals("预定会议", activity.getTitle().toString());
        List<String> room = StartApp.screenTexts(activity.findViewById(R.id.ll_oa_meeting_room_container));
        assertEquals("B203", room.get(0));
        assertEquals("可容纳8人", room.get(1));

        activity.onBackPressed();
        StubServerRule.waitFor(activity::isFinishing);
        // Leaving with the back key must remove reservation 502 from the stub server.
        assertNull(stub.server.find("meetingReservations", 502));
    }

    @Test
    public void saveNeedsSubjectAndAChange() {
        OAMeetingEditActivity activity = open(501, null);
        ((android.support.v7.widget.SwitchCompat) activity.findViewById(R.id.sc_oa_meeting_edit_mail_tip)).setChecked(true);
        // Turning on the mail switch alone counts as a change and enables save.
        assertTrue(saveEnabled(activity));
        setSubject(activity, "   ");
        // A subject made only of spaces disables save even though the switch has changed.
        assertFalse(saveEnabled(activity));
        setSubject(activity, "周例会");
        ((android.support.v7.widget.SwitchCompat) activity.findViewById(R.id.sc_oa_meeting_edit_mail_tip)).setChecked(false);
        // With both the subject and the switch back as they were, nothing differs and save is
        // disabled again.
        assertFalse(saveEnabled(activity));
    }

    @Test
    public void attendeePickerAnswerCountsOnlyWhenSetDiffers() {
        OAMeetingEditActivity activity = open(501, null);
        // The click starts the picker for a result. The answers given below are matched to that
        // request.
        activity.findViewById(R.id.ll_select_attendee).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(OAMeetingAttendeeActivity.class.getName(), picker.getComponent().getClassName());

        // The same two attendees come back in reverse order, which does not count as a change.
        answerPicker(activity, "[{\"sourceId\":21,\"sourceName\":\"李四\"},{\"sourceId\":20,\"sourceName\":\"张三\"}]");
        assertFalse(saveEnabled(activity));
        answerPicker(activity, "[{\"sourceId\":20,\"sourceName\":\"张三\"},{\"sourceId\":22,\"sourceName\":\"王五\"}]");
        // A different set of attendees enables save, and the summary title is rebuilt for the new
        // list.
        assertTrue(saveEnabled(activity));
        assertEquals("张三 等 2人", ((TextView) activity.findViewById(R.id.tv_attendee_title)).getText().toString());
    }

    /**
     * Delivers a RESULT_OK answer for the picker intent, with the JSON attendee list under the
     * extra key the screen reads.
     */
    private static void answerPicker(OAMeetingEditActivity activity, String json) {
        shadowOf(activity).receiveResult(new Intent(activity, OAMeetingAttendeeActivity.class), Activity.RESULT_OK,
                new Intent().putExtra("oa_meeting_invitation_list", json));
    }
}
