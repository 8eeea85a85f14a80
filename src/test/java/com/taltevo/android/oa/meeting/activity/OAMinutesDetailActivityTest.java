package com.taltevo.android.oa.meeting.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.StubServerRule;
import com.taltevo.android.router.Router;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OAMinutesDetailActivityTest {

    @Rule
    public StubServerRule stub = new StubServerRule();

    private OAMinutesDetailActivity open(String url) {
        assertTrue(Router.open(RuntimeEnvironment.getApplication(), url));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(OAMinutesDetailActivity.class, intent).setup().get();
    }

    @Test
    public void routeShowsSeededRecord() {
        OAMinutesDetailActivity activity = open("meeting-reservation/meeting-recordDetail?organizationId=1&meetingRecordId=7");
        TextView title = activity.findViewById(R.id.tv_oa_meeting_detail_title);
        StubServerRule.waitFor(() -> "周例会".equals(title.getText().toString()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_container).getVisibility());
        assertEquals("一、本周进展顺利。二、下周完成验收。",
                ((TextView) activity.findViewById(R.id.tv_oa_meeting_minutes_content)).getText().toString());
    }
}
