package com.taltevo.android.vendor.modual.attendanceapproval;

import com.taltevo.android.base.BaseFragmentActivity;

/**
 * Screen outside this code: a stand-in with no content of its own, so that the routes and
 * callers that name it open it.
 */
public class MyAttendanceApprovalActivity extends BaseFragmentActivity {
}
