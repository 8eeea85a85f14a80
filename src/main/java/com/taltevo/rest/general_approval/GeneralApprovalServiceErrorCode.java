/*
 * Pairs a scope name with integer error codes, which are implicitly public, static and final.
 */
package com.taltevo.rest.general_approval;

public interface GeneralApprovalServiceErrorCode {

	static final String SCOPE = "general_approval";

	static final int ERROR_APPROVAL_NOT_START = 2001;
	
	static final int ERROR_FORM_NOTFOUND = 10001;
	
	static final int ERROR_FORMULA_CHECK = 10002;
}
