package com.taltevo.rest.enterpriseApproval;

/**
 * An approval group as the server lists it.
 */
public class EnterpriseApprovalGroupDTO {

    private Long id;
    private String name;
}
