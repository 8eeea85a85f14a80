/*
 * Write-only command that Gson turns into JSON under each field's name; Gson's default skips
 * nulls, so any setter left uncalled sends no key at all.
 */
package com.taltevo.rest.meeting;

import java.util.List;

public class UpdateMeetingReservationCommand {

    private Long organizationId;
    private Long meetingReservationId;
    private String subject;
    private Byte systemMessageFlag;
    private Byte emailMessageFlag;
    /**
     * The setter keeps the list passed in, so entries added to it before the body is built still
     * go out; each MeetingInvitationDTO is written with sourceId and sourceName.
     */
    private List<MeetingInvitationDTO> meetingInvitations;
    private Long meetingRoomId;
    private Long meetingDate;
    /**
     * Key names differ from MeetingReservationDetailDTO's expectBeginTime and expectEndTime, so
     * values copied across must change name.
     */
    private Long beginTime;
    private Long endTime;

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public void setMeetingReservationId(Long meetingReservationId) {
        this.meetingReservationId = meetingReservationId;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setSystemMessageFlag(Byte systemMessageFlag) {
        this.systemMessageFlag = systemMessageFlag;
    }

    public void setEmailMessageFlag(Byte emailMessageFlag) {
        this.emailMessageFlag = emailMessageFlag;
    }

    public void setMeetingInvitations(List<MeetingInvitationDTO> meetingInvitations) {
        this.meetingInvitations = meetingInvitations;
    }

    public void setMeetingRoomId(Long meetingRoomId) {
        this.meetingRoomId = meetingRoomId;
    }

    public void setMeetingDate(Long meetingDate) {
        this.meetingDate = meetingDate;
    }

    public void setBeginTime(Long beginTime) {
        this.beginTime = beginTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }
}
