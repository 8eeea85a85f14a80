package com.taltevo.android.oa.meeting.activity;

import android.app.Activity;
import android.content.Intent;

import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.meeting.MeetingInvitationDTO;

import java.util.List;

/**
 * Screen outside this code: a stand-in with no content of its own for the attendee picker. It
 * gets the current attendees as JSON in KEY_INVITATION_LIST and answers in the same extra.
 */
public class OAMeetingAttendeeActivity extends BaseFragmentActivity {

    public static final String KEY_INVITATION_LIST = "oa_meeting_invitation_list";
    public static final String KEY_EDIT_MODE = "oa_meeting_edit_mode";

    public static void actionActivityForResult(Activity activity, int requestCode, List<MeetingInvitationDTO> list, boolean editMode) {
        Intent intent = new Intent(activity, OAMeetingAttendeeActivity.class);
        intent.putExtra(KEY_INVITATION_LIST, GsonHelper.toJson(list));
        intent.putExtra(KEY_EDIT_MODE, editMode);
        activity.startActivityForResult(intent, requestCode);
    }
}
