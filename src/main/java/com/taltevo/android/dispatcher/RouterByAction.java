/*
 * Gives each route action a static (Context, Bundle) method. The first five either do nothing,
 * open the dialer, open a conversation or start a download. Every method after actionDownloadApp
 * ignores its bundle and calls actionUnsupport, which shows one fixed short toast.
 */
package com.taltevo.android.dispatcher;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.manager.FileDownloadManager;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.message.conversation.ui.ConversationActivity;

/**
 * The routes' actions. The screens behind the actions after the first five are outside this
 * code, so each of them says that the action is not supported.
 */
public class RouterByAction {

    /**
     * Does nothing, for routes that must resolve but take no action.
     */
    public static void actionNone(Context context, Bundle bundle) {
    }

    public static void actionUnsupport(Context context, Bundle bundle) {
        // ToastManager posts to the main thread when needed, so callers on any thread can reach
        // this.
        ToastManager.show(context, "暂不支持此操作");
    }

    /**
     * Opens the dialer on the bundle's "dialingNumber".
     */
    public static void actionPhoneCall(Context context, Bundle bundle) {
        // A missing "dialingNumber" falls back to an empty string, so the URI is just "tel:".
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + bundle.getString("dialingNumber", "")));
        // start adds the new-task flag when the context is not an activity, so this works from a
        // service or the application context.
        BaseFragmentActivity.start(context, intent);
    }

    public static void actionOpenSession(Context context, Bundle bundle) {
        // Takes the same bundle as actionSendMessage: "type" and "id" name the conversation and
        // "intentFlag" holds the flags.
        ConversationActivity.conversation(context, bundle);
    }

    public static void actionSendMessage(Context context, Bundle bundle) {
        ConversationActivity.conversation(context, bundle);
    }

    /**
     * Downloads the bundle's "url"; the download lives as long as the application.
     */
    public static void actionDownloadApp(Context context, Bundle bundle) {
        // Uses the application context so that the download is not tied to the calling screen. A
        // missing "url" is passed on as null.
        new FileDownloadManager(context.getApplicationContext()).download(bundle.getString("url"));
    }

    public static void actionAParkbus(Context context, Bundle bundle) {
        // From here to the end of the class, each action discards its bundle and shows the same
        // toast.
        actionUnsupport(context, bundle);
    }

    public static void actionAccessControl(Context context, Bundle bundle) {
        actionUnsupport(context, bundle);
    }

    public static void actionAccessRemote(Context context, Bundle bundle) {
        actionUnsupport(context, bundle);
    }

    public static void actionActivities(Context context, Bundle bundle) {
        actionUnsupport(context, bundle);
    }

    public static void actionActivityByTags(Context context, Bundle bundle) {
        actionUnsupport(context, bundle);
    }

    public static void actionActivityCheckIn(Context context, Bundle bundle) {
        actionUnsupport(context, bundle);
    }

    public static void actionApprovalList(Context context, Bundle bundle) {
        actionUnsupport(context, bundle);
    }

    public static void actionEnterpriseNoticeMain(Context context, Bundle bundle) {
        actionUnsupport(context, bundle);
    }

    public static void actionFamilyDetails(Context context, Bundle bundle) {
        actionUnsupport(context, bundle);
    }

    public static void actionFileManager(Context context, Bundle bundle) {
        actionUnsupport(context, bundle);
    }

    public static void actionGroupDetails(Context context, Bundle bundle) {
        actionUnsupport(context, bundle);
    }

    public static void actionGroups(Context context, Bundle bundle) {
        actionUnsupport(context, bundle);
    }

    public static void actionLaunchIntent(Context context, Bundle bundle) {
        // Even a generic launch request ends in the toast; the bundle's contents are never read.
        actionUnsupport(context, bundle);
    }

    public static void actionListPublicGroups(Context context, Bundle bundle) {
        actionUnsupport(context, bundle);
    }

    public static void actionMeetingMain(Context context, Bundle bundle) {
        actionUnsupport(context, bundle);
    }

    public static void actionMoreButton(Context context, Bundle bundle) {
        actionUnsupport(context, bundle);
    }

    public static void actionNavigation(Context context, Bundle bundle) {
        actionUnsupport(context, bundle);
    }

    public static void actionNeedAuth(Context context, Bundle bundle) {
        actionUnsupport(context, bundle);
    }

    public static void actionOARemindMain(Context context, Bundle bundle) {
        actionUnsupport(context, bundle);
    }

    public static void actionOfficialActivity(Context context, Bundle bundle) {
        actionUnsupport(context, bundle);
    }

    public static void actionOfflineWebApp(Context context, Bundle bundle) {
        // Offline web app requests also end in the toast.
        actionUnsupport(context, bundle);
    }

    public static void actionPostByCategory(Context context, Bundle bundle) {
        actionUnsupport(context, bundle);
    }

    public static void actionResourceReservation(Context context, Bundle bundle) {
        actionUnsupport(context, bundle);
    }

    public static void actionSalaryDetail(Context context, Bundle bundle) {
        actionUnsupport(context, bundle);
    }

    public static void actionSalaryMain(Context context, Bundle bundle) {
        actionUnsupport(context, bundle);
    }

    public static void actionServiceAlliance(Context context, Bundle bundle) {
        actionUnsupport(context, bundle);
    }

    public static void actionUserDetail(Context context, Bundle bundle) {
        actionUnsupport(context, bundle);
    }

    public static void actionVehicleRelease(Context context, Bundle bundle) {
        actionUnsupport(context, bundle);
    }

    public static void actionWorkReport(Context context, Bundle bundle) {
        actionUnsupport(context, bundle);
    }

    public static void actionWorkReportDetail(Context context, Bundle bundle) {
        // The last unsupported action. Giving any of these a real screen means changing only its
        // body, since callers reach it through this method.
        actionUnsupport(context, bundle);
    }
}
