/*
 * Names one meeting record by organizationId and meetingRecordId for a JSON command; Gson drops
 * whichever is still null.
 */
package com.taltevo.rest.meeting;

public class GetMeetingRecordDetailCommand {

    private Long organizationId;
    private Long meetingRecordId;

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public void setMeetingRecordId(Long meetingRecordId) {
        this.meetingRecordId = meetingRecordId;
    }
}
