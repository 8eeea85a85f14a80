/*
 * A REST answer whose response field Gson fills with a MeetingReservationDetailDTO, null when
 * absent.
 */
package com.taltevo.rest.meeting;

import com.taltevo.rest.RestResponseBase;

public class UpdateMeetingReservationRestResponse extends RestResponseBase {

    private MeetingReservationDetailDTO response;

    public MeetingReservationDetailDTO getResponse() {
        return response;
    }
}
