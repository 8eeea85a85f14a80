/*
 * Binds an UpdateMeetingReservationCommand to its meeting API path and sets
 * UpdateMeetingReservationRestResponse as the class the stored reservation is parsed into.
 */
package com.taltevo.android.oa.meeting.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.meeting.UpdateMeetingReservationCommand;
import com.taltevo.rest.meeting.UpdateMeetingReservationRestResponse;

/**
 * Saves a meeting reservation and answers with it as stored.
 */
public class UpdateMeetingReservationRequest extends RestRequestBase {

    public UpdateMeetingReservationRequest(Context context, UpdateMeetingReservationCommand cmd) {
        super(context, cmd);
        setApi("/meeting/updateMeetingReservation");
        setResponseClazz(UpdateMeetingReservationRestResponse.class);
    }
}
