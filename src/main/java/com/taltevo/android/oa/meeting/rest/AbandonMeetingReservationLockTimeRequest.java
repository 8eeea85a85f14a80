/*
 * Binds an AbandonMeetingReservationLockTimeCommand to its meeting API path; the server's reply
 * carries no typed body and is parsed as a StringRestResponse.
 */
package com.taltevo.android.oa.meeting.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.StringRestResponse;
import com.taltevo.rest.meeting.AbandonMeetingReservationLockTimeCommand;

/**
 * Gives up the time that a booking in progress holds.
 */
public class AbandonMeetingReservationLockTimeRequest extends RestRequestBase {

    public AbandonMeetingReservationLockTimeRequest(Context context, AbandonMeetingReservationLockTimeCommand cmd) {
        super(context, cmd);
        setApi("/meeting/abandonMeetingReservationLockTime");
        setResponseClazz(StringRestResponse.class);
    }
}
