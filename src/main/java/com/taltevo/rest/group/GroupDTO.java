package com.taltevo.rest.group;

/**
 * A group as the server gives it; memberStatus is the signed-in user's GroupMemberStatus code.
 */
public class GroupDTO {

    private Long id;
    private String name;
    private Byte memberStatus;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Byte getMemberStatus() {
        return memberStatus;
    }
}
