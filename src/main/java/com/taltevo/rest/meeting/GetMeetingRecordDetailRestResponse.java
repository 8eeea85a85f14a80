/*
 * A REST answer whose response field Gson fills with one MeetingRecordDetailInfoDTO, null if
 * absent.
 */
package com.taltevo.rest.meeting;

import com.taltevo.rest.RestResponseBase;

public class GetMeetingRecordDetailRestResponse extends RestResponseBase {

    private MeetingRecordDetailInfoDTO response;

    public MeetingRecordDetailInfoDTO getResponse() {
        return response;
    }
}
