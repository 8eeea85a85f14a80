/*
 * Drives GetMeetingRecordDetailRequest from a Robolectric-built ConversationActivity against the
 * server that StubServerRule provides, and checks the order of callbacks. Each state change and
 * the complete or error call appends one string to heard, and each test compares the whole list.
 */
package com.taltevo.android.volley.vendor;

import com.taltevo.android.StubServerRule;
import com.taltevo.android.message.conversation.ui.ConversationActivity;
import com.taltevo.android.oa.meeting.rest.GetMeetingRecordDetailRequest;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.meeting.GetMeetingRecordDetailCommand;
import com.taltevo.rest.meeting.GetMeetingRecordDetailRestResponse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RestRequestBaseTest {

    @Rule
    public StubServerRule stub = new StubServerRule();

    /** What the callback heard, in order. */
    private final List<String> heard = new ArrayList<>();

    private void request(long recordId) {
        ConversationActivity activity = Robolectric.buildActivity(ConversationActivity.class).setup().get();
        GetMeetingRecordDetailCommand cmd = new GetMeetingRecordDetailCommand();
        cmd.setOrganizationId(1L);
        cmd.setMeetingRecordId(recordId);
        GetMeetingRecordDetailRequest request = new GetMeetingRecordDetailRequest(activity, cmd);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                // The cast assumes the response is a GetMeetingRecordDetailRestResponse, so a
                // successful answer is recorded as "complete " plus the record's subject.
                heard.add("complete " + ((GetMeetingRecordDetailRestResponse) response).getResponse().getSubject());
                return true;
            }

            @Override
            public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
                // A description is appended only for a positive code. So a code of -1 is recorded
                // as "error -1" alone, while 100003 carries its text.
                heard.add("error " + errorCode + (errorCode > 0 ? " " + errorDescription : ""));
                return true;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
                heard.add(state.name());
            }
        });
        activity.executeRequest(request.call());
        // Every test expects exactly three entries, so waiting for three is enough before the list
        // is asserted.
        StubServerRule.waitFor(() -> heard.size() >= 3);
    }

    @Test
    public void answerReachesCompleteWithParsedResponse() {
        request(7);
        assertEquals(List.of("RUNNING", "DONE", "complete 周例会"), heard);
    }

    @Test
    public void serverErrorCodeReachesErrorWithItsDescription() {
        // The expected code 100003 equals StubRestServer.ERROR_RECORD_NOT_FOUND, which that class
        // returns when no record has the requested id.
        request(404);
        assertEquals(List.of("RUNNING", "DONE", "error 100003 该纪要已被删除"), heard);
    }

    @Test
    public void noAnswerReachesErrorThenQuit() {
        // The server is stopped before the request, so the call gets no answer. The expected order
        // then has error -1 followed by QUIT, with no DONE.
        stub.server.stop();
        request(7);
        assertEquals(List.of("RUNNING", "error -1", "QUIT"), heard);
    }
}
