/*
 * Robolectric tests for Router.open. A route path, with or without the app's scheme, is mapped to
 * a target activity, to a fragment hosted by FragmentLaunch, or to a system action. Query values
 * become extras typed as each route declares, so the same key can be a number on one route and a
 * string on another. Some routes are recognised yet only show an unsupported toast, while unknown
 * routes return false and start nothing. open() asserts that the URL was accepted and returns the
 * intent that was started.
 */
package com.taltevo.android.router;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.taltevo.android.ads.PosterAdsActivity;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.forum.activity.PostEditorActivity;
import com.taltevo.android.message.conversation.ui.ConversationActivity;
import com.taltevo.android.modual.business.fragment.BusinessCategoryFragment;
import com.taltevo.android.oa.meeting.activity.OAMinutesDetailActivity;
import com.taltevo.android.oa.punch.fragment.PunchFragment;
import com.taltevo.android.vendor.modual.resourcereservation.activity.OrderDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RouterTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private Intent open(String url) {
        // The URL is used as the failure message, so a failing assertion names the route that was
        // rejected.
        assertTrue(url, Router.open(app, url));
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void routesOpenTheirTargetsFromTheApplication() {
        // The poster route types its values as int, boolean and byte.
        Intent poster = open("internal/ads/poster?timeout=5&supportSkip=true&action=2");
        assertEquals(PosterAdsActivity.class.getName(), poster.getComponent().getClassName());
        assertEquals(5, poster.getIntExtra("timeout", 0));
        assertTrue(poster.getBooleanExtra("supportSkip", false));
        assertEquals(2, poster.getByteExtra("action", (byte) 0));

        // On the minutes route both ids arrive as long extras.
        Intent minutes = open("meeting-reservation/meeting-recordDetail?organizationId=1&meetingRecordId=7");
        assertEquals(OAMinutesDetailActivity.class.getName(), minutes.getComponent().getClassName());
        assertEquals(1L, minutes.getLongExtra("organizationId", 0));
        assertEquals(7L, minutes.getLongExtra("meetingRecordId", 0));

        Intent punch = open("attendance/punch?from=router");
        assertEquals(FragmentLaunch.class.getName(), punch.getComponent().getClassName());
        // The launched fragment gets the route's query as its arguments, but not the key
        // FragmentLaunch uses to pick the fragment class.
        FragmentLaunch launch = Robolectric.buildActivity(FragmentLaunch.class, punch).setup().get();
        android.support.v4.app.Fragment fragment = launch.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertTrue(fragment instanceof PunchFragment);
        assertEquals("router", fragment.getArguments().getString("from"));
        assertFalse(fragment.getArguments().containsKey(FragmentLaunch.KEY_FRAGMENT_NAME));

        // The dial route builds an ACTION_DIAL intent with a tel: URI in place of an extra.
        Intent dial = open("action/dial?dialingNumber=10086");
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());

        // An unknown path returns false and leaves no started activity.
        assertFalse(Router.open(app, "no/such/route?id=1"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void queryValuesAreTypedAsTheRouteDeclares() {
        // The route is accepted with the app's scheme prefix, with each value typed by this route:
        // forumId as a long, visibleRegionType as a byte, and title as a string.
        Intent post = open("taltevo://post/new?forumId=3&visibleRegionType=1&title=hi&timeout=5");
        assertEquals(PostEditorActivity.class.getName(), post.getComponent().getClassName());
        Bundle extras = post.getExtras();
        assertEquals(3L, extras.get("forumId"));
        assertEquals((byte) 1, extras.get("visibleRegionType"));
        assertEquals("hi", extras.get("title"));
        // timeout is an int on the ad routes only
        assertEquals("5", extras.get("timeout"));
    }

    @Test
    public void eachEntryPointHasAPathOfItsOwn() {
        // detail and detail-v2 open two different OrderDetailActivity classes, each with orderId
        // as a long.
        Intent detail = open("resource-reservation/detail?orderId=9");
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(9L, detail.getLongExtra("orderId", 0));
        Intent parkingDetail = open("resource-reservation/detail-v2?orderId=9");
        assertEquals(com.taltevo.android.vendor.modual.park.vipparking.OrderDetailActivity.class.getName(),
                parkingDetail.getComponent().getClassName());

        Intent more = open("launcher/app-store/more");
        assertEquals(BusinessCategoryFragment.class.getName(), more.getStringExtra(FragmentLaunch.KEY_FRAGMENT_NAME));
        // A route can be recognised, so open returns true, yet still show only the unsupported
        // toast.
        assertTrue(Router.open(app, "launcher/more"));
        assertEquals("暂不支持此操作", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void actionsOfScreensOutsideThisCodeSaySo() {
        // The route is accepted but starts nothing, and only the unsupported toast is shown.
        assertTrue(Router.open(app, "work-report/main"));
        assertEquals("暂不支持此操作", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        // dstChannelId reaches the conversation screen as a long.
        Intent session = open("message/open-session?dstChannelId=4");
        assertEquals(ConversationActivity.class.getName(), session.getComponent().getClassName());
        assertEquals(4L, session.getLongExtra("dstChannelId", 0));
    }
}
