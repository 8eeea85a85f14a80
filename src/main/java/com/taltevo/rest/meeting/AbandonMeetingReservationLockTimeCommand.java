/*
 * Carries an organizationId and a meetingReservationId as a JSON command; an id never set stays
 * null and Gson omits it.
 */
package com.taltevo.rest.meeting;

public class AbandonMeetingReservationLockTimeCommand {

    private Long organizationId;
    private Long meetingReservationId;

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public void setMeetingReservationId(Long meetingReservationId) {
        this.meetingReservationId = meetingReservationId;
    }
}
