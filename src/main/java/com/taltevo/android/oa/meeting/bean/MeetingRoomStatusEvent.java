package com.taltevo.android.oa.meeting.bean;

/**
 * Posted when a meeting room's bookings changed on the server.
 */
public class MeetingRoomStatusEvent {
}
