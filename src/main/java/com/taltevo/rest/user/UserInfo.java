package com.taltevo.rest.user;

/**
 * A user of the app.
 */
public class UserInfo {

    private Long id;

    public UserInfo(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }
}
