package com.taltevo.rest.meeting;

/**
 * One invited attendee: sourceId names the user.
 */
public class MeetingInvitationDTO {

    private Long sourceId;
    private String sourceName;

    public Long getSourceId() {
        return sourceId;
    }

    public String getSourceName() {
        return sourceName;
    }
}
