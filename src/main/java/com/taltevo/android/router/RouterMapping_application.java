/*
 * Builds the application's route table in one static pass by calling Router.map once per path.
 * Each path is paired either with an Activity class and a null invoker, or with a null class and
 * an anonymous MethodInvoker whose invoke passes the Context and Bundle on to a static launcher
 * method. Before each route, or each pair of routes that share settings, a new ExtraTypes is
 * created and setTransfer(null) is called on it. The extra keys for that route are then listed by
 * value type through setIntExtra, setLongExtra, setBooleanExtra and setByteExtra. The class keeps
 * no state, and all its effects are the map calls, made in the order written.
 */
package com.taltevo.android.router;

import android.content.Context;
import android.os.Bundle;

import com.taltevo.android.ads.AdsPreloadService;
import com.taltevo.android.ads.PosterAdsActivity;
import com.taltevo.android.ads.VideoAdsActivity;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.browser.oauth.UrlHandler;
import com.taltevo.android.contacts.enterprisecontact.EnterpriseMemberApplyHandleFragment;
import com.taltevo.android.contacts.type.EnterpriseContactsView;
import com.taltevo.android.dispatcher.RouterByAction;
import com.taltevo.android.family.FamilyMemberApplyHandleFragment;
import com.taltevo.android.forum.activity.PostDetailActivity;
import com.taltevo.android.forum.activity.PostEditorActivity;
import com.taltevo.android.group.fragment.GroupManagerApplyHandleFragment;
import com.taltevo.android.group.fragment.GroupMemberApplyApproveFragment;
import com.taltevo.android.group.fragment.GroupMemberApplyHandleFragment;
import com.taltevo.android.message.conversation.ui.ConversationActivity;
import com.taltevo.android.modual.activity.activity.ActivityAttachmentsActivity;
import com.taltevo.android.modual.activity.activity.ActivityDetailActivity;
import com.taltevo.android.modual.activity.fragment.ActivityEnrollDetailFragment;
import com.taltevo.android.modual.address.fragment.AllAddressFragment;
import com.taltevo.android.modual.business.activity.AppManagementActivity;
import com.taltevo.android.modual.business.fragment.BusinessCategoryFragment;
import com.taltevo.android.modual.hotlines.HotlinesActivity;
import com.taltevo.android.modual.report.ReportActivity;
import com.taltevo.android.oa.approval.activity.ApprovalActivity;
import com.taltevo.android.oa.enterprisenotice.activity.EnterpriseNoticeDetailActivity;
import com.taltevo.android.oa.filemanager.fragment.FileManagerViewerFragment;
import com.taltevo.android.oa.meeting.activity.OAMeetingDetailActivity;
import com.taltevo.android.oa.meeting.activity.OAMinutesDetailActivity;
import com.taltevo.android.oa.punch.fragment.PunchFragment;
import com.taltevo.android.oa.punch.utils.PunchUtils;
import com.taltevo.android.oa.remind.activity.OARemindCreateActivity;
import com.taltevo.android.oa.remind.activity.OARemindShareDetailActivity;
import com.taltevo.android.plugin.wifi.WifiConnectActivity;
import com.taltevo.android.sdk.widget.dialog.ShareActivity;
import com.taltevo.android.support.qrcode.CaptureActivity;
import com.taltevo.android.vendor.modual.associationindex.fragment.AssociationIndexFragment;
import com.taltevo.android.vendor.modual.attachment.AttachmentListActivity;
import com.taltevo.android.vendor.modual.attendanceapproval.MyAttendanceApprovalActivity;
import com.taltevo.android.vendor.modual.bulletinmanage.fragment.BulletinManageFragment;
import com.taltevo.android.vendor.modual.communicationhall.CommunicationHallActivity;
import com.taltevo.android.vendor.modual.communityenterprise.CommunityEnterprisesActivity;
import com.taltevo.android.vendor.modual.communitymap.activity.CommunityMapActivity;
import com.taltevo.android.vendor.modual.enterprisesettled.BuildingActivity;
import com.taltevo.android.vendor.modual.enterprisesettled.EnterpriseSettledBaseActivity;
import com.taltevo.android.vendor.modual.hackerspace.HackerSpaceActivity;
import com.taltevo.android.vendor.modual.newsfeed.NewsInDetailActivity;
import com.taltevo.android.vendor.modual.newsfeed.NewsListActivity;
import com.taltevo.android.vendor.modual.newsflash.NewsFlashListActivity;
import com.taltevo.android.vendor.modual.park.ParkActivity;
import com.taltevo.android.vendor.modual.park.vipparking.OrderDetailActivity;
import com.taltevo.android.vendor.modual.park.vipparking.ReserveActivity;
import com.taltevo.android.vendor.modual.resourcereservation.activity.ResourceReserveActivity;
import com.taltevo.android.vendor.modual.search.SearchActivity;
import com.taltevo.android.vendor.modual.servicealliance.activity.ServiceAllianceEventDetailActivity;
import com.taltevo.android.vendor.modual.vehiclerelease.VehicleReleaseActivity;
import com.taltevo.android.vendor.modual.workflow.FlowCaseDetailActivity;
import com.taltevo.android.vendor.modual.workflow.FlowCaseSimpleDetailActivity;
import com.taltevo.android.vendor.modual.workflow.MyTaskActivity;
import com.taltevo.android.vendor.modual.workflow.SearchFlowCaseActivity;

/**
 * Has no fields and no instance members; all of its work is the static map() method.
 */
public final class RouterMapping_application {
    /**
     * Nothing in this table is registered until this method runs. Calling it a second time repeats
     * every Router.map call below, and what that does is up to Router.
     */
    public static final void map() {
        ExtraTypes types = new ExtraTypes();
        // Every ExtraTypes built in this method gets setTransfer(null) right after construction,
        // so none of these routes sets a transfer value.
        types.setTransfer(null);
        // This route passes a null class with an invoker, so opening the path calls
        // AdsPreloadService.preload with the caller's Context and Bundle. Its ExtraTypes holds no
        // key lists, only the null transfer.
        Router.map("internal/ads/preload", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                AdsPreloadService.preload(context, bundle);
            }
        }, types);
        // A new ExtraTypes is created for the poster routes. Reusing the previous object would
        // carry its settings into this registration.
        types = new ExtraTypes();
        types.setTransfer(null);
        // The ads screens list timeout as an int key, supportSkip as a boolean key and action as a
        // byte key. The video routes below repeat the same three lists.
        types.setIntExtra(new String[]{"timeout"});
        types.setBooleanExtra(new String[]{"supportSkip"});
        types.setByteExtra(new String[]{"action"});
        Router.map("internal/ads/poster", PosterAdsActivity.class, null, types);
        // The default poster path reuses the same class and the same ExtraTypes object as the path
        // above, so both accept identical keys. To give one of them different keys, build a
        // separate ExtraTypes before its call.
        Router.map("internal/ads/poster/default", PosterAdsActivity.class, null, types);
        // The video routes get their own ExtraTypes even though their keys match the poster lists.
        // This lets the poster and video settings change independently.
        types = new ExtraTypes();
        types.setTransfer(null);
        types.setIntExtra(new String[]{"timeout"});
        types.setBooleanExtra(new String[]{"supportSkip"});
        types.setByteExtra(new String[]{"action"});
        Router.map("internal/ads/video", VideoAdsActivity.class, null, types);
        // As with the poster pair, the plain and default video paths share one ExtraTypes object
        // and one Activity class.
        Router.map("internal/ads/video/default", VideoAdsActivity.class, null, types);
        types = new ExtraTypes();
        types.setTransfer(null);
        // The fragment-launch route registers its Activity class directly and declares no extra
        // keys.
        Router.map("internal/activity/fragmentlaunch", FragmentLaunch.class, null, types);
        types = new ExtraTypes();
        types.setTransfer(null);
        // declareFlag is the only listed key for browser/i, and it is listed as a byte.
        types.setByteExtra(new String[]{"declareFlag"});
        // browser/i and browser/e both go through UrlHandler but reach different methods: this one
        // calls redirect, and the next calls open.
        Router.map("browser/i", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                UrlHandler.redirect(context, bundle);
            }
        }, types);
        types = new ExtraTypes();
        types.setTransfer(null);
        Router.map("browser/e", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                UrlHandler.open(context, bundle);
            }
        }, types);
        types = new ExtraTypes();
        types.setTransfer(null);
        // The target here is a fragment class, so the route calls its static actionActivity rather
        // than registering the class. The same pattern is used for the family, group, address,
        // activity-enroll and several later routes.
        Router.map("enterprise/member-apply", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                EnterpriseMemberApplyHandleFragment.actionActivity(context, bundle);
            }
        }, types);
        types = new ExtraTypes();
        types.setTransfer(null);
        Router.map("enterprise/contact", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                EnterpriseContactsView.actionActivity(context, bundle);
            }
        }, types);
        types = new ExtraTypes();
        types.setTransfer(null);
        // From this route on, a run of paths forwards to static methods on RouterByAction, one
        // method per path. Each method receives the Context and Bundle exactly as the invoker got
        // them.
        Router.map("action/none", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionNone(context, bundle);
            }
        }, types);
        types = new ExtraTypes();
        types.setTransfer(null);
        Router.map("action/un-support", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionUnsupport(context, bundle);
            }
        }, types);
        types = new ExtraTypes();
        types.setTransfer(null);
        // The launcher paths for the more button and for navigation also use RouterByAction. Both
        // have empty key lists.
        Router.map("launcher/more", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionMoreButton(context, bundle);
            }
        }, types);
        types = new ExtraTypes();
        types.setTransfer(null);
        Router.map("launcher/navigation", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionNavigation(context, bundle);
            }
        }, types);
        types = new ExtraTypes();
        types.setTransfer(null);
        // userId is the only key listed for the user detail route, and it is listed as a long.
        types.setLongExtra(new String[]{"userId"});
        Router.map("user/d", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionUserDetail(context, bundle);
            }
        }, types);
        types = new ExtraTypes();
        types.setTransfer(null);
        // The family detail route lists both familyId and inviterId as long keys.
        types.setLongExtra(new String[]{"familyId", "inviterId"});
        Router.map("family/d", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionFamilyDetails(context, bundle);
            }
        }, types);
        types = new ExtraTypes();
        types.setTransfer(null);
        types.setLongExtra(new String[]{"groupId", "inviterId"});
        // privateFlag is a byte key here but an int key on the group/list route below. Each
        // route's ExtraTypes is set on its own, so a key name can have different types on
        // different paths.
        types.setByteExtra(new String[]{"privateFlag"});
        Router.map("group/d", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionGroupDetails(context, bundle);
            }
        }, types);
        types = new ExtraTypes();
        types.setTransfer(null);
        Router.map("action/download", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionDownloadApp(context, bundle);
            }
        }, types);
        types = new ExtraTypes();
        types.setTransfer(null);
        // The check-in route lists the same three long keys as the activity/d route further down.
        // The two lists are in separate objects, so editing one does not change the other.
        types.setLongExtra(new String[]{"forumId", "topicId", "activityId"});
        Router.map("activity/check-in", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionActivityCheckIn(context, bundle);
            }
        }, types);
        types = new ExtraTypes();
        types.setTransfer(null);
        // Opening a session lists three long channel and sender keys. The send route below lists
        // only dstChannelId.
        types.setLongExtra(new String[]{"dstChannelId", "srcChannelId", "senderUid"});
        Router.map("message/open-session", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionOpenSession(context, bundle);
            }
        }, types);
        types = new ExtraTypes();
        types.setTransfer(null);
        types.setLongExtra(new String[]{"dstChannelId"});
        Router.map("message/send", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionSendMessage(context, bundle);
            }
        }, types);
        types = new ExtraTypes();
        types.setTransfer(null);
        // All seven keys for listing posts by category are listed as longs, including
        // excludeCategories.
        types.setLongExtra(new String[]{"forumId", "contentCategory", "actionCategory", "organizationId", "communityId", "embeddedAppId", "excludeCategories"});
        Router.map("post/list-by-category", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionPostByCategory(context, bundle);
            }
        }, types);
        types = new ExtraTypes();
        types.setTransfer(null);
        // The dial and launch-intent routes declare no typed keys. Only the null transfer is set
        // before each of them.
        Router.map("action/dial", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionPhoneCall(context, bundle);
            }
        }, types);
        types = new ExtraTypes();
        types.setTransfer(null);
        Router.map("action/launch-intent", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionLaunchIntent(context, bundle);
            }
        }, types);
        types = new ExtraTypes();
        types.setTransfer(null);
        Router.map("service-alliance/main", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionServiceAlliance(context, bundle);
            }
        }, types);
        types = new ExtraTypes();
        types.setTransfer(null);
        // privateFlag is listed as an int here, unlike the byte listing on group/d.
        types.setIntExtra(new String[]{"privateFlag"});
        Router.map("group/list", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionGroups(context, bundle);
            }
        }, types);
        types = new ExtraTypes();
        types.setTransfer(null);
        Router.map("group/list-all-public", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionListPublicGroups(context, bundle);
            }
        }, types);
        types = new ExtraTypes();
        types.setTransfer(null);
        // The six access-control capability keys, such as isSupportQR and isSupportFace, are
        // listed as ints, not booleans.
        types.setIntExtra(new String[]{"isSupportSmart", "isSupportQR", "isSupportKeyShowing", "isHighlight", "isSupportFace", "isSupportLongRange"});
        Router.map("access-control/main", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionAccessControl(context, bundle);
            }
        }, types);
        types = new ExtraTypes();
        types.setTransfer(null);
        Router.map("access-control/parkbus", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                // The RouterByAction method name is used as written, so renaming it on
                // RouterByAction means changing this call too.
                RouterByAction.actionAParkbus(context, bundle);
            }
        }, types);
        types = new ExtraTypes();
        types.setTransfer(null);
        // On the nearby-activity route, scope is an int key and categoryId is a long key. On
        // activity/list-by-tags, scope is listed as a byte instead.
        types.setIntExtra(new String[]{"scope"});
        types.setLongExtra(new String[]{"categoryId"});
        Router.map("activity/list-nearby", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionActivities(context, bundle);
            }
        }, types);
        types = new ExtraTypes();
        types.setTransfer(null);
        Router.map("browser/nar", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionOfflineWebApp(context, bundle);
            }
        }, types);
        types = new ExtraTypes();
        types.setTransfer(null);
        types.setLongExtra(new String[]{"resourceTypeId"});
        // Resource reservation lists resourceTypeId as a long key and three flags as byte keys on
        // the same ExtraTypes.
        types.setByteExtra(new String[]{"pageType", "communityFilterFlag", "payMode"});
        Router.map("resource-reservation/list", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionResourceReservation(context, bundle);
            }
        }, types);
        types = new ExtraTypes();
        types.setTransfer(null);
        types.setLongExtra(new String[]{"categoryId"});
        Router.map("activity/list-official", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionOfficialActivity(context, bundle);
            }
        }, types);
        types = new ExtraTypes();
        types.setTransfer(null);
        Router.map("access/auth", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionNeedAuth(context, bundle);
            }
        }, types);
        types = new ExtraTypes();
        types.setTransfer(null);
        Router.map("park-service/vehicle-release", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionVehicleRelease(context, bundle);
            }
        }, types);
        types = new ExtraTypes();
        types.setTransfer(null);
        types.setLongExtra(new String[]{"categoryId"});
        // Five byte keys are listed together here, including scope, whose type differs from the
        // int listing on activity/list-nearby.
        types.setByteExtra(new String[]{"scope", "publishPrivilege", "livePrivilege", "listStyle", "style"});
        Router.map("activity/list-by-tags", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionActivityByTags(context, bundle);
            }
        }, types);
        types = new ExtraTypes();
        types.setTransfer(null);
        Router.map("access-control/remote", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionAccessRemote(context, bundle);
            }
        }, types);
        types = new ExtraTypes();
        types.setTransfer(null);
        Router.map("approval/list", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionApprovalList(context, bundle);
            }
        }, types);
        types = new ExtraTypes();
        types.setTransfer(null);
        Router.map("work-report/main", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionWorkReport(context, bundle);
            }
        }, types);
        types = new ExtraTypes();
        types.setTransfer(null);
        // The work-report detail route takes two long ids, reportId and reportValId. The main
        // route above takes none.
        types.setLongExtra(new String[]{"reportId", "reportValId"});
        Router.map("work-report/details", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionWorkReportDetail(context, bundle);
            }
        }, types);
        types = new ExtraTypes();
        types.setTransfer(null);
        Router.map("file-management/main", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionFileManager(context, bundle);
            }
        }, types);
        types = new ExtraTypes();
        types.setTransfer(null);
        Router.map("enterprise-bulletin/main", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionEnterpriseNoticeMain(context, bundle);
            }
        }, types);
        types = new ExtraTypes();
        types.setTransfer(null);
        Router.map("remind/main", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionOARemindMain(context, bundle);
            }
        }, types);
        types = new ExtraTypes();
        types.setTransfer(null);
        Router.map("salary/payslip-list", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionSalaryMain(context, bundle);
            }
        }, types);
        types = new ExtraTypes();
        types.setTransfer(null);
        // payslipDetailId is the only key for the payslip detail route. The payslip list route
        // above declares none.
        types.setLongExtra(new String[]{"payslipDetailId"});
        Router.map("salary/payslip-detail", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionSalaryDetail(context, bundle);
            }
        }, types);
        types = new ExtraTypes();
        types.setTransfer(null);
        // The meeting main route lists only organizationId. The meeting detail and minutes routes
        // further down add a second long id next to it.
        types.setLongExtra(new String[]{"organizationId"});
        Router.map("meeting-reservation/meeting-main", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                RouterByAction.actionMeetingMain(context, bundle);
            }
        }, types);
        types = new ExtraTypes();
        types.setTransfer(null);
        Router.map("family/member-apply", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                // Family member applications use the same fragment-launch pattern as
                // enterprise/member-apply, through FamilyMemberApplyHandleFragment.actionActivity.
                FamilyMemberApplyHandleFragment.actionActivity(context, bundle);
            }
        }, types);
        types = new ExtraTypes();
        types.setTransfer(null);
        types.setLongExtra(new String[]{"forumId", "topicId"});
        // Post detail maps straight to its Activity class, with forumId and topicId as long keys.
        Router.map("post/d", PostDetailActivity.class, null, types);
        types = new ExtraTypes();
        types.setTransfer(null);
        types.setLongExtra(new String[]{"forumId", "actionCategory", "contentCategory", "visibleRegionId", "embedAppId"});
        // The post editor lists visibleRegionType as a byte key next to five long keys on the same
        // ExtraTypes.
        types.setByteExtra(new String[]{"visibleRegionType"});
        Router.map("post/new", PostEditorActivity.class, null, types);
        types = new ExtraTypes();
        types.setTransfer(null);
        Router.map("group/manager-apply", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                GroupManagerApplyHandleFragment.actionActivity(context, bundle);
            }
        }, types);
        types = new ExtraTypes();
        types.setTransfer(null);
        Router.map("group/member-apply", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                // Despite the similar names, group/member-apply calls
                // GroupMemberApplyApproveFragment. It is group/invite-apply, two routes down, that
                // calls GroupMemberApplyHandleFragment.
                GroupMemberApplyApproveFragment.actionActivity(context, bundle);
            }
        }, types);
        types = new ExtraTypes();
        types.setTransfer(null);
        Router.map("group/invite-apply", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                GroupMemberApplyHandleFragment.actionActivity(context, bundle);
            }
        }, types);
        types = new ExtraTypes();
        types.setTransfer(null);
        // Here type is listed as an int, while the punch-clock and maker-zone routes list a key
        // named type as a byte.
        types.setIntExtra(new String[]{"type", "intentFlag"});
        types.setLongExtra(new String[]{"id"});
        // back2main is the only boolean key on the conversation route. id is listed as a long.
        types.setBooleanExtra(new String[]{"back2main"});
        Router.map("conversation/open", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                // Unlike most invoker routes, this one calls a static method named conversation
                // rather than actionActivity.
                ConversationActivity.conversation(context, bundle);
            }
        }, types);
        types = new ExtraTypes();
        types.setTransfer(null);
        // The attachment route and the enroll-detail route both list activityId as their single
        // long key.
        types.setLongExtra(new String[]{"activityId"});
        Router.map("activity/attachment", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                ActivityAttachmentsActivity.actionActivity(context, bundle);
            }
        }, types);
        types = new ExtraTypes();
        types.setTransfer(null);
        types.setLongExtra(new String[]{"forumId", "topicId", "activityId"});
        // Activity detail maps its class directly and lists the same long keys as
        // activity/check-in.
        Router.map("activity/d", ActivityDetailActivity.class, null, types);
        types = new ExtraTypes();
        types.setTransfer(null);
        types.setLongExtra(new String[]{"activityId"});
        Router.map("activity/enroll-detail", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                ActivityEnrollDetailFragment.actionActivity(context, bundle);
            }
        }, types);
        types = new ExtraTypes();
        types.setTransfer(null);
        // The address list route declares no keys and reaches AllAddressFragment through its
        // static launcher.
        Router.map("address/list", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                AllAddressFragment.actionActivity(context, bundle);
            }
        }, types);
        types = new ExtraTypes();
        types.setTransfer(null);
        // The plain path opens AppManagementActivity directly. Its "/more" sub-path is routed
        // through an invoker instead.
        Router.map("launcher/app-store", AppManagementActivity.class, null, types);
        types = new ExtraTypes();
        types.setTransfer(null);
        Router.map("launcher/app-store/more", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                BusinessCategoryFragment.actionActivity(context, bundle);
            }
        }, types);
        types = new ExtraTypes();
        types.setTransfer(null);
        // The hotline screen is registered by class with no keys.
        Router.map("park-service/hot-line", HotlinesActivity.class, null, types);
        types = new ExtraTypes();
        types.setTransfer(null);
        // These report keys are written with underscores, unlike the camelCase keys used on most
        // routes. Keys copied from neighboring routes will therefore not match.
        types.setLongExtra(new String[]{"target_id"});
        types.setByteExtra(new String[]{"feedback_type", "target_type"});
        Router.map("report/detail", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                ReportActivity.actionActivity(context, bundle);
            }
        }, types);
        types = new ExtraTypes();
        types.setTransfer(null);
        types.setLongExtra(new String[]{"approvalId", "sourceId"});
        // ApprovalActivity is reached two ways. This path registers the class with approvalId and
        // sourceId, and form/create below calls ApprovalActivity.actionActivity with sourceId and
        // ownerId.
        Router.map("approval/create", ApprovalActivity.class, null, types);
        types = new ExtraTypes();
        types.setTransfer(null);
        types.setLongExtra(new String[]{"sourceId", "ownerId"});
        Router.map("form/create", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                ApprovalActivity.actionActivity(context, bundle);
            }
        }, types);
        types = new ExtraTypes();
        types.setTransfer(null);
        types.setLongExtra(new String[]{"bulletinId"});
        // The bulletin detail route lists bulletinId as a long key and showType as a byte key.
        types.setByteExtra(new String[]{"showType"});
        Router.map("enterprise-bulletin/detail", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                EnterpriseNoticeDetailActivity.actionActivity(context, bundle);
            }
        }, types);
        types = new ExtraTypes();
        types.setTransfer(null);
        // File preview lists fileSize as a long key and operationType as a byte key.
        types.setLongExtra(new String[]{"fileSize"});
        types.setByteExtra(new String[]{"operationType"});
        Router.map("file-management/preview-details", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                // This invoker calls a static method named launcherFragment, not actionActivity.
                FileManagerViewerFragment.launcherFragment(context, bundle);
            }
        }, types);
        types = new ExtraTypes();
        types.setTransfer(null);
        // Meeting detail and minutes detail both list organizationId. Only the second key,
        // meetingReservationId here and meetingRecordId on the next route, tells them apart.
        types.setLongExtra(new String[]{"organizationId", "meetingReservationId"});
        Router.map("meeting-reservation/meeting-detail", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                OAMeetingDetailActivity.actionActivity(context, bundle);
            }
        }, types);
        types = new ExtraTypes();
        types.setTransfer(null);
        types.setLongExtra(new String[]{"organizationId", "meetingRecordId"});
        Router.map("meeting-reservation/meeting-recordDetail", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                OAMinutesDetailActivity.actionActivity(context, bundle);
            }
        }, types);
        types = new ExtraTypes();
        types.setTransfer(null);
        Router.map("attendance/punch", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                // The punch route declares no keys and goes through PunchFragment's static
                // launcher.
                PunchFragment.actionActivity(context, bundle);
            }
        }, types);
        types = new ExtraTypes();
        types.setTransfer(null);
        // The punch-clock tool lists a byte key named type, and its invoker calls
        // PunchUtils.actionpunchClockTool with the spelling shown.
        types.setByteExtra(new String[]{"type"});
        Router.map("attendance/punchClockTool", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                PunchUtils.actionpunchClockTool(context, bundle);
            }
        }, types);
        types = new ExtraTypes();
        types.setTransfer(null);
        // remindId is listed for creating a reminder. The share-detail route below adds
        // remindUserId.
        types.setLongExtra(new String[]{"remindId"});
        Router.map("remind/create", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                OARemindCreateActivity.actionActivity(context, bundle);
            }
        }, types);
        types = new ExtraTypes();
        types.setTransfer(null);
        types.setLongExtra(new String[]{"remindId", "remindUserId"});
        Router.map("remind/share-detail", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                OARemindShareDetailActivity.actionActivity(context, bundle);
            }
        }, types);
        types = new ExtraTypes();
        types.setTransfer(null);
        // The wifi and scan routes register Activity classes directly and declare no keys.
        Router.map("park-service/wifi", WifiConnectActivity.class, null, types);
        types = new ExtraTypes();
        types.setTransfer(null);
        Router.map("share/default", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                // The share route calls a static method named action on ShareActivity.
                ShareActivity.action(context, bundle);
            }
        }, types);
        types = new ExtraTypes();
        types.setTransfer(null);
        Router.map("native/scan", CaptureActivity.class, null, types);
        types = new ExtraTypes();
        types.setTransfer(null);
        // versionCode is listed as a long key for the association index route.
        types.setLongExtra(new String[]{"versionCode"});
        Router.map("association/main", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                AssociationIndexFragment.actionActivity(context, bundle);
            }
        }, types);
        types = new ExtraTypes();
        types.setTransfer(null);
        // The attachment list route lists businessType next to ownerId as a long key.
        types.setLongExtra(new String[]{"ownerId", "businessType"});
        Router.map("attachment/detail", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                AttachmentListActivity.actionActivity(context, bundle);
            }
        }, types);
        types = new ExtraTypes();
        types.setTransfer(null);
        // Attendance approval is a direct class mapping with no keys.
        Router.map("attendance/approval", MyAttendanceApprovalActivity.class, null, types);
        types = new ExtraTypes();
        types.setTransfer(null);
        Router.map("bulletin/own-by-org", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                BulletinManageFragment.actionActivity(context, bundle);
            }
        }, types);
        types = new ExtraTypes();
        types.setTransfer(null);
        types.setLongExtra(new String[]{"categoryId"});
        // The exchange hall lists categoryId as a long key. The settle, news-feed and newsflash
        // routes below list the same key.
        Router.map("park-service/exchange-hall", CommunicationHallActivity.class, null, types);
        types = new ExtraTypes();
        types.setTransfer(null);
        Router.map("park-service/enterprises", CommunityEnterprisesActivity.class, null, types);
        types = new ExtraTypes();
        types.setTransfer(null);
        Router.map("community-map/main", CommunityMapActivity.class, null, types);
        types = new ExtraTypes();
        types.setTransfer(null);
        // The settle building list lists communityId in addition to categoryId. The settle entry
        // route below takes categoryId alone.
        types.setLongExtra(new String[]{"communityId", "categoryId"});
        Router.map("park-service/settle-building-list", BuildingActivity.class, null, types);
        types = new ExtraTypes();
        types.setTransfer(null);
        types.setLongExtra(new String[]{"categoryId"});
        Router.map("park-service/settle", EnterpriseSettledBaseActivity.class, null, types);
        types = new ExtraTypes();
        types.setTransfer(null);
        types.setLongExtra(new String[]{"forumId", "categoryId", "parentId"});
        // The maker-zone route lists three long keys and a byte key named type on one ExtraTypes.
        types.setByteExtra(new String[]{"type"});
        Router.map("park-service/maker-zone", HackerSpaceActivity.class, null, types);
        types = new ExtraTypes();
        types.setTransfer(null);
        // Community news detail is registered with an empty key list.
        Router.map("community-news/d", NewsInDetailActivity.class, null, types);
        types = new ExtraTypes();
        types.setTransfer(null);
        types.setLongExtra(new String[]{"categoryId"});
        Router.map("park-service/news-feed", NewsListActivity.class, null, types);
        types = new ExtraTypes();
        types.setTransfer(null);
        types.setLongExtra(new String[]{"categoryId"});
        Router.map("park-service/newsflash", NewsFlashListActivity.class, null, types);
        types = new ExtraTypes();
        types.setTransfer(null);
        types.setLongExtra(new String[]{"resourceTypeId"});
        // searchCarFlag is listed as a byte key and resourceTypeId as a long key for the parking
        // routes.
        types.setByteExtra(new String[]{"searchCarFlag"});
        Router.map("parking/query", ParkActivity.class, null, types);
        // The parking recharge path reuses the ParkActivity class and the ExtraTypes object from
        // parking/query, so both paths accept the same keys.
        Router.map("park-service/parking-recharge", ParkActivity.class, null, types);
        types = new ExtraTypes();
        types.setTransfer(null);
        types.setLongExtra(new String[]{"orderId"});
        // OrderDetailActivity here is the imported class from the vipparking package, the order
        // detail of booking-v2.
        Router.map("resource-reservation/detail-v2", OrderDetailActivity.class, null, types);
        // rentalSiteID ends in a capital ID, unlike the Id suffix on most keys in this table. The
        // booking route below uses the same spelling.
        types = new ExtraTypes();
        types.setTransfer(null);
        types.setLongExtra(new String[]{"rentalSiteID"});
        // booking-v2 opens ReserveActivity, while the plain booking route opens
        // ResourceReserveActivity. Both list rentalSiteID as their key.
        Router.map("resource-reservation/booking-v2", ReserveActivity.class, null, types);
        types = new ExtraTypes();
        types.setTransfer(null);
        types.setLongExtra(new String[]{"orderId"});
        // The fully qualified name is needed because the import already binds the simple name
        // OrderDetailActivity to the vipparking class.
        Router.map("resource-reservation/detail",
                com.taltevo.android.vendor.modual.resourcereservation.activity.OrderDetailActivity.class, null,
                types);
        types = new ExtraTypes();
        types.setTransfer(null);
        types.setLongExtra(new String[]{"rentalSiteID"});
        Router.map("resource-reservation/booking", ResourceReserveActivity.class, null, types);
        types = new ExtraTypes();
        types.setTransfer(null);
        Router.map("search/main", SearchActivity.class, null, types);
        types = new ExtraTypes();
        types.setTransfer(null);
        types.setLongExtra(new String[]{"eventId"});
        Router.map("yellow-page/eventDetail", ServiceAllianceEventDetailActivity.class, null, types);
        types = new ExtraTypes();
        types.setTransfer(null);
        Router.map("vehiclerelease/create", VehicleReleaseActivity.class, null, types);
        types = new ExtraTypes();
        types.setTransfer(null);
        types.setLongExtra(new String[]{"flowCaseId", "moduleId"});
        // The two workflow detail routes list flowCaseId and moduleId in separate objects but map
        // to different Activity classes, FlowCaseDetailActivity here and
        // FlowCaseSimpleDetailActivity next.
        Router.map("workflow/toDealDetail", FlowCaseDetailActivity.class, null, types);
        types = new ExtraTypes();
        types.setTransfer(null);
        types.setLongExtra(new String[]{"flowCaseId", "moduleId"});
        Router.map("workflow/detail", FlowCaseSimpleDetailActivity.class, null, types);
        types = new ExtraTypes();
        types.setTransfer(null);
        // The task list route registers MyTaskActivity with no keys.
        Router.map("workflow/tasks", MyTaskActivity.class, null, types);
        types = new ExtraTypes();
        types.setTransfer(null);
        // The workflow search route is the only one that mixes int, long and byte lists. module_id
        // and organization_id use underscores, unlike the organizationId spelling used on the
        // meeting routes.
        types.setIntExtra(new String[]{"sourceType"});
        types.setLongExtra(new String[]{"module_id", "organization_id"});
        types.setByteExtra(new String[]{"searchType"});
        // As the last registration, this is where any further route would be added, with its own
        // new ExtraTypes and setTransfer(null).
        Router.map("workflow/search", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle bundle) {
                SearchFlowCaseActivity.actionActivity(context, bundle);
            }
        }, types);
    }
}
