package com.taltevo.android.oa.meeting.bean;

/**
 * Posted when the minutes with this id were deleted.
 */
public class MinutesDeleteEvent {

    private final long id;

    public MinutesDeleteEvent(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }
}
