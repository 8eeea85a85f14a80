/*
 * Gson fills these fields from an answer's JSON by their exact names and there are no setters, so
 * renaming a field stops its key from being read. Every field is boxed and stays null when its key
 * is absent.
 */
package com.taltevo.rest.meeting;

/**
 * The minutes of a meeting.
 */
public class MeetingRecordDetailInfoDTO {

    private Long id;
    private Long meetingReservationId;
    private String subject;
    private Long meetingDate;
    private Long beginTime;
    private Long endTime;
    private Long meetingSponsorUserId;
    private Long operateDateTime;
    private String operatorName;
    /**
     * One string for all members, unlike the invitation list of MeetingReservationDetailDTO.
     */
    private String memberNamesSummary;
    private String content;

    public Long getId() {
        return id;
    }

    public Long getMeetingReservationId() {
        return meetingReservationId;
    }

    public String getSubject() {
        return subject;
    }

    public Long getMeetingDate() {
        return meetingDate;
    }

    public Long getBeginTime() {
        return beginTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public Long getMeetingSponsorUserId() {
        return meetingSponsorUserId;
    }

    public Long getOperateDateTime() {
        return operateDateTime;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public String getMemberNamesSummary() {
        return memberNamesSummary;
    }

    public String getContent() {
        return content;
    }
}
