package com.taltevo.android.vendor.modual.communityenterprise;

import com.taltevo.android.base.BaseFragmentActivity;

/**
 * Screen outside this code: a stand-in with no content of its own, so that the routes and
 * callers that name it open it.
 */
public class CommunityEnterprisesActivity extends BaseFragmentActivity {
}
