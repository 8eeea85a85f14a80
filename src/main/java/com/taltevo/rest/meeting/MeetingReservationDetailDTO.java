/*
 * Read-only reservation that Gson builds from JSON by field name; each boxed field, the list
 * included, is null when its key is absent.
 */
package com.taltevo.rest.meeting;

import java.util.List;

/**
 * A meeting reservation; status 0 is a booking still in progress that holds a time lock.
 */
public class MeetingReservationDetailDTO {

    private Long id;
    private String subject;
    /**
     * getStatus() may return null, so unboxing it for a comparison with 0 needs a null check
     * first.
     */
    private Byte status;
    private Long meetingRoomId;
    private String meetingRoomName;
    private Integer meetingRoomSeatCount;
    private Long meetingDate;
    /**
     * Named expect…Time here, while UpdateMeetingReservationCommand sends beginTime and endTime.
     */
    private Long expectBeginTime;
    private Long expectEndTime;
    private Byte systemMessageFlag;
    private Byte emailMessageFlag;
    /**
     * The key is meetingInvitationDTOS; the update command writes its list under
     * meetingInvitations instead.
     */
    private List<MeetingInvitationDTO> meetingInvitationDTOS;

    public Long getId() {
        return id;
    }

    public String getSubject() {
        return subject;
    }

    public Byte getStatus() {
        return status;
    }

    public Long getMeetingRoomId() {
        return meetingRoomId;
    }

    public String getMeetingRoomName() {
        return meetingRoomName;
    }

    public Integer getMeetingRoomSeatCount() {
        return meetingRoomSeatCount;
    }

    public Long getMeetingDate() {
        return meetingDate;
    }

    public Long getExpectBeginTime() {
        return expectBeginTime;
    }

    public Long getExpectEndTime() {
        return expectEndTime;
    }

    public Byte getSystemMessageFlag() {
        return systemMessageFlag;
    }

    public Byte getEmailMessageFlag() {
        return emailMessageFlag;
    }

    public List<MeetingInvitationDTO> getMeetingInvitationDTOS() {
        return meetingInvitationDTOS;
    }
}
