/*
 * Carries a list of EnterpriseApprovalGroupDTO as the response payload, on top of whatever
 * RestResponseBase supplies.
 */
package com.taltevo.rest.enterpriseApproval;

import com.taltevo.rest.RestResponseBase;

import java.util.List;

/**
 * <ul>
 * <li>response: 返回
 * {@link com.taltevo.rest.enterpriseApproval.EnterpriseApprovalGroupDTO}</li>
 * </ul>
 */
public class ListAvailableApprovalGroupsRestResponse extends RestResponseBase {

	/**
	 * Stays null until setResponse is called, and the setter keeps the very list it is given.
	 */
	private List<EnterpriseApprovalGroupDTO> response;

	public List<EnterpriseApprovalGroupDTO> getResponse() {
		return response;
	}

	public void setResponse(List<EnterpriseApprovalGroupDTO> response) {
		this.response = response;
	}
	
}
