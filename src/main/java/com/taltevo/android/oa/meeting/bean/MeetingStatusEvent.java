package com.taltevo.android.oa.meeting.bean;

/**
 * Posted when a meeting reservation's status changed on the server.
 */
public class MeetingStatusEvent {
}
